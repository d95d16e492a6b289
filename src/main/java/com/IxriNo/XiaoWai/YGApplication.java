/*
 * Puts a diagonal text watermark over screens whose activity class name contains one of a few
 * package prefixes, and takes it off for users found to be VIP. onCreate sets up storage and
 * lifecycle callbacks, and each resumed activity then triggers checkWatermark on the main handler.
 * checkWatermark asks the API at most once per 15 seconds of successful checks and uses cached
 * flags in between. It then calls addWatermark2, which builds the overlay through
 * createWatermarkView, or removeWatermark. The class also keeps static app state (instance, the
 * resumed activity, the set of live activity classes) used by the restart and login/VIP navigation
 * helpers.
 */
package com.IxriNo.XiaoWai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.DevelopingActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayWaterMarkTag;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.QQ.QQWaterMarkTag;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatWaterMarkTag;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.tencent.mmkv.MMKV;

import app.prefs.AppConfig;

import app.support.DisplayUtils2;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import json.JsonObject;

import storage.KeyValueStore;

import app.media.SpUtils;

import app.sticker.WatermarkLayout;

import org.json.JSONObject;

public class YGApplication extends Application {

    /**
     * Set in onCreate; restartApp reads it, so the restart helpers work only after the application
     * has been created.
     */
    public static YGApplication instance;
    /**
     * A Handler built with no arguments binds to the looper of the thread that initializes this
     * class; every watermark and restart task posted here runs on that thread and touches views.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Updated on every resume, so it points at the most recently resumed activity, which may
     * already be paused or destroyed.
     */
    public static Activity currentActivity;
    /**
     * Stores classes, not instances: two live instances of one activity class count once, and
     * destroying either removes the class.
     */
    private static final Set<Class> activeActivityClasses = new HashSet<>();

    /**
     * Starts 15 s in the past, so the first check after launch already exceeds the threshold and
     * calls the API. Only a successful response moves it forward, so failures retry on every
     * resume.
     */
    private long lastCheckTime = System.currentTimeMillis() - 15000;

    /**
     * Each entry is a package name with its trailing dot, made by deleting the simple class name
     * from the full name, for example "a.b.Tag" becomes "a.b.". The last entry repeats the AliPay
     * package literally.
     */
    private final List<String> watermarkTargetPrefixes = new ArrayList<>(Arrays.asList(
            WeChatWaterMarkTag.class.getName().replace(WeChatWaterMarkTag.class.getSimpleName(), ""),
            QQWaterMarkTag.class.getName().replace(QQWaterMarkTag.class.getSimpleName(), ""),
            AliPayWaterMarkTag.class.getName().replace(AliPayWaterMarkTag.class.getSimpleName(), ""),
            "com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay."
    ));

    /**
     * Never reassigned here, so the disabled branches in addWatermark2 and checkWatermark cannot
     * run as written.
     */
    private boolean watermarkEnabled = true;

