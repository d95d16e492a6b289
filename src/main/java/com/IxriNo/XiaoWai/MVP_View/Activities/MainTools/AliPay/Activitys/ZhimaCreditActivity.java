/*
 * Shows a credit summary page whose values all come from AppConfig.AliPayStore, and lets the user
 * change each one through a dialog. initView reads the stored avatar, name, counts and score,
 * shows them, and picks a band image and label from the score. It then attaches click listeners.
 * Each listener opens a DialogBuilder layout, checks that the input is not empty, updates the
 * matching view and writes the new value back to the store, so the next initView shows it.
 * initView uses the bound view fields, so ZhimaCreditActivity_ViewBinding must have filled them
 * before it runs.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.support.StringUtils;
import app.support.ToastUtils;
import transform.CornerTransform;

import dialog.DialogBuilder;
import dialog.DialogHolder;

/**
 * 芝麻信用页面
 */
public class ZhimaCreditActivity extends BaseActivity {

    /**
     * All fields below are assigned by ID in ZhimaCreditActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.img_bg)
    ImageView imgBg; //背景

    @BindView(R.id.ll_left)
    LinearLayout llLeftFinish;

    /**
     * Receives the stored avatar with rounded corners.
     */
    @BindView(R.id.img_head)
    ImageView imgHead; //头像

    /**
     * Shows the stored name masked to its last character; tapping it opens the rename dialog.
     */
    @BindView(R.id.tv_name)
    TextView tvName; //姓名

    /**
     * Shows the next-update date entered through the month/day dialog.
     */
    @BindView(R.id.tv_data)
    TextView tvData; //日期

    /**
     * Label for the score band, chosen from the same ranges as imgCredit.
     */
    @BindView(R.id.tv_credit)
    TextView tvCredit; //芝麻信用

    @BindView(R.id.tv_credit_record)
    TextView tvCreditRecord; //信用记录

    @BindView(R.id.tv_sesame)
    TextView tvSesame; //芝麻币

    /**
     * Shows the numeric score; it is edited by tapping rlProgressBar, not this view.
     */
    @BindView(R.id.tv_zhi_ma_credit)
    TextView tvZhiMaCredit; //芝麻分

    /**
     * Tapping it opens the score editor, which accepts only 350 to 950.
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;

    /**
     * Tapping it opens the number dialog that sets tvCreditRecord.
     */
    @BindView(R.id.ll_credit_record)
    LinearLayout llCreditRecord;

    @BindView(R.id.ll_sesame)
    LinearLayout llSesame;

    /**
     * Band image loaded by Glide; it changes whenever the score changes.
     */
    @BindView(R.id.img_credit_bg)
    ImageView imgCredit;

    /**
     * Height is set in initView as a fixed fraction of the screen width.
     */
    @BindView(R.id.v_top)
    View VTop;

    @BindView(R.id.v_right)
    View VRight;

    @BindView(R.id.ll_card)
    LinearLayout llCard;

