/*
 * Shows a bottom-anchored dialog with six wheel pickers for year, month, day, hour, minute and
 * second, and reports the chosen moment as epoch milliseconds. The constructor builds the dialog
 * through DialogBuilder. Its bind listener fills the option lists, seeds the selection with the
 * current time and builds the pickers through recursive showTime calls. Each picker writes its
 * parsed value into the shared selectedDatas array, and a year or month change rebuilds the day
 * list to fit that month. The confirm button turns selectedDatas into a timestamp, passes it to
 * the listener and dismisses the dialog.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

import cn.qqtheme.framework.picker.SinglePicker;

import app.support.DisplayUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class YearMonthTimeSeletorDialog {
    Activity activity;
    /**
     * Set from the holder in onBindDialog; the confirm click dismisses through it.
     */
    private  Dialog dialog;
    OnSelectTimeListener listener;
    public YearMonthTimeSeletorDialog(Activity activity, String title, OnSelectTimeListener listener){
        this.activity = activity;
        this.listener=listener;
        easyDialog = new DialogBuilder(R.layout.dialog_year_month_time, activity)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    TextView tvSend0, tvTime;
                    RTextView tvSend1;
                    FrameLayout fl0, fl1, fl2, fl3, fl4, fl5;
                    FrameLayout[] fls;
                    // One option list per column, in the same order as fls and selectedDatas; the
                    // day list starts empty and showTime(2) refills it.
                    List<List<String>> lstDatas = new ArrayList<>(5);
                    String[] buildSuffix = new String[]{"年", "月", "日", "小时", "分", "秒"};
                    // Each column lists values from start up to end minus one: years 2014 to 2113,
                    // months 1 to 12, hours 0 to 23, minutes and seconds 0 to 59. The day bounds
                    // give an empty list because the days depend on the month.
                    int[] buildLstStart = new int[]{2014, 1, 1, 0, 0, 0};
                    int[] buildLstEnd = new int[]{2114, 13, 1, 24, 60, 60};
                    // Days per month, with row 0 for common years and row 1 for leap years, so
                    // mDays[1][2] is 29.
                    int[][] mDays = {
                            //0, 占位用的，为了数字对齐
                            {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
                            {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}
                    };

                    // Holds the chosen value of each column as the real number (year 2024, month
                    // 3), not a list index. Every wheel listener writes here, and setTime and the
                    // confirm click read it.
                    int[] selectedDatas;

                    // Turns the stored value into a list index, first lowering the value until it
                    // fits the column's list. Example: day 31 with a 28-day February gives
                    // 31-1=30, which is not below size 28, so the value drops to 30, 29, then 28.
                    // Then 27 fits, index 27 ("28日") is returned, and selectedDatas[2] now holds
                    // 28.
                    int findIndex(int deepth) {
                        while (true) {
                            if (lstDatas.get(deepth).size() <= selectedDatas[deepth] - buildLstStart[deepth]) {
                                --selectedDatas[deepth];
                                selectedDatas[deepth] = Math.max(selectedDatas[deepth], buildLstStart[deepth]);
                            } else {
                                break;
                            }
                        }
                        return selectedDatas[deepth] - buildLstStart[deepth];
                    }

                    // Reads the leading digits of an option label, so "2024年" gives 2024 and
                    // "15小时" gives 15; null gives 0.
                    int getNum(String input) {
                        if (input == null) return 0;
                        String str = input.trim();
                        char chs[] = str.toCharArray();
                        int len = str.length();
                        for (int i = 0; i < len; i++) {
                            char c = chs[i];
                            if (c < '0' || c > '9') {
                                return Integer.valueOf(str.substring(0, i));
                            }
                        }
                        return Integer.valueOf(str);
                    }
                    // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
                    boolean isLeapYear(int year){
                        return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
                    }
                    @Override
                    public void onBindDialog(DialogHolder helper) {
                        View view = helper.getView();
                        dialog = helper.getDialog();
                        tvSend0 = view.findViewById(R.id.tv_send0);
                        tvTime = view.findViewById(R.id.tv_time);
                        tvSend1 = view.findViewById(R.id.tv_send1);
                        fl0 = view.findViewById(R.id.fl_0);
                        fl1 = view.findViewById(R.id.fl_1);
                        fl2 = view.findViewById(R.id.fl_2);
                        fl3 = view.findViewById(R.id.fl_3);
                        fl4 = view.findViewById(R.id.fl_4);
                        fl5 = view.findViewById(R.id.fl_5);
                        fls = new FrameLayout[]{fl0, fl1, fl2, fl3, fl4, fl5};
                        tvSend0.setText(title);

                        // Builds the six label lists, such as "2014年" or "0小时"; the day list stays
                        // empty here.
                        for (int i = 0; i < 6; ++i) {
                            List<String> templst = new ArrayList<>();
                            for (int j = buildLstStart[i]; j < buildLstEnd[i]; ++j) {
                                templst.add(String.format("%d%s", j, buildSuffix[i]));
                            }
                            lstDatas.add(templst);
                        }

                        // Calendar fields are read in the device's default time zone; MONTH is
                        // zero-based, hence the +1.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(System.currentTimeMillis()));
                        //赋初值
                        selectedDatas = new int[]{
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DATE),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                calendar.get(Calendar.SECOND)};
                        // Starts the cascade that creates every picker, from year down to second.
                        showTime(0);
                        tvSend1.setOnClickListener(v -> {
                            // The values are formatted into a fixed pattern and parsed back with
                            // SimpleDateFormat in the default time zone, giving epoch
                            // milliseconds. On a parse failure the listener is skipped, but the
                            // dialog still closes.
                            try {
                                long time =
                                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(String.format("%04d.%02d.%02d %02d:%02d:%02d",
                                        selectedDatas[0], selectedDatas[1], selectedDatas[2], selectedDatas[3], selectedDatas[4], selectedDatas[5])
                                ).getTime();

                                if (listener != null) {
                                    listener.onSelectTime(time);
                                }
                            } catch (ParseException e) {

                            }
                            dialog.dismiss();
                        });
                    }
                    void setTime() {
                        tvTime.setText(String.format("%04d-%02d-%02d %02d:%02d:%02d",
                                selectedDatas[0], selectedDatas[1], selectedDatas[2], selectedDatas[3], selectedDatas[4], selectedDatas[5]));
                    }

                    // Creates or rebuilds the picker for one column and then recurses to the next,
                    // stopping at depth 6 through the default branch. Each return back up the
                    // chain refreshes the time label.
                    void showTime(int deepth) {
                        switch (deepth) {
                            case 0:
                            case 1:
                                fls[deepth].removeAllViews();   //先移除view
                                fls[deepth].addView(createPickerView(new SinglePicker.OnWheelListener() {
                                    @Override
                                    public void onWheeled(int index, String item) {
                                        // Storing the year or month and then rebuilding the day
                                        // picker keeps the day list at the new month's length, and
                                        // findIndex clamps a day that no longer exists.
                                        selectedDatas[deepth] = getNum(item);
                                        setTime();
                                        showTime(2);  //变更月份的话，月份的日子改变，则需要更新一下
                                    }
                                }, lstDatas.get(deepth), findIndex(deepth)));
                                break;
                            case 2:
                                lstDatas.get(2).clear();
                                    // The day count comes from the selected year and month; for
                                    // example, 2023 and month 2 give 28 labels, "1日" to "28日".
                                    for(int i = 0; i < mDays[isLeapYear(selectedDatas[0])?1:0][selectedDatas[1]]; ++i){
                                        lstDatas.get(2).add(String.format("%d日", i + 1));
                                    }

                                fls[deepth].removeAllViews();   //先移除view
                                fls[deepth].addView(createPickerView(new SinglePicker.OnWheelListener() {
                                    @Override
                                    public void onWheeled(int index, String item) {
                                        selectedDatas[deepth] = getNum(item);
                                        setTime();
                                    }
                                }, lstDatas.get(deepth), findIndex(deepth)));
                                break;
                            case 3:
                            case 4:
                            case 5:
                                // The hour, minute and second lists never change, so their pickers
                                // are created once and kept when the cascade passes again after a
                                // year or month change.
                                if (fls[deepth].getChildCount() == 0) {
                                    fls[deepth].addView(createPickerView(new SinglePicker.OnWheelListener() {
                                        @Override
                                        public void onWheeled(int index, String item) {
                                            selectedDatas[deepth] = getNum(item);
                                            setTime();
                                        }
                                    }, lstDatas.get(deepth), findIndex(deepth)));
                                }
                                break;
                            default:
                                return;

                        }
                        //向下更新
                        showTime(deepth+1);
                        setTime();
                    }
                })
                .setConfigListener(new DialogBuilder.DialogConfigListener() {
                    @Override
                    public void onConfigDialog(AlertDialog alertDialog, WindowManager.LayoutParams params) {
                        // Full-width sheet, 275dp tall, pinned to the bottom of the screen with no
                        // margins.
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = DisplayUtils2.dpToPx(275);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.BOTTOM;
                        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                });

    }

    /**
     * Wraps a non-looping SinglePicker over the list and returns its content view, with the picker
     * stored as the view's tag. The first defaultIndex value is the starting selection, and 0 is
     * used when none is given.
     */
    protected View createPickerView(SinglePicker.OnWheelListener wheelListener, List<String> list, int... defaultIndex) {
        SinglePicker picker = new SinglePicker(this.activity, list);
        picker.setOnWheelListener(wheelListener);
        picker.setCanLoop(false);
        picker.setShadowVisible(false);
        picker.setSelectedIndex((defaultIndex == null || defaultIndex.length == 0) ? 0 : defaultIndex[0]);
        picker.setDividerVisible(true);
        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setDividerColor(Color.parseColor("#e7e7e7"));
        picker.setHeight(620);
        View view = picker.getContentView();
        view.setTag(picker);
        return view;
    }
    /**
     * Built in the constructor; show() only delegates to it.
     */
    DialogBuilder easyDialog;
    public void show() {
        easyDialog.show();
    }

    /**
     * Receives the chosen moment as epoch milliseconds from the confirm button.
     */
    public interface OnSelectTimeListener {
        void onSelectTime(long time);
    }
}
