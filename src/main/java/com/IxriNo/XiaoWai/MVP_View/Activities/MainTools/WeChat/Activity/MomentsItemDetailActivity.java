/*
 * Shows the detail page for one moment: the poster's avatar and name, a text body that can expand
 * and collapse, images as a grid or one sized picture, the time, address and platform, a grid of
 * like avatars and a list of comments. initView reads every value from the launching intent into
 * public fields. It then turns the five parallel comment lists into CompanyCommentBean rows and
 * calls initData, which draws the screen only from those fields, so the fields must be filled
 * first. The image and text helpers build and style views at runtime. A long press on a comment
 * offers to delete all comments of the moment.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter.CompanyCommentAdapter;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter.CompanyCommentBean;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;

import app.chat2.Friend2;
import app.chat2.Moment;

import app.prefs.AppConfig;

import app.support.DisplayUtils2;
import app.support.StringUtils;

import app.media.SpUtils;

import emoji.EmojiSpanHelper;

import com.bumptech.glide.request.RequestOptions;

import json.EmptyValue;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MomentsItemDetailActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_single_line)
    TextView tvItemComment;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_timestamp)
    TextView tvTime;
    @BindView(R.id.tv_platform)
    TextView tvPlatForm;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.rl_company_item_head)
    RecyclerView rlPraise;
    @BindView(R.id.rl_company_item_comment)
    RecyclerView rlComment;
    @BindView(R.id.ll_company_praise)
    LinearLayout llCompanyPraise;
    @BindView(R.id.ll_company_comments)
    LinearLayout llCompanyComments;
    @BindView(R.id.edt_input)
    EditText edtInput;

    /**
     * Set from intent extras in initView. initData hides the matching view only for an exact empty
     * string; the equals check is written so that a null value counts as not empty and the view
     * stays visible.
     */
    public String comment,time,address,platForm;
    public long momentId,ownerId;
    /**
     * Counts sent by the caller. Zero hides the likes or comments section, and commentsNum also
     * bounds the loop that reads the five comment lists, so each of those lists needs at least
     * that many entries.
     */
    public int headNum = 0;
    public int commentsNum = 0;
    /**
     * Replaced by an intent list in initView. lstHead holds one avatar source per like and feeds
     * the grid adapter directly.
     */
    public ArrayList lstHead=new ArrayList();
    public ArrayList lstComment=new ArrayList();
    /**
     * lstFrom, lstTo, lstMsg, lstTime and lstHeadUrl are parallel: index i in each describes
     * comment i. Each value is turned into text with String.valueOf when the beans are built.
     */
    public ArrayList lstFrom=new ArrayList();
    public ArrayList lstTo=new ArrayList();
    public ArrayList lstMsg=new ArrayList();
    public ArrayList lstHeadUrl=new ArrayList();
    public ArrayList lstTime=new ArrayList();
    /**
     * Rows handed to CompanyCommentAdapter. They are filled once in initView, before initData
     * attaches the adapter.
     */
    public List<CompanyCommentBean> lstData = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_moments_item_detail;
    }

    @Override
    public void initData() {
        super.initData();

        //头像
        Friend2 myInfo = new Friend2(ownerId);
        // A recordId below 1 or equal to Long.MAX_VALUE makes the avatar and name come from
        // AppConfig.WeChatStore instead of the Friend2 entry. The same test further down decides
        // whether the delete label is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context).load(myInfo.recordId < 1 || myInfo.recordId == Long.MAX_VALUE ? AppConfig.WeChatStore.getImage() : myInfo.getHeadImageUrl()).apply(options).into(imgHead);
        tvName.setText(myInfo.recordId < 1 || myInfo.recordId == Long.MAX_VALUE ? AppConfig.WeChatStore.getNickname() : myInfo.getDisplayName());

        //文字图片
        Moment.PictureMoment pictureMoment = new Moment.PictureMoment(momentId);
        // The picture moment for momentId supplies both the image links, wrapped in EmptyValue for
        // index access with a default, and the body text.
        showRecyMomentImages(llImages, new EmptyValue(pictureMoment.getLinkImage()));
        showRecyMomentText(pictureMoment.getLinkDesc(), tvItemComment, tvBottom);

        //时间
        if (!"".equals(time)){
            tvTime.setText(time);
        }else {
            tvTime.setVisibility(View.GONE);
        }

        //地址
        if (!"".equals(address)){
            tvAddress.setText(address);
        }else {
            tvAddress.setVisibility(View.GONE);
        }

        //平台
        if (!"".equals(platForm)){
            tvPlatForm.setText(platForm);
        }else {
            tvPlatForm.setVisibility(View.GONE);
        }

        //删除
        if (myInfo.recordId < 1 || myInfo.recordId == Long.MAX_VALUE){
            tvDelete.setVisibility(View.VISIBLE);
        }else {
            tvDelete.setVisibility(View.GONE);
        }

        //点赞头像
        if (headNum == 0){
            llCompanyPraise.setVisibility(View.GONE);
        }else {
            llCompanyPraise.setVisibility(View.VISIBLE);
            // Nine avatars per row. Each item of lstHead is handed to Glide as it is, so it must
            // be something Glide can load.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 9);
            rlPraise.setLayoutManager(gridLayoutManager);

            rlPraise.setAdapter(new EasyAdapter<>(context, R.layout.activity_moments_pic_head_item, lstHead, new EasyAdapter.ItemConverter() {

                @Override
                public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper bindInfo) {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                    Glide.with(context).load(item).apply(options).into(holder.<ImageView>findView(R.id.img_moments_pic));
                }
            }));
        }

        //评论
        if (commentsNum == 0){
            llCompanyComments.setVisibility(View.GONE);
        }else {
            llCompanyComments.setVisibility(View.VISIBLE);
            rlComment.setLayoutManager(new LinearLayoutManager(this));

            CompanyCommentAdapter commentAdapter = new CompanyCommentAdapter(context, lstData);
            rlComment.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
            // A long press on any row opens a one-item bottom menu. Choosing it deletes every
            // comment of this moment through Moment.deleteComments, with momentId narrowed to int,
            // and then hides the whole comments section; the adapter rows themselves are not
            // changed.
            commentAdapter.setOnItemLongClickListener(new CompanyCommentAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                    bottomMenuDialog.setMenus(Arrays.asList("删除全部评论"));
                    bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String text, int pos) {
                            if ("删除全部评论".equals(text)){
                                Moment.deleteComments((int) momentId);
                                llCompanyComments.setVisibility(View.GONE);
                            }
                        }
                    });
                    bottomMenuDialog.show(getSupportFragmentManager(), "weChatWindow");
                }
            });
        }
    }

    @Override
    public void initView() {
        // The title bar views come from BaseActivity. The darkMode preference value "1" gives the
        // dark status bar; any other value, including the default when the key is unset, gives
        // light grey bars and a black title.
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("详情");
        tvTitleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        if("1".equals(SpUtils.getValue(context,"darkMode",""))){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        }else {
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
        }

        // Every extra is read here, before the comment beans are built and initData runs, because
        // initData reads only these fields. Missing long or int extras default to 0.
        comment = getIntent().getStringExtra("comment");
        time = getIntent().getStringExtra("time");
        momentId = getIntent().getLongExtra("momentId",0);
        address = getIntent().getStringExtra("address");
        ownerId = getIntent().getLongExtra("ownerId",0);
        platForm = getIntent().getStringExtra("platForm");
        lstHead = getIntent().getParcelableArrayListExtra("head");
        headNum = getIntent().getIntExtra("headNum",0);

        lstFrom = getIntent().getParcelableArrayListExtra("from");
        lstTo = getIntent().getParcelableArrayListExtra("to");
        lstMsg = getIntent().getParcelableArrayListExtra("msg");
        lstTime = getIntent().getParcelableArrayListExtra("commentTime");
        lstHeadUrl = getIntent().getParcelableArrayListExtra("headUrl");
        commentsNum = getIntent().getIntExtra("commentNum",0);

        // The input box cannot take focus, so the comment field on this page is display only.
        edtInput.setFocusable(false);

        // Builds one bean per comment from index i of the five parallel lists. With commentsNum 2,
        // the beans come from positions 0 and 1 of each list.
        for (int i = 0;i<commentsNum;i++){
            CompanyCommentBean commentBean = new CompanyCommentBean();
            commentBean.setFrom(String.valueOf(lstFrom.get(i)));
            commentBean.setTo(String.valueOf(lstTo.get(i)));
            commentBean.setMsg(String.valueOf(lstMsg.get(i)));
            commentBean.setCommentTime(String.valueOf(lstTime.get(i)));
            commentBean.setHeadUrl(String.valueOf(lstHeadUrl.get(i)));
            lstData.add(commentBean);
        }

        // Runs last so that the views are drawn from the fields set above.
        initData();
    }

    /**
     * The load is posted to the view's queue so it runs later on the UI thread. It decodes to a
     * bitmap resized to the width and height worked out for a single image.
     */
    private void loadImage(final int width, final int height, final ImageView imageView, String url) {
        imageView.post(() -> Glide.with(context).asBitmap().load(url)
                .override(width, height).into(imageView));
    }

    /**
     * The whole trimmed text must match the pattern, not just contain a link, so a sentence with a
     * URL inside returns false. The scheme and www parts are optional, and the path part excludes
     * commas, semicolons and CJK characters.
     */
    public boolean isHttpUrl(String urls) {
        boolean isurl = false;
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex.trim());//比对
        Matcher mat = pat.matcher(urls.trim());
        isurl = mat.matches();//判断是否匹配
        return isurl;
    }

    /**
     * Returns true when every character is an ASCII digit. The pattern also matches an empty
     * string, which the caller filters out with its length check.
     */
    public boolean isNumeric(String string) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(string).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Fills the container with image views built in code. Nothing is shown for a null or empty
     * link list, several images go into rows of three cells, and a single image gets one view
     * sized from its own bitmap.
     */
    void showRecyMomentImages(LinearLayout momentImages, EmptyValue links) {
        boolean noImages = links == null || links.size() == 0;
        momentImages.setVisibility(noImages ? View.GONE : View.VISIBLE);

        if (noImages) {
            return;
        }

        int imgCount = links.size();

        momentImages.removeAllViews();

        // The row count is imgCount divided by 3, rounded up. For example, 4 images give 1 full
        // row plus a remainder of 1, so 2 rows.
        int rowCount = imgCount / 3;
        int lastImgCount = imgCount % 3;
        int ALL_IMG_ROW_COUNT = rowCount + (lastImgCount == 0 ? 0 : 1);
        // Cells used per row, indexed by image count. Counts 2 and 3 fill that many cells, 4 uses
        // 2 so the images form a 2 by 2 grid, and 5 up to 11 use 3.
        final int[] IMG_IN_ROW_COUNT = new int[]{0, 1, 2, 3, 2, 3, 3, 3, 3, 3, 3, 3};

        if (imgCount > 1) {
            for (int i = 0; i < ALL_IMG_ROW_COUNT; i++) {
                LinearLayout layout = new LinearLayout(context) {
                    {
                        setOrientation(LinearLayout.HORIZONTAL);
                    }
                };
                // Each cell asks for 100dp but has weight 1, so the three cells share the row
                // width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                params.weight = 1;
                params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));

                int MAX_EACH_ROW_COUNT = imgCount == 1 ? 1 : 3;
                for (int j = 0; j < MAX_EACH_ROW_COUNT; j++) {
                    ImageView img = new ImageView(context);
                    // 第三格超出每行图片数时隐藏占位
                    if (j == 2 && j >= IMG_IN_ROW_COUNT[imgCount]) {
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        // The link index is row times cells-per-row plus column. For 4 images the
                        // rows read links 0 and 1, then 2 and 3, while the hidden third cell keeps
                        // the columns aligned.
                        Glide.with(context).load(links.get(i * IMG_IN_ROW_COUNT[imgCount] + j, "")).into(img);
                    }

                    // After each layout pass, a cell's height is set to its measured width, which
                    // makes the weighted cells square.
                    img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (imgCount == 1) {
                                ((LinearLayout.LayoutParams) img.getLayoutParams()).gravity = Gravity.START;
                                ((LinearLayout.LayoutParams) img.getLayoutParams()).weight = 0;
                                img.getLayoutParams().height = dp2px(100);
                                img.getLayoutParams().width = dp2px(100);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    img.setForegroundGravity(Gravity.LEFT);
                                }
                            } else {
                                img.getLayoutParams().height = img.getMeasuredWidth();
                            }

                            img.setLayoutParams(img.getLayoutParams());
                        }
                    });

                    img.setScaleType(imgCount == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);

                    layout.addView(img, params);
                }

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.setMargins(dp2px(8f), 0, dp2px(8f), 0);

                momentImages.addView(layout, params2);
            }
        } else {//单张图片
            LinearLayout layout = new LinearLayout(context) {
                {
                    setOrientation(LinearLayout.HORIZONTAL);
                }
            };

            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置仅获取大小信息
            options.inJustDecodeBounds = true;

            // 解析文件得到bitmap，和bitmap的宽高信息
            Bitmap bitmap = BitmapFactory.decodeFile(links.get(0, ""));
            // Both sizes stay 0 when the file cannot be decoded into a bitmap.
            int width = 0;
            int height = 0;
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // The long side is set to 0.4 of the screen width and the short side follows the
                // ratio, except for ratios under 0.4, which get a fixed half-screen by 0.2-screen
                // box. On a 1080px screen, a 1000x600 image gives 432 by 259 and a 1000x300 one
                // gives 540 by 216. A square image takes the portrait branch and becomes 432 by
                // 432.
                if (width > height) {
                    float a = (float) height / (float) width;
                    if (a < 0.4) {//过扁
                        width = DisplayUtils2.getScreenWidth() / 2;
                        height = (int) (DisplayUtils2.getScreenWidth() * 0.2);
                    }else{
                        width = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                        height = (int) (width * a);
                    }
                } else {
                    float a = (float) width / (float) height;
                    if (a < 0.4) {//过窄
                        height = DisplayUtils2.getScreenWidth() / 2;
                        width = (int) (DisplayUtils2.getScreenWidth() * 0.2);
                    }else{
                        height = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                        width = (int) (height * a);
                    }
                }
            }

            ImageView img = new ImageView(context);

            loadImage(width,height,img,links.get(0, ""));

            // Wrap-content params let the view take the bitmap size chosen in loadImage instead of
            // the 100dp grid cell.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));

            layout.addView(img, params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.setMargins(dp2px(8f), 0, dp2px(8f), 0);

            momentImages.addView(layout, params2);
        }
    }

    /**
     * Texts over 100 characters start clipped to 5 lines with the expand label shown. Clicking the
     * label raises the limit to 1000 lines or drops it back to 5. bodyText must not be null, since
     * its length is read first.
     */
    void showRecyMomentText(String bodyText, TextView textBody, TextView momentExpand) {
        int longHasRows = 100;

        if (bodyText.length() > longHasRows) {
            momentExpand.setVisibility(View.VISIBLE);
            textBody.setMaxLines(5);
        } else {
            momentExpand.setVisibility(View.GONE);
        }

        //点击全文 收起
        momentExpand.setOnClickListener(v -> {
            // The label text is the only toggle state: any text other than the full-text word
            // makes a click collapse the body to 5 lines.
            if ("全文".equals(momentExpand.getText().toString())) {
                textBody.setMaxLines(1000);
                momentExpand.setText("收起");
            } else {
                textBody.setMaxLines(5);
                momentExpand.setText("全文");
            }
        });

        textBody.setText(bodyText);
        textBody.setVisibility(StringUtils.isEmpty(bodyText) ? View.GONE : View.VISIBLE);

        // The link colour is used only when the whole text passes isHttpUrl.
        if (isHttpUrl(bodyText)) {//网址匹配，字体变蓝
            textBody.setTextColor(Color.parseColor("#566AA7"));
        }

        // All-digit text of at least 7 characters gets the same blue. Shorter digit runs and empty
        // text keep the default colour.
        if (isNumeric(bodyText)) {//电话匹配，字体变蓝
            if (bodyText.length() >= 7) {
                textBody.setTextColor(Color.parseColor("#566AA7"));
            }
        }

        // Emoji handling runs only when the text has both an opening and a closing bracket, in any
        // order.
        if (bodyText.contains("[") && bodyText.contains("]")) {
            EmojiSpanHelper.handleEmoji(textBody);//emoji
        }

    }

}
