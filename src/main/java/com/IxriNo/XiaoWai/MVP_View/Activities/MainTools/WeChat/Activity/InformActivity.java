/*
 * Builds a notification mock-up from one picked image, two integer counts and a free-text time
 * label, then hands them to InformPreviewActivity as Intent extras. A single click handler, wired
 * up by the generated binding class, routes each tapped view id to the right action. The picker
 * callback stores the image path and swaps the placeholder for the image. Two number dialogs parse
 * typed text into the counts, and a text dialog sets the time label. These fields are shared state
 * between the callbacks and are only read when the preview button is tapped.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import picker.PhotoPicker;

public class InformActivity extends BaseActivity {
    @BindView(R.id.img_inform_bg)
    ImageView imgInformBg;
    @BindView(R.id.ll_toast)
    LinearLayout llToast;
    @BindView(R.id.tv_linkman)
    TextView tvLinkMan;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * A count of zero means "not set yet"; the preview refuses to open while either count is still
     * zero.
     */
    private int linkMan = 0;
    private int number = 0;
    /**
     * Stays empty until the picker returns a path; while it is empty, the preview is blocked.
     */
    private String imgPathOne = "";
    /**
     * Default label sent to the preview if the time dialog is never confirmed.
     */
    private String time = "现在";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_inform;
    }

    @Override
    public void initView() {
        // The layout has its own back and action controls (img_left_inform, ll_right_inform), so
        // the base class title bar is hidden.
        clTitleBar.setVisibility(View.GONE);
    }


    /**
     * These ids must match the six views the binding class attaches debouncing listeners to; each
     * listener forwards here and the switch picks the action by view id.
     */
    @OnClick({R.id.img_left_inform, R.id.ll_right_inform, R.id.rl_uploading, R.id.ll_linkman, R.id.ll_number, R.id.ll_time})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_left_inform:
                finish();
                break;
            case R.id.ll_right_inform:
                // Checks run in this order: image, then first count, then second count. The first
                // failure shows a toast and returns, so nothing else changes and no Intent is
                // built.
                if (StringUtils.isEmpty(imgPathOne)) {
                    ToastUtils.show("请上传图片");
                    return;
                }
                if (linkMan == 0) {
                    ToastUtils.show("数量不能为空");
                    return;
                }
                if (number == 0) {
                    ToastUtils.show("数量不能为空");
                    return;
                }

                // The extra keys must match those read in InformPreviewActivity.initView: imgPath,
                // linkMan, number and time.
                intent = new Intent(context, InformPreviewActivity.class);
                intent.putExtra("imgPath", imgPathOne);
                intent.putExtra("linkMan", linkMan);
                intent.putExtra("number", number);
                intent.putExtra("time", time);

                startActivity(intent);
                break;
            case R.id.rl_uploading:
                // Single-image picker with the minimum and maximum count both set to 1; the
                // callback reads only the first returned path.
                PhotoPicker.create(YGApplication.currentActivity)
                        .enableCamera(true)
                        .setMaxCount(1)
                        .setMinCount(1)
                        .setSpanCount(1)
                        .setResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> list) {
                                imgPathOne = list.get(0);
                                // Hides the upload prompt and reveals the image view before Glide
                                // loads the chosen path into it.
                                llToast.setVisibility(View.GONE);
                                imgInformBg.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgPathOne).into(imgInformBg);
                            }
                        })
                        .start();
                break;
            case R.id.ll_linkman:
                new DialogBuilder(R.layout.dialog_edit_number, InformActivity.this.context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(final DialogHolder holder) {
                                final ClearEditTextView view1 = holder.getView(R.id.edt_text);
                                // Prefills the field with the count currently shown, so reopening
                                // the dialog edits the last value.
                                view1.setText(tvLinkMan.getText().toString());
                                holder.setOnClickListener(R.id.tv_cancel, view -> {
                                    holder.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, view -> {
                                    // Empty input keeps the dialog open and leaves linkMan
                                    // unchanged.
                                    if (StringUtils.isEmpty(view1.getText())) {
                                        ToastUtils.show("数量不能为空");
                                        return;
                                    }

                                    String s = view1.getText().toString();
                                    try {
                                        // Integer.valueOf throws NumberFormatException for
                                        // non-numeric text or values beyond int range, such as
                                        // "3000000000". In that case the toast shows, linkMan
                                        // keeps its previous value and the dialog stays open. A
                                        // typed "0" parses but still blocks the preview later.
                                        linkMan = Integer.valueOf(s);
                                    } catch (NumberFormatException e) {
                                        ToastUtils.show("数量格式不正确");
                                        return;
                                    }
                                    // The label is updated only after a successful parse, so the
                                    // shown text and the stored count stay in step.
                                    tvLinkMan.setText(s);
                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
                break;
            case R.id.ll_number:
                new DialogBuilder(R.layout.dialog_edit_number, InformActivity.this.context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(final DialogHolder holder) {
                                final ClearEditTextView view1 = holder.getView(R.id.edt_text);
                                // Same flow as the contact-count dialog, but it writes to number
                                // and tvNumber.
                                view1.setText(tvNumber.getText().toString());
                                holder.setOnClickListener(R.id.tv_cancel, view -> {
                                    holder.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, view -> {
                                    if (StringUtils.isEmpty(view1.getText())) {
                                        ToastUtils.show("数量不能为空");
                                        return;
                                    }

                                    String s = view1.getText().toString();
                                    try {
                                        number = Integer.valueOf(s);
                                    } catch (NumberFormatException e) {
                                        ToastUtils.show("数量格式不正确");
                                        return;
                                    }
                                    tvNumber.setText(s);
                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
                break;
            case R.id.ll_time:
                // Uses a different dialog layout; the text is not parsed, so any non-empty string
                // is accepted as the time label.
                new DialogBuilder(R.layout.dialog_alipay_edit_text, InformActivity.this.context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(final DialogHolder holder) {
                                ClearEditTextView view = holder.getView(R.id.edt_text);

                                view.setText(tvTime.getText().toString());
                                holder.setOnClickListener(R.id.tv_cancel, view1 -> {
                                    holder.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, view1 -> {
                                    if (StringUtils.isEmpty(view.getText())) {
                                        ToastUtils.show("文本不能为空");
                                        return;
                                    }
                                    // Stored verbatim and later passed through the "time" extra to
                                    // the preview's time view.
                                    time = view.getText().toString();
                                    tvTime.setText(time);

                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
                break;
        }
    }
}
