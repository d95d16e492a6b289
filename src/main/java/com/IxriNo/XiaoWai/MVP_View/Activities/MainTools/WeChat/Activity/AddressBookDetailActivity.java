/*
 * Shows and edits one contact's profile. initView reads the launch extras, loads the record that
 * before selects, and fills in the name, remark, region, sex icon and up to four album images.
 * initState then paints the status banner from a Friend2 loaded by friendId. Taps go through
 * onViewClicked: the avatar opens an edit dialog that writes back to the record and posts a
 * UserEvent, and the verification row marks the contact as added. The message row finds or creates
 * a chat and opens it, and the album row picks up to four photos and stores their paths. The
 * fields f, friend0 and friend1 are shared by these paths, so the edit and album writes must
 * switch on before exactly as initView did.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.event.UserEvent;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;

import app.support.StringUtils;
import app.support.ToastUtils;

import app.chat2.ChatItem;
import app.chat2.Friend;
import app.chat2.Friend2;
import app.chat2.Contact;
import app.chat2.Message2;

import picker.PhotoPicker;

import app.media.SpUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import json.EmptyValue;
import json.JsonObject;

import org.json.JSONObject;
import org.json.JSONArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Profile page for one contact. The "before" extra chooses the backing record: "" uses Friend2,
 * "true" uses Contact and "false" uses Friend. Any other value, null included, creates none
 * of them in initView, so the edit and photo paths that switch on "before" store nothing.
 */
public class AddressBookDetailActivity extends BaseActivity {

