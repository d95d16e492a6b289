/*
 * Renders a WeChat-style moments page: a header with the user's nickname, avatar and a changeable
 * background, a title bar that fades in once the scroll passes the background, and a list of
 * Moment rows drawn by type (text, pictures, video or link) with likes, comments, platform,
 * address and a relative time. initMomentList rebuilds the list on a worker thread by walking the
 * Moment chain, then hands the result to mHandler for the adapter. Row dialogs write edits
 * straight into the Moment and redraw only that row through its EasyViewHolder. Posting and
 * deleting rebuild the whole list instead. The fields randomName, randomOneKeyName, arrayhead and
 * forNum carry like-editing state from a dialog into later network callbacks.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.StretchScrollView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.chat2.Friend2;
import app.chat2.Moment;
import app.media.SpUtils;
import app.prefs.AppConfig.WeChatStore;
import app.prefs.BundleBuilder;
import app.support.DisplayUtils2;

import app.support.StringUtils;
import app.support.ToastUtils;

import emoji.EmojiSpanHelper;

import org.json.JSONObject;
import org.json.JSONException;
import org.json.JSONArray;

import com.bumptech.glide.request.RequestOptions;

import transform.CornerTransform;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import picker.PhotoPicker;

import executor.AppExecutors;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The adapter converter in initMomentView binds each row, and the per-row dialogs receive that
 * row's holder and Moment. Calls that add or remove moments end in initMomentList, while edits to
 * one moment only rerun the matching set* helper on the holder.
 */
public class MomentsActivity extends BaseActivity {

