/*
 * Connects four layout rows of TemplateActivity to one click handler and later detaches them. The
 * constructor looks up each row by id under the source view, keeps it in a field, and gives it a
 * debouncing listener that passes the clicked view to target.onViewClicked. That method must
 * therefore tell the rows apart by the view it receives. unbind must come after construction and
 * may run only once; it drops the target and removes all four listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class TemplateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private TemplateActivity target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View llTemplateOneView;

  private View llTemplateTwoView;

  private View llTemplateThreeView;

  private View llTemplateFourView;

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    // Uses the activity's decor view as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_template_one, "method 'onViewClicked'");
    llTemplateOneView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_two, "method 'onViewClicked'");
    llTemplateTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_three, "method 'onViewClicked'");
    llTemplateThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_four, "method 'onViewClicked'");
    llTemplateFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llTemplateOneView.setOnClickListener(null);
    llTemplateOneView = null;
    llTemplateTwoView.setOnClickListener(null);
    llTemplateTwoView = null;
    llTemplateThreeView.setOnClickListener(null);
    llTemplateThreeView = null;
    llTemplateFourView.setOnClickListener(null);
    llTemplateFourView = null;
  }
}
