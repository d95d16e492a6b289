/*
 * Sends a video link typed into the input to the watermark-removal API, above a five-column grid
 * of app names and icons. On every resume, the clipboard text is scanned for a link. If one is
 * found, a dialog shows it, and confirming fills the input and fires the extract button's handler,
 * which passes the raw text to ApiProvider.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import app.support.StringUtils;

import java.util.Arrays;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import app.support.ClipboardUtil;

public class ClearVideoWatermarkActivity extends BaseActivity {

    @BindView(R.id.edt_url)
    REditText edtUrl;
    @BindView(R.id.tv_extract)
    RTextView tvExtract;
    @BindView(R.id.img_use1)
    ImageView imgUse1;
    @BindView(R.id.img_use2)
    ImageView imgUse2;
    @BindView(R.id.recy_main)
    RecyclerView recy;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_clear_watermark;
    }

    @Override
    public void initView() {
        setTitle("一键清除水印");

        // Each sample image is half the screen width minus 12 dp, and its height is that width
        // times 870/489, multiplied before dividing to keep integer precision. For example, with
        // 1080 px and dp2px(12) equal to 36, (1080 - 36) / 2 = 522, and 522 * 870 / 489 = 928.
        imgUse1.getLayoutParams().height = (SCREEN_WIDTH - dp2px(12.0F)) / 2 * 870 / 489;
        imgUse1.setLayoutParams(imgUse1.getLayoutParams());
        imgUse2.getLayoutParams().height = (SCREEN_WIDTH - dp2px(12.0F)) / 2 * 870 / 489;
        imgUse2.setLayoutParams(imgUse2.getLayoutParams());

        initRecy();
    }

    private void initRecy() {
        // strNames and iResDrawables are matched by index because convert reads both with the row
        // position, so they must stay the same length. Ten entries fill two rows of five.
        final String[] strNames = {"抖音", "快手", "火山", "微视", "皮皮虾", "秒拍", "今日头条", "小红书", "梨视频", "爱拍"};
        final int[] iResDrawables = {
                R.drawable.icon_app_douyin,
                R.drawable.icon_app_kuaishou,
                R.drawable.icon_app_huoshan,
                R.drawable.icon_app_weishi,
                R.drawable.icon_app_pixia,
                R.drawable.icon_app_miaopai,
                R.drawable.icon_app_toutiao,
                R.drawable.icon_app_hongshu,
                R.drawable.icon_app_li,
                R.drawable.icon_app_aipai,
        };

        recy.setLayoutManager(new GridLayoutManager(this, 5));
        recy.setAdapter(new EasyAdapter<>(this, R.layout.recy_a_watermark, Arrays.asList(strNames), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object msg, int iPostion, ViewAnimationHelper helper) {
                holder.setVisibility(R.id.img_icon, View.GONE);
                holder.setText(R.id.tv_name, strNames[iPostion]);
                helper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon,
                        getResources().getDrawable(iResDrawables[iPostion])
                );
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the same copied link prompts again each time the user
        // returns.
        super.onResume();

        dealWithClipboard(ClipboardUtil.getClipboardText());
    }

    /**
     * 处理剪切板的内容
     */
    private void dealWithClipboard(String strContent) {
        if (strContent == null) return;

        // Any exception while scanning is swallowed, so unusual clipboard text simply shows no
        // dialog.
        try {
            // Only the search for the link start ignores case. The link shown and filled in keeps
            // its original case.
            String strUrl = StringUtils.normalize(strContent);
            String strLower = strUrl.toLowerCase();

            // 找出网址
            int iOffset = strLower.indexOf("http");
            // A link starting with "http" takes priority, and "www" is searched for only when no
            // "http" appears anywhere.
            if (iOffset < 0) {
                iOffset = strLower.indexOf("www");
            }
            if (iOffset < 0) return;

            // 网址到下一个空格为止，没有空格则到结尾
            int iEnd = strUrl.indexOf(" ", iOffset);
            if (iEnd < 0) {
                iEnd = strUrl.length();
            }
            strUrl = strUrl.substring(iOffset, iEnd);

            if (!StringUtils.isEmpty(strUrl)) {
                showClipboardDialog(strUrl);
            }
        } catch (Exception ignore) {
        }
    }

    private void showClipboardDialog(final String url) {
        // Because it is not cancelable, the dialog closes only through its two buttons.
        new DialogBuilder(this)
                .setCallback(new DialogCallback() {
                    TextView tvUrl;
                    TextView tvCancel;
                    TextView tvConfirm;

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {

                    }

                    @Override
                    public void onBindDialog(View view, final AlertDialog dialog) {
                        tvUrl = view.findViewById(R.id.tv_url);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        tvConfirm = view.findViewById(R.id.tv_confirm);

                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        tvConfirm.setOnClickListener(v -> {
                            edtUrl.setText(url);
                            dialog.dismiss();
                            // callOnClick runs the click listener bound on tvExtract, so the
                            // filled link goes through onUrlExtractClicked just like a manual tap.
                            tvExtract.callOnClick();
                        });

                        tvUrl.setText(url);
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }
                })
                .setLayout(R.layout.dialog_main_tools_clear_watermark_clipboard)
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.tv_extract)
    void onUrlExtractClicked() {
        // Only a null Editable stops the request; an empty string is still sent.
        if (edtUrl.getText() == null) return;

        ApiProvider.getInstance().removeVideoWatermark(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {

            }
        }, edtUrl.getText().toString());
    }
}
