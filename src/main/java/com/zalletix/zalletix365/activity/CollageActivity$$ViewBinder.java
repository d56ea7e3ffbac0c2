/*
 * Binds the collage screen for ButterKnife. bind looks up each view id in source through the
 * Finder, casts the view into the matching field on the target activity, and gives each tool
 * button a DebouncingOnClickListener that calls the activity's handler method. unbind clears only
 * the fields assigned here and leaves the click listeners on their views. bind must run after the
 * layout is set so that every id resolves.
 */
package com.zalletix.zalletix365.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletix.photocollage.R;

/**
 * The type bound lets one binder serve CollageActivity or any subclass, because it only touches
 * fields and methods declared on CollageActivity.
 */
public class CollageActivity$$ViewBinder<T extends CollageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id appears only in the error that findRequiredView or
   * castView raises when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acti_collage_layout_list_collage, "field 'mLayoutCollage'");
    target.mLayoutCollage = finder.castView(view, R.id.acti_collage_layout_list_collage, "field 'mLayoutCollage'");
    view = finder.findRequiredView(source, R.id.acti_collage_layout_background, "field 'mLayoutBackground'");
    target.mLayoutBackground = finder.castView(view, R.id.acti_collage_layout_background, "field 'mLayoutBackground'");
    view = finder.findRequiredView(source, R.id.acti_collage_layout_style, "field 'mLayoutStyle'");
    target.mLayoutStyle = finder.castView(view, R.id.acti_collage_layout_style, "field 'mLayoutStyle'");
    view = finder.findRequiredView(source, R.id.acti_collage_layout_main_tool, "field 'mLayoutToolFooter'");
    target.mLayoutToolFooter = finder.castView(view, R.id.acti_collage_layout_main_tool, "field 'mLayoutToolFooter'");
    view = finder.findRequiredView(source, R.id.acti_collage_iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.acti_collage_iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.acti_collage_iv_shadow, "field 'mIvShadow'");
    target.mIvShadow = finder.castView(view, R.id.acti_collage_iv_shadow, "field 'mIvShadow'");
    view = finder.findRequiredView(source, R.id.acti_collage_layout_progress, "field 'mLayoutProgressProcessSvg'");
    target.mLayoutProgressProcessSvg = finder.castView(view, R.id.acti_collage_layout_progress, "field 'mLayoutProgressProcessSvg'");
    // This view fills a field and is also a click target, so the same found view gets both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_layout, "field 'mBtCollage' and method 'collage'");
    target.mBtCollage = finder.castView(view, R.id.layout_collage_main_tool_layout, "field 'mBtCollage'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collage();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_background, "field 'mBtBackground' and method 'background'");
    target.mBtBackground = finder.castView(view, R.id.layout_collage_main_tool_background, "field 'mBtBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.background();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_effect, "field 'mBtEffect' and method 'Effect'");
    target.mBtEffect = finder.castView(view, R.id.layout_collage_main_tool_effect, "field 'mBtEffect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Effect();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_style, "field 'mBtStyle' and method 'style'");
    target.mBtStyle = finder.castView(view, R.id.layout_collage_main_tool_style, "field 'mBtStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.style();
      }
    });
    view = finder.findRequiredView(source, R.id.acti_collage_layout_add_sticker, "field 'mLayoutAddSticker'");
    target.mLayoutAddSticker = finder.castView(view, R.id.acti_collage_layout_add_sticker, "field 'mLayoutAddSticker'");
    // From here on the views only get handlers and have no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_sticker, "method 'Sticker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Sticker();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_add_photo, "method 'addPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_AddText, "method 'addText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addText();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage_main_tool_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    // A tap on the screen area goes to touchOnScreen, which clears frame and sticker selection and
    // closes the panels.
    view = finder.findRequiredView(source, R.id.acti_collage_layout_screen, "method 'touchOnScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.touchOnScreen();
      }
    });
  }

  /**
   * Nulling the fields releases the activity's references to its views, but the listeners set in
   * bind stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.mLayoutCollage = null;
    target.mLayoutBackground = null;
    target.mLayoutStyle = null;
    target.mLayoutToolFooter = null;
    target.mIvBackground = null;
    target.mIvShadow = null;
    target.mLayoutProgressProcessSvg = null;
    target.mBtCollage = null;
    target.mBtBackground = null;
    target.mBtEffect = null;
    target.mBtStyle = null;
    target.mLayoutAddSticker = null;
  }
}
