/*
 * Replacement for EasyFloat's OnInvokeView (com.lzf.easyfloat.interfaces), which no registry here
 * serves: receives the float's inflated layout once, to bind it.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