    /**
     * Adds the overlay at most once per content frame; on later calls it only moves the existing
     * one back to the top.
     */
    private void addWatermark2(final FrameLayout frameLayout, final Activity activity) {
        String.format("%s addWatermark(%b)!", activity.getClass().getName(), watermarkEnabled);
        if (!watermarkEnabled) return;

        // Removing the child and adding it back makes it the last child, which a FrameLayout draws
        // above its other children.
        if (hasWatermark(frameLayout)) {
            String.format("%s hasWatermark!", activity.getClass().getName());
            // Move the existing watermark to the top of the stack
            for (int i = 0, n = frameLayout.getChildCount(); i < n; i++) {
                // Only direct children are scanned, so a tagged view nested deeper is found by
                // hasWatermark but is not moved here.
                if ("YG_TECHNOLOGY_WATER_MARK".equals(frameLayout.getChildAt(i).getTag())) {
                    View view = frameLayout.getChildAt(i);
                    frameLayout.removeViewAt(i);
                    frameLayout.addView(view);
                    break;
                }
            }
        } else {
            String.format("%s addWatermarkView!", activity.getClass().getName());
            final View view = createWatermarkView(activity);
            // The status-bar top margin, and for the two fragments activities a 30 dp bottom
            // margin, must match the height that createWatermarkView subtracted when it laid out
            // the tiles.
            frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1) {{
                topMargin = DisplayUtils2.getStatusBarHeight(frameLayout.getContext());
                if (activity instanceof WeChatFragmentsActivity || activity instanceof AliPayFragmentsActivity)
                    bottomMargin = DisplayUtils2.dp2px(30.0F);
            }});
            view.bringToFront();
            // Re-attach and bring to front once per second for the next ten seconds
            for (int i = 0; i < 10; i++) {
                // Posts ten tasks at 0, 1000, …, 9000 ms. Each one re-adds the view if something
                // detached it and raises it again, so views the activity adds later do not cover
                // the watermark.
                mainHandler.postDelayed(() -> attachWatermarkView(view, frameLayout, activity), 1000L * i);
            }
        }
    }

    private View createWatermarkView(final Activity activity) {
        // The suffix depends only on whether the lower-cased class name contains "wechat". The
        // trailing spaces widen the measured text and so the gap between tiles.
        final String suffix = activity.getClass().getName().toLowerCase().contains("wechat") ? "-小微" : "-小支";
        final String text = String.format("%s%s   ", getResources().getString(R.string.app_name), suffix);

        // The tag is the marker that hasWatermark, removeWatermark and the reorder loop look for.
        final FrameLayout layout = new WatermarkLayout(activity) {{
            setBackgroundColor(Color.TRANSPARENT);
            setTag("YG_TECHNOLOGY_WATER_MARK");
        }};

        // Disabling the layout is meant to keep the overlay from acting on input aimed at the
        // screen below.
        layout.setEnabled(false);

        WindowManager wm = activity.getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The layout area shrinks by the same margins used when the overlay is attached, so tiles
        // are spread over the visible area only.
        if (activity instanceof WeChatFragmentsActivity || activity instanceof AliPayFragmentsActivity)
            height -= DisplayUtils2.dp2px(30.0F);

        height -= DisplayUtils2.getStatusBarHeight(activity);

        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils2.sp2px(20.0F));
        // Text width is measured at 20 sp, the same size the TextViews use, and the grid uses it
        // as the tile size on both axes.
        paint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        // Spread the leftover space evenly between the tiles
        int plusX = width % textWidth / (width / textWidth);
        int plusY = height % textWidth / (height / textWidth);
        // Each step advances by one tile plus one gap, and a tile is placed only if it starts
        // inside the width. Tiles near the edge can extend past it.
        for (int i = plusX; i < width; i += textWidth + plusX) {
            for (int i2 = plusY; i2 < height; i2 += textWidth + plusY) {
                // The TextViews are built with the application context rather than the activity.
                TextView textView = new TextView(this);
                textView.setRotation(45);
                textView.setTextColor(Color.BLACK);
                textView.setAlpha(0.2f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setText(text);
                textView.getPaint().setFakeBoldText(true);
                textView.setMaxLines(1);

                final int x = i, y = i2;
                // Positions are set through the left and top margins of wrap-content params inside
                // the FrameLayout.
                layout.addView(textView, new FrameLayout.LayoutParams(-2, -2) {{
                    leftMargin = x;
                    topMargin = y;
                }});
            }
        }
        return layout;
    }

    // Activity个数
    public static int getActivityCount() {
        return activeActivityClasses.size();
    }

    // 返回两个日期相隔的天数
    public static long daysBetween(Date _dt, Date dt1) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(_dt);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dt1);
        // The difference is taken in milliseconds, so the result is positive when the second date
        // is later.
        long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
        // Integer division truncates toward zero. With dates parsed at midnight, the same day
        // gives 0, and one day earlier gives −86,400,000 / 86,400,000 = −1.
        return diff / (24 * 60 * 60 * 1000);
    }

    /**
     * findViewWithTag searches the whole subtree, not just direct children.
     */
    private boolean hasWatermark(FrameLayout frameLayout) {
        return frameLayout.findViewWithTag("YG_TECHNOLOGY_WATER_MARK") != null;
    }

    private void attachWatermarkView(View view, FrameLayout frameLayout, Activity activity) {
        if (view != null) {
            // The view is added only when it has no parent, so repeated posted calls do not add it
            // twice.
            if (view.getParent() == null) {
                frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1) {{
                    topMargin = DisplayUtils2.getStatusBarHeight(activity);
                    if (activity instanceof WeChatFragmentsActivity || activity instanceof AliPayFragmentsActivity)
                        bottomMargin = DisplayUtils2.dp2px(30.0F);
                }});
            }
            view.bringToFront();
        }
    }

    private static void restartApp() {
        Intent localIntent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        // The intent is started from the application context rather than an activity, so NEW_TASK
        // is required.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        instance.startActivity(localIntent);
        currentActivity.overridePendingTransition(0, 0);
        currentActivity.overridePendingTransition(0, 0);
        // Ends the current process after the launch intent has been handed to the system.
        System.exit(0);
    }

    /**
     * Runs on every resume of a non-developing activity and picks at most one prefix match per
     * call.
     */
    private void checkWatermark(final Activity activity) {
        String.format("%s begin add wm!", activity.getClass().getName());
        if (!watermarkEnabled) {
            removeWatermark((FrameLayout) activity.findViewById(android.R.id.content));
            return;
        }
        for (String watermarkPrefix :
                watermarkTargetPrefixes) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getClass().getName()).append("<-->").append(watermarkPrefix);
            // Uses contains rather than startsWith, so classes in subpackages of a listed package
            // also match.
            if (activity.getClass().getName().contains(watermarkPrefix)) {

                final FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);

                // Outside the 15 s window a logged-in user triggers a network check. Inside it,
                // the cached login and VIP flags decide, and the watermark is only ever added,
                // never removed.
                if (System.currentTimeMillis() - lastCheckTime > 15 * 1000) {
                    if (AppConfig.UserStore.isLoggedIn()) {
                        ApiProvider.getInstance()
                                .getUserInfo(new EasyListener() {
                                    @Override
                                    public void onFailure(int errorCode, Object response) {
                                        // On failure the stored vipDate string decides. An empty
                                        // value counts as non-member, and a date that fails to
                                        // parse changes nothing.
                                        String vipdate2 = (String) SpUtils.getValue(currentActivity, "vipDate", "");
                                        if (!"".equals(vipdate2)) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                Date d = sdf.parse(vipdate2);
                                                // Today is formatted and parsed again so that both
                                                // dates sit at midnight and daysBetween compares
                                                // whole days.
                                                Date d2 = sdf.parse(sdf.format(System.currentTimeMillis()));
                                                long num = daysBetween(d2, d);
                                                // A result of zero still counts as member, so
                                                // membership covers the expiry day itself.
                                                if (num >= 0) {
                                                    // 会员
                                                    removeWatermark(frameLayout);
                                                } else {
                                                    // 非会员
                                                    addWatermark2(frameLayout, activity);
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // 非会员
                                            addWatermark2(frameLayout, activity);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(int httpCode, Object resultBean) {
                                        // Moving the timestamp here opens a 15 s window in which
                                        // later resumes skip the API.
                                        lastCheckTime = System.currentTimeMillis();
                                        // A missing "data" field becomes an empty object, so isVip
                                        // falls back to false and the watermark is added.
                                        JsonObject data = new JsonObject(new JsonObject(resultBean).optValue(
                                                "data",
                                                new JSONObject()
                                        ));
                                        // The cached flag saved here is what the branches inside
                                        // the 15 s window read.
                                        AppConfig.UserStore.setVip(data.optValue("isVip", false));

                                        if (data.optValue("isVip", false)) {
                                            removeWatermark(frameLayout);
                                        } else {
                                            addWatermark2(frameLayout, activity);
                                        }
                                    }
                                });
                    } else {
                        // A user who is not logged in still gets the stored VIP flag checked here,
                        // but inside the window the same user always gets the watermark.
                        if (AppConfig.UserStore.isVip()) {
                            removeWatermark(frameLayout);
                        } else {
                            addWatermark2(frameLayout, activity);
                        }
                    }
                } else {
                    if (!AppConfig.UserStore.isLoggedIn() || !AppConfig.UserStore.isVip()) {
                        addWatermark2(frameLayout, activity);
                    }
                }
                // Stops after the first matching prefix so one resume never runs the check twice.
                break;
            }
        }
    }

    /**
     * Removes only the first tagged direct child, so any posted attach task still pending can put
     * the same view back.
     */
    private void removeWatermark(FrameLayout frameLayout) {
        if (hasWatermark(frameLayout)) {
            for (int i = 0, n = frameLayout.getChildCount(); i < n; i++) {
                if ("YG_TECHNOLOGY_WATER_MARK".equals(frameLayout.getChildAt(i).getTag())) {
                    frameLayout.removeViewAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Posting defers the restart until the current main-thread work finishes.
     */
    public static void scheduleRestart() {
        mainHandler.post(() -> restartApp());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void startLoginActivity() {
        if (YGApplication.currentActivity instanceof BaseActivity) {
            ((BaseActivity) YGApplication.currentActivity).startActivityForResult(LoginActivity.class, 8001, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int requestCode, Intent data) {
                    // Opens the VIP center after the login screen returns with any result.
                    startVipCenterActivity();
                }
            });
        } else {
            // Without a BaseActivity the login result is not observed, so the VIP center is not
            // opened afterwards.
            startActivity(new Intent(currentActivity, LoginActivity.class));
        }
    }

    public void startVipCenterActivity() {
        if (YGApplication.currentActivity instanceof BaseActivity) {
            ((BaseActivity) YGApplication.currentActivity).startActivityForResult(VipCenterActivity.class, 8001, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int requestCode, Intent data) {
                }
            });
        } else {
            startActivity(new Intent(currentActivity, VipCenterActivity.class));
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static helpers can reach the application during the calls that
        // follow.
        instance = this;

        // Both stores are initialized before the lifecycle callbacks are registered, because the
        // watermark checks read values from them.
        MMKV.initialize(this);

        KeyValueStore.init(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            private void checkActivity(final Activity activity) {
                checkWatermark(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Paired with the removal in onActivityDestroyed, which keeps getActivityCount in
                // step with live activity classes.
                YGApplication.activeActivityClasses.add(activity.getClass());
                if (activity instanceof BaseActivity) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BaseActivity) {
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set before the check is posted, so the failure callback reads vipDate through
                // the resumed activity.
                YGApplication.currentActivity = activity;
                if (activity instanceof BaseActivity) {
                }
                if (!(activity instanceof DevelopingActivity)) {
                    // A zero delay still queues the check behind the current resume dispatch, so
                    // the content frame already exists when it runs.
                    mainHandler.postDelayed(() -> checkActivity(activity), 0);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof BaseActivity) {
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof BaseActivity) {
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity instanceof BaseActivity) {
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing by class also drops the count for any other live instance of the same
                // class.
                YGApplication.activeActivityClasses.remove(activity.getClass());
                if (activity instanceof BaseActivity) {
                }
            }
        });
    }
}
