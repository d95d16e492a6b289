/*
 * Binds ChangeHeadImageActivity to its layout: each bound view is looked up under a root view,
 * cast and assigned to the activity's field. Seven of them also get a click listener that calls
 * the matching activity handler. The clickable views are kept in this object's own fields so
 * unbind can detach their listeners later. unbind clears every field and listener and can run only
 * once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.MovePanel;

import priv.songxusheng.EasyView.EasyTextView;

public class ChangeHeadImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind is detected.
   */
  private ChangeHeadImageActivity target;

  /**
   * Clickable views are held so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  private View imgAddClickView;

  private View tvZoomClickView;

  private View tvMoveClickView;

  private View tvCopyClickView;

  private View tvRevocationClickView;

  private View tvReplaceClickView;

  private View tvAddPicClickView;

  @UiThread
  public ChangeHeadImageActivity_ViewBinding(ChangeHeadImageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // each required lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeadImageActivity_ViewBinding(final ChangeHeadImageActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: found once, cast into the activity field, stored here, then
    // given a listener.
    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvZoomAdd = Utils.findRequiredViewAsType(source, R.id.tv_zoom_add, "field 'tvZoomAdd'", TextView.class);
    target.tvZoomsub = Utils.findRequiredViewAsType(source, R.id.tv_zoomsub, "field 'tvZoomsub'", TextView.class);
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.movePanel = Utils.findRequiredViewAsType(source, R.id.move_panel, "field 'movePanel'", MovePanel.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    target.imgCommit = Utils.findRequiredViewAsType(source, R.id.img_commit, "field 'imgCommit'", ImageView.class);
    // A plain lookup followed by a cast lets one view fill the field and also receive the
    // listener; the description names both, so a failure points at the field and the handler.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onAddImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, which
    // forwards to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClicked();
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    // The zoom, move, copy, revocation, replace and add-picture buttons follow the same find,
    // cast, store and listen steps as the add-image view.
    view = Utils.findRequiredView(source, R.id.tv_zoom, "field 'tvZoom' and method 'onZoomClicked'");
    target.tvZoom = Utils.castView(view, R.id.tv_zoom, "field 'tvZoom'", EasyTextView.class);
    tvZoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'tvMove' and method 'onMoveClicked'");
    target.tvMove = Utils.castView(view, R.id.tv_move, "field 'tvMove'", EasyTextView.class);
    tvMoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onCopyClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", EasyTextView.class);
    tvCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tvRevocation' and method 'onRevocationClicked'");
    target.tvRevocation = Utils.castView(view, R.id.tv_revocation, "field 'tvRevocation'", EasyTextView.class);
    tvRevocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onReplaceClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", EasyTextView.class);
    tvReplaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplaceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'tvAddPic' and method 'onAddPicClicked'");
    target.tvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'tvAddPic'", EasyTextView.class);
    tvAddPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicClicked();
      }
    });
  }

  /**
   * Clears the target reference first, then every bound field, then the click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeHeadImageActivity target = this.target;
    // Bindings can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.flContent = null;
    target.tvZoomAdd = null;
    target.tvZoomsub = null;
    target.llZoom = null;
    target.imgContent = null;
    target.movePanel = null;
    target.llTitle = null;
    target.svMain = null;
    target.imgCancel = null;
    target.imgCommit = null;
    target.imgAdd = null;
    target.tvAdd = null;
    target.flAdd = null;
    target.tvZoom = null;
    target.tvMove = null;
    target.tvCopy = null;
    target.tvRevocation = null;
    target.tvReplace = null;
    target.tvAddPic = null;

    // Removing each listener ends the link from the view back to the activity through the
    // anonymous listener, and the stored view is then released too.
    imgAddClickView.setOnClickListener(null);
    imgAddClickView = null;
    tvZoomClickView.setOnClickListener(null);
    tvZoomClickView = null;
    tvMoveClickView.setOnClickListener(null);
    tvMoveClickView = null;
    tvCopyClickView.setOnClickListener(null);
    tvCopyClickView = null;
    tvRevocationClickView.setOnClickListener(null);
    tvRevocationClickView = null;
    tvReplaceClickView.setOnClickListener(null);
    tvReplaceClickView = null;
    tvAddPicClickView.setOnClickListener(null);
    tvAddPicClickView = null;
  }
}