    /**
     * Public handle to the running activity, set in initView and set back to null in onDestroy, so
     * anything reading it must expect null once the page is gone.
     */
    public static MomentsActivity instance;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recy_moments)
    RecyclerView recyMoments;
    @BindView(R.id.ss_main)
    StretchScrollView ssMain;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.img_loading)
    ImageView imgLoading;
    /**
     * Assigned in initMomentView around lstMoments; every rebuild posted by initMomentList calls
     * notifyDataSetChanged on it, so it has to exist before the first rebuild finishes.
     */
    EasyAdapter adapter;
    @BindView(R.id.img_title_left)
    ImageView imgTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_title_right)
    ImageView imgTitleRight;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_mask)
    ImageView imgMask;
    @BindView(R.id.tv_heart_high)
    TextView tvHeartHigh;
    /**
     * Holds the stored "darkMode" preference. Only the exact string "1" selects the dark span
     * colours and dark title bar, and any other value, empty included, means light. It is reread
     * in initInnerView and each time the title bar turns visible.
     */
    String isDarkMode = "0";//是否暗黑模式
    /**
     * The moment's like text when a one-key batch starts; a non-empty value makes the batch
     * append instead of replace.
     */
    String randomName = "";
    /**
     * Names returned by the random-user requests of the current one-key batch, joined with "、". It
     * is reset to empty when a batch starts, when it completes and when likes are cleared.
     */
    String randomOneKeyName = "";
    /**
     * Heads of the likes being edited: the members picked in the like dialog, or the moment's own
     * heads that a one-key batch appends to.
     */
    EmptyValue arrayhead = new EmptyValue();
    /**
     * Count of random-user responses received in the current batch; the batch is written to the
     * moment when this reaches the number typed in, and then resets to 0.
     */
    int forNum = 0;
    /**
     * The same list instance the adapter was built with. It is only cleared and refilled inside
     * the runnable that initMomentList posts to mHandler, never replaced.
     */
    final List<Moment> lstMoments = new ArrayList<>();
    /**
     * 0 shows every moment in the chain; any other value keeps only the moments whose getOwnerId
     * equals it.
     */
    private long friendId = 0;

    @Override
    public void initView() {
        // initMomentView has to run before initMomentList, because the rebuild's posted runnable
        // calls adapter.notifyDataSetChanged and adapter is only assigned in initMomentView.
        instance = this;
        // A missing extra yields 0, which initMomentList treats as the whole feed rather than one
        // friend's moments.
        friendId = getIntent().getLongExtra("friendId", 0);//是否查看的是某个好友的朋友圈
        initInnerView();
        initMomentView();
        initMomentList();
        initUnreadMsg();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_moment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Builds one comment line with the names coloured as people and the rest in the normal colour.
     * Example: from "A", to "B", msg "：hi" gives "A回复B：hi"; characters 0–1 get the person span,
     * 1–3 ("回复") the normal span, "B" the person span and "：hi" the normal span. With to empty it
     * gives "A：hi", with only "A" as a person.
     */
    private SpannableStringBuilder genComment(String from, String to, String msg) {
        if (to == null) {
            to = "";
        }
        // An empty to, like a null one, means a plain comment with no "回复" segment.
        boolean isReply = !StringUtils.isEmpty(to);
        String text = from + (isReply ? "回复" + to : "") + msg;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        setPersionSpan(spannableStringBuilder, 0, from.length());
        if (isReply) {
            // These two characters are exactly "回复", which starts right after the sender's name.
            setNormalSpan(spannableStringBuilder, from.length(), from.length() + 2);
            // Position of the target name and the message is found by searching the whole text, so
            // the span ranges come from where each string first occurs.
            setPersionSpan(spannableStringBuilder, text.indexOf(to), text.indexOf(to) + to.length());
            setNormalSpan(spannableStringBuilder, text.indexOf(msg), text.indexOf(msg) + msg.length());
        } else {
            // Without a reply, everything after the name gets the normal colour, including the
            // leading "：" that setComments puts on msg.
            setNormalSpan(spannableStringBuilder, from.length(), text.length());
        }
        return spannableStringBuilder;
    }

    /**
     * 隐藏标题栏
     */
    private void hideTitleBar() {
        // Returns early when the bar is already hidden, so scroll events below the threshold do
        // not reload the icons each time.
        if (tvTitle.getVisibility() == View.GONE) {
            return;
        }
        // White icons are used because the bar is now transparent over the background picture.
        imgTitleLeft.setImageResource(R.drawable.icon_back_white);
        imgTitleRight.setImageResource(R.drawable.ic_wx_camera_white);
        tvTitle.setVisibility(View.GONE);
        // A fully transparent background with alpha back at 1 leaves only the white back and
        // camera icons visible over the header image.
        flTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        flTitleBar.setAlpha(1);
    }

    /**
     * Posts the Glide request to the view's own queue, so it starts after the current pass.
     * override pins the decoded bitmap to the width and height worked out by the caller.
     */
    private void loadImage(int width, int height, ImageView imageView, String path) {

        imageView.post(() -> Glide.with(context).asBitmap().load(path).override(width, height).into(imageView));
    }

    /**
     * Sets an absolute rotation in degrees around the centre of imgLoading; the pivot uses integer
     * halves of the current width and height, so the view must already be laid out for the centre
     * to be right.
     */
    private void rotateLoading(int startangle) {
        imgLoading.setPivotX(imgLoading.getWidth() / 2);
        imgLoading.setPivotY(imgLoading.getHeight() / 2);
        imgLoading.setRotation(startangle);
    }

    private void setAddress(EasyViewHolder holder, Moment moment) {
        String address = moment.getSharedPosition();
        holder.setText(R.id.tv_address, address);
        if (address.contains("\u30fb")) {
            holder.setTextColor(R.id.tv_address, Color.parseColor("#576f93"));
        } else {
            holder.setTextColor(R.id.tv_address, Color.parseColor("#ff838383"));
        }
        holder.setVisible(R.id.tv_address, !StringUtils.isEmpty(address));
    }

    /**
     * 设置评论数据
     */
    final void setComments(EasyViewHolder holder, Moment moment) {
        // Each entry of the moment's comment array is a JSON string with "from", "to" and "msg".
        // Lines are built with genComment and joined by "\n", then the emoji pass, the comment
        // line visibility and the shared container visibility are set from the result.
        JsonObject object = null;
        EmptyValue emptyValue = new EmptyValue(moment.getComments());
        TextView commentTv = ((TextView) holder.findView(R.id.tv_comment));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int a = 0; a < emptyValue.size(); a++) {
            object = new JsonObject(emptyValue.getValue(a, ""));
            String from = object.getValue("from", "");
            String to = object.getValue("to", "");
            // The full-width colon is added here, so genComment receives the separator as part of
            // the message and colours it with the message.
            String msg = "：" + object.getValue("msg", "");

            // A newline goes between entries only, so the text has no trailing line break.
            if (a > 0) {
                spannableStringBuilder.append("\n");
            }
            spannableStringBuilder.append(genComment(from, to, msg));

        }
        commentTv.setText(spannableStringBuilder);
        if (commentTv.getText().toString().contains("[") && commentTv.getText().toString().contains("]")) {
            // The emoji pass is deferred through the executor and then posted on mHandler, so it
            // runs after this bind returns, on the handler that also owns the adapter updates.
            AppExecutors.getExecutor().execute(() -> {
                mHandler.post(() -> {
                    EmojiSpanHelper.applyEmoji(commentTv);
                });
            });

        }
        // When no entry produced text the comment line is hidden, so an empty comment array leaves
        // no blank line.
        holder.setVisible(R.id.tv_comment, !StringUtils.isEmpty(commentTv.getText()));
        // The divider between likes and comments follows tv_like's visibility, so setLikeInfo must
        // already have run for this row; convert calls it before setComments.
        holder.setVisible(R.id.v_bg_1, holder.getVisibility(R.id.tv_like) == View.VISIBLE);
        // The shared box for likes and comments is hidden only when both lines are GONE.
        holder.setVisible(R.id.ll_common2, holder.getVisibility(R.id.tv_comment) != View.GONE || holder.getVisibility(R.id.tv_like) != View.GONE);
    }

    /**
     * 设置点赞数据
     */
    final void setLikeInfo(EasyViewHolder holder, Moment moment) {
        // Stored like text is expected to start with "♡", as written by the edit dialog and the
        // one-key batch. That first character is replaced on screen by the heart drawable, so
        // "♡A、B" shows as heart icon, then "A、B".
        String mnlikes_info = moment.getLikesInfo();
        if (!"".equals(mnlikes_info)) {
            SpannableString spannableString = new SpannableString(mnlikes_info);
            int index = 0;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_loving_heart);
            // The heart is a square as tall as one line of tvHeartHigh, so it matches the like
            // text's line height.
            drawable.setBounds(index, index, tvHeartHigh.getLineHeight(), tvHeartHigh.getLineHeight());
            // The span covers only index 0 to 1, the leading character, and ALIGN_BASELINE sits
            // the icon on the text baseline.
            spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_like, spannableString);
        } else {
            holder.setText(R.id.tv_like, mnlikes_info);
        }
        // An empty like text hides the line, which is how clearing likes removes them from the
        // row.
        holder.setVisible(R.id.tv_like, !StringUtils.isEmpty(mnlikes_info));
        // Repeats the container rule from setComments so the box is right whichever of the two ran
        // last.
        holder.setVisible(R.id.ll_common2, holder.getVisibility(R.id.tv_comment) != View.GONE || holder.getVisibility(R.id.tv_like) != View.GONE);
    }

    /**
     * Colours a range as ordinary comment text: grey in dark mode, near black otherwise.
     */
    private void setNormalSpan(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        if ("1".equals(isDarkMode)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#8C8D8E")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#141414")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Colours a range as a person's name, bold in both modes, with a lighter blue in dark mode and
     * the usual name blue otherwise.
     */
    private void setPersionSpan(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        if ("1".equals(isDarkMode)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7A8FA8")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff576b95")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void setPlatform(EasyViewHolder holder, Moment moment) {
        String platFrom = moment.getSharedPlatform();
        holder.setText(R.id.tv_platform, platFrom);
        // An empty platform hides the line, so clearing the field in the other-info dialog removes
        // it from the row.
        holder.setVisible(R.id.tv_platform, !StringUtils.isEmpty(platFrom));
    }

    /**
     * 设置时间
     */
    private void setTime(EasyViewHolder holder, Moment moment) {
        // The label is chosen from field differences between the moment's time and now, in this
        // order. A different year or month, or a day gap above 1, gives whole elapsed days; a gap
        // of one day gives "昨天"; the same day but another hour gives the hour difference;
        // otherwise the minute difference, at least 1.
        Calendar momentCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        momentCal.setTime(new Date(moment.getTimestamp()));
        nowCal.setTime(new Date(System.currentTimeMillis()));
        boolean year = momentCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR);
        boolean month = momentCal.get(Calendar.MONTH) != nowCal.get(Calendar.MONTH);
        boolean day = momentCal.get(Calendar.DAY_OF_MONTH) != nowCal.get(Calendar.DAY_OF_MONTH);
        boolean hour = momentCal.get(Calendar.HOUR_OF_DAY) != nowCal.get(Calendar.HOUR_OF_DAY);
        // Worked example: a moment at noon on the 5th seen at noon on the 8th has a day gap of 3,
        // and 259,200,000 ms divided by 86,400,000 gives "3天前". At 09:20 seen at 11:40 the same
        // day it gives "2小时前", and at 11:05 seen at 11:40 it gives "35分钟前".
        String time = year || month || (day && (nowCal.get(Calendar.DAY_OF_MONTH) - momentCal.get(Calendar.DAY_OF_MONTH) > 1)) ? String.format("%d天前", (nowCal.getTimeInMillis() - momentCal.getTimeInMillis()) / (24 * 60 * 60 * 1000)) : (day ? "昨天" : (hour ? String.format("%d小时前", nowCal.get(Calendar.HOUR_OF_DAY) - momentCal.get(Calendar.HOUR_OF_DAY)) : String.format("%d分钟前", Math.max(1, nowCal.get(Calendar.MINUTE) - momentCal.get(Calendar.MINUTE)))));
        holder.setText(R.id.tv_timestamp, time);
    }


    /**
     * The menu layout is a LinearLayout of ConstraintLayout rows. Each row's click is routed by
     * the text of the TextView children inside it, so a row's label has to match one of the case
     * strings exactly or the click does nothing.
     */
    private void showOperateDialog() {
        new DialogBuilder(R.layout.dialog_wechat_moment_operations, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {

                    DialogHolder holder;
                    View.OnClickListener listener = v -> {
                        // Only ConstraintLayout rows are given this listener in onBindDialog;
                        // anything else is ignored.
                        if (!(v instanceof ConstraintLayout)) {
                            return;
                        }
                        ConstraintLayout constraintLayout = (ConstraintLayout) v;
                        int childCount = constraintLayout.getChildCount();
                        for (int a = 0; a < childCount; a++) {
                            // Every TextView child of the row is checked, so a row whose other
                            // text also matched a case would run that case too.
                            if (constraintLayout.getChildAt(a) instanceof TextView) {
                                String type = ((TextView) constraintLayout.getChildAt(a)).getText().toString();
                                switch (type) {
                                    case "发布图文":
                                        // Every publish screen reloads the whole list on
                                        // RESULT_OK, since a new moment changes the chain; a
                                        // cancelled edit leaves the list as it is.
                                        startActivityForResult(MomentsTextEditActivity.class, 1001, new OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                                if (resultCode == RESULT_OK) {
                                                    initMomentList();
                                                }
                                            }
                                        });
                                        holder.dismiss();
                                        break;
                                    case "发布链接":

                                        startActivityForResult(MomentsLinkEditActivity.class, 1002, new OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                                if (resultCode == RESULT_OK) {
                                                    initMomentList();
                                                }
                                            }
                                        });
                                        holder.dismiss();
                                        break;
                                    case "发布视频":
                                        startActivityForResult(MomentsVideoEditActivity.class, 1001, new OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                                if (resultCode == RESULT_OK) {
                                                    initMomentList();
                                                }
                                            }
                                        });
                                        holder.dismiss();
                                        holder.dismiss();
                                        break;
                                    case "一键生成朋友圈相册":
                                        ToastUtils.show("正在开发~");
                                        holder.dismiss();
                                        break;
                                    case "清空朋友圈":
                                        // Clears the stored moments through Moment; the list shown
                                        // here is not rebuilt by this step.
                                        Moment.clearCacheAsync();
                                        holder.dismiss();
                                        break;
                                    case "显示朋友的新动态":
                                        // Opens the unread-message editor, which is also reachable
                                        // by tapping the banner itself.
                                        showEditNewMomentDialog();
                                        holder.dismiss();
                                        break;
                                    case "隐藏朋友的新动态":
                                        // Hiding means a count of 0 in both stores, the same
                                        // result as confirming 0 in the unread editor, and
                                        // initUnreadMsg then hides the banner.
                                        WeChatStore.setMomentMessageUnreadCount(0);
                                        SpUtils.putValue(context, "discoverNum", 0);
                                        initUnreadMsg();
                                        holder.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    };


                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        // The holder is kept so the shared listener, created before binding, can
                        // dismiss the dialog when a row is tapped.
                        this.holder = holder;
                        holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        // The label of row tv_0 switches with the stored unread count, and that
                        // label decides which of the two show or hide cases a tap reaches.
                        holder.setText(R.id.tv_0, (WeChatStore.getMomentMessageUnreadCount() < 1) ? "显示朋友的新动态" : "隐藏朋友的新动态");
                        LinearLayout linearLayout = (LinearLayout) holder.getView();
                        int childCount = linearLayout.getChildCount();
                        for (int a = 0; a < childCount; a++) {
                            if (linearLayout.getChildAt(a) instanceof ConstraintLayout) {
                                // Only direct ConstraintLayout children become clickable; other
                                // children of the menu get no listener.
                                linearLayout.getChildAt(a).setOnClickListener(listener);
                            }
                        }
                    }
                })
                .show();
    }


    /**
     * The bar is restyled only on the hidden-to-visible change, rereading dark mode each time,
     * while the alpha is updated on every call so the fade follows the scroll.
     */
    private void showTitleBar(float alpha) {
        if (tvTitle.getVisibility() != View.VISIBLE) {
            isDarkMode = (String) SpUtils.getValue(context, "darkMode", "");
            if ("1".equals(isDarkMode)) {//暗黑模式
                imgTitleLeft.setImageResource(R.drawable.icon_back_white);
                imgTitleRight.setImageResource(R.drawable.ic_wx_mine_camera_night);
                tvTitle.setVisibility(View.VISIBLE);
                flTitleBar.setBackgroundColor(Color.parseColor("#101112"));
            } else {
                imgTitleLeft.setImageResource(R.drawable.icon_back_moments_black);
                imgTitleRight.setImageResource(R.drawable.ic_wx_mine_camera);
                tvTitle.setVisibility(View.VISIBLE);
                flTitleBar.setBackgroundColor(Color.parseColor("#FFEDEDED"));
            }
        }
        // Alpha runs from just above 0 to 1 as the caller scrolls through the fade band.
        flTitleBar.setAlpha(alpha);
    }

    void initInnerView() {
        // Dark mode is read once here so the first row binds already use the right span colours.
        isDarkMode = (String) SpUtils.getValue(context, "darkMode", "");
        ToastUtils.show("点击标题栏相机按钮新建朋友圈动态~");
        tvName.setText(WeChatStore.getNickname());

        int radius = 15;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        // The avatar gets corners of radius 15 px through Glide's RoundedCorners transform.
        Glide.with(this).load(WeChatStore.getImage())
                .apply(options)
                .into(imgIcon);

        imgTitleRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_wx_camera_white));
        // The camera icon opens the publish and settings menu, and the back icon goes through
        // onBackPressed.
        imgTitleRight.setOnClickListener(v -> showOperateDialog());
        imgTitleLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        imgTitleLeft.setOnClickListener(v -> onBackPressed());

        imgMask.setImageDrawable(getResources().getDrawable(R.drawable.bg_wechat_shading_1af7f7f7_00ffffff));//给个阴影效果

        // The title bar grows by the status bar height and is padded by the same amount, so its
        // icons sit below the status bar while its background reaches the top edge.
        // setLayoutParams is needed for the changed height to take effect.
        flTitleBar.getLayoutParams().height += DisplayUtils2.getStatusBarHeight(this);
        flTitleBar.setLayoutParams(flTitleBar.getLayoutParams());
        flTitleBar.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);
        // A stored background path is loaded; with none, imgBg keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(WeChatStore.getMomentBackgroundImagePath())) {
            Glide.with(context)
                    .load(WeChatStore.getMomentBackgroundImagePath())
                    .into(imgBg);
        }

        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened from YGApplication.currentActivity and allows one image,
                // with the camera offered.
                PhotoPicker.create(YGApplication.currentActivity)
                        .setShowCamera(true)
                        .setMinCount(0)
                        .setMaxCount(1)
                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> medias) {
                                // The first returned path is saved to WeChatStore first, so the
                                // new background also survives a restart, and then shown.
                                String imagePath = medias.get(0);

                                WeChatStore.setMomentBackgroundImagePath(imagePath);

                                Glide.with(context).load(imagePath).into(imgBg);
                            }
                        })
                        .start();
            }
        });

        // Giving the mask a click listener makes it clickable, so taps landing on the mask are
        // consumed by it.
        imgMask.setOnClickListener(v -> {
            //do nothing.
        });

        ssMain.setOnScrollChangeListener(new StretchScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade starts 40 dp before the bottom of the background and completes 20 dp
                // later. Example: bgH 800 with dp2px(40) = 120 and dp2px(20) = 60 starts at
                // scrollY 681; scrollY 710 gives dis 30 and alpha 0.5, and from 740 on the alpha
                // stays 1.
                int bgH = imgBg.getMeasuredHeight();
                int offset = dp2px(40);
                if (scrollY > (bgH - offset)) {
                    float dis = scrollY - (bgH - offset);
                    float alpha = Math.min(1, dis / dp2px(20));
                    showTitleBar(alpha);
                } else {
                    hideTitleBar();
                }
            }
        });
    }

    /**
     * Rebuilds the feed on a worker thread by walking the Moment chain from the head through
     * getNextId until it reaches 0. With friendId set, only that owner's moments are kept. The
     * walk fills a new list; the adapter's list takes its items on mHandler, where the adapter is
     * notified, so no layout meets a half-filled list.
     */
    public void initMomentList() {
        AppExecutors.getExecutor().execute(() -> {
            // The walk fills a list local to the worker thread, so lstMoments is never touched off
            // mHandler.
            List<Moment> moments = new ArrayList<>();

            long headMoment = Moment.getHeadMoment();

            // A head id of 0 gives a Moment whose momentId is 0, and both loops then add nothing,
            // which leaves an empty list.
            Moment moment = new Moment(headMoment);

            if (friendId != 0) {
                // The loop leaves through the break when getNextId returns 0, so after it moment
                // is the last node of the chain.
                while (moment.momentId != 0) {
                    long ownerId = moment.getOwnerId();
                    if (ownerId == friendId) {
                        // A new Moment is added for each match, separate from the object used to
                        // walk the chain.
                        moments.add(new Moment(moment.momentId));
                    }

                    long nextId = moment.getNextId();
                    if (nextId == 0) break;
                    moment = new Moment(nextId);
                }
            } else {
                while (moment.momentId != 0) {
                    moments.add(new Moment(moment.momentId));

                    long nextId = moment.getNextId();

                    if (nextId == 0) break;
                    moment = new Moment(nextId);
                }
            }
            // After the walk, moment is the actual last node; when the stored tail differs it is
            // set to that node. An empty chain leaves the stored tail untouched.
            if (Moment.getTailMoment() != moment.momentId && moment.momentId != 0) {
                Moment.setTailMoment(moment.momentId);
            }
            // Display order comes from Moment's own compareTo, not from chain order.
            Collections.sort(moments);

            mHandler.post(() -> {
                // Clearing and refilling keeps the same list object the adapter holds, which is
                // why notifyDataSetChanged sees the new rows.
                lstMoments.clear();
                lstMoments.addAll(moments);
                adapter.notifyDataSetChanged();
            });
        });
    }

    void initMomentView() {
        // Vertical scrolling is turned off so the outer StretchScrollView scrolls the header and
        // the rows together, which the title bar fade depends on.
        recyMoments.setLayoutManager(new LinearLayoutManager(this) {
            {
                setOrientation(LinearLayoutManager.VERTICAL);
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyMoments.setAdapter(adapter = new EasyAdapter<Moment>(this, R.layout.recy_a_wechat_moment, lstMoments, new EasyAdapter.ItemConverter<Moment>() {

            @Override
            public void convert(EasyViewHolder holder, Moment moment, int position, ViewAnimationHelper animationHelper) {
                // An owner whose recordId is 0 or less, or Long.MAX_VALUE, is treated as the user:
                // the avatar and nickname come from WeChatStore, and only such moments show the
                // delete button.
                Friend2 friend = new Friend2(moment.getOwnerId());

                int radius = 10;
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                // Row avatars use a 10 px corner radius, smaller than the header avatar's 15.
                Glide.with(context)
                        .load(friend.recordId <= 0 || friend.recordId == Long.MAX_VALUE ? WeChatStore.getImage() : friend.getHeadImageUrl())
                        .apply(options)
                        .into(holder.findImageView(R.id.img_icon));

                holder.setText(R.id.tv_name, (friend.recordId <= 0 || friend.recordId == Long.MAX_VALUE) ? WeChatStore.getNickname() : friend.getDisplayName());

                // Each type branch shows its own section and hides the sections of the other
                // types, because views are reused between rows of different types.
                switch (moment.getMomentType()) {
                    case Text: {
                        Moment.TextMoment textMoment = new Moment.TextMoment(moment.momentId);

                        // Text moments keep their body text in getLinkDesc.
                        showRecyMomentText(textMoment.getLinkDesc(), (TextView) holder.findView(R.id.tv_single_line), (TextView) holder.findView(R.id.tv_bottom));

                        holder.findView(R.id.ll_images).setVisibility(View.GONE);
                        holder.findView(R.id.ll_moments_link).setVisibility(View.GONE);
                        holder.findView(R.id.rl_video).setVisibility(View.GONE);
                        break;
                    }
                    case Picture: {
                        Moment.PictureMoment pictureMoment = new Moment.PictureMoment(moment.momentId);

                        // For picture moments getLinkImage holds the JSON array of image paths and
                        // getLinkDesc the text, the same way the click handler below reads them.
                        showRecyMomentImages((LinearLayout) holder.findView(R.id.ll_images), new EmptyValue(pictureMoment.getLinkImage()));

                        // The body text is drawn after the images so the text line's visibility
                        // comes from the moment's own text.
                        showRecyMomentText(pictureMoment.getLinkDesc(), (TextView) holder.findView(R.id.tv_single_line), (TextView) holder.findView(R.id.tv_bottom));
                        holder.findView(R.id.ll_moments_link).setVisibility(View.GONE);
                        holder.findView(R.id.rl_video).setVisibility(View.GONE);
                        break;
                    }
                    case Video: {
                        Moment.VideoMoment videoMoment = new Moment.VideoMoment(moment.momentId);

                        showRecyMomentText(videoMoment.getLinkDesc(), (TextView) holder.findView(R.id.tv_single_line), (TextView) holder.findView(R.id.tv_bottom));

                        // The thumbnail is loaded from getLinkText; getVideoWidth and
                        // getVideoHeight are passed as the real width and height.
                        showRecyMomentVideos(videoMoment.getLinkText(), ((ImageView) holder.findView(R.id.img_video)), ((RelativeLayout) holder.findView(R.id.rl_video)), Integer.parseInt(videoMoment.getVideoWidth()), Integer.parseInt(videoMoment.getVideoHeight()));
                        holder.findView(R.id.ll_moments_link).setVisibility(View.GONE);
                        holder.findView(R.id.ll_images).setVisibility(View.GONE);
                        holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);
                        break;
                    }
                    case Link: {
                        Moment.LinkMoment linkMoment = new Moment.LinkMoment(moment.momentId);

                        // A link moment shows its card from getLinkImage and getLinkDesc, while
                        // getLinkText becomes the body text above it.
                        showRecyMomentLink((LinearLayout) holder.findView(R.id.ll_moments_link), linkMoment);
                        showRecyMomentText(linkMoment.getLinkText(), (TextView) holder.findView(R.id.tv_single_line), (TextView) holder.findView(R.id.tv_bottom));
                        holder.findView(R.id.ll_images).setVisibility(View.GONE);
                        holder.findView(R.id.rl_video).setVisibility(View.GONE);
                        break;
                    }
                    default:
                        //do nothing.
                }


                // setLikeInfo has to run before setComments, since the divider shown by
                // setComments follows tv_like's visibility.
                setLikeInfo(holder, moment);
                setComments(holder, moment);
                setPlatform(holder, moment);
                setAddress(holder, moment);
                setTime(holder, moment);
                // The row's holder is passed on, so every edit made from that menu can redraw just
                // this row.
                holder.setOnClickListener(R.id.ll_operations, v -> {
                    showOperationsDialog(holder, moment);
                });
                // Delete is offered only on the user's own moments, using the same recordId test
                // as the avatar.
                if (friend.recordId <= 0 || friend.recordId == Long.MAX_VALUE) {
                    holder.setVisible(R.id.tv_delete, true);
                } else {
                    holder.setVisible(R.id.tv_delete, false);
                }

                holder.setOnClickListener(R.id.tv_delete, v -> {
                    showDeleteDialog(holder, moment);
                });
                // 点击图片进入朋友圈详情
                holder.findView(R.id.ll_images).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The detail screen is built from a picture moment read by id, regardless
                        // of the row's type, but ll_images is only visible for picture rows.
                        Moment.PictureMoment pictureMoment = new Moment.PictureMoment(moment.momentId);

                        EmptyValue imageUrls = new EmptyValue(pictureMoment.getLinkImage());
                        List<String> picture = new ArrayList(); //传递的朋友圈图片
                        for (int a = 0; a < imageUrls.size(); a++) {
                            picture.add(imageUrls.getValue(a, ""));
                        }

                        // This local arrayhead shadows the field of the same name, so opening the
                        // details never changes the like state used by the dialogs.
                        EmptyValue arrayhead = new EmptyValue(moment.getLikesHeadInfo());
                        List<String> head = new ArrayList();//点赞头像
                        for (int i = 0; i < arrayhead.size(); i++) {
                            head.add(arrayhead.getValue(i, ""));
                        }

                        // The five comment lists are filled in step from each entry, so index i in
                        // every list belongs to the same comment; missing keys become "".
                        EmptyValue emptyValue = new EmptyValue(moment.getComments());
                        List<String> from = new ArrayList();//评论者
                        List<String> to = new ArrayList();//回复谁的评论
                        List<String> msg = new ArrayList();//评论内容
                        List<String> headUrl = new ArrayList();//评论头像
                        List<String> commentTime = new ArrayList();//时间

                        JsonObject object = null;
                        for (int j = 0; j < emptyValue.size(); j++) {

                            object = new JsonObject(emptyValue.getValue(j, ""));
                            String fru = object.getValue("from", "");
                            String to1 = object.getValue("to", "");
                            String msg2 = object.getValue("msg", "");
                            String headUrl1 = object.getValue("head", "");
                            String time = object.getValue("time", "");

                            from.add(fru);
                            to.add(to1);
                            msg.add(msg2);
                            headUrl.add(headUrl1);
                            commentTime.add(time);
                        }

                        // Time, address and platform are read from the row's displayed text, so
                        // setTime, setAddress and setPlatform must already have run in this bind,
                        // which they do above.
                        startActivityForResult(MomentsDetailActivity.class, BundleBuilder.of("comment", pictureMoment.getLinkDesc()).put("picture", picture)//朋友圈图片
                                .put("time", holder.findTextView(R.id.tv_timestamp).getText().toString()).put("momentId", moment.momentId)
                                .put("address", holder.findTextView(R.id.tv_address).getText().toString())
                                .put("ownerId", moment.getOwnerId()).put("platForm", holder.findTextView(R.id.tv_platform).getText().toString())
                                .put("head", head)//点赞头像
                                .put("headNum", arrayhead.size())//点赞个数
                                .put("from", from).put("to", to).put("msg", msg).put("headUrl", headUrl).put("commentTime", commentTime)
                                .put("commentNum", emptyValue.size())//评论个数
                                .build(), 1001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                // Any result, including cancel, reloads the list.
                                initMomentList();//数据初始化
                            }

                        });

                    }
                });
            }
        }));
    }

    void initUnreadMsg() {
        // A count above 0 shows the banner with the stored image, corners rounded to 4 dp, and the
        // text "%d条新消息"; 0 or below hides it without touching the image or text.
        int num = WeChatStore.getMomentMessageUnreadCount();
        llMsg.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        if (num > 0) {
            Glide.with(context).load(WeChatStore.getMomentMessageImagePath()).transform(new CornerTransform(context, dp2px(4))).into(imgMsg);
            tvMsg.setText(String.format("%d条新消息", num));
        }
    }

    /**
     * The pattern is compiled on each call and must match the whole trimmed string, not just a
     * part of it; showRecyMomentText uses it to colour link-like text.
     */
    public boolean isHttpUrl(String src) {
        return Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)")
                .matcher(src.trim()).matches();
    }

    /**
     * "[0-9]*" also matches the empty string, so "" returns true; showRecyMomentText adds its own
     * length test of at least 7.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle here keeps other code from reaching a destroyed activity
        // through instance.
        instance = null;
        finish();
    }

    void showDeleteDialog(EasyViewHolder holder, Moment moment) {

        // A yes/no confirmation for deleting one moment; only delete changes data, and it rebuilds
        // the whole list afterwards.
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    Dialog dialog;

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // The dialog is four fifths of SCREEN_WIDTH wide and 108 dp tall, with no
                        // margins.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = dp2px(108);
                        params.horizontalMargin = 0F;
                        params.verticalMargin = 0F;
                        // This reads the dialog field stored in onBindDialog, so it needs
                        // onBindDialog to have run first.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    @Override
                    public void onBindDialog(View v, AlertDialog dialog) {
                        v.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        this.dialog = dialog;
                        v.findViewById(R.id.tv_delete).setOnClickListener(v1 -> {
                            // The moment is removed from storage first and then the list is
                            // rebuilt, so the row disappears once the rebuild posts back.
                            Moment.deleteMoment(moment.momentId);
                            initMomentList();
                            dialog.dismiss();
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setLayoutRes(R.layout.dialog_wechat_clear_moment_tips)
                .show();
    }

    /**
     * The text box is disabled, so names can only come from the member picker. Each pick replaces
     * the names and the heads in arrayhead, and names are joined with "、".
     */
    void showEditLikeDialog(EasyViewHolder v, Moment moment) {
        new DialogBuilder(R.layout.dialog_wechat_moment_edit_likes, context).setBindListener(new DialogBuilder.DialogBindListener() {
            @Override
            public void onBindDialog(DialogHolder holder) {
                holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                // arrayhead is reset each time the dialog opens, so heads from an earlier dialog
                // or one-key batch are not stored with these names.
                arrayhead = new EmptyValue();
                TextView previewView = (TextView) holder.findView(R.id.tv_preview);
                ClearEditTextView clearEditTextView = (ClearEditTextView) holder.findView(R.id.edt_likes);

                // The field is disabled, so text reaches it only through setText from the member
                // picker below, which in turn fires the watcher.
                clearEditTextView.setEnabled(false);
                clearEditTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only the trimmed text is checked, so input made only of spaces clears
                        // the preview.
                        String usingTxt = s.toString();
                        if (usingTxt.trim().length() == 0) {
                            previewView.setText("");
                            return;
                        }
                        // The preview adds the "♡" that setLikeInfo later swaps for the heart
                        // icon, e.g. "A、B" becomes "♡A、B".
                        previewView.setText(String.format("♡%s", usingTxt.trim()));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                holder.setOnClickListener(R.id.tv_choose_member, v1 -> {
                    // The picker returns its choice only on RESULT_OK; a cancel leaves the names
                    // and arrayhead as they were.
                    startActivityForResult(SelectAddressBookActivity.class, 7001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // The "data" extra is a JSON array of friend ids, and each one
                                // gives one name and one head, in the same order.
                                EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                                String usingTxt = "";
                                arrayhead = new EmptyValue();
                                for (int a = 0; a < emptyValue.size(); a++) {
                                    // This local friendId shadows the activity's field of the same
                                    // name.
                                    long friendId = emptyValue.getValue(a, 0L);
                                    Friend2 friend = new Friend2(friendId);

                                    if (usingTxt.length() > 0) {
                                        // Names are joined with "、" with no separator before the
                                        // first, so picking A and B gives "A、B".
                                        usingTxt += "、";
                                    }
                                    usingTxt += friend.getDisplayName();
                                    arrayhead.add(friend.getHeadImageUrl());
                                }
                                // Setting the text fires the watcher above, which refreshes the
                                // preview that confirm will store.
                                clearEditTextView.setText(usingTxt);

                            }
                        }
                    });
                });

                holder.setOnClickListener(R.id.tv_cancel, v1 -> {
                    holder.dismiss();
                });

                holder.setOnClickListener(R.id.tv_confirm, v1 -> {
                    // Confirming stores the preview text, so an empty preview clears and hides the
                    // likes.
                    randomName = previewView.getText().toString();
                    moment.setLikesInfo(previewView.getText().toString());
                    // The heads are stored as the JSON text of arrayhead, paired by position with
                    // the names in the like text.
                    moment.setLikesHeadInfo(arrayhead.toString());
                    setLikeInfo(v, moment);

                    holder.dismiss();
                });
            }
        }).show();
    }


    /**
     * Opened from ll_msg and from the operate menu. The image comes from a friend picker, which
     * uses the first selected id, or from the network response's first "head".
     */
    @OnClick(R.id.ll_msg)
    void showEditNewMomentDialog() {
        new DialogBuilder(R.layout.dialog_wechat_moment_edit_msg, context).setBindListener(new DialogBuilder.DialogBindListener() {

            // The image the banner will use; it starts as the stored path and is replaced by the
            // friend picker or by the network response.
            String imgUrl;

            @Override
            public void onBindDialog(DialogHolder holder) {
                holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                ImageView icon = (ImageView) holder.findView(R.id.img_icon);
                ClearEditTextView editText = (ClearEditTextView) holder.findView(R.id.edt_group_name);
                // Number input with the current stored count prefilled, so confirming unchanged
                // keeps the same count.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(String.valueOf(WeChatStore.getMomentMessageUnreadCount()));

                // The current image is shown only when one is stored; otherwise the icon keeps the
                // layout's default.
                imgUrl = WeChatStore.getMomentMessageImagePath();
                if (!StringUtils.isEmpty(imgUrl)) {
                    Glide.with(context).load(imgUrl).into(icon);
                }

                holder.setText(R.id.tv_local, "从好友中选择");
                holder.setText(R.id.tv_group_name_hint, "未读数量:");

                holder.setOnClickListener(R.id.img_local, v -> {
                    // The picker is opened with "mode" set to true, and only the first returned id
                    // is used.
                    startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                                Friend2 friend = new Friend2(emptyValue.getValue(0, 0L));
                                imgUrl = friend.getHeadImageUrl();
                                Glide.with(context).load(imgUrl).into(icon);
                            }
                        }
                    });
                });

                holder.setOnClickListener(R.id.img_net, v -> {
                    // One random user is fetched and only the "head" of the first element of the
                    // "data" array is used; a missing key gives an empty string.
                    ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object data) {
                            EmptyValue value = EmptyValue.toList(JsonObject.parse(data).getValue("data", new JSONArray()));
                            JsonObject m_head = JsonObject.parse(value.getValue(0, new JSONObject()));
                            String resetCount = m_head.getValue("head", "");
                            imgUrl = resetCount;
                            Glide.with(context).load(resetCount).into(icon);
                        }
                    });
                });

                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());

                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    // Integer.valueOf rejects empty text, non-digits and values beyond int range;
                    // any of these shows a toast and leaves the dialog open.
                    int num = 0;
                    try {
                        num = Integer.valueOf(editText.getText().toString());
                    } catch (Exception ex) {

                        ToastUtils.show("请输入合法的数字~");
                        return;
                    }
                    // A count of 0 or below clears both stores and hides the banner, with no image
                    // needed.
                    if (num < 1) {
                        WeChatStore.setMomentMessageUnreadCount(0);
                        SpUtils.putValue(context, "discoverNum", 0);
                        initUnreadMsg();
                        holder.dismiss();
                        return;
                    }
                    // A positive count needs an image; without one the dialog stays open and
                    // nothing is saved.
                    if (StringUtils.isEmpty(imgUrl)) {
                        ToastUtils.show("还没有选择图片~");
                        return;
                    }
                    // The count goes to WeChatStore and is mirrored under "discoverNum" in
                    // SpUtils, as in every other place that changes it.
                    WeChatStore.setMomentMessageUnreadCount(num);
                    WeChatStore.setMomentMessageImagePath(imgUrl);
                    initUnreadMsg();
                    SpUtils.putValue(context, "discoverNum", num);
                    holder.dismiss();
                });
            }
        }).show();
    }

    void showEditOtherDialog(EasyViewHolder v, Moment moment) {
        // Edits the position and platform of one moment, prefilled with the current values.
        new DialogBuilder(R.layout.dialog_wechat_moment_edit_other, context).setBindListener(new DialogBuilder.DialogBindListener() {
            @Override
            public void onBindDialog(DialogHolder holder) {
                holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                holder.setText(R.id.edt_address, moment.getSharedPosition());
                holder.setText(R.id.edt_platform, moment.getSharedPlatform());
                holder.setOnClickListener(R.id.tv_cancel, vi -> {
                    holder.dismiss();
                });
                holder.setOnClickListener(R.id.tv_confirm, vi -> {
                    //保存位置和朋友圈平台
                    //位置
                    moment.setSharedPosition(holder.findEditText(R.id.edt_address).getText().toString());
                    // Each field is stored and then redrawn on the row, so an emptied field hides
                    // its line right away.
                    setAddress(v, moment);
                    //平台
                    moment.setSharedPlatform(holder.findEditText(R.id.edt_platform).getText().toString());
                    setPlatform(v, moment);

                    holder.dismiss();
                });
            }
        }).show();
    }

    void showOperationsDialog(EasyViewHolder holder, Moment moment) {
        // Per-moment editing menu; every option dismisses the menu and works on the holder and
        // moment captured here.
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    TextView tvEditLikes;
                    TextView tvEditComments;
                    TextView tvEditOther;
                    TextView tvEditDelete;
                    TextView tvEditOneKey;
                    TextView tvEditClear;

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {

                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    @Override
                    public void onBindDialog(View v, AlertDialog dialog) {
                        v.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        tvEditLikes = (TextView) v.findViewById(R.id.tv_edit_likes);
                        tvEditComments = (TextView) v.findViewById(R.id.tv_edit_comments);
                        tvEditOther = (TextView) v.findViewById(R.id.tv_edit_other);
                        tvEditOneKey = (TextView) v.findViewById(R.id.tv_edit_one_key_likes);
                        tvEditClear = (TextView) v.findViewById(R.id.tv_edit_likes_clear);
                        tvEditDelete = (TextView) v.findViewById(R.id.tv_edit_delete);

                        // Manual like editing in its own dialog; the menu closes right after it
                        // opens.
                        tvEditLikes.setOnClickListener(vi -> {
                            showEditLikeDialog(holder, moment);
                            dialog.dismiss();
                        });

                        tvEditComments.setOnClickListener(vi -> {

                            // The comment screen gets the whole moment through the bundle and
                            // answers with a "dataList" of five strings.
                            startActivityForResult(FriendsCommentsActivity.class, BundleBuilder.of("moment", moment).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == RESULT_OK) {
                                        List<String> list = data.getStringArrayListExtra("dataList");

                                        // The five entries are passed to putComment in order, with
                                        // an empty first entry replaced by the user's nickname,
                                        // and then only this row's comments are redrawn.
                                        moment.putComment(StringUtils.isEmpty(list.get(0)) ? WeChatStore.getNickname() : list.get(0), list.get(1), list.get(2), list.get(3), list.get(4));

                                        setComments(holder, moment);
                                    }
                                }
                            });
                            dialog.dismiss();
                        });

                        tvEditOther.setOnClickListener(vi -> {
                            showEditOtherDialog(holder, moment);
                            dialog.dismiss();
                        });

                        tvEditOneKey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks how many random likes to add; the number must be 1 to 1000,
                                // and invalid entries keep the dialog open.
                                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context).setBindListener(new DialogBuilder.DialogBindListener() {
                                    @Override
                                    public void onBindDialog(DialogHolder dialogHolder) {
                                        EditText editText = (EditText) dialogHolder.findView(R.id.edt_number);

                                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismiss());

                                        dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                                            // Empty text is turned away before Integer.valueOf
                                            // would see it.
                                            if (StringUtils.isEmpty(editText.getText())) {

                                                ToastUtils.show("请输入个数~");
                                                return;
                                            }
                                            if (Integer.valueOf(editText.getText().toString()) <= 0) {
                                                ToastUtils.show("请输入大于0的数~");
                                                return;
                                            }
                                            if (Integer.valueOf(editText.getText().toString()) > 1000) {

                                                ToastUtils.show("最大不能超过1000");
                                                return;
                                            }
                                            // Each batch starts from this moment's own likes.
                                            randomName = moment.getLikesInfo();
                                            // The heads already on the moment are loaded into
                                            // arrayhead, so the batch's heads can be appended
                                            // after them.
                                            arrayhead = new EmptyValue(moment.getLikesHeadInfo());
                                            forNum = 0;
                                            randomOneKeyName = "";
                                            // Heads of this batch only, in the order responses
                                            // arrive; final so every callback shares the same
                                            // array.
                                            final EmptyValue arrayOneKeyhead = new EmptyValue();// 一键点赞的头像数组
                                            // One request is sent per requested like, and the
                                            // count is reread from the field on each pass.
                                            for (int a = 0; a < Integer.valueOf(editText.getText().toString()); a++) {
                                                ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                                    @Override
                                                    public void onSuccess(int code, Object data) {
                                                        // Each response adds one head and one name, read
                                                        // from the first element of the "data" array;
                                                        // missing keys give empty strings.
                                                        EmptyValue value = EmptyValue.toList(JsonObject.parse(data).getValue("data", new JSONArray()));
                                                        JsonObject m_head = JsonObject.parse(value.getValue(0, new JSONObject()));
                                                        String resetCount = m_head.getValue("head", "");

                                                        arrayOneKeyhead.add(resetCount);

                                                        // A "、" goes before every name except the first, as
                                                        // in the manual dialog.
                                                        if (randomOneKeyName.length() > 0) {
                                                            randomOneKeyName += "、";
                                                        }
                                                        randomOneKeyName += m_head.getValue("name", "");

                                                        forNum++;
                                                        // The batch is written only once the number of
                                                        // responses equals the number typed in, reread from
                                                        // the field at that moment.
                                                        if (forNum == Integer.valueOf(editText.getText().toString())) {
                                                            //将for循环中加载的点赞和名字保存到 数组中
                                                            if (randomName.length() == 0) {
                                                                // With no earlier likes the batch replaces them.
                                                                // Example: new names "B、C" give "♡B、C" with the
                                                                // batch heads B, C.
                                                                moment.setLikesInfo(String.format("♡%s", randomOneKeyName.trim()));
                                                                moment.setLikesHeadInfo(arrayOneKeyhead.toString());
                                                                setLikeInfo(holder, moment);
                                                                forNum = 0;
                                                                randomOneKeyName = "";

                                                            } else {
                                                                // With earlier likes, the batch heads are appended
                                                                // after the moment's own heads. Example: earlier
                                                                // "♡A" with new names "B、C" gives "♡A、B、C" and heads
                                                                // A, B, C.
                                                                for (int i = 0; i < arrayOneKeyhead.size(); i++) {

                                                                    try {
                                                                        // get can throw JSONException; a failed item is
                                                                        // logged and skipped so the rest still merge.
                                                                        arrayhead.add(arrayOneKeyhead.get(i));
                                                                    } catch (JSONException b) {
                                                                        b.printStackTrace();

                                                                    }

                                                                }
                                                                // The "♡" already at the start of the earlier text
                                                                // stays at the front, so setLikeInfo still finds its
                                                                // icon character there.
                                                                moment.setLikesInfo(randomName + "、" + randomOneKeyName.trim());
                                                                moment.setLikesHeadInfo(arrayhead.toString());
                                                                setLikeInfo(holder, moment);
                                                                forNum = 0;
                                                                randomOneKeyName = "";
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                            // The count dialog closes as soon as the requests are
                                            // sent; the callbacks still redraw the row through the
                                            // captured holder.
                                            dialogHolder.dismiss();
                                        });
                                    }
                                }).show();
                                dialog.dismiss();
                            }
                        });

                        tvEditClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both shared name fields are emptied along with the stored likes
                                // and heads, so a later one-key batch replaces instead of
                                // appending.
                                randomOneKeyName = "";
                                randomName = "";
                                moment.setLikesInfo("");
                                moment.setLikesHeadInfo("");
                                setLikeInfo(holder, moment);

                                dialog.dismiss();
                            }
                        });

                        tvEditDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same deletion as the delete dialog, but without a confirmation
                                // step.
                                Moment.deleteMoment(moment.momentId);
                                initMomentList();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.dialog_wechat_moment_edit)
                .show();
    }

    /**
     * 图片列表显示
     */
    void showRecyMomentImages(LinearLayout commentImage, EmptyValue imageUrls) {
        // A null or empty list hides the image box and skips everything else.
        boolean empty = imageUrls == null || imageUrls.size() == 0;
        commentImage.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        int imgCount = imageUrls.size();// 图片个数


        // Old image views are removed first, since a reused row may still hold the previous
        // moment's grid.
        commentImage.removeAllViews();
        // rowCount is the image count divided by 3, rounded up: 4 images give 2 rows and 7 give 3.
        int rowCount = (imgCount / 3 + ((imgCount % 3 == 0) ? 0 : 1));
        // 按图片总数决定每行显示的图片数
        int[] imgCountPerRow = {0, 1, 2, 3, 2, 3, 3, 3, 3, 3, 3, 3};
        // Several images go into a grid of 3 cells per row; a single image gets its own sized view
        // below. imgCountPerRow has entries for counts 0 through 11 and gives how many images each
        // row actually uses.
        if (imgCount > 1) {
            for (int row = 0; row < rowCount; row++) {
                final LinearLayout itemLayout = new LinearLayout(context) {
                    {
                        setOrientation(LinearLayout.HORIZONTAL);
                    }
                };


                // Each cell asks for 100 dp but has weight 1, so the cells of a row share its
                // width.
                LinearLayout.LayoutParams llpIV = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                llpIV.weight = 1;
                llpIV.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));
                // Within this branch the count is always above 1, so each row gets 3 cells.
                int cols = (imgCount == 1 ? 1 : 3);

                for (int col = 0; col < cols; col++) {
                    final ImageView imageView = new ImageView(context);

                    // Only the third cell can be hidden, and only when the row uses fewer than 3
                    // images. Example: 4 images use 2 per row, so rows hold images 0–1 and 2–3,
                    // each with an invisible third cell. INVISIBLE keeps its space, so the cells
                    // stay as wide as in full rows.
                    if (col == 2 && col >= imgCountPerRow[imgCount]) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        // The image index is row times images-per-row plus the column: with 4
                        // images, row 1, column 1 gives index 3.
                        Glide.with(context).load(imageUrls.getValue(row * imgCountPerRow[imgCount] + col, ""))
                                .into(imageView);

                    }
                    imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (imgCount == 1) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.gravity = Gravity.START;
                                layoutParams.weight = 0;


                                imageView.getLayoutParams().height = dp2px(100);
                                imageView.getLayoutParams().width = dp2px(100);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    imageView.setForegroundGravity(Gravity.LEFT);
                                }
                            } else {
                                // Each layout sets the cell's height to its measured width, which
                                // keeps the grid cells square whatever width the weights give
                                // them.
                                imageView.getLayoutParams().height = imageView.getMeasuredWidth();
                            }
                            imageView.setLayoutParams(imageView.getLayoutParams());
                        }
                    });

                    // Grid cells are cropped to fill the square.
                    imageView.setScaleType(imgCount == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    itemLayout.addView(imageView, llpIV);
                }

                final LinearLayout.LayoutParams llpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row, like the single image's, gets 8 dp of margin on both sides.
                llpRow.setMargins(dp2px(8), 0, dp2px(8), 0);
                commentImage.addView(itemLayout, llpRow);
            }
        } else {
            // A single image is sized from the bitmap decoded from the path. If decoding fails,
            // for example for a path that is not a readable local file, width and height stay 0.
            final LinearLayout itemLayout = new LinearLayout(context) {
                {
                    setOrientation(LinearLayout.HORIZONTAL);
                }
            };
            int width = 0;
            int height = 0;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrls.getValue(0, ""));
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // For a wide image the scale comes from height over width. Example on a 1080 px
                // screen: 4000x3000 has ratio 0.75, giving 432x324, while 3000x1000 has ratio
                // 0.33, under 0.4, giving a fixed 540x216.
                if (width > height) {
                    float ratio = height * 1f / width * 1f;
                    if (ratio < 0.4) {
                        width = DisplayUtils2.getScreenWidth() / 2;
                        height = (int) (DisplayUtils2.getScreenWidth() * 0.2);
                    } else {
                        width = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                        height = (int) (width * ratio);
                    }
                } else {
                    // A tall or square image uses width over height. Example on a 1080 px screen:
                    // 1000x3000 has ratio 0.33, giving 216x540, while 3000x4000 has ratio 0.75,
                    // giving height 432 and width 324.
                    float ratio = width * 1f / height * 1f;
                    if (ratio < 0.4) {
                        width = (int) (DisplayUtils2.getScreenWidth() * 0.2);
                        height = DisplayUtils2.getScreenWidth() / 2;
                    } else {
                        height = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                        width = (int) (height * ratio);
                    }
                }
            }

            final ImageView imageView = new ImageView(context);

            // The computed size goes to Glide's override, and the view itself wraps its content.
            loadImage(width, height, imageView, imageUrls.getValue(0, ""));

            LinearLayout.LayoutParams llpIV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpIV.weight = 1;
            llpIV.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));
            itemLayout.addView(imageView, llpIV);

            final LinearLayout.LayoutParams llpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llpRow.setMargins(dp2px(8), 0, dp2px(8), 0);
            commentImage.addView(itemLayout, llpRow);
        }
    }

    /**
     * 显示链接
     */
    void showRecyMomentLink(LinearLayout linearLayoutMomentsLink, Moment.LinkMoment linkMoment) {
        // The card is made visible for every link row, since other types hide it.
        linearLayoutMomentsLink.setVisibility(View.VISIBLE);
        // A temporary holder over the card's own layout is used to reach its icon and description
        // views.
        EasyViewHolder holder = new EasyViewHolder(linearLayoutMomentsLink);
        Glide.with(context).load(linkMoment.getLinkImage()).into(holder.findImageView(R.id.img_share_icon));
        holder.setText(R.id.tv_multi_link_line, linkMoment.getLinkDesc());
    }

    /**
     * 显示朋友圈文字，超过100字时可展开/收起
     */
    void showRecyMomentText(String m_text, TextView tvSingleLine, TextView tvBottom) {
        // Text over 100 characters is clamped to 5 lines with the expand toggle shown. Shorter
        // text hides the toggle, and its line limit is not set here.
        if (m_text.length() > 100) {
            tvBottom.setVisibility(View.VISIBLE);
            tvSingleLine.setMaxLines(5);
        } else {
            tvBottom.setVisibility(View.GONE);
        }
        // The toggle switches on its current label: "全文" expands to 1000 lines and shows "收起", and
        // any other label collapses back to 5 lines and "全文".
        tvBottom.setOnClickListener(v -> {
            if ("全文".equals(tvBottom.getText().toString())) {
                tvSingleLine.setMaxLines(1000);
                tvBottom.setText("收起");
            } else {
                tvSingleLine.setMaxLines(5);
                tvBottom.setText("全文");
            }
        });
        tvSingleLine.setText(m_text);
        // Empty text hides the text line altogether, as for a picture moment with no caption.
        tvSingleLine.setVisibility(StringUtils.isEmpty(m_text) ? View.GONE : View.VISIBLE);


        // Link-like text and runs of 7 or more digits are drawn in the link blue; other text keeps
        // the colour it already has.
        if (isHttpUrl(m_text)) {
            tvSingleLine.setTextColor(Color.parseColor("#566AA7"));
        }
        if (isNumeric(m_text) && m_text.length() >= 7) {
            tvSingleLine.setTextColor(Color.parseColor("#566AA7"));
        }
        // Emoji are applied only when the text contains both square brackets, the same check used
        // for comments.
        if (m_text.contains("[") && m_text.contains("]")) {
            EmojiSpanHelper.applyEmoji(tvSingleLine);
        }
    }

    /**
     * 动态计算视频加载宽高
     */
    public void showRecyMomentVideos(String videoUrl, ImageView videoImgThumbnail, RelativeLayout rlVideo, int linkImage, int videoWidth) {

        // linkImage is taken as the real width and videoWidth as the real height. The box is sized
        // to a share of the screen width, as a single picture's is. Wider than tall uses ratio
        // h/w: under 0.4 gives half by 0.2 of the screen, otherwise width 0.4 of the screen and
        // height width*ratio. On a 1080 px screen a 1920x1080 video gives 432x243. Taller or square
        // uses ratio w/h: under 0.4 gives 0.2 by half of the screen, otherwise height 0.4 and width
        // height*ratio, so 720x1280 gives 243x432. With both sizes 0 the ratio is NaN, the test is
        // false, and the box becomes 0x432.
        int realWidth = linkImage;
        int RealHeight = videoWidth;
        int width;
        int height;
        if (realWidth > RealHeight) {
            float ratio = RealHeight * 1f / realWidth * 1f;
            if (ratio < 0.4) {
                width = (int) (DisplayUtils2.getScreenWidth() * 1 / 2);
                height = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                width = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                height = (int) (width * ratio);
            }
        } else {
            float ratio = realWidth * 1f / RealHeight * 1f;
            if (ratio < 0.4) {
                width = (int) (DisplayUtils2.getScreenWidth() * 0.2);
                height = (int) (DisplayUtils2.getScreenWidth() * 1 / 2);
            } else {
                height = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                width = (int) (height * ratio);
            }
        }
        // The thumbnail request is posted to the view's queue and decoded at the computed box
        // size.
        videoImgThumbnail.post(() -> {
            Glide.with(context).asBitmap().load(videoUrl).override(width, height).into(videoImgThumbnail);
        });
        LinearLayout.LayoutParams para;
        // rlVideo's layout params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout; the box takes the computed width and height.
        para = (LinearLayout.LayoutParams) rlVideo.getLayoutParams();
        para.width = width;
        para.height = height;
        rlVideo.setLayoutParams(para);
    }
}
