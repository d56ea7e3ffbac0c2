package com.piclens.photopiclens.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

// PLACEHOLDER
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorResource(int resId) {
    }

    public void setViewPager(ViewPager pager) {
    }
}
