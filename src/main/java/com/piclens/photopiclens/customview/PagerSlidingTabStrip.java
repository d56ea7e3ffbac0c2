/*
 * Builds one TextView tab per page of a ViewPager's adapter, lined up in a LinearLayout inside
 * this scroll view. A tap on a tab moves the pager to that page. A page listener calls select,
 * which highlights the current tab and scrolls it toward the middle. setViewPager must be called
 * after the pager has its adapter, and setTextColorResource works before or after it.
 */
package com.piclens.photopiclens.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager: a tap selects the page, and the current tab is
 * highlighted and scrolled into view as the pager moves.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabs;
    private ViewPager pager;
    private int textColor = Color.WHITE;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport together with weight 1 on each tab spreads a few tabs across the whole
        // width. Many tabs simply overflow and scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColorResource(int resId) {
        // The colour is applied to the tabs that already exist and is stored for tabs made by a
        // later setViewPager.
        textColor = getResources().getColor(resId);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing the old tabs first lets the method be called again when the pager's pages
        // change.
        tabs.removeAllViews();
        // The padding is 12 dp on each side, in pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // page number.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setTextColor(textColor);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only when the page changes, so the page showing now is highlighted
        // here by hand.
        select(pager.getCurrentItem());
    }

    // Marks the current tab with a lighter background and scrolls it into view.
    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
            tabs.getChildAt(i).setBackgroundColor(i == position ? 0x40FFFFFF : Color.TRANSPARENT);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // This centres the tab. For a strip 400 px wide and a tab 100 px wide whose left is at
            // 500, the scroll goes to 500 - 150 = 350, which puts the tab between 150 and 250 in
            // view. The scroll view clamps values beyond its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
