/*
 * Abstract base for global layout callbacks in this package; a subclass has to supply
 * onGlobalLayout.
 */
package com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji;

import android.view.ViewTreeObserver;

abstract class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
}
