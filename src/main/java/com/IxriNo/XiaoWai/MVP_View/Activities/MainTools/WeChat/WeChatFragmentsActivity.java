package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.CreateTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.DiscoverFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.event.GroupCreateSuccessEvent;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import app.animation.ViewAnimationHelper;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2.MessageProvider;
import app.chat2.Message2.TimestampMessage;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;
import app.support.DisplayUtils2;
import app.support.PinyinUtils;
import app.support.StringUtils;
import app.support.ToastUtils;
import app.wechat.WeChatAppbarPresenter;
import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;
import json.EmptyValue;
import json.JsonObject;
import picker.PhotoPicker;

import java.util.List;

/**
 * @Description: 承载微信各个Fragment的容器. WeChatAppbarPresenter drives the pages and the bottom
 * bar; this screen owns the chat list's title bar and the chat creation dialogs. The "flag" extra
 * opens a tab (1 contacts, 2 discover), the "function" extra starts a job (1 single chat, 3 group
 * chat, 4 transfer, 5 red packet, 6 pay success, 7 pay success without image).
 */
public class WeChatFragmentsActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;             // 未读数量
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.recy_appbar)
    public RecyclerView recyAppbar;
    @BindView(R.id.viewpager)
    public FixedViewPager viewPager;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    private WeChatAppbarPresenter<WeChatFragmentsActivity> presenter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_fragments;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        //先释放之前的全部页面,再重新创建: every home screen gets pages of its own
        BaseFragment.releaseInstance(WeChatFragment.class);
        BaseFragment.releaseInstance(AddressBookFragment.class);
        BaseFragment.releaseInstance(DiscoverFragment.class);
        BaseFragment.releaseInstance(MineFragment.class);
        // The spacer takes the status bar height, as the base title bar does.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        tvLeft.setTypeface(typeface);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

        presenter = new WeChatAppbarPresenter<>();
        presenter.attach(this);
        // Read before any job runs, so the transfer and red packet screens find the existing chats.
        WeChatFragment.initChatList();
        showUnreadCount();

        // Page order is 微信, 通讯录, 发现, 我, so flag 1 and 2 are also the page positions.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1 || flag == 2) {
            viewPager.setCurrentItem(flag, false);
        }
        onAfterPagerSelected(viewPager.getCurrentItem());
        // Posted, so the dialog or screen opens over the finished home screen.
        int function = getIntent().getIntExtra("function", 0);
        mHandler.post(() -> startFunction(function));
    }

    private void startFunction(int function) {
        switch (function) {
            case 1:
                showCreateSingleChatDialog();
                break;
            case 3:
                createGroupChat();
                break;
            case 4:
                startActivity(CreateTransMoneyActivity.class);
                break;
            case 5:
                startActivity(CreateRedPackageActivity.class);
                break;
            case 6:
                startActivity(SuccessfulPayActivity.class);
                break;
            case 7:
                startActivity(SuccessfulPayNoImgActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer home screen may have attached its own presenter since; only this one's is
        // detached.
        if (WeChatAppbarPresenter.instance == presenter)
            presenter.detach();
    }

    /**
     * 页面选中后: only the chat list uses this title bar, the other pages draw their own, and 我
     * also its own status bar.
     */
    public void onAfterPagerSelected(int position) {
        clTitleBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        vStatusBar.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
        presenter.getAppbarAdapter().notifyDataSetChanged();
    }

    /**
     * One bottom bar item: the checked icon and green title for the page shown, the unread count on
     * 微信, and the red point stored under the title's pinyin.
     */
    public void onConvert(EasyViewHolder holder, JsonObject data, int position, ViewAnimationHelper helper,
                          int[] primaryAttrs, int[] secondaryAttrs) {
        boolean isChecked = viewPager.getCurrentItem() == position;
        String title = data.get("title", "");
        int count = position == 0 ? ChatItem.getGlobalUnreadCount() : 0;
        holder.setImageResource(R.id.img_icon, isChecked ? secondaryAttrs[position] : primaryAttrs[position]);
        holder.setText(R.id.tv_title, title);
        holder.setTextColor(R.id.tv_title, Color.parseColor(isChecked ? "#07C160" : "#181818"));
        holder.setText(R.id.tv_num, count > 99 ? "99+" : String.valueOf(count));
        holder.setVisible(R.id.tv_num, count > 0);
        holder.setVisible(R.id.v_redpoint, count <= 0 && AppConfig.WeChatStore.hasRedPoint(PinyinUtils.toPinyin(title)));
        holder.getItemView().setOnClickListener(v -> viewPager.setCurrentItem(position, false));
    }

    /**
     * The global unread count shows as "(n)" after the title and on the 微信 tab; 0 hides both.
     */
    private void showUnreadCount() {
        int count = ChatItem.getGlobalUnreadCount();
        tvLeftNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvLeftNum.setText(String.format("(%d)", count));
        presenter.getAppbarAdapter().notifyDataSetChanged();
    }

    /**
     * 红点数量: sets the unread count the home screen shows.
     */
    public void showReadCountDialog() {
        new DialogBuilder(R.layout.dialog_address_book_friends_num, context)
                .setOnBindListener(dialogHolder -> {
                    ClearEditTextView edtText = dialogHolder.getView(R.id.edt_text);
                    edtText.setHint("请输入未读消息数量");
                    dialogHolder.setOnClickListener(R.id.tv_cancel, view -> dialogHolder.dismiss());
                    dialogHolder.setOnClickListener(R.id.tv_confirm, view -> {
                        int count;
                        try {
                            count = Integer.parseInt(edtText.getText().toString());
                        } catch (Exception e) {
                            ToastUtils.show("请输入合法的数量~");
                            return;
                        }
                        ChatItem.setGlobalUnreadCount(count);
                        showUnreadCount();
                        dialogHolder.dismiss();
                    });
                })
                .setHeight(dp2px(108))
                .show();
    }

    /**
     * 添加图标被点击时的操作菜单. Child 0 of the layout is the heading; every later child is a
     * ConstraintLayout row whose TextView names its action.
     */
    public void showWeChatOperationsDialog() {
        new DialogBuilder(R.layout.dialog_wechat_chat_list_operations, context)
                .setOnBindListener(dialogHolder -> {
                    LinearLayout llOperations = (LinearLayout) dialogHolder.getRootView();
                    llOperations.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                    for (int i = 1; i < llOperations.getChildCount(); i++) {
                        ConstraintLayout clOperation = (ConstraintLayout) llOperations.getChildAt(i);
                        String operation = ((TextView) clOperation.getChildAt(0)).getText().toString();
                        clOperation.setOnClickListener(view -> {
                            dialogHolder.dismiss();
                            onOperationClicked(operation);
                        });
                    }
                })
                .setOnConfigListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawable(null);
                })
                .show();
    }

    private void onOperationClicked(String operation) {
        switch (operation) {
            case "生成单聊":
                showCreateSingleChatDialog();
                break;
            case "生成群聊":
                createGroupChat();
                break;
            case "生成公众号":
                showCreateOfficialChatDialog();
                break;
            case "生成转账":
                startActivity(CreateTransMoneyActivity.class);
                break;
            case "生成红包":
                startActivity(CreateRedPackageActivity.class);
                break;
            case "红点数量":
                showReadCountDialog();
                break;
            case "清空聊天列表":
                ChatItem.clearChatListAsync();
                break;
            case "退出微信模块":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 生成单聊: a new friend with the given name and picture, and a chat with them that opens at
     * once. The switch lists the friend in the address book too.
     */
    private void showCreateSingleChatDialog() {
        new DialogBuilder(R.layout.dialog_wechat_chat_list_create_single_chat, context)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    String imgUrlPath = "";

                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        dialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        ImageView imgIcon = dialogHolder.getView(R.id.img_icon);
                        ClearEditTextView edtName = dialogHolder.getView(R.id.edt_group_name);
                        SlideButton slideButton = dialogHolder.getView(R.id.slideButton);
                        edtName.setHint("昵称");
                        dialogHolder.setOnClickListener(R.id.tv_cancel, view -> dialogHolder.dismiss());
                        // 网络随机头像和昵称
                        dialogHolder.setOnClickListener(R.id.img_net, view -> ApiProvider.getInstance()
                                .getRandomUsers((code, o) -> {
                                    JsonObject data = JsonObject.from(
                                            EmptyValue.of(JsonObject.from(o).get("data", new JSONArray()))
                                                    .get(0, new JSONObject()));
                                    Glide.with(context).load(imgUrlPath = data.get("head", "")).into(imgIcon);
                                    edtName.setText(data.get("name", ""));
                                }));
                        // 本地头像
                        dialogHolder.setOnClickListener(R.id.img_local, view -> PhotoPicker.with(YGApplication.currentActivity)
                                .setMultiSelect(true)
                                .setMediaType(0)
                                .setMaxCount(1)
                                .setOnMediaResultListener(list -> Glide.with(context).load(imgUrlPath = list.get(0)).into(imgIcon))
                                .start());
                        dialogHolder.setOnClickListener(R.id.tv_confirm, view -> {
                            if (StringUtils.isEmpty(edtName.getText())) {
                                ToastUtils.show("请输入昵称~");
                                return;
                            }
                            if ("".equals(imgUrlPath)) {
                                ToastUtils.show("还没有选择图片~");
                                return;
                            }
                            Friend2 friend = Friend2.create(imgUrlPath, edtName.getText().toString(), slideButton.isChecked());
                            ChatItem chat = ChatItem.FriendChat.newFriendChat(false, friend.getHeadImageUrl(), (short) 0, friend.recordId);
                            chat.setTimeStampId(TimestampMessage.create(chat, MessageProvider.Common, System.currentTimeMillis(), true).messageId);
                            WeChatFragment.initChatList();
                            BaseFragment.getInstance(AddressBookFragment.class).initFriendList();
                            dialogHolder.dismiss();
                            ChatDetailActivity.startAction(WeChatFragmentsActivity.this, chat.chatId);
                        });
                    }
                })
                .setOnConfigListener((dialog, params) -> {
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawable(null);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 生成群聊: the friends picked become the members, their names joined by "、" the group name,
     * and the new group chat opens.
     */
    private void createGroupChat() {
        startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode", Boolean.FALSE).build(), 1003, (resultCode, data) -> {
            if (resultCode != RESULT_OK || data == null)
                return;
            EmptyValue members = new EmptyValue(data.getStringExtra("data"));
            StringBuilder groupName = new StringBuilder();
            for (int i = 0; i < members.size(); i++) {
                if (i > 0)
                    groupName.append("、");
                groupName.append(new Friend2(members.get(i, 0L)).getDisplayName());
            }
            ChatItem.GroupChat chat = ChatItem.GroupChat.newGroupChat(members, groupName.toString());
            chat.setTimeStampId(TimestampMessage.create(chat, MessageProvider.Common, System.currentTimeMillis(), true).messageId);
            WeChatFragment.initChatList();
            EventBus.getDefault().post(new GroupCreateSuccessEvent());
            ChatDetailActivity.startAction(this, chat.chatId);
        });
    }

    /**
     * 生成公众号. Dialog callback that builds an official-account chat. The picture is either a file path in
     * imgUrlPath or a resource index in imgPath with isImgPath true; each pick resets the other form.
     */
    private void showCreateOfficialChatDialog() {
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {

                    TextView tvName;
                    TextView tvNet;
                    TextView tvCancel;
                    TextView tvConfirm;
                    ClearEditTextView edtContent;
                    ClearEditTextView edtGroupName;
                    SlideButton slideButtonBlue;
                    SlideButton slideButtonNoDisturb;
                    SlideButton slideButtonTop;
                    ImageView imgNet;
                    ImageView imgIcon;
                    ImageView imgLocal;

                    String imgUrlPath = "";
                    int imgPath = 0;
                    Boolean isImgPath = false;

                    AlertDialog dialog;

                    /**
                     * The picker opens only after write storage access is granted; on refusal a toast is shown and
                     * nothing changes.
                     */
                    private void requestPermissionWrite() {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }

                            @Override
                            public void onPermissionGranted() {
                                PhotoPicker.builder(YGApplication.currentActivity)
                                        .showCamera(true)
                                        .setSpanCount(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> result) {
                                                // The picked picture is cropped; the crop becomes the icon.
                                                imgUrlPath = result.get(0);
                                                jumpToClipPhoto();
                                            }
                                        })
                                        .start();
                            }
                        });
                    }

                    private void jumpToClipPhoto(){
                        // The crop result goes to the same cliped folder under the source file's name.
                        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                         "/DCIM/SampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class,
                                ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        // -1 is RESULT_OK; any other result leaves the previous picture in place.
                                        if (resultCode == -1) {
                                            imgUrlPath = outputPath;
                                            imgPath = 0;
                                            isImgPath = false;
                                            // 加载图片
                                            Glide.with(context).load(imgUrlPath).into(imgIcon);
                                        }
                                    }
                                });
                    }

                    private void jumpToSelectPhoto(){
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == -1 && data != null) {
                                List<String> list = data.getStringArrayListExtra("images");
                                // Only the first selected image is used, and it is then sent to cropping.
                                imgUrlPath = list.get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    @Override
                    public void onBindDialog(View contentView, AlertDialog dlg) {
                        contentView.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        dialog = dlg;
                        imgNet = contentView.findViewById(R.id.img_net);
                        imgIcon = contentView.findViewById(R.id.img_icon);
                        imgLocal = contentView.findViewById(R.id.img_local);
                        tvName = contentView.findViewById(R.id.tv_group_name_hint);
                        tvNet = contentView.findViewById(R.id.tv_net);
                        edtGroupName = contentView.findViewById(R.id.edt_group_name);
                        edtContent = contentView.findViewById(R.id.edt_content);

                        slideButtonBlue = contentView.findViewById(R.id.slideButton_blue);
                        slideButtonNoDisturb = contentView.findViewById(R.id.slideButton_no_disturb);
                        slideButtonTop = contentView.findViewById(R.id.slideButton_top);

                        tvCancel = contentView.findViewById(R.id.tv_cancel);
                        tvConfirm = contentView.findViewById(R.id.tv_confirm);

                        tvName.setText("名称");
                        tvNet.setText("常用图标");

                        tvCancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                        imgNet.setOnClickListener(v -> {
                            // On success, dataList[0] is an integer index and dataList[1] the suggested name.
                            startActivityForResult(OfficialIconActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == -1) {
                                        imgUrlPath = "";
                                        isImgPath = true;
                                        // 取出值得到下标之后显示对应的图片
                                        List<String> dataList = data.getStringArrayListExtra("dataList");
                                        // A non-numeric first entry throws NumberFormatException.
                                        imgPath = Integer.valueOf(dataList.get(0));
                                        // 加载图片
                                        Glide.with(context).load(imgPath).into(imgIcon);
                                        // Fills in the name, overwriting anything typed.
                                        edtGroupName.setText(dataList.get(1));
                                    }
                                }
                            });
                        });

                        imgLocal.setOnClickListener(v -> {
                            // 跳转选择本地图片
                            requestPermissionWrite();
                        });

                        // 点击了确定,先校验必填信息
                        tvConfirm.setOnClickListener(v -> {
                            // Checks run in order name, picture, content; the first failure shows a toast and
                            // keeps the dialog open.
                            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                                ToastUtils.show("请输入名称~");
                                return;
                            }
                            // A picture counts as chosen if either the path is non-empty or the index is non-zero.
                            if ("".equals(imgUrlPath) && imgPath == 0) {
                                ToastUtils.show("还没有选择图片~");
                                return;
                            }
                            if (edtContent.getText() == null || edtContent.getText().toString().length() == 0) {
                                ToastUtils.show("请输入消息内容~");
                                return;
                            }
                            // The timestamp is created against the new chat, so the chat must exist first.
                            ChatItem.OfficialChat chat = ChatItem.OfficialChat.newOfficialChat(slideButtonTop.isChecked(), (short) 0);
                            chat.setTimeStampId(TimestampMessage.create(chat, MessageProvider.Common,System.currentTimeMillis(), true).messageId);
                            chat.setOfficialUrl(imgUrlPath);
                            chat.setOfficialImg(imgPath);
                            chat.setOfficialIsImg(isImgPath);
                            chat.setOfficialTitle(edtGroupName.getText().toString());
                            chat.setOfficialContent(edtContent.getText().toString());
                            chat.setOfficialIsBlue(slideButtonBlue.isChecked());
                            chat.setOfficialIsNoDisturb(slideButtonNoDisturb.isChecked());
                            // The list is rebuilt only after every field on the chat is set.
                            WeChatFragment.initChatList();
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        // Integer division comes first: width 1080 gives 216 * 4 = 864, and 1079 gives 215 * 4 =
                        // 860.
                        layoutParams.width =BaseActivity.SCREEN_WIDTH / 5 * 4;
                        layoutParams.horizontalMargin = 0.0f;
                        layoutParams.verticalMargin = 0.0f;
                        layoutParams.gravity = Gravity.CENTER;
                        // Uses the dialog stored in onBindDialog, so that method must already have run.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                })
                .setLayout(R.layout.dialog_wechat_chat_list_create_official)
                .setCancelable(false)
                .show();
    }
}
