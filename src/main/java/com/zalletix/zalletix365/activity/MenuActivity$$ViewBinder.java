/*
 * Connects MenuActivity's view fields and button handlers to its inflated layout. bind looks up
 * each view by id in source, casts it to the field's type and stores it on target. It then
 * attaches click listeners that call the target's handler methods. unbind clears only the four
 * view fields. bind must run after the layout is set, because every lookup is required.
 */
package com.zalletix.zalletix365.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.customview.MyViewpager;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view has this id, so a layout
    // missing any of these ids stops binding at that point and leaves later fields and listeners
    // unset.
    view = finder.findRequiredView(source, R.id.menu_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.menu_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.menu_tv_ads_my_app, "field 'mTvAdsMyApp'");
    target.mTvAdsMyApp = finder.castView(view, R.id.menu_tv_ads_my_app, "field 'mTvAdsMyApp'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.menu_bt_moreapp, "method 'onClickedMoreApp'");
    // DebouncingOnClickListener turns quick repeated taps into a single call. onClickedMoreApp
    // takes no argument, while the other three handlers receive the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickedMoreApp();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_bt_like, "method 'Like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.Like(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_bt_iCollage, "method 'Collage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.Collage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_bt_single, "method 'SinglePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.SinglePhoto(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvAdsMyApp = null;
    target.pager = null;
    target.indicator = null;
  }
}
