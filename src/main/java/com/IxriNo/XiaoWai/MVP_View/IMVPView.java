/*
 * Methods a view implements to show network-error, empty, error and loading states and to hide
 * loading; every show method except loading takes a click listener.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.view.View;

public interface IMVPView {
    void onShowNetError(View.OnClickListener onClickListener);
    void onShowEmpty(String requestApi, View.OnClickListener onClickListener);
    void onShowEmpty(String requestApi, View.OnClickListener onClickListener, int layoutId);
    void onShowError(String requestApi, View.OnClickListener onClickListener);
    void onShowLoading(String requestApi);
    void onHideLoading();
}
