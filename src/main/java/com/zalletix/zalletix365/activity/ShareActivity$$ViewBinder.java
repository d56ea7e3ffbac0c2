/*
 * Connects ShareActivity's ad container and preview image to its layout and wires the back, home,
 * edit and share buttons to the activity's no-argument handlers. bind must run after the content
 * view is set, because each lookup is required. unbind clears only the two view fields.
 */
package com.zalletix.zalletix365.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletix.photocollage.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted text, leaving the later fields and
    // listeners unset.
    view = finder.findRequiredView(source, R.id.share_ads_250, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.share_ads_250, "field 'nativeAdContainer'");
    view = finder.findRequiredView(source, R.id.share_iv, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.share_iv, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.title_left_area, "method 'onClickedBack'");
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_area, "method 'onClickedHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickedHome();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bt_edit, "method 'onClickedEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickedEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bt_share, "method 'onClickedShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickedShare();
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.nativeAdContainer = null;
    target.mIvImage = null;
  }
}
