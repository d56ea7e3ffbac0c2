/*
 * Connects SliderFragment's image view and ad container to the inflated layout, and sends clicks
 * on slide_app to onClickedBannerApp. unbind clears the two fields.
 */
package com.zalletix.zalletix365.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalletix.photocollage.R;

public class SliderFragment$$ViewBinder<T extends SliderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent.
    view = finder.findRequiredView(source, R.id.slider_iv, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.slider_iv, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    view = finder.findRequiredView(source, R.id.slide_app, "method 'onClickedBannerApp'");
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickedBannerApp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.nativeAdContainer = null;
  }
}
