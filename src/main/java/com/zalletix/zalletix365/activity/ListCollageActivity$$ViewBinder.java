/*
 * Binds ListCollageActivity's views. bind looks up the pager and the tab strip by id and fails,
 * quoting the field name, if either is missing or has the wrong type. unbind clears both fields so
 * the activity no longer holds the views.
 */
package com.zalletix.zalletix365.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalletix.photocollage.R;
import com.piclens.photopiclens.customview.PagerSlidingTabStrip;

public class ListCollageActivity$$ViewBinder<T extends ListCollageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'tab'");
    target.tab = (PagerSlidingTabStrip) finder.castView(view, R.id.indicator, "field 'tab'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.tab = null;
  }
}
