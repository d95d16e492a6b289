/*
 * Base screen for the app's activities. Its setContentView builds the window chrome: system bar
 * colors and an optional shared title bar that wraps the subclass layout. It then binds
 * ButterKnife views and calls the subclass hooks initView and initData, and the lazy hooks run
 * once from the first onResume. Around this it keeps callback registries: activity results go
 * through a set of global handlers and a per-request-code map, a single permission request is
 * tracked under code 32768, and a keyboard watcher runs on global layout passes. Several helpers
 * post to mHandler, which only exists after setContentView(int), so content must be set before
 * dialogs or the keyboard watcher are used.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.SinglePicker;

import com.IxriNo.XiaoWai.MVP_View.Activities.PayActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;

import app.prefs.PermissionCallback;

import app.support.DisplayUtils2;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity implements IMVPView {

    /**
     * Set to the runtime subclass's simple name inside setContentView(int) and null before that,
     * which also shows up in the setBackground exception message.
     */
    public String TAG;

    /**
     * These are looked up from the base_title layout only when hasTitleBar() is true and stay null
     * otherwise, which is why the title setters check for null.
     */
    protected ConstraintLayout clTitleBar;
    protected TextView tvTitleLeft;
    protected TextView tvTitleCenter;
    protected TextView tvTitleRight;
    protected ImageView imgTitleLeft;
    protected ImageView imgTitleCenter;
    protected ImageView imgTitleRight;
    protected ImageView imgTitleRightSend;
    /**
     * setContentView(int) always inflates this layout, whatever id it is given. With a title bar,
     * the layout goes inside the title layout's content frame.
     */
    @LayoutRes
    public abstract int getContentViewResId();

    /**
     * Return false to make the layout the window content directly, with no base_title wrapper and
     * no back action on the left image.
     */
    public boolean hasTitleBar() {
        return true;
    }

    public void initData() {
    }

    public abstract void initView();


    /**
     * Returns only the picker's content view and stores the SinglePicker itself as that view's
     * tag, so callers get it back with getTag() to read the selection. Only the first
     * selectedIndex value is used, so createPickerView(l, list, 3, 5) preselects index 3. Passing
     * no index, or null, selects 0.
     */
    protected View createPickerView(SinglePicker.OnWheelListener pickerEventListener,
                                    List<String> dataList, int... selectedIndex) {
        SinglePicker picker = new SinglePicker(this, dataList);
        picker.setOnWheelListener(pickerEventListener);
        picker.setCanLoop(false);
        picker.setShadowVisible(false);
        picker.setSelectedIndex(selectedIndex == null || selectedIndex.length == 0 ? 0 : selectedIndex[0]);
        picker.setDividerVisible(true);
        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setDividerColor(Color.parseColor("#e7e7e7"));
        picker.setHeight(620);

        View pickerView = picker.getContentView();
        pickerView.setTag(picker);

        return pickerView;
    }


    protected InputMethodManager inputManager = null;


    /**
     * Each focus step is wrapped on its own so that one failing still lets the next run. The
     * keyboard calls only happen if the view really ended up focused.
     */
    public void showKeyboard(View view) {
        try {
            view.clearFocus();
        } catch (Exception e) {
        }
        try {
            view.setFocusable(true);
        } catch (Exception e) {
        }
        try {
            view.setFocusableInTouchMode(true);
        } catch (Exception e) {
        }
        try {
            view.requestFocus();
        } catch (Exception e) {
        }
        // Cached on first use and reused; hideKeyboard fetches its own instance.
        if (inputManager == null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view.hasFocus()) {
            inputManager.toggleSoftInput(0, 0);
        }
        if (view.hasFocus()) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * When nothing is focused, getCurrentFocus() returns null and the resulting exception is
     * swallowed, so the call quietly does nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * Created in setContentView(int) on the calling thread. onDestroy drops all its pending
     * callbacks, so queued keyboard notifications and dialog posts never run after destruction.
     */
    protected Handler mHandler = null;

    /**
     * 显示正在加载
     *
     * @param showText 提示文字
     */
    @Override
    public void onShowLoading(String showText) {

    }

    /**
     * 隐藏正在加载
     */
    @Override
    public void onHideLoading() {

    }

    /**
     * 显示网络错误
     *
     * @param onClickListener 重新加载监听
     */
    @Override
    public void onShowNetError(View.OnClickListener onClickListener) {

    }

    /**
     * 显示错误
     *
     * @param errText         显示文字
     * @param onClickListener 重新加载监听
     */
    @Override
    public void onShowError(String errText, View.OnClickListener onClickListener) {

    }

    /**
     * 显示数据空
     *
     * @param showText        显示文字
     * @param onClickListener 重新加载按钮监听
     */
    @Override
    public void onShowEmpty(String showText, View.OnClickListener onClickListener) {

    }

    /**
     * 显示数据空
     *
     * @param showText        显示文字
     * @param drawableId      显示的图像
     * @param onClickListener 重新加载按钮监听
     */
    @Override
    public void onShowEmpty(String showText, View.OnClickListener onClickListener, int drawableId) {

    }

    /**
     * 日志管理
     *
     * @param logInfo 日志信息
     */

    public void Loge(String logInfo) {
    }
    /**
     * Set per instance, so a recreated activity runs the lazy hooks again.
     */
    boolean _isInited = false;

    public void initLazyData() {

    }

    public void initLazyView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!_isInited) {
            _isInited = true;
            // Posting delays initLazyView and initLazyData until after the current main-loop
            // message finishes, so onResume returns first. Later resumes skip this block.
            YGApplication.mainHandler.post(() -> {
                initLazyView();
                initLazyData();
            });
        }
    }


    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // super.onCreate must still run before finish(), because the framework throws if onCreate
        // does not call through to super.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0 && this instanceof SplashActivity) {
            super.onCreate(savedInstanceState, persistentState);
            finish();
            return;
        }
        context = this;
        super.onCreate(savedInstanceState, persistentState);
        // Sets content only if vContentView has not been built yet. Splash and Pay screens are
        // excluded here too.
        if (vContentView == null && !(this instanceof SplashActivity) && !(this instanceof PayActivity)) {
            setContentView(getContentViewResId());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A splash screen that arrives with the task merely brought to the front finishes at once,
        // so the existing stack is shown instead.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0 && this instanceof SplashActivity) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // setTheme has to come before super.onCreate to apply to the window. The splash gets the
        // transparent theme when YGApplication.getActivityCount() exceeds 1.
        if (this instanceof SplashActivity && YGApplication.getActivityCount() > 1) {
            setTheme(R.style.Theme_Transparent);
        }
        context = this;
        super.onCreate(savedInstanceState);
        // Splash and Pay screens skip the base layout pipeline and only get initView, so they must
        // supply their own content and binding.
        if (this instanceof SplashActivity || this instanceof PayActivity) {
            initView();
        } else {
            setContentView(getContentViewResId());
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler work is cleared before unbinding, so no queued runnable touches views
        // that ButterKnife has released.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bfUnbinder != null) {
            bfUnbinder.unbind();
        }
    }

    private Unbinder bfUnbinder;

    /**
     * The inflated subclass layout. With a title bar, vParent is the root that contains it, and
     * vParent becomes the window content.
     */
    protected View vContentView;
    protected ConstraintLayout vParent = null;
    protected View vStatusBar;
    protected View vTitleLine;
    @Override
    public void setContentView(int layoutResID) {
        mHandler = new Handler();
        TAG = this.getClass().getSimpleName();
        // The visible frame is only valid after the first layout, so it is read in a post.
        // windowVisibleDisplay then holds the bottom of the visible area without a keyboard, which
        // is the baseline the keyboard watcher compares against.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                windowVisibleDisplay = rect.bottom;
            }
        });
        // Static, so it is measured once per process by whichever activity sets content first.
        if (SCREEN_HEIGHT == 0) {
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
        }
        initSystemBarTint();
        DisplayUtils2.setStatusBarFontDark(this, getForegroundStatusBarColor(), true);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        vContentView = LayoutInflater.from(this).inflate(getContentViewResId(), null);
        if (hasTitleBar()) {
            vParent = (ConstraintLayout) LayoutInflater.from(this)
                    .inflate(R.layout.base_title, null).findViewById(R.id.cl_root);
            clTitleBar = vParent.findViewById(R.id.cl_title_bar);
            tvTitleLeft = vParent.findViewById(R.id.tv_left);
            tvTitleCenter = vParent.findViewById(R.id.tv_center);
            tvTitleRight = vParent.findViewById(R.id.tv_right);
            imgTitleLeft = vParent.findViewById(R.id.img_left);
            imgTitleCenter = vParent.findViewById(R.id.img_center);
            imgTitleRight = vParent.findViewById(R.id.img_right);
            imgTitleRightSend = vParent.findViewById(R.id.img_rightSend);
            vStatusBar = vParent.findViewById(R.id.v_status_bar);
            vTitleLine = vParent.findViewById(R.id.v_title_line);
            // The spacer is sized to the status bar height so the title sits below a status bar
            // drawn over the content.
            vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
            vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
            FrameLayout flContent = vParent.findViewById(R.id.fl_content);
            flContent.addView(vContentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The left image always finishes the activity. Subclasses that want other behavior
            // must replace this listener after setContentView.
            imgTitleLeft.setOnClickListener(v -> finish());
        }
        // Both branches set the same content. The FragmentsActivity branch binds ButterKnife
        // against that view, the other against the activity itself.
        if (this instanceof FragmentsActivity) {
            super.setContentView(hasTitleBar() ? vParent : vContentView);
            bfUnbinder = ButterKnife.bind(this, hasTitleBar() ? vParent : vContentView);
            initView();
            initData();
        } else {
            super.setContentView(hasTitleBar() ? vParent : vContentView);
            bfUnbinder = ButterKnife.bind(this);
            initView();
            initData();
        }
        // Runs after initSystemBarTint, so on API 21+ this color replaces the one set there.
        if (isChangeNavigationBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, getNavigationBarColor()));
        }
    }

    @Override
    public void setContentView(View view) {
        // Binds and runs initView and initData at once, but without the title bar, the system bar
        // setup, mHandler or TAG that setContentView(int) provides. Each call runs the init hooks
        // again.
        super.setContentView(view);
        bfUnbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bfUnbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Checks the runtime subclass's package, so a subclass outside this prefix keeps the
     * navigation color from initSystemBarTint.
     */
    protected boolean isChangeNavigationBarColor() {
        return this.getClass().getPackage().getName().startsWith("com.IxriNo.XiaoWai.MVP_View");
    }

    protected int getNavigationBarColor() {
        return R.color.stick_background;
    }

    /**
     * Passed to DisplayUtils2.setStatusBarFontDark. It also picks which of two fixed navigation
     * bar colors initSystemBarTint applies.
     */
    protected boolean getForegroundStatusBarColor() {
        return true;
    }

    protected int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // References are resolved, so typedValue.data holds the final color int, not a resource
        // id.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }


    /**
     * Chooses a system bar setup by API level. When translucentStatusBar() is true, API 21+ draws
     * content under a transparent status bar and KitKat uses the translucent flag plus
     * SystemBarTintManager. Otherwise the status bar takes setBackgroundStatusBarColor(), natively
     * on 21+ or through the tint manager on KitKat. Older levels only get system UI visibility
     * flags.
     */
    protected void initSystemBarTint() {
        Window window = this.getWindow();
        if (translucentStatusBar()) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.parseColor(getForegroundStatusBarColor() ? "#000000" : "#ffffff"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setNavigationBarTintColor(Color.parseColor(getForegroundStatusBarColor() ? "#000000" : "#ffffff"));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(setBackgroundStatusBarColor());
                window.setNavigationBarColor(Color.parseColor(getForegroundStatusBarColor() ? "#000000" : "#ffffff"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager statusBarTintConfig = new SystemBarTintManager(this);
                statusBarTintConfig.setStatusBarTintEnabled(true);
                statusBarTintConfig.setNavigationBarTintColor(Color.parseColor(getForegroundStatusBarColor() ? "#000000" : "#ffffff"));
                statusBarTintConfig.setStatusBarTintColor(setBackgroundStatusBarColor());
            } else {
                if (getForegroundStatusBarColor()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }

    /**
     * Works as a getter. Override it to choose the status bar color used when
     * translucentStatusBar() is false; the default is the theme's primary color.
     */
    @ColorInt
    protected int setBackgroundStatusBarColor() {
        return getColorPrimary();
    }

    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * One scratch rectangle shared by the post in setContentView and by the keyboard watcher, both
     * of which run on the main thread.
     */
    Rect rect = new Rect();
    /**
     * bInited makes the watcher's first measurement always notify. bLastVisibelState keeps the
     * last reported state, so afterwards only changes are reported.
     */
    boolean bInited = false;
    boolean bLastVisibelState = false;
    protected int windowVisibleDisplay;

    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    int iPrepareState = -1;
    Method[] mPrepareLoader;
    /**
     * The height missing from the visible frame while the keyboard is hidden. It is passed to
     * onKeyBoardShow as the second argument.
     */
    int gapHeight = 0;

    /**
     * An Integer is treated as a drawable resource and a String as a color such as "#e7e7e7". A
     * null view, or any other type including null, reaches the RuntimeException.
     */
    public <T extends BaseActivity> T setBackground(View obj, Object qarameter) {
        if (null != obj) {
            if (qarameter instanceof Integer) {
                obj.setBackground(getResources().getDrawable(((Integer) qarameter).intValue()));
                return (T) this;
            } else if (qarameter instanceof String) {
                obj.setBackgroundColor(Color.parseColor((String) qarameter));
                return (T) this;
            }
        }
        throw new RuntimeException(TAG + "->未定义的背景类型：" + qarameter);
    }

    /**
     * Returning true consumes the result, so later handlers, the permission branch and the
     * per-code callback do not run.
     */
    public interface OnActivityResultCallBack {
        boolean OnActivityResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * Bound to one request code by startActivityForResult and removed after a single call.
     */
    public interface OnActivityResultItemCallBack {
        void OnActivityRequestResult(int resultCode, Intent data);
    }

    final Map<Integer, OnActivityResultItemCallBack> mapResultCallbacks = new HashMap<>();
    /**
     * A HashSet ignores a second registration of the same instance. Its iteration order, which
     * decides who may consume a result first, is not the order of registration.
     */
    final Set<OnActivityResultCallBack> setOnActivityResultCallBacks = new HashSet<>();

    public void registerOnActivityResultCallBack(OnActivityResultCallBack onActivityResultCallBack) {

        if (onActivityResultCallBack != null) {
            setOnActivityResultCallBacks.add(onActivityResultCallBack);
        }
    }

    public void unregisterOnActivityResultCallBack(OnActivityResultCallBack onActivityResultCallBack) {

        if (onActivityResultCallBack != null) {
            setOnActivityResultCallBacks.remove(onActivityResultCallBack);
        }
    }


    /**
     * Order of handling is global handlers, then the pending permission, then the per-code
     * callback. When code 32768 comes back through an activity result, the grant is checked again
     * with hasPermision instead of being read from the result.
     */
    @Override
    protected void onActivityResult(int iRequestCode, int iResultCode, @Nullable Intent data) {
        super.onActivityResult(iRequestCode, iResultCode, data);
        for (OnActivityResultCallBack onActivityResultCallBack : setOnActivityResultCallBacks) {
            if (onActivityResultCallBack.OnActivityResult(iRequestCode, iResultCode, data)) {
                return;
            }
        }
        if (iRequestCode == 32768 && permissionResultListener != null) {
            if (hasPermision(requestedPermission)) {
                permissionResultListener.onPermissionGranted();
            } else {
                permissionResultListener.onPermissionDenied();
            }
            permissionResultListener = null;
            requestedPermission = null;
            return;
        }
        // Example: startActivityForResult(Cls, 7, cb) stores cb under 7. A result for 7 calls cb
        // and then removes the entry, so a repeated result for 7 finds nothing.
        OnActivityResultItemCallBack onActivityResultItemCallBack = mapResultCallbacks.get(iRequestCode);
        if (null != onActivityResultItemCallBack) {
            onActivityResultItemCallBack.OnActivityRequestResult(iResultCode, data);
            mapResultCallbacks.remove(iRequestCode);
        }
    }

    /**
     * onKeyBoardShow receives the height lost against the baseline and the last gapHeight measured
     * while the keyboard was hidden.
     */
    public interface OnKeyBoardLayoutStateChangeListener {
        void onKeyBoardShow(int iVSpace, int iLastSpace);

        void onKeyBoardHide();
    }

    OnKeyBoardLayoutStateChangeListener onKeyBoardLayoutStateChangeListener = null;
    /**
     * The current listener also serves as the token the re-attach step compares against, so
     * clearing or replacing it keeps the old listener detached.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    protected void removeOnKeyBoardLayoutStateChangeListener() {
        // Detaches and clears onGlobalLayoutListener; the keyboard listener field keeps its value.
        if (null != onKeyBoardLayoutStateChangeListener && null != onGlobalLayoutListener) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        onGlobalLayoutListener = null;
    }

    /**
     * Compares the visible window frame with windowVisibleDisplay. It needs setContentView(int) to
     * have run first, because that sets the baseline and mHandler. Passing null only detaches the
     * current watcher.
     */
    protected void setOnKeyBoardLayoutStateChangeListener(final OnKeyBoardLayoutStateChangeListener keyBoardLayoutStateChangeListener) {
        removeOnKeyBoardLayoutStateChangeListener();
        onKeyBoardLayoutStateChangeListener = keyBoardLayoutStateChangeListener;
        if (null == onKeyBoardLayoutStateChangeListener) {
            return;
        }
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener detaches itself on every layout pass and re-attaches later. This
                // limits measurements during the many layout passes around a keyboard change.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                YGApplication.mainHandler.postDelayed(() -> {
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int paddingBottom = (rect.bottom - rect.top);
                    int vspace = windowVisibleDisplay - paddingBottom;
                    // The keyboard counts as shown below 80% of the baseline. With a baseline of
                    // 2000, a frame height of 1100 gives 0.55, so it is shown and vspace is 900. A
                    // height of 1940 gives 0.97, so it is hidden and gapHeight becomes 60.
                    boolean bIsKeyboardShown = ((double) paddingBottom / windowVisibleDisplay) < 0.8;
                    if (!bIsKeyboardShown) gapHeight = windowVisibleDisplay - paddingBottom;
                    // 键盘是否显示变化了！
                    if (!bInited || bIsKeyboardShown != bLastVisibelState) {
                        // Listener exceptions are caught inside the posted runnable, so a throwing
                        // callback does not crash the main thread.
                        mHandler.post(() -> {
                            try {
                                if (bIsKeyboardShown) {
                                    keyBoardLayoutStateChangeListener.onKeyBoardShow(vspace, gapHeight);
                                } else {
                                    keyBoardLayoutStateChangeListener.onKeyBoardHide();
                                }
                            } catch (Exception e) {
                            }
                        });
                        bInited = true;
                        bLastVisibelState = bIsKeyboardShown;
                    }
                    // 再次监听吧
                    mHandler.postDelayed(() -> {
                        // Re-attaches 133 ms later only while this listener is still the
                        // registered one.
                        if (null != decorView && onGlobalLayoutListener == this) {
                            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        }
                    }, 133);
                }, 200);
            }
        });
    }

    public static void startPreparedActivity(final Class cls, OnPrepareCallBack onActivityPrepareback) {
    }


    protected void showDialog() {
        showDialog(null);
    }

    /**
     * Posted through mHandler, so it needs setContentView(int) to have run and shows after the
     * current message.
     */
    protected void showDialog(final String str) {
        mHandler.post(() -> TipsDialog.createDialog(this, str));
    }

    protected void dissmissDialog() {
        mHandler.post(TipsDialog::dismissDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open soft keyboard is closed whenever the screen leaves the foreground.
        hideKeyboard();
    }


    /**
     * Rounds by adding 0.5 before truncating: at density 3, 100 px gives 33.83, which returns 33.
     * Uses the context field, which is set only in onCreate.
     */
    public final int px2dip(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public final int dp2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, so results grow with the system text size
        // setting.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    /**
     * Only one request is tracked at a time; a new requestPermission call overwrites this pending
     * listener and permission.
     */
    private PermissionCallback permissionResultListener = null;
    private String requestedPermission = null;

    public boolean hasPermision(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 通过Permission申请权限
     */


    public void requestPermission(String permission, PermissionCallback permissionResultListener) {
        // If a rationale would be shown, or the permission is missing, the system request is made.
        // If the permission is already granted, the listener is called right away and cleared.
        this.permissionResultListener = permissionResultListener;
        this.requestedPermission = permission;
        boolean bShouldShowRequestRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (bShouldShowRequestRationale) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 32768);
        } else if (hasPermision(permission)) {
            this.permissionResultListener.onPermissionGranted();
            this.permissionResultListener = null;
            this.requestedPermission = null;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 32768);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (32768 == requestCode && permissionResultListener != null) {
            // Only the first result is read. An empty array, which comes from an interrupted
            // request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.onPermissionGranted();
            } else {
                permissionResultListener.onPermissionDenied();
            }
            // Cleared after either outcome, so a later result with the same code cannot call the
            // listener twice.
            permissionResultListener = null;
            requestedPermission = null;
        }
    }


    /**
     * Returns this cast to the caller's subclass type for chaining. The cast is unchecked, so T
     * must match the real activity class.
     */
    public <T extends BaseActivity> T setListener(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setTextColor(TextView textView, String color) {
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color));
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setTextSize(TextView textView, float size) {
        if (textView != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is in sp.
            textView.setTextSize(2, size);
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setLeftText(String text) {
        return setLeftText(text, null);
    }

    public <T extends BaseActivity> T setLeftText(String text, View.OnClickListener onClickListener) {
        // The one-argument form passes a null listener, which clears any click listener on the
        // view.
        return setText(tvTitleLeft, text).setListener(tvTitleLeft, onClickListener);
    }

    public <T extends BaseActivity> T setRightText(String text) {
        return setRightText(text, null);
    }

    public <T extends BaseActivity> T setRightText(String text, View.OnClickListener onClickListener) {
        return setText(tvTitleRight, text).setListener(tvTitleRight, onClickListener);
    }

    public <T extends BaseActivity> T setTitle(String text) {
        return setTitle(text, null);
    }

    public <T extends BaseActivity> T setTitle(String text, View.OnClickListener onClickListener) {
        return setText(tvTitleCenter, text).setListener(tvTitleCenter, onClickListener);
    }

    public <T extends BaseActivity> T setTitleBarBackground(@DrawableRes int drawableRes) {
        // Does nothing without a title bar, since clTitleBar is then null.
        if (clTitleBar != null) {
            clTitleBar.setBackground(getResources().getDrawable(drawableRes));
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setTitleBarBackground(String color) {
        if (clTitleBar != null) {
            clTitleBar.setBackgroundColor(Color.parseColor(color));
        }
        return (T) this;
    }


    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class cls, final Bundle data) {
        // The anonymous Intent subclass's initializer block adds the extras before the Intent is
        // passed on.
        startActivity(new Intent(this, cls) {
            {
                putExtras(data);
            }
        });
    }

    public void startActivity(Class cls, final int flags) {
        startActivity(new Intent(this, cls) {
            {
                // setFlags replaces all existing flags instead of adding to them.
                setFlags(flags);
            }
        });
    }

    public void startActivity(Class cls, final Bundle data, final int flags) {
        startActivity(new Intent(this, cls) {
            {
                putExtras(data);
                setFlags(flags);
            }
        });
    }

    /**
     * If the code is already in use, this is reported through Loge and the callback is then
     * overwritten, so only the newest callback receives the result.
     */
    public void startActivityForResult(Class cls, int requestCode, OnActivityResultItemCallBack onActivityResultItemCallBack) {
        if (mapResultCallbacks.get(requestCode) != null) {
            Loge(String.format("startActivityForResult->(%s,%d) requestCode '%d' was Uesd", cls.getSimpleName(),
                    requestCode, requestCode));
        }
        mapResultCallbacks.put(requestCode, onActivityResultItemCallBack);
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class cls, final Bundle data, int requestCode,
                                       OnActivityResultItemCallBack onActivityResultItemCallBack) {
        // Unlike the two-argument overload, this replaces an existing callback for the code
        // without reporting it.
        mapResultCallbacks.put(requestCode, onActivityResultItemCallBack);
        startActivityForResult(new Intent(this, cls) {
            {
                putExtras(data);
            }
        }, requestCode);
    }

    public void startActivityForResult(Class cls, final Bundle data, final int flags, int requestCode,
                                       OnActivityResultItemCallBack onActivityResultItemCallBack) {
        mapResultCallbacks.put(requestCode, onActivityResultItemCallBack);
        startActivityForResult(new Intent(this, cls) {
            {
                putExtras(data);
                setFlags(flags);
            }
        }, requestCode);
    }

    public void startActivityForResult(Class cls, final int flags, int requestCode) {
        // Overloads without a callback register nothing, so their results reach only the global
        // handlers and the permission branch.
        startActivityForResult(new Intent(this, cls) {
            {
                setFlags(flags);
            }
        }, requestCode);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class cls, final Bundle data, int requestCode) {
        startActivityForResult(new Intent(this, cls) {
            {
                putExtras(data);
            }
        }, requestCode);
    }


    protected interface OnPrepareCallBack extends Serializable {
        void onPrepare();
    }


}