    /**
     * Large rounded avatar at the top; tapping it opens the edit dialog, and confirming that
     * dialog reloads it from the chosen picture path.
     */
    @BindView(R.id.img_addressbook_detail)
    ImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_wechat_id)
    TextView weChatId;
    @BindView(R.id.tv_wechat_area)
    TextView weChatArea;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.ll_set_address_book_detail)
    LinearLayout llSetAddressBookDetail;
    @BindView(R.id.edit_revert)
    EditText editRevert;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.cl_revert)
    ConstraintLayout clRevert;
    @BindView(R.id.cl_source)
    ConstraintLayout clSource;
    @BindView(R.id.cl_remake)
    ConstraintLayout clRemake;
    @BindView(R.id.cl_friend)
    ConstraintLayout clFriend;
    @BindView(R.id.cl_address_book)
    ConstraintLayout clAddressBook;
    @BindView(R.id.cl_more_message)
    ConstraintLayout clMoreMessage;
    @BindView(R.id.ll_message_address_book)
    LinearLayout llMessage;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.img_address_book_detail_0)
    ImageView img0;
    @BindView(R.id.img_address_book_detail_1)
    ImageView img1;
    @BindView(R.id.img_address_book_detail_2)
    ImageView img2;
    @BindView(R.id.img_address_book_detail_3)
    ImageView img3;

    /**
     * Record used when before is ""; initView creates it, and initState replaces it with a fresh
     * Friend2 for friendId on every call, whatever before holds.
     */
    public Friend2 f;

    /**
     * Record created in initView only when before is "true"; the edit and album paths write to it
     * in that case.
     */
    public Contact friend0;

    /**
     * Record created in initView only when before is "false"; the edit and album paths write to it
     * in that case.
     */
    public Friend friend1;

    /**
     * When this equals "接受", initView shows the request form instead of the normal profile; the
     * verification click overwrites it with "已添加".
     */
    public String status;

    public String mName;

    public long friendId;

    /**
     * The field starts as true, but initView always overwrites it from the "sex" extra, whose
     * default is false, so a missing extra shows the woman icon.
     */
    public boolean isMan = true;

    /**
     * Remark taken from the record's hint; it stays null unless that hint is non-empty, and it
     * seeds the remark field of the edit dialog.
     */
    public String shortName;

    public String area;

    /**
     * Selects which record class backs this page; it is compared only by equals against "", "true"
     * and "false", so a null value matches none of them.
     */
    public String before;

    /**
     * Avatar path or URL from the launch extra; it seeds the dialog's picture holder, so the
     * confirm check passes when this is non-empty.
     */
    public String headUrl;

    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.img_left_arrows)
    ImageView imgLeftArrows;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_state_content)
    TextView tvStateContent;
    @BindView(R.id.tv_state_location)
    TextView tvStateLocation;
    @BindView(R.id.img_state_love)
    ImageView imgStateLove;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;

    /**
     * Shown as the "微信号：" line and used as the starting text of the dialog's ID field.
     */
    public String weChatNum;

    /**
     * Packs every argument into extras under fixed keys that initView reads back, so a key renamed
     * here must be renamed there too.
     */
    public static void startAction(BaseActivity activity, long friendId, String headUrl, String name, String status, String before, String area, boolean isMan, String weChatNum) {

        Intent intent = new Intent(activity, AddressBookDetailActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendHeadUrl", headUrl);
        intent.putExtra("friendName", name);
        intent.putExtra("status", status);
        intent.putExtra("before", before);
        intent.putExtra("area", area);
        intent.putExtra("sex", isMan);
        intent.putExtra("weChatNum", weChatNum);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_address_book_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing "friendId" extra gives 0, and every record below is then built for id 0.
        friendId = intent.getLongExtra("friendId", 0);
        headUrl = intent.getStringExtra("friendHeadUrl");
        mName = intent.getStringExtra("friendName");
        status = intent.getStringExtra("status");
        before = intent.getStringExtra("before");
        area = intent.getStringExtra("area");
        isMan = intent.getBooleanExtra("sex", false);
        weChatNum = intent.getStringExtra("weChatNum");
        // One-time hint overlay: it shows only while the stored flag says this is the first visit,
        // and tapping it hides the overlay and clears the flag, so later visits skip it.
        if(AppConfig.WeChatStore.isFirstAddressDetail()){
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    AppConfig.WeChatStore.setFirstAddressDetail(false);
                }
            });
        }else{
            rlHint.setVisibility(View.GONE);
        }

        // The more icon opens the status menu only for Friend2-backed pages; for other values of
        // before the tap does nothing.
        imgRight.setOnClickListener(v -> {
            if("".equals(before)){
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.setMenus(Arrays.asList("设置状态","结束状态"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String itemMeta, int position) {
                        if("设置状态".equals(itemMeta)){
                            // The result callback reruns initState whatever the result was, so the
                            // banner reloads from the stored Friend2 even if the user backs out.
                            startActivityForResult(AddFriendStateActivity.class, BundleBuilder.of("friendId", friendId).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initState();
                                }
                            });
                        }else if("结束状态".equals(itemMeta)){
                            // Ending the status clears the flag and every status field on f.
                            // initState then builds a new Friend2 by friendId instead of reading
                            // this instance, so the banner shows what was stored.
                            f.setState(false).setStatePic(null).setStateContent(null)
                                    .setLocation(null).setStateBackgroundImagePath(null);
                            initState();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(),"weChatWindow");
            }
        });

        llLeft.setOnClickListener(v -> finish());
        // Corner radius of 10 pixels; the confirm path in the edit dialog uses the same transform,
        // so the avatar looks the same after an edit.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(this)
                .load(headUrl)
                .apply(options)
                .into(imageView);
        // f must exist before the "" branch below reads its image paths and hint.
        if ("".equals(before)) {
            f = new Friend2(friendId);
        }
        tvName.setText(mName);
        weChatId.setText("微信号：" + weChatNum);
        weChatArea.setText("地区：" + area);

        if("".equals(before)){
            // Each album slot is shown only when its stored path is not exactly ""; otherwise the
            // view keeps its layout visibility.
            if(!"".equals(f.getImagePathOne())){
                Glide.with(context).load(f.getImagePathOne()).into(img0);
                img0.setVisibility(View.VISIBLE);
            }
            if(!"".equals(f.getImagePathTwo())){
                img1.setVisibility(View.VISIBLE);
                Glide.with(context).load(f.getImagePathTwo()).into(img1);
            }
            if(!"".equals(f.getImagePathThree())){
                img2.setVisibility(View.VISIBLE);
                Glide.with(context).load(f.getImagePathThree()).into(img2);
            }
            if(!"".equals(f.getImagePathFour())){
                img3.setVisibility(View.VISIBLE);
                Glide.with(context).load(f.getImagePathFour()).into(img3);
            }

            // A non-empty hint becomes the main title, and the real name moves to the nickname
            // line; with an empty hint the title stays the launch name.
            if (!"".equals(f.getHint())) {
                shortName = f.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + f.getName());
            }
        }else if("true".equals(before)){
            // Same rendering as the Friend2 branch but from a Contact record; friend0 is kept so
            // the dialog and picker can write to it later.
            friend0 = new Contact(friendId);
            if(!"".equals(friend0.getImagePathOne())){
                img0.setVisibility(View.VISIBLE);
                Glide.with(context).load( friend0.getImagePathOne()).into(img0);
            }
            if(!"".equals(friend0.getImagePathTwo())){
                img1.setVisibility(View.VISIBLE);
                Glide.with(context).load( friend0.getImagePathTwo()).into(img1);
            }
            if(!"".equals(friend0.getImagePathThree())){
                img2.setVisibility(View.VISIBLE);
                Glide.with(context).load(friend0.getImagePathThree()).into(img2);
            }
            if(!"".equals(friend0.getImagePathFour())){
                img3.setVisibility(View.VISIBLE);
                Glide.with(context).load( friend0.getImagePathFour()).into(img3);
            }

            if (!"".equals(friend0.getHint())) {
                shortName = friend0.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + friend0.getName());
            }
        }else if("false".equals(before)){
            // Same rendering from a Friend record, kept in friend1 for later writes.
            friend1 = new Friend(friendId);
            if(!"".equals(friend1.getImagePathOne())){
                img0.setVisibility(View.VISIBLE);
                Glide.with(context).load(friend1.getImagePathOne()).into(img0);
            }
            if(!"".equals(friend1.getImagePathTwo())){
                img1.setVisibility(View.VISIBLE);
                Glide.with(context).load( friend1.getImagePathTwo()).into(img1);
            }
            if(!"".equals(friend1.getImagePathThree())){
                img2.setVisibility(View.VISIBLE);
                Glide.with(context).load( friend1.getImagePathThree()).into(img2);
            }
            if(!"".equals(friend1.getImagePathFour())){
                img3.setVisibility(View.VISIBLE);
                Glide.with(context).load(friend1.getImagePathFour()).into(img3);
            }

            if (!"".equals(friend1.getHint())) {
                shortName = friend1.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + friend1.getName());
            }
        }
        if (isMan) {
            Glide.with(this).load(R.drawable.icon_man).into(imgSex);
        } else {
            Glide.with(this).load(R.drawable.icon_woman).into(imgSex);
        }
        // Request mode shows the reply and verification controls and hides the chat, video and
        // detail rows. The nickname and ID lines become INVISIBLE rather than GONE, and the
        // dialog's title logic checks for exactly that.
        if ("接受".equals(status)) {
            llSetAddressBookDetail.setVisibility(View.VISIBLE);
            clRevert.setVisibility(View.VISIBLE);
            clSource.setVisibility(View.VISIBLE);
            llVerification.setVisibility(View.VISIBLE);
            tvShortName.setVisibility(View.INVISIBLE);
            weChatId.setVisibility(View.INVISIBLE);
            clRemake.setVisibility(View.GONE);
            clFriend.setVisibility(View.GONE);
            clMoreMessage.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            // Prefills the reply text by joining the name, a full-width colon and "我是" plus the
            // name; for the name "Ann" that gives "Ann：我是Ann".
            editRevert.setText(mName + "：我是" + mName);
        } else {
            llSetAddressBookDetail.setVisibility(View.GONE);
            clRevert.setVisibility(View.GONE);
            clSource.setVisibility(View.GONE);
            llVerification.setVisibility(View.GONE);
            weChatId.setVisibility(View.VISIBLE);
            clRemake.setVisibility(View.VISIBLE);
            clFriend.setVisibility(View.VISIBLE);
            clMoreMessage.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
        }
        // Runs last, so the banner colors override the default text colors set by the layout.
        initState();
    }

    /**
     * Status icons with 31 entries, indexed directly by f.getStatePic(), so a stored value outside
     * 0..30 cannot be looked up.
     */
    int[] iDrawableResIds = {R.drawable.filled_white_1045, R.drawable.filled_white_1022, R.drawable.filled_white_1023
            , R.drawable.filled_white_1024, R.drawable.filled_white_1046, R.drawable.filled_white_1025
            , R.drawable.filled_white_1026, R.drawable.filled_white_1027, R.drawable.filled_white_1047
            , R.drawable.filled_white_1028, R.drawable.filled_white_1048, R.drawable.filled_white_1029
            , R.drawable.filled_white_1030, R.drawable.filled_white_1031, R.drawable.filled_white_1049
            , R.drawable.filled_white_1032, R.drawable.filled_white_1033, R.drawable.filled_white_1034
            , R.drawable.filled_white_1035, R.drawable.filled_white_1036, R.drawable.filled_white_1037
            , R.drawable.filled_white_1038, R.drawable.filled_white_1039, R.drawable.filled_white_1040
            , R.drawable.filled_white_1041, R.drawable.filled_white_1042, R.drawable.filled_white_1043
            , R.drawable.filled_white_1044, R.drawable.filled_white_1050, R.drawable.filled_white_1051
            , R.drawable.filled_white_1052};

    /**
     * Fallback banner backgrounds with 9 entries; initState picks one with nextInt(9), which
     * yields 0..8, so every index is valid.
     */
    int[] ImageArray = {R.drawable.icon_wechat_state_bg_1,R.drawable.icon_wechat_state_bg_2,R.drawable.icon_wechat_state_bg_3
            ,R.drawable.icon_wechat_state_bg_4,R.drawable.icon_wechat_state_bg_5,R.drawable.icon_wechat_state_bg_6,
        R.drawable.icon_wechat_state_bg_7,R.drawable.icon_wechat_state_bg_8,R.drawable.icon_wechat_state_bg_9};

    /**
     * Both branches of before run the same code. Each builds a new Friend2 from friendId and
     * paints either the status style or the plain style. Because it runs at startup and again
     * after every menu action, each run replaces the love-icon listener and resets its toggle.
     */
    private void initState(){
        if ("".equals(before)) {
            // A one-element array lets the anonymous listener flip the value; a plain local would
            // have to be effectively final.
            boolean[] clickLove = {true};
            f = new Friend2(friendId);
            if(f.isState()){
                rlState.setVisibility(View.VISIBLE);
                imgStateBg.setVisibility(View.VISIBLE);

                // With no stored background, each call picks a random one, so reopening the page
                // or rerunning initState can show a different image.
                if (StringUtils.isEmpty(f.getStateBackgroundImagePath())) {
                    int random = new Random().nextInt(9);
                    Glide.with(context).load(ImageArray[random]).into(imgStateBg);
                } else {
                    Glide.with(context).load(f.getStateBackgroundImagePath()).into(imgStateBg);
                }

                // getStatePic() is used as an index into the 31-entry icon table.
                Glide.with(context).load(iDrawableResIds[f.getStatePic()]).into(imgState);

                // A transparent header lets the status background show through, which is why the
                // text and icons switch to white here.
                rlTopBg.setBackgroundColor(Color.parseColor("#00000000"));
                tvName.setTextColor(Color.parseColor("#ffffff"));
                tvShortName.setTextColor(Color.parseColor("#ffffff"));
                weChatId.setTextColor(Color.parseColor("#ffffff"));
                weChatArea.setTextColor(Color.parseColor("#ffffff"));
                tvStateContent.setText(f.getStateContent());
                tvStateLocation.setText(f.getLocation());

                Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);

                // The toggle starts at true: the first tap sets it false and shows
                // icon_state_love, and the second tap sets it true again and shows the white icon.
                imgStateLove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickLove[0]){
                            clickLove[0] = false;
                            Glide.with(context).load(R.drawable.icon_state_love).into(imgStateLove);
                        }else{
                            clickLove[0] = true;
                            Glide.with(context).load(R.drawable.icon_state_love_white).into(imgStateLove);
                        }
                    }
                });

            }else{
                // Plain style: hides the banner and restores the themed header and text colors
                // that the status style overrode.
                rlState.setVisibility(View.GONE);
                imgStateBg.setVisibility(View.GONE);
                rlTopBg.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));
                tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
                tvShortName.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatId.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatArea.setTextColor(context.getResources().getColor(R.color.text_message_two));
                // The preference "darkMode" must equal the string "1" to pick the white icons; any
                // other value, including the default "", picks the dark ones.
                if(("1").equals(SpUtils.getValue(context,"darkMode",""))){
                    Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);
                } else {
                    Glide.with(context).load(R.drawable.ic_back).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more).into(imgRight);
                }
            }
        }else{
            // Same steps as the branch above; it also loads a Friend2 by friendId, so a status
            // shows only if one is stored under that id.
            boolean[] clickLove = {true};
            f = new Friend2(friendId);
            if(f.isState()){
                rlState.setVisibility(View.VISIBLE);
                imgStateBg.setVisibility(View.VISIBLE);

                if (StringUtils.isEmpty(f.getStateBackgroundImagePath())) {
                    int random = new Random().nextInt(9);
                    Glide.with(context).load(ImageArray[random]).into(imgStateBg);
                } else {
                    Glide.with(context).load(f.getStateBackgroundImagePath()).into(imgStateBg);
                }

                Glide.with(context).load(iDrawableResIds[f.getStatePic()]).into(imgState);

                rlTopBg.setBackgroundColor(Color.parseColor("#00000000"));
                tvName.setTextColor(Color.parseColor("#ffffff"));
                tvShortName.setTextColor(Color.parseColor("#ffffff"));
                weChatId.setTextColor(Color.parseColor("#ffffff"));
                weChatArea.setTextColor(Color.parseColor("#ffffff"));
                tvStateContent.setText(f.getStateContent());
                tvStateLocation.setText(f.getLocation());

                Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);
                imgStateLove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickLove[0]){
                            clickLove[0] = false;
                            Glide.with(context).load(R.drawable.icon_state_love).into(imgStateLove);
                        }else{
                            clickLove[0] = true;
                            Glide.with(context).load(R.drawable.icon_state_love_white).into(imgStateLove);
                        }
                    }
                });

            }else{

                rlState.setVisibility(View.GONE);
                imgStateBg.setVisibility(View.GONE);
                rlTopBg.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));
                tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
                tvShortName.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatId.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatArea.setTextColor(context.getResources().getColor(R.color.text_message_two));
                if(("1").equals(SpUtils.getValue(context,"darkMode",""))){
                    Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);
                } else {
                    Glide.with(context).load(R.drawable.ic_back).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more).into(imgRight);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ButterKnife routes these five view ids here; an id added to the annotation also needs a case
     * in the switch.
     */
    @OnClick({R.id.img_addressbook_detail, R.id.ll_verification, R.id.ll_message_address_book, R.id.v_address_book, R.id.tv_address_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_addressbook_detail:
                showModificationDialog();
                break;
            case R.id.ll_verification:
                // The status field is changed before the check on before, so a Friend2-backed page
                // updates the in-memory status but returns without storing it or showing the
                // toast.
                status = "已添加";
                if("".equals(before)){
                   return;
                }else if ("true".equals(before)) {
                    new Contact(friendId).setStatus(status);
                } else {
                    new Friend(friendId).setStatus(status);
                }
                ToastUtils.showMessage(status);
                break;
            case R.id.ll_message_address_book:
                // Opening a chat is supported only for Friend2-backed pages; for any other value
                // the tap does nothing.
                if ("".equals(before)) {
                    long chatId = 0;
                    // Looks for an existing chat of type 0 whose message holder resolves to a
                    // Friend2 with the same non-zero recordId as f. The first match is taken, its
                    // unread count and red dot are cleared, and the list is refreshed.
                    for (ChatItem chatItem : WeChatFragment.lstChat) {
                        if (chatItem.getType() == 0) {
                            ChatItem.FriendChat friendChat = new ChatItem.FriendChat(chatItem.chatId);
                            Friend2 friend = new Friend2(friendChat.getMsgHolderId());
                            long recordId = friend.recordId;
                            // Requiring a non-zero recordId keeps two holders with unset recordIds
                            // from being treated as the same friend.
                            if (recordId != 0 && f.recordId == recordId) {
                                chatId = chatItem.chatId;
                                friendChat.setUnreadCount(0);
                                friendChat.setHasRedPoint(false);
                                WeChatFragment.initChatList();
                                break;
                            }
                        }
                    }
                    // chatId stays 0 only when no chat matched, so a new friend chat is created
                    // with a timestamp message as its first entry, and the list is refreshed
                    // before opening it.
                    if (chatId == 0) {
                        // 新建聊天
                        ChatItem chatItem = ChatItem.FriendChat.newFriendChat(false, f.getHeadImageUrl(), (short) 0, f.recordId);
                        Message2 message = Message2.TimestampMessage.create(chatItem, Message2.MessageProvider.Common, System.currentTimeMillis(), true);
                        // The new chat records the id of that timestamp message.
                        chatItem.setTimeStampId(message.messageId);
                        chatId = chatItem.chatId;
                        WeChatFragment.initChatList();
                    }
                    // Opens the chat by id, and finish() then closes this page. The callback
                    // refreshes the chat list only when the value it receives equals RESULT_OK.
                    startActivityForResult(ChatDetailActivity.class, new BundleBuilder().put("chat_id", chatId).build(), 7001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int requestCode, Intent data) {
                                if(requestCode == Activity.RESULT_OK){
                                        WeChatFragment.initChatList();
                                }
                            }
                        });
                    finish();
                }
                break;
            case R.id.v_address_book:
                // Opens the moments page for this contact, passing only friendId.
                Intent intent = new Intent(this,MomentsActivity.class);
                intent.putExtra("friendId",friendId);
                startActivity(intent);
                break;

            case R.id.tv_address_book:
                // The picker is bound to the application's current activity, with the camera
                // allowed and between one and four items required.
                PhotoPicker.with(YGApplication.currentActivity)
                        .setShowCamera(true)
                        .setMediaType(1)
                        .setMaxCount(4)
                        .setMinCount(1)
                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> paths) {
                                // Slots not filled by the pick stay "". Picking two photos, for
                                // example, fills slots one and two and stores "" for three and
                                // four, which initView then treats as empty.
                                String newOne = "";
                                String newTwo = "";
                                String newThree = "";
                                String newFour = "";
                                if(paths.size() == 1){
                                    newOne = paths.get(0);
                                    img0.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(newOne).into(img0);
                                }else if (paths.size() == 2){
                                    newOne = paths.get(0);
                                    newTwo = paths.get(1);
                                    img0.setVisibility(View.VISIBLE);
                                    img1.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(newOne).into(img0);
                                    Glide.with(context).load(newTwo).into(img1);
                                }else if(paths.size() == 3){
                                    newOne = paths.get(0);
                                    newTwo = paths.get(1);
                                    newThree = paths.get(2);
                                    img0.setVisibility(View.VISIBLE);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(newOne).into(img0);
                                    Glide.with(context).load(newTwo).into(img1);
                                    Glide.with(context).load(newThree).into(img2);
                                }else if(paths.size() == 4){
                                    newOne = paths.get(0);
                                    newTwo = paths.get(1);
                                    newThree = paths.get(2);
                                    newFour = paths.get(3);
                                    img0.setVisibility(View.VISIBLE);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.VISIBLE);
                                    img3.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(newOne).into(img0);
                                    Glide.with(context).load(newTwo).into(img1);
                                    Glide.with(context).load(newThree).into(img2);
                                    Glide.with(context).load(newFour).into(img3);
                                }
                                // Stores the four paths on the record chosen by before; for any
                                // value other than "", "true" or "false", nothing is saved and
                                // only the views change.
                                if("".equals(before)){
                                    f.setImagePathOne(newOne).setImagePathTwo(newTwo)
                                            .setImagePathThree(newThree).setImagePathFour(newFour);
                                }else if("true".equals(before)){
                                    friend0.setImagePathOne(newOne).setImagePathTwo(newTwo)
                                            .setImagePathThree(newThree).setImagePathFour(newFour);
                                }else if("false".equals(before)){
                                    friend1.setImagePathOne(newOne).setImagePathTwo(newTwo)
                                            .setImagePathThree(newThree).setImagePathFour(newFour);
                                }
                            }
                        }).start();
                break;
        }
    }

    /**
     * Edit dialog for the contact's avatar, name, remark, region, ID and sex. It applies the
     * changes to the views, saves them to the record chosen by before, and notifies subscribers.
     */
    private void showModificationDialog() {
        // One-element holder for the chosen picture path, shared and updated by the random-user,
        // local-picker and crop callbacks and read by confirm; it starts as the current headUrl.
        final String[] imgUrlPath = {headUrl};
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {

                    ImageView imgIcon;
                    ImageView imgNet;
                    ImageView imgLocal;
                    ClearEditTextView edtGroupName;
                    LinearLayout llName;
                    SlideButton slideButton;
                    LinearLayout llLimit;
                    View vBgH;
                    TextView tvCancel;
                    View vBgV;
                    TextView tvConfirm;
                    AlertDialog dialog;
                    RadioButton rbtnMan;
                    RadioButton rbtnWoman;
                    ClearEditTextView edtWcNo;
                    ClearEditTextView edtShortName;
                    ClearEditTextView edtApply;
                    ClearEditTextView edtArea;
                    ClearEditTextView edtEdtSignature;
                    // Looks up every dialog view, fills in the current values, and wires the
                    // cancel, random, local-picture and confirm actions; it also keeps the dialog
                    // so onConfigDialog can reach its window.
                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        view.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        this.dialog = dialog;
                        imgNet = view.findViewById(R.id.img_net);
                        imgIcon = view.findViewById(R.id.img_icon);
                        imgLocal = view.findViewById(R.id.img_local);
                        edtGroupName = view.findViewById(R.id.edt_group_name);
                        llName = view.findViewById(R.id.ll_name);
                        slideButton = view.findViewById(R.id.slideButton);
                        llLimit = view.findViewById(R.id.ll_limit);
                        vBgH = view.findViewById(R.id.v_bg_h);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        vBgV = view.findViewById(R.id.v_bg_v);
                        tvConfirm = view.findViewById(R.id.tv_confirm);
                        rbtnMan = view.findViewById(R.id.rbtn_man);
                        rbtnWoman = view.findViewById(R.id.rbtn_woman);
                        edtWcNo = view.findViewById(R.id.edt_wechat_number);
                        edtShortName = view.findViewById(R.id.edt_group_short_name);
                        edtApply = view.findViewById(R.id.edt_apply);
                        edtArea = view.findViewById(R.id.edt_area);
                        edtEdtSignature = view.findViewById(R.id.edt_signature);

                        tvCancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });

                        Glide.with(context).load(headUrl).into(imgIcon);
                        edtGroupName.setText(mName);
                        edtWcNo.setText(weChatNum);
                        edtApply.setText("我是" + mName);
                        edtArea.setText(area);
                        edtShortName.setText(shortName);
                        // The signature field always starts with this fixed sentence; confirm
                        // never reads it.
                        edtEdtSignature.setText("To be or not to be, that is the question");
                        // Fetches random users and takes the first entry of "data", falling back
                        // to an empty array and object. Its "head" becomes the chosen picture and
                        // its "name" fills the name field.
                        imgNet.setOnClickListener(v -> ApiProvider.getInstance().getRandomUsers(new EasyListener(){
                            @Override
                            public void onSuccess(int requestCode, Object payload) {
                                JsonObject result = JsonObject.from(payload);
                                JsonObject data = JsonObject.from(EmptyValue.from(result.get("data",new JSONArray())).get(0,new JSONObject()));
                                Glide.with(context).load(imgUrlPath[0] = data.get("head","")).into(imgIcon);
                                edtGroupName.setText(data.get("name",""));
                                // Puts the cursor after the new name; for "Ann" that is position
                                // 3.
                                edtGroupName.setSelection(((String) data.get("name","")).length());
                            }
                        }));

                        // Choosing a local picture first asks for storage write permission; a
                        // denial only shows a toast.
                        imgLocal.setOnClickListener(v -> {
                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback(){
                                @Override
                                public void onPermissionGranted() {
                                    // Takes the first path from the selector's "images" list, then
                                    // hands it to jumpToClipPhoto for cropping.
                                    startActivityForResult(PhotoSelectorActivity.class, 1001, (requestCode, data) -> {
                                        if(requestCode == Activity.RESULT_OK && data != null){
                                            ArrayList<String> arrayList = (ArrayList<String>)data.getStringArrayListExtra("images");
                                            imgUrlPath[0] = arrayList.get(0);
                                            jumpToClipPhoto();
                                        }
                                    });
                                }
                                @Override
                                public void onPermissionDenied() {
                                    ToastUtils.show("读写存储权限被拒绝~");
                                }
                            });
                        });
                        // Confirm needs a non-empty name and a picture path other than ""; either
                        // failure shows a toast and keeps the dialog open.
                        tvConfirm.setOnClickListener(v -> {
                            if(edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0){
                                ToastUtils.show("请输入昵称~");
                            }else{
                                if("".equals(imgUrlPath[0])){
                                    ToastUtils.show("还没有选择图片~");
                                }else{
                                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                                    Glide.with(context)
                                            .load(imgUrlPath[0])
                                            .apply(options)
                                            .into(imageView);

                                    // Title rules: with the nickname line GONE, an empty remark
                                    // shows the name, and a non-empty remark becomes the title
                                    // while the name moves to the nickname line. Otherwise, a
                                    // non-empty remark with the line VISIBLE becomes the title,
                                    // and the name is used in the rest of those cases. An empty
                                    // remark with the line VISIBLE leaves the title unchanged.
                                    if("".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.GONE){
                                        tvName.setText(edtGroupName.getText().toString());
                                    }else if(!"".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.GONE){
                                        tvName.setText(edtShortName.getText().toString());
                                        tvShortName.setVisibility(View.VISIBLE);
                                        tvShortName.setText("昵称：" + edtGroupName.getText().toString());
                                    }else if(!"".equals(edtShortName.getText().toString()) || tvShortName.getVisibility() != View.VISIBLE){
                                        if(!"".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.VISIBLE){
                                            tvName.setText(edtShortName.getText().toString());
                                        }else{
                                            tvName.setText(edtGroupName.getText().toString());
                                        }
                                    }

                                    // Region and ID lines are rewritten from the dialog whatever
                                    // before holds, even when nothing is saved below.
                                    weChatArea.setText("地区：" + edtArea.getText().toString());
                                    weChatId.setText("微信号：" + edtWcNo.getText().toString());
                                    // Sex comes only from the man radio button, so if neither
                                    // button is checked the contact is saved as a woman.
                                    if(rbtnMan.isChecked()){
                                        isMan = true;
                                    }else {
                                        isMan = false;
                                    }
                                    if(isMan){
                                        Glide.with(context).load(R.drawable.icon_man).into(imgSex);
                                    }else{
                                        Glide.with(context).load(R.drawable.icon_woman).into(imgSex);
                                    }
                                    // Friend2 saves the picture, name, remark, region (through
                                    // setResion), ID and sex, then refreshes the chat list so the
                                    // new name and avatar appear there.
                                    if("".equals(before)){
                                        f.setHeadImageUrl(imgUrlPath[0]).setName(edtGroupName.getText().toString())
                                                .setHint(edtShortName.getText().toString()).setResion(edtArea.getText().toString())
                                                .setWeChatNum(edtWcNo.getText().toString()).setMan(isMan);
                                        WeChatFragment.initChatList();
                                    }else if("true".equals(before)){
                                        // For Contact and Friend the chain stores the region
                                        // through setReason and calls setHint twice, first with
                                        // the remark and then with the apply text; ID and sex are
                                        // not saved here.
                                        friend0.setHeadImageUrl(imgUrlPath[0]).setName(edtGroupName.getText().toString())
                                                .setHint(edtShortName.getText().toString()).setReason(edtArea.getText().toString())
                                                .setHint(edtApply.getText().toString());
                                    }else if("false".equals(before)){
                                        friend1.setHeadImageUrl(imgUrlPath[0]).setName(edtGroupName.getText().toString()).setHint(edtShortName.getText().toString())
                                                .setReason(edtArea.getText().toString()).setHint(edtApply.getText().toString());
                                    }
                                    // Posted whatever before holds, so subscribers hear about
                                    // every confirmed edit even when no record was written.
                                    EventBus.getDefault().post(new UserEvent());
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // Integer division runs before the multiply: with a 1080-pixel screen,
                        // 1080 / 5 * 4 gives 864; with 1082 it gives 216 * 4 = 864 as well.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = dp2px(490);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;
                        // Uses the dialog field set in onBindDialog, so this must run after
                        // binding. Clearing the window background leaves the rounded background
                        // set on the content view as the visible frame.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    private void jumpToClipPhoto() {
                        // Keeps the file name with its leading separator from the selected path;
                        // for "/sdcard/a/pic.jpg" the crop is written to the external storage root
                        // plus "/DCIM/ExampleSoft/cliped/pic.jpg".
                        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/ExampleSoft/cliped" + imgUrlPath[0].substring(Math.max(imgUrlPath[0].lastIndexOf("/"), imgUrlPath[0].lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(imgUrlPath[0]).outputPath(outputPath).toBundle(), 1002, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int requestCode, Intent data) {
                                if(requestCode == Activity.RESULT_OK){
                                    // Only when the callback's value equals RESULT_OK does the
                                    // cropped file replace the chosen path and the dialog preview;
                                    // otherwise the uncropped selection stays as the path.
                                    Glide.with(context).load(imgUrlPath[0] = outputPath).into(imgIcon);
                                }
                            }
                        });
                    }

                })
                .setLayout(R.layout.dialog_wechat_address_book_modification_friend)
                .setCancelable(false)
                .show();
    }

}
