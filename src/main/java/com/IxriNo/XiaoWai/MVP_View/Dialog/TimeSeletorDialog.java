/*
 * Builds a bottom-anchored dialog with six scroll wheels for year, month, day, hour, minute and
 * second, and reports the chosen moment as a millisecond timestamp. The bind callback fills one
 * label list per wheel and seeds the selected values from a given time or the current time.
 * showTime(0) then walks down the six columns recursively, opening each wheel at the index that
 * findIndex clamps into range. The year and month wheels rebuild the day column when turned, so
 * the day count follows the month and leap years. The confirm button turns the selected values
 * back into a Date through SimpleDateFormat, passes its time to the listener and dismisses the
 * dialog.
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

import app.support.DisplayUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.SinglePicker.OnWheelListener;
import dialog.DialogBuilder;
import dialog.DialogHolder;

public class TimeSeletorDialog {
    /**
     * Used by createPickerView as the context for each SinglePicker, and set by createDialog
     * before the dialog is built.
     */
    Activity activity;
    DialogBuilder easyDialog;
    OnSelectTimeListener listener;

    /**
     * Starts from the current time with showYear false, so the year, month and day columns are
     * hidden and only hour, minute and second can be turned; the confirmed timestamp still carries
     * today's date taken from the clock.
     */
    public TimeSeletorDialog(Activity activity, String title, OnSelectTimeListener listener) {
        createDialog(activity, title, System.currentTimeMillis(), false, listener);
    }

    /**
     * 创建一个时间对话框
     * @param activity
     * @param title  标题
     * @param time  默认要显示的时间
     * @param listener  选择时间回调
     */
    public TimeSeletorDialog(Activity activity, String title, long time, OnSelectTimeListener listener) {
        // Passes showYear true, so all six columns are shown; a negative time makes the bind step
        // fall back to the current clock.
        createDialog(activity, title, time,true, listener);
    }

    /**
     * Set from the holder in onBindDialog, and dismissed by the confirm button after the listener
     * runs.
     */
    private Dialog dialog;

    private void createDialog(Activity activity, String title, long time, boolean showYear, OnSelectTimeListener listener) {
        TimeSeletorDialog.this.activity = activity;
        TimeSeletorDialog.this.listener = listener;
        // The bind listener below keeps all wheel state in its own fields, so each dialog has its
        // own selection; the config listener only sizes the window.
        easyDialog = new DialogBuilder(R.layout.dialog_change_time, activity)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    // One label list per column, indexed like selectedDatas: 0 year, 1 month, 2
                    // day, 3 hour, 4 minute, 5 second.
                    List<List<String>> lstDatas = new ArrayList<>(5);
                    String[] buildSuffix = new String[]{"年", "月", "日", "小时", "分", "秒"};
                    // Start is inclusive and end is exclusive, so years run from 2014 to 2113 (100
                    // labels), months from 1 to 12 and hours from 0 to 23; the day range is empty
                    // here because showTime(2) fills it from mDays.
                    int[] buildLstStart = new int[]{2014, 1, 1, 0, 0,0};
                    int[] buildLstEnd = new int[]{2114, 13, 1, 24, 60,60};
                    //每个月有多少天
                    int mDays[][] = new int[][]{
                            {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
                            { 0,31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
                    };
                    // Holds the real value of each column, not a list index; for example June is
                    // 6, and its index is the value minus buildLstStart.
                    int selectedDatas[]; //每个时间项已选值

                    //获取第x项索引   -- 避免没有外边界导致无法选中的情况(例如:当选择月份为6月31号，则判断31号是否存在，不存在则减一)
                    int findIndex(int x) {
                        // Raises a value below its start up to the start, then steps it down one
                        // at a time while its index falls past the list end. Example: day 31
                        // against June's 30 labels gives index 30, so the day becomes 30 and index
                        // 29 is returned. The value is changed in place, so the readout and the
                        // confirmed time follow the clamp.
                        while (true) {
                            if (selectedDatas[x] < buildLstStart[x]) selectedDatas[x] = buildLstStart[x];
                            if (lstDatas.get(x).size() <= selectedDatas[x] - buildLstStart[x]){
                                selectedDatas[x] = Math.max(--selectedDatas[x],buildLstStart[x]);
                            }else {
                                return selectedDatas[x] - buildLstStart[x];
                            }
                        }
                    }

                    //提取字符串数字
                    int getNum(String s) {
                        // Every label here begins with digits written by %d, so the prefix read
                        // below is never empty for them; for example "12月" gives 12.
                        if (s == null) return 0;
                        s = s.trim();
                        int len = s.length();
                        int i;
                        for (i = 0; i < len; i++) {
                            char c = s.charAt(i);
                            if (c >= '0' && c <= '9') {

                            } else {
                                break;
                            }
                        }
                        // Keeps only the leading digits, which drops the unit suffix before
                        // parsing.
                        String ret = s.substring(0, i);
                        return Integer.valueOf(ret);
                    }
                    TextView tvSend0; RTextView tvSend1; TextView tvTime;
                    FrameLayout fl0;FrameLayout fl1;FrameLayout fl2;FrameLayout fl3;FrameLayout fl4;FrameLayout fl5;
                    FrameLayout[] fls;
                    boolean isLeapYear(int year) {
                        // Gregorian rule: 2024 and 2000 are leap years and 1900 is not; a leap
                        // year selects row 1 of mDays, which gives February 29 days.
                        return (year %400 == 0 || (year % 4  == 0 && year % 100 !=0));
                    }
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        View view = holder.getView();
                        // Stored in the outer field so that the confirm click can dismiss it.
                        dialog = holder.getDialog();
                        //绑定控件
                         tvSend0 = view.findViewById(R.id.tv_send0);
                        tvTime = view.findViewById(R.id.tv_time);
                         tvSend1 = view.findViewById(R.id.tv_send1);
                         fl0 = view.findViewById(R.id.fl_0);
                         fl1 = view.findViewById(R.id.fl_1);
                         fl2 = view.findViewById(R.id.fl_2);
                         fl3 = view.findViewById(R.id.fl_3);
                         fl4 = view.findViewById(R.id.fl_4);
                         fl5 = view.findViewById(R.id.fl_5);
                         // When showYear is false the date columns are hidden but still built by
                         // showTime, so their values stay at the seeded date.
                         fl0.setVisibility(showYear ? View.VISIBLE : View.GONE);
                         fl1.setVisibility(showYear ? View.VISIBLE : View.GONE);
                         fl2.setVisibility(showYear ? View.VISIBLE : View.GONE);
                        fls = new FrameLayout[]{fl0,fl1,fl2,fl3,fl4,fl5};
                        tvSend0.setText(title);
                        //生成数据源
                        for (int i = 0; i< 6 ;i++){
                            List<String> lstTmp = new ArrayList<String>();
                            for (int j=buildLstStart[i];j<buildLstEnd[i];j++){
                                String item = String.format("%d%s",j,buildSuffix[i]);
                                lstTmp.add(item);
                            }
                            lstDatas.add(lstTmp);
                        }
                        //生成初始选择
                        Calendar cal = Calendar.getInstance();
                        long timestamp = (time >= 0 ? time : System.currentTimeMillis());   //检查是否设置了默认值   (负数的话，则直接用系统时间)
                        Date date  = new Date(timestamp);
                        cal.setTime(date);
                        // Calendar.MONTH counts from zero, hence the +1, so that month values
                        // match the 1-based labels and the mDays columns.
                        selectedDatas = new int[]{cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND)};
                        //初始化第1个混动杆
                        showTime(0);
                        //设置点击事件
                        tvSend1.setOnClickListener(v -> {
                            // Rebuilds a date string from the six values and parses it in the
                            // default time zone; for example {2024,6,5,9,3,0} becomes "2024.06.05
                            // 09:03:00". A ParseException skips the listener, but the dialog is
                            // still dismissed.
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                                String getTime = String.format("%04d.%02d.%02d %02d:%02d:%02d", selectedDatas[0],selectedDatas[1],selectedDatas[2],selectedDatas[3],selectedDatas[4], selectedDatas[5]);
                                Date date2 = simpleDateFormat.parse(getTime);
                                long getTimeStamp = date2.getTime();    //毫秒时间戳
                                if(listener!=null) listener.onSelectTime(getTimeStamp);
                            } catch (ParseException e) { }
                            dialog.dismiss();
                        });
                    }
                    //设置时间显示框   年/月/日  时:分:秒
                    void setTime(){
                        // Refreshes the readout from selectedDatas, and runs after every wheel
                        // change and after each level of showTime.
                        String format = "%04d-%02d-%02d %02d:%02d:%02d";
                        tvTime.setText( String.format(format,selectedDatas[0], selectedDatas[1], selectedDatas[2]  ,selectedDatas[3], selectedDatas[4], selectedDatas[5]));
                    }
                    //绘制时间轴
                    void showTime(int deepth) {
                        // Each call builds or refreshes column deepth, then recurses to deepth+1
                        // until 5. So showTime(0) builds all six columns from top to bottom, and
                        // showTime(2) rebuilds the day column and then revisits the time columns.
                        switch (deepth) {
                            case 0: //年份
                            case 1: //月份
                                {
                                    //刷新左边数据
                                    fls[deepth].removeAllViews();
                                    //创建混动轴
                                    View view = createPickerView(new OnWheelListener() {
                                        @Override
                                        public void onWheeled(int index, String item) {
                                            // Turning year or month stores the new value and
                                            // rebuilds the day column, because its length depends
                                            // on both; for example, moving from March to February
                                            // 2023 leaves 28 days, and a selected 31 is clamped to
                                            // 28.
                                            selectedDatas[deepth] = getNum(item);
                                            setTime();
                                            showTime(2);    //用于刷新日的数据(当月份改变时)
                                        }
                                    }, lstDatas.get(deepth), findIndex(deepth));
                                    //把混动轴放到指定的FrameLayout中
                                    fls[deepth].addView(view);
                                }
                                break;
                            case 2:
                            {
                                // 每个月的日期动态获取,  根据当前的年与月
                                lstDatas.get(2).clear();
                                // The row is chosen by leap year and the column by month number;
                                // column 0 is never read, since months start at 1.
                                for (int i =0 ;i <mDays[(isLeapYear(selectedDatas[0])?1:0)][selectedDatas[1]];i++){
                                    lstDatas.get(2).add(String.format("%d日",i+1));
                                }
                                //刷新左边数据
                                fls[deepth].removeAllViews();
                                //创建混动轴
                                View view = createPickerView(new OnWheelListener() {
                                    @Override
                                    public void onWheeled(int index, String item) {
                                        // A day change only updates the value and the readout,
                                        // because no other column depends on the day.
                                        selectedDatas[deepth] = getNum(item);
                                        setTime();
                                    }
                                }, lstDatas.get(deepth), findIndex(deepth));
                                //把混动轴放到指定的FrameLayout中
                                fls[deepth].addView(view);
                            }
                            break;
                            case 3: //小时
                            case 4: //分钟
                            case 5: //秒
                                // The hour, minute and second lists never change, so once a wheel
                                // exists the recursive calls from year or month changes keep it
                                // and its selection.
                                if(fls[deepth].getChildCount() == 0){   //已创建则不再创建
                                    //创建混动轴
                                    View view = createPickerView(new OnWheelListener() {
                                        @Override
                                        public void onWheeled(int index, String item) {
                                            selectedDatas[deepth] = getNum(item);
                                            setTime();
                                        }
                                    }, lstDatas.get(deepth), findIndex(deepth));
                                    //把混动轴放到指定的FrameLayout中
                                    fls[deepth].addView(view);
                                }
                                break;
                        }
                        //如果当前层数<5   递归往下绘制时间轴
                        if (deepth < 5) {
                            showTime(deepth + 1);
                        }
                        //一个时间轴层级绘制完成后，刷新setTime
                        setTime();
                    }
                })
                .setOnConfigListener(new DialogBuilder.DialogConfigListener() {
                    @Override
                    public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams params) {
                        // Stretches the dialog across the screen width at 275dp tall, pinned to
                        // the bottom edge with no margins.
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = DisplayUtils2.dp(275);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.BOTTOM;
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                });

    }

    /**
     * Wraps a non-looping SinglePicker around the given labels and returns its content view; the
     * first varargs value is the starting index, or 0 if none is given. The picker is stored as
     * the view's tag so it can be reached from the view.
     */
    protected View createPickerView(OnWheelListener ww, List<String> date, int... selectedPos) {
        SinglePicker picker = new SinglePicker(activity, date);
        picker.setOnWheelListener(ww);
        picker.setCanLoop(false);
        picker.setShadowVisible(false);
        int pos = 0;
        if (selectedPos != null && selectedPos.length != 0) {
            pos = selectedPos[0];
        }
        picker.setSelectedIndex(pos);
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
     * Shows the dialog that the constructor configured through the builder.
     */
    public void show() {
        easyDialog.show();
    }


    /**
     * Called only when the confirmed values parse; the value is computed in the device's default
     * time zone.
     */
    public interface OnSelectTimeListener {
        //time 毫秒时间戳
        void onSelectTime(long time);
    }

}