    /**
     * Layout that the binding class searches for every bound ID.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_zhima_credit;
    }

    @Override
    public void initView() {
        // 顶部高度按屏幕宽度比例计算
        VTop.getLayoutParams().height = SCREEN_WIDTH * 200 / 1125;
        // Passing the params back makes the new height take effect. Multiplying before dividing
        // keeps the result: with SCREEN_WIDTH 1080, 1080*200 = 216000 and 216000/1125 = 192 px.
        // Done the other way round, 200/1125 is 0 in integer math.
        VTop.setLayoutParams(VTop.getLayoutParams());
        // The avatar comes from the stored image value, corners rounded by dp2px(4.0F) pixels.
        Glide.with(context).load(AppConfig.AliPayStore.getUserImage())
                .transform(new CornerTransform(context, dp2px(4.0F)))
                .into(imgHead);

        llLeftFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The font is loaded from the assets folder every time initView runs, and only the record
        // and sesame counts use it.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");

        tvCreditRecord.setTypeface(typeface);
        tvSesame.setTypeface(typeface);

        // 姓名只显示最后一个字
        tvName.setText("**" + AppConfig.AliPayStore.getUserName().substring(AppConfig.AliPayStore.getUserName().length() - 1, AppConfig.AliPayStore.getUserName().length()));
        // Stored counts and score are ints, so String.valueOf turns them into display text.
        tvCreditRecord.setText(String.valueOf(AppConfig.AliPayStore.getZhiMaRecord()));
        tvZhiMaCredit.setText(String.valueOf(AppConfig.AliPayStore.getZhiMaCredit()));
        tvSesame.setText(String.valueOf(AppConfig.AliPayStore.getZhiMaSesame()));
        // Picks the band from the stored score. Exactly 350 uses icon_credit_300, and each later
        // band covers 60 points, open below and closed above. For example, 600 falls in (590, 650]
        // and gets icon_credit_590 with "信用良好". A score outside 350 to 950 matches no branch, so
        // the layout's default image and label stay. The same ranges are repeated in the score
        // editor below, and both copies must change together.
        if (AppConfig.AliPayStore.getZhiMaCredit() == 350) {
            Glide.with(context).load(R.drawable.icon_credit_300).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 350 && AppConfig.AliPayStore.getZhiMaCredit() <= 410) {
            Glide.with(context).load(R.drawable.icon_credit_350).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 410 && AppConfig.AliPayStore.getZhiMaCredit() <= 470) {
            Glide.with(context).load(R.drawable.icon_credit_410).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 470 && AppConfig.AliPayStore.getZhiMaCredit() <= 530) {
            Glide.with(context).load(R.drawable.icon_credit_470).into(imgCredit);
            tvCredit.setText("信用极差");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 530 && AppConfig.AliPayStore.getZhiMaCredit() <= 590) {
            // Only (530, 590] is labelled "信用中等". Lower bands all say "信用极差", and bands above 710
            // all say "信用极好".
            Glide.with(context).load(R.drawable.icon_credit_530).into(imgCredit);
            tvCredit.setText("信用中等");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 590 && AppConfig.AliPayStore.getZhiMaCredit() <= 650) {
            Glide.with(context).load(R.drawable.icon_credit_590).into(imgCredit);
            tvCredit.setText("信用良好");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 650 && AppConfig.AliPayStore.getZhiMaCredit() <= 710) {
            Glide.with(context).load(R.drawable.icon_credit_650).into(imgCredit);
            tvCredit.setText("信用优秀");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 710 && AppConfig.AliPayStore.getZhiMaCredit() <= 770) {
            Glide.with(context).load(R.drawable.icon_credit_710).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 770 && AppConfig.AliPayStore.getZhiMaCredit() <= 830) {
            Glide.with(context).load(R.drawable.icon_credit_770).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 830 && AppConfig.AliPayStore.getZhiMaCredit() <= 890) {
            Glide.with(context).load(R.drawable.icon_credit_830).into(imgCredit);
            tvCredit.setText("信用极好");
        } else if (AppConfig.AliPayStore.getZhiMaCredit() > 890 && AppConfig.AliPayStore.getZhiMaCredit() <= 950) {
            Glide.with(context).load(R.drawable.icon_credit_890).into(imgCredit);
            tvCredit.setText("信用极好");
        }


        // Rename dialog. It saves the full name but shows only a masked form.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(R.layout.dialog_alipay_edit_text, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                ClearEditTextView clearEditTextView = (ClearEditTextView) holder.getView(R.id.edt_text);
                                // The field starts with the masked text now shown, not the stored
                                // full name.
                                clearEditTextView.setText(tvName.getText().toString());
                                holder.setOnClickListener(R.id.tv_cancel, (view) -> {
                                    holder.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                    // An empty entry shows a toast and keeps the dialog open with
                                    // nothing saved.
                                    if (StringUtils.isEmpty(clearEditTextView.getText())) {
                                        ToastUtils.show("文本不能为空");
                                        return;
                                    }
                                    String name = clearEditTextView.getText().toString();
                                    // The full name is stored, so initView can mask it again on
                                    // the next visit.
                                    AppConfig.AliPayStore.setUserName(name);
                                    // Keeps the last character behind "**". For example, "张三" is
                                    // shown as "**三".
                                    tvName.setText("**" + name.substring(name.length() - 1, name.length()));
                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });

        // Date dialog. It checks only that month and day are not empty; their values are not
        // range-checked.
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(R.layout.dialog_alipay_ant_credit_pay, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText editText = (EditText) holder.getView(R.id.edt_month);
                                EditText editText1 = (EditText) holder.getView(R.id.edt_data);
                                holder.setOnClickListener(R.id.tv_cancel, (view) -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                    if (StringUtils.isEmpty(editText.getText())) {
                                        ToastUtils.show("月份不能为空~");
                                        return;
                                    }
                                    if (StringUtils.isEmpty(editText1.getText())) {
                                        ToastUtils.show("日期不能为空~");
                                        return;
                                    }
                                    // With month 3 and day 15, the view reads "下次更新3月15日". Month
                                    // and day are stored as the raw strings.
                                    tvData.setText("下次更新" + editText.getText().toString() + "月" + editText1.getText().toString() + "日");
                                    AppConfig.AliPayStore.setZhiMaMonth(editText.getText().toString());
                                    AppConfig.AliPayStore.setZhiMaDay(editText1.getText().toString());
                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });

        // Opens the same number layout that llSesame uses, read through edt_number.
        llCreditRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText editText = (EditText) holder.getView(R.id.edt_number);
                                holder.setOnClickListener(R.id.tv_cancel, (view) -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                    if (StringUtils.isEmpty(editText.getText())) {
                                        ToastUtils.show("请数量个数~");
                                        return;
                                    }
                                    // The view shows the typed text as it is, and the store keeps
                                    // it parsed with Integer.valueOf.
                                    tvCreditRecord.setText(editText.getText().toString());
                                    AppConfig.AliPayStore.setZhiMaRecord(Integer.valueOf(editText.getText().toString()));

                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });


        // Same flow as the credit-record dialog, but it writes tvSesame and the sesame value.
        llSesame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText editText = (EditText) holder.getView(R.id.edt_number);
                                holder.setOnClickListener(R.id.tv_cancel, (view) -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                    if (StringUtils.isEmpty(editText.getText())) {
                                        ToastUtils.show("请数量个数~");
                                        return;
                                    }
                                    tvSesame.setText(editText.getText().toString());
                                    // The parsed number is what initView shows through
                                    // String.valueOf on the next visit.
                                    AppConfig.AliPayStore.setZhiMaSesame(Integer.valueOf(editText.getText().toString()));

                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });

        // Score editor. It fills the field with the current score, checks that it is not empty and
        // within range, then updates the band, the score view and the store.
        rlProgressBar.setOnClickListener((view) -> {
            new DialogBuilder(R.layout.dialog_alipay_edit_zhi_ma_credit, context)
                    .setBindListener(new DialogBuilder.DialogBindListener() {
                        @Override
                        public void onBindDialog(DialogHolder holder) {
                            // Starts the field with the displayed score, so confirming without
                            // changes stores the same value.
                            holder.setText(R.id.edt_text, tvZhiMaCredit.getText().toString());
                            holder.setOnClickListener(R.id.tv_cancel, (view) -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                if (StringUtils.isEmpty(holder.getTextView(R.id.edt_text).getText().toString())) {
                                    ToastUtils.show("芝麻分不能为空");
                                    return;
                                }
                                // Parsing happens only after the empty check, so the blank case
                                // gets its own toast.
                                int num = Integer.parseInt(holder.getTextView(R.id.edt_text).getText().toString());
                                // Rejecting anything below 350 or above 950 means every accepted
                                // number matches one of the band branches below.
                                if (num < 350) {
                                    ToastUtils.show("芝麻分不能低于350");
                                    return;
                                }
                                if (num > 950) {
                                    ToastUtils.show("芝麻分不能大于950");
                                    return;
                                }
                                // Same range table as in initView: 350 uses icon_credit_300, and
                                // e.g. 720 falls in (710, 770] and gets icon_credit_710 with
                                // "信用极好".
                                if (num == 350) {
                                    Glide.with(context).load(R.drawable.icon_credit_300).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (num > 350 && num <= 410) {
                                    Glide.with(context).load(R.drawable.icon_credit_350).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (num > 410 && num <= 470) {
                                    Glide.with(context).load(R.drawable.icon_credit_410).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (num > 470 && num <= 530) {
                                    Glide.with(context).load(R.drawable.icon_credit_470).into(imgCredit);
                                    tvCredit.setText("信用极差");
                                } else if (num > 530 && num <= 590) {
                                    Glide.with(context).load(R.drawable.icon_credit_530).into(imgCredit);
                                    tvCredit.setText("信用中等");
                                } else if (num > 590 && num <= 650) {
                                    Glide.with(context).load(R.drawable.icon_credit_590).into(imgCredit);
                                    tvCredit.setText("信用良好");
                                } else if (num > 650 && num <= 710) {
                                    Glide.with(context).load(R.drawable.icon_credit_650).into(imgCredit);
                                    tvCredit.setText("信用优秀");
                                } else if (num > 710 && num <= 770) {
                                    Glide.with(context).load(R.drawable.icon_credit_710).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (num > 770 && num <= 830) {
                                    Glide.with(context).load(R.drawable.icon_credit_770).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (num > 830 && num <= 890) {
                                    Glide.with(context).load(R.drawable.icon_credit_830).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                } else if (num > 890 && num <= 950) {
                                    Glide.with(context).load(R.drawable.icon_credit_890).into(imgCredit);
                                    tvCredit.setText("信用极好");
                                }
                                // The score view and store are updated only after validation
                                // passes, so a rejected entry leaves both unchanged.
                                tvZhiMaCredit.setText(String.valueOf(num));
                                AppConfig.AliPayStore.setZhiMaCredit(num);
                                holder.dismiss();
                            });
                        }
                    })
                    .show();
        });


    }

    /**
     * Reports no title bar to BaseActivity; the page's own llLeftFinish control closes it instead.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
