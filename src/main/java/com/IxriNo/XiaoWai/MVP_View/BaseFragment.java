/*
 * Base for fragment pages. onCreateView inflates the subclass layout and, unless hasTitleBar is
 * false, places it inside the content frame of base_title so that the title-bar fields point at
 * real views. onViewCreated binds ButterKnife to the returned root, then notifyInitFragment runs
 * initView and initData once for that view, and onDestroyView unbinds. A static map holds one
 * cached instance per class for getInstance, and onDestroy removes an entry only while it still
 * maps to the instance being destroyed. The startActivityForResult helpers need the host activity
 * to be a BaseActivity.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxriNo.XiaoWai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment counterpart of BaseActivity: the content layout, an optional title bar from base_title,
 * ButterKnife binding, then initView and initData once the view is created. Pages are shared
 * instances, one per class, through getInstance.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Title bar views, filled in onCreateView; all of them stay null when hasTitleBar returns
     * false, so subclass code that touches them must check for null as setTitle does.
     */
    protected ConstraintLayout clTitleBar;
    protected TextView tvTitleLeft;
    protected TextView tvTitleCenter;
    protected ImageView imgTitleLeft;
    protected ImageView imgTitleRight;

    @LayoutRes
    public abstract int getContentViewResId();

    /**
     * Override to return false for a bare page: onCreateView then returns the inflated layout
     * itself, and vParent and the title fields stay null.
     */
    public boolean hasTitleBar() {
        return true;
    }

    public void initData() {
    }

    public abstract void initView();

    /**
     * One instance per fragment class, kept until releaseInstance or until that instance is destroyed.
     */
    private static final Map<Class, BaseFragment> mapInstances = new HashMap<>();

    /**
     * 取得（没有则创建）该类的实例
     */
    public static <T extends BaseFragment> T getInstance(Class<T> cls) {
        // The lookup uses the exact class passed in, so a subclass and its parent get separate
        // instances. newInstance needs a public no-argument constructor, and any failure is
        // rethrown unchecked with the class name.
        BaseFragment fragment = mapInstances.get(cls);
        if (fragment == null) {
            try {
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(cls.getName() + " 无法实例化", e);
            }
            mapInstances.put(cls, fragment);
        }
        // The unchecked cast holds because the entry for cls was only ever created by
        // cls.newInstance.
        return (T) fragment;
    }

    /**
     * 清空实例，下次 getInstance 时重新创建
     */
    public static void releaseInstance(Class cls) {
        // This only forgets the cached instance; a fragment that is already attached stays where
        // it is.
        mapInstances.remove(cls);
    }

    protected Context context;
    protected View vContentView;
    protected ConstraintLayout vParent = null;
    private Unbinder bfUnbinder;
    /**
     * True once initView and initData have run for the current view.
     */
    private boolean _isInited = false;

    /**
     * Overwritten with the display width each time any fragment creates its view; it is 0 until
     * the first one does.
     */
    public static int SCREEN_WIDTH = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        vContentView = inflater.inflate(getContentViewResId(), container, false);
        if (!hasTitleBar()) {
            return vContentView;
        }
        // The status bar spacer keeps its layout height; the host activity already makes room for
        // the status bar.
        vParent = (ConstraintLayout) inflater.inflate(R.layout.base_title, container, false).findViewById(R.id.cl_root);
        clTitleBar = vParent.findViewById(R.id.cl_title_bar);
        tvTitleLeft = vParent.findViewById(R.id.tv_left);
        tvTitleCenter = vParent.findViewById(R.id.tv_center);
        imgTitleLeft = vParent.findViewById(R.id.img_left);
        imgTitleRight = vParent.findViewById(R.id.img_right);
        FrameLayout flContent = vParent.findViewById(R.id.fl_content);
        // Match parent in both directions, so the page layout fills the whole area below the title
        // bar.
        flContent.addView(vContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return vParent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before initView and initData, so bound fields are ready there.
        bfUnbinder = ButterKnife.bind(this, view);
        // Cleared first so that a recreated view of a reused instance runs initView and initData
        // again.
        _isInited = false;
        notifyInitFragment();
    }

    /**
     * Runs initView and initData once per created view. The view pager host calls it again when
     * the page is shown; that does nothing once the page is initialised.
     */
    public void notifyInitFragment() {
        // getView is null before onCreateView returns and after the view is destroyed, so an early
        // call from the pager does nothing and the later call from onViewCreated does the work.
        if (_isInited || getView() == null) {
            return;
        }
        _isInited = true;
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check means a second call does nothing after the bindings made in onViewCreated
        // have been released.
        if (bfUnbinder != null) {
            bfUnbinder.unbind();
            bfUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The comparison is by identity, so destroying an older instance after releaseInstance and
        // a new getInstance leaves the newer cached one in place.
        if (mapInstances.get(getClass()) == this) {
            mapInstances.remove(getClass());
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28. It uses context, so it only works after onAttach.
     */
    public final int dp2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void setTitle(String text) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(text);
        }
    }

    public void startActivity(Class cls) {
        startActivity(new Intent(context, cls));
    }

    public void startActivity(Class cls, final Bundle data) {
        // The anonymous Intent subclass copies data into its extras from its instance initializer,
        // which has the same effect as calling putExtras after construction.
        startActivity(new Intent(context, cls) {
            {
                putExtras(data);
            }
        });
    }

    /**
     * Started from the host BaseActivity, which calls the callback with the result.
     */
    public void startActivityForResult(Class cls, int requestCode, BaseActivity.OnActivityResultItemCallBack onActivityResultItemCallBack) {
        ((BaseActivity) getActivity()).startActivityForResult(cls, requestCode, onActivityResultItemCallBack);
    }

    /**
     * Works like the overload above, with data passed on as extras; the fragment must be attached
     * to a BaseActivity or the cast fails.
     */
    public void startActivityForResult(Class cls, final Bundle data, int requestCode,
                                       BaseActivity.OnActivityResultItemCallBack onActivityResultItemCallBack) {
        ((BaseActivity) getActivity()).startActivityForResult(cls, data, requestCode, onActivityResultItemCallBack);
    }
}
