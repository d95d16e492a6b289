/*
 * Builds the profile page: a header with avatar, nickname and generated account id, an optional
 * status card, friend avatars and menu rows. When no nickname is stored, initView fetches a random
 * user from ApiProvider, saves the avatar, name and a generated id into AppConfig.WeChatStore, and
 * then calls itself again to draw the page. initView then fills the header, the first-run hint and
 * the friend-status toggle before calling initState and initFriends. initState switches the header
 * between a status layout and a plain layout with an add-status button, and it runs again from
 * onResume and whenever a status screen returns. Persistent values live in AppConfig.WeChatStore,
 * while the fragment keeps views and lookup arrays.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.chat2.Friend2;
import app.prefs.AppConfig;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import blur.BlurBuilder;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddMineStateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MinePayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.PersonalInformationActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SetFontActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.cbman.roundimageview.RoundImageView;

import org.json.JSONObject;
import org.json.JSONArray;

import transform.CornerTransform;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

public class MineFragment extends BaseFragment {

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.cl_0)
    RelativeLayout cl0;
    @BindView(R.id.img_r)
    ImageView imgR;
    @BindView(R.id.cl_settings)
    ConstraintLayout clSettings;
    @BindView(R.id.cl_pay)
    ConstraintLayout clPay;
    @BindView(R.id.cl_photos)
    ConstraintLayout clPhotos;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;
    @BindView(R.id.cl_cards)
    ConstraintLayout clCards;
    @BindView(R.id.cl_faces)
    ConstraintLayout clFaces;
    @BindView(R.id.img_state_btn)
    ImageView imgStateBtn;
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.img_state_bot)
    ImageView imgDot;
    @BindView(R.id.tv_friends_state)
    TextView tvFriendsState;
    @BindView(R.id.tv_state_content)
    TextView tvStateContent;
    @BindView(R.id.tv_state_location)
    TextView tvStateLocation;
    @BindView(R.id.ll_friend_status)
    LinearLayout llFriendStatus;
    @BindView(R.id.riv)
    RoundImageView riv;
    @BindView(R.id.riv_1)
    RoundImageView riv1;
    @BindView(R.id.riv_2)
    RoundImageView riv2;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.rl_hint_mine)
    RelativeLayout rlHintMine;
    @BindView(R.id.img_icon)
    ImageView imgIcon;


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_photos)
    TextView tvPhotos;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_cards)
    TextView tvCards;
    @BindView(R.id.tv_faces)
    TextView tvFaces;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.img_icon_pay)
    ImageView imgIconPay;
    @BindView(R.id.img_icon_photos)
    ImageView imgIconPhotos;
    @BindView(R.id.img_icon_collect)
    ImageView imgIconCollect;
    @BindView(R.id.img_icon_cards)
    ImageView imgIconCards;
    @BindView(R.id.img_icon_faces)
    ImageView imgIconFaces;
    @BindView(R.id.img_icon_settings)
    ImageView imgIconSettings;
    @BindView(R.id.tv_wc_no)
    TextView tvWcNo;
    private final boolean hasStatus = false;
    @BindView(R.id.img_cards_r)
    ImageView imgCardsR;
    @BindView(R.id.img_pay_r)
    ImageView imgPayR;
    @BindView(R.id.img_photos_r)
    ImageView imgPhotosR;
    @BindView(R.id.img_collect_r)
    ImageView imgCollectR;
    @BindView(R.id.img_faces_r)
    ImageView imgFacesR;
    @BindView(R.id.img_settings_r)
    ImageView imgSettingsR;
    /**
     * Holds 31 status icons that run parallel to tvResIds, since the stored getStatePic index
     * selects from both arrays. Valid indices are 0 to 30, and a new status must go in at the same
     * position in both arrays.
     */
    int[] iDrawableResIds = new int[]{
            R.drawable.filled_white_1045,
            R.drawable.filled_white_1022,
            R.drawable.filled_white_1023,
            R.drawable.filled_white_1024,
            R.drawable.filled_white_1046,
            R.drawable.filled_white_1025,
            R.drawable.filled_white_1026,
            R.drawable.filled_white_1027,
            R.drawable.filled_white_1047,
            R.drawable.filled_white_1028,
            R.drawable.filled_white_1048,
            R.drawable.filled_white_1029,
            R.drawable.filled_white_1030,
            R.drawable.filled_white_1031,
            R.drawable.filled_white_1049,
            R.drawable.filled_white_1032,
            R.drawable.filled_white_1033,
            R.drawable.filled_white_1034,
            R.drawable.filled_white_1035,
            R.drawable.filled_white_1036,
            R.drawable.filled_white_1037,
            R.drawable.filled_white_1038,
            R.drawable.filled_white_1039,
            R.drawable.filled_white_1040,
            R.drawable.filled_white_1041,
            R.drawable.filled_white_1042,
            R.drawable.filled_white_1043,
            R.drawable.filled_white_1044,
            R.drawable.filled_white_1050,
            R.drawable.filled_white_1051,
            R.drawable.filled_white_1052};
    //背景图片数组
    int[] ImageArray = {R.drawable.icon_wechat_state_bg_1, R.drawable.icon_wechat_state_bg_2,
            R.drawable.icon_wechat_state_bg_3, R.drawable.icon_wechat_state_bg_4,
            R.drawable.icon_wechat_state_bg_5, R.drawable.icon_wechat_state_bg_6,
            R.drawable.icon_wechat_state_bg_7, R.drawable.icon_wechat_state_bg_8,
            R.drawable.icon_wechat_state_bg_9};
    //没有发布状态时背景图数组
    int[] ImageBtnArray = {R.drawable.icon_wechat_state_btn_1, R.drawable.icon_wechat_state_btn_2,
            R.drawable.icon_wechat_state_btn_3, R.drawable.icon_wechat_state_btn_4,
            R.drawable.icon_wechat_state_btn_5, R.drawable.icon_wechat_state_btn_6,
            R.drawable.icon_wechat_state_btn_7, R.drawable.icon_wechat_state_btn_8,
            R.drawable.icon_wechat_state_btn_9
    };
    /**
     * Holds the 31 status labels, appended after the friend count text in initState and in the
     * count dialog, using the same index as iDrawableResIds.
     */
    String[] tvResIds = new String[]{"美滋滋", "裂开", "胡思乱想", "发呆", "数羊", "搬砖", "沉迷学习", "忙", "摸鱼", "开会", "出差", "打卡"
            , "吃饭", "运动", "喝咖啡", "喝酒", "喝奶茶", "逛街", "带娃", "浪", "听歌", "追剧", "吃瓜", "玩游戏", "看直播", "宅", "睡觉", "(未知)", "哈哈哈", "干饭", "拯救世界"};

    //给朋友圈添加头像
    private void initFriends() {
        // Follows a chain of friends: it starts from Friend2.getHeadFriendId, then takes getNextId
        // twice, so the three avatars show three consecutive entries.
        Friend2 friend_head, friend_no1, friend_no2;
        friend_head = new Friend2(Friend2.getHeadFriendId(), true);
        Glide.with(this).load(friend_head.getHeadImageUrl()).into(riv);
        friend_no1 = new Friend2(friend_head.getNextId(), true);
        Glide.with(this).load(friend_no1.getHeadImageUrl()).into(riv1);
        friend_no2 = new Friend2(friend_no1.getNextId(), true);
        Glide.with(this).load(friend_no2.getHeadImageUrl()).centerCrop().into(riv2);
    }

    /**
     * 初始化状态
     */
    private void initState() {
        // With a stored status it shows the status card over a background image and switches the
        // header text and icons to their white variants; without one it restores the plain header
        // and shows the add-status button.
        if (AppConfig.WeChatStore.isState()) {
            rlState.setVisibility(View.VISIBLE);
            // A fully transparent colour, so the status-bar spacer no longer paints its list
            // background over the status background image.
            vStatusBar.setBackgroundColor(Color.parseColor("#00000000"));
            imgStateBg.setVisibility(View.VISIBLE);
            imgStateBtn.setVisibility(View.GONE);
            imgDot.setVisibility(View.GONE);
            // With no saved background it picks one of the nine defaults at random; nextInt(9)
            // gives 0 to 8, which matches the length of ImageArray.
            if(StringUtils.isEmpty(AppConfig.WeChatStore.getStateBackgroundImagePath())){
                int index = new Random().nextInt(9);
                Glide.with(context).load(ImageArray[index]).into(imgStateBg);
            }else{
                // The blur option decodes the saved file directly and blurs it with radius 10 and
                // sampling 2 off the main thread. If openImage returns null, imgStateBg is left
                // unchanged.
                if(AppConfig.WeChatStore.isVague()){
                    Bitmap bm0 = openImage(AppConfig.WeChatStore.getStateBackgroundImagePath());
                    if(bm0!=null){
                        BlurBuilder.with(context)
                                .radius(10)
                                .sampling(2)
                                .async()
                                .from(bm0)
                                .into(imgStateBg);
                    }
                }
                else{
                Glide.with(context).load(AppConfig.WeChatStore.getStateBackgroundImagePath()).into(imgStateBg);
                }
            }
            // The stored status index chooses the icon here and the label below. An index outside
            // 0 to 30 would throw ArrayIndexOutOfBoundsException.
            Glide.with(context).load(iDrawableResIds[AppConfig.WeChatStore.getStatePic()]).into(imgState);

            cl0.setBackgroundColor(Color.parseColor("#00000000"));
            tvName.setTextColor(Color.parseColor("#ffffff"));
            // In ARGB hex the A6 alpha is 166/255, so the account id is drawn as white at about
            // 65% opacity.
            tvWcNo.setTextColor(Color.parseColor("#A6ffffff"));
            imgQrCode.setBackgroundResource(R.drawable.icon_wechat_qr_code_white);
            imgR.setBackgroundResource(R.drawable.icon_mine_state_arrows);
            tvStateContent.setText(AppConfig.WeChatStore.getStateContent());
            // The count resets to 1 each time initState runs. For example, a stored index of 4
            // gives "1个朋友也在数羊".
            tvFriendsState.setText("1个朋友也在" + tvResIds[AppConfig.WeChatStore.getStatePic()]);
            // The location line is hidden when no location is stored, so the card does not show an
            // empty row.
            if (StringUtils.isEmpty(AppConfig.WeChatStore.getStateLocation())) {
                tvStateLocation.setVisibility(View.GONE);
            } else {
                tvStateLocation.setVisibility(View.VISIBLE);
                tvStateLocation.setText(AppConfig.WeChatStore.getStateLocation());
            }
            if(AppConfig.WeChatStore.isVague()){
                Bitmap bm0 = openImage(AppConfig.WeChatStore.getStateBackgroundImagePath());
                if(bm0!=null){
                    BlurBuilder.with(context)
                            .radius(10)
                            .sampling(2)
                            .async()
                            .from(bm0)
                            .into(imgStateBg);
                }
            }
            // Tapping the friend count opens a dialog that lets the user type a different count.
            // The new count changes only the text on screen and is not saved to the store.
            tvFriendsState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context)
                            .setBindListener(new DialogBuilder.DialogBindListener() {
                                @Override
                                public void onBindDialog(DialogHolder holder) {
                                    EditText edtNumber = (EditText) holder.getView(R.id.edt_number);
                                    holder.setOnClickListener(R.id.tv_cancel, v1 -> holder.dismiss());
                                    holder.setOnClickListener(R.id.tv_confirm, v1 -> {

                                        // Empty input only shows a toast and keeps the dialog
                                        // open, so the user can try again.
                                        if (StringUtils.isEmpty(edtNumber.getText())) {
                                            ToastUtils.show("请数量个数~");
                                        } else {
                                            // Only the exact text "0" hides the line. Any other
                                            // text, such as "00" or "5", is shown as typed, for
                                            // example "5个朋友也在" followed by the current label.
                                            if("0".equals(edtNumber.getText().toString())){
                                                tvFriendsState.setVisibility(View.GONE);
                                            }else{
                                                tvFriendsState.setVisibility(View.VISIBLE);
                                                tvFriendsState.setText(edtNumber.getText().toString() + "个朋友也在" + tvResIds[AppConfig.WeChatStore.getStatePic()]);

                                            }

                                            holder.dismiss();
                                        }
                                    });
                                }
                            }).show();
                }
            });
            // Long menu on the status card: the first item edits the status and the second ends
            // it. Because setOnClickListener replaces the old listener, running initState again
            // does not stack handlers.
            rlState.setOnClickListener(v -> {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                bottomMenuDialog.setMenus(Arrays.asList("设置状态","结束状态"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String item, int position) {
                        if("设置状态".equals(item)){
                        // It uses the same request code 1001 as the other launches in this
                        // fragment. The callback redraws the header from the store whatever result
                        // code comes back.
                        startActivityForResult(AddMineStateActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                initState();
                            }
                        });
                        }else if("结束状态".equals(item)){
                            // Clears every stored status field and resets the icon index to 0. The
                            // following initState call then reads isState as false and takes the
                            // plain branch.
                            AppConfig.WeChatStore.setState(false);
                            AppConfig.WeChatStore.setStatePic(0);
                            AppConfig.WeChatStore.setStateContent("");
                            AppConfig.WeChatStore.setStateLocation("");
                            AppConfig.WeChatStore.setStateBackgroundImagePath("");
                        initState();
                        }
                    }
                });
                bottomMenuDialog.show(getActivity().getSupportFragmentManager(),"weChatWindow");
            });
        } else {
            // The plain header uses list and theme colours taken from resources in place of the
            // white-on-image styling.
            rlState.setVisibility(View.GONE);
            vStatusBar.setBackgroundResource(R.color.we_chat_list_bg);
            imgStateBtn.setVisibility(View.VISIBLE);
            int index = new Random().nextInt(9);
            tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
            cl0.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));

            imgQrCode.setBackgroundResource(R.drawable.icon_wechat_qr_code);
            imgR.setBackgroundResource(R.drawable.icon_arraw_right);
            tvWcNo.setTextColor(context.getResources().getColor(R.color.we_chat_no));

            // The add-status button opens the same editor as the status menu does, and it also
            // redraws the header when that editor returns.
            imgStateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(AddMineStateActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            initState();
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads the file at imagePath and decodes it into a Bitmap. It returns null when the file is
     * missing, when reading fails, or when BitmapFactory cannot decode the data.
     */
    public static Bitmap openImage(String imagePath) {
        Bitmap bm0 = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(imagePath));
            bm0 = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm0;
    }

    /**
     * Any later call redraws the header as well, for example after the profile editor returns.
     */
    @Override
    public void initView() {

        //自定义状态栏的高度
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        // The top spacer is sized to the system status-bar height, so the header starts just below
        // the status bar and the spacer's colour shows through behind it.
        layoutParams.height = DisplayUtils2.getStatusBarHeight(getActivity());
        vStatusBar.setLayoutParams(layoutParams);
        //初始化用户信息
        if(StringUtils.isEmpty(AppConfig.WeChatStore.getNickname())) {

            //获取网络数据后进行初始化
            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                @Override
                public void onSuccess(int requestCode, Object result) {

                    // Takes the "data" array from the response, with an empty array and an empty
                    // object passed as fallbacks, so a missing array or missing first entry gives
                    // "" for head and name.
                    EmptyValue emptyValue = EmptyValue.of(JsonObject.from(result)
                            .get("data", new JSONArray()));

                    JsonObject jsonObject = JsonObject.from(emptyValue.get(
                            0, new JSONObject()
                            /* JSON数组要获取的位置 */
                    ));

                    //设置头像和昵称
                    AppConfig.WeChatStore.setImage(jsonObject.get("head", ""));
                    AppConfig.WeChatStore.setNickname(jsonObject.get("name", ""));
                    // Generates "wxid_" followed by 14 random characters, 19 characters in total,
                    // for example "wxid_k3mqa8zt0pbrxe".
                    String weChatNo = "wxid_";
                    for(int i=0;i<14;i++){
                        // The cast gives a value from 0 to 9, and values 3 to 9 pick a letter.
                        // Each character is therefore a letter with a chance of 7 in 10 and a
                        // digit with a chance of 3 in 10.
                        if((int)(Math.random()*10)>2){
                            // 小写字母
                            weChatNo+=(char)((int)(Math.random()*26)%26+97);
                        }else{
                            // 数字
                            weChatNo+=(char)((int)(Math.random()*10)%10+48);
                        }
                    }
                    AppConfig.WeChatStore.setWechatno(weChatNo);
                    // The recursive call reads the stored nickname again, so it draws the profile
                    // only once a non-empty name has been saved; otherwise it sends another
                    // request.
                    initView();
                }

                @Override
                public void onFailure(int requestCode, Object result) {
                    ToastUtils.show("数据请求失败~");
                    // If the request fails, the host activity is closed, because the page cannot
                    // be drawn without a nickname.
                    getActivity().finish();
                }
            });
        } else {

            // The first-use hint stays up until it is tapped; the tap clears the flag, so later
            // visits skip it.
            if(AppConfig.WeChatStore.isFirstMine()) {rlHintMine.setVisibility(View.VISIBLE);
                rlHintMine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlHintMine.setVisibility(View.GONE);
                        AppConfig.WeChatStore.setFirstMine(false);
                    }
                });

            }else{
                rlHintMine.setVisibility(View.GONE);
            }

        // The dot and the friend-status panel swap visibility, so tapping either one shows the
        // other.
        imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDot.setVisibility(View.GONE);
                llFriendStatus.setVisibility(View.VISIBLE);
            }
        });

            llFriendStatus.setOnClickListener(v -> {
                imgDot.setVisibility(View.VISIBLE);
                llFriendStatus.setVisibility(View.GONE);
            });
        tvName.setText(AppConfig.WeChatStore.getNickname());
        // The avatar gets corners rounded by 6dp, converted to pixels for the current screen
        // density.
        Glide.with(getContext())
                .load(AppConfig.WeChatStore.getImage())
                .transform(new CornerTransform(context, dp2px(6)))
                .into(imgIcon);
        tvWcNo.setText("微信号:" + AppConfig.WeChatStore.getWechatno());
        // The status layout is drawn after the name and id have been set, because initState only
        // changes their colours and not their text.
        initState();
        initFriends();
    }
    }

    /**
     * A status is saved on SetMineStateActivity, which AddMineStateActivity opens as it closes, so
     * the page shows the stored state again each time it comes back.
     */
    @Override
    public void onResume() {
        // Running initState on every resume keeps the header in step with the store after any
        // screen that changes the status.
        super.onResume();
        initState();
    }

    /**
     * ButterKnife wires these three rows. Other rows, such as photos and cards, have no handler
     * here.
     */
    @OnClick({R.id.cl_0, R.id.cl_settings, R.id.cl_pay})
    public void onItemClicked(View view){
        switch(view.getId()){
            case R.id.cl_0:
                // The profile editor may change the avatar, name or id, so initView is run again
                // in full to redraw the header. That also reruns initState and initFriends.
                startActivityForResult(PersonalInformationActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        initView();
                    }
                });
                break;
            case R.id.cl_settings:
                startActivity(SetFontActivity.class);
                break;
            case R.id.cl_pay:
                startActivity(MinePayActivity.class);
                break;
            default:break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_mine;
    }

    /**
     * With no title bar, the top spacer sized in initView is what keeps the header clear of the
     * system status bar.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
