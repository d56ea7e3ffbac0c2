/*
 * Inflates every adapter view at once into one horizontal LinearLayout and scrolls it. It does no
 * recycling, so it suits short lists. Each view gets its own click listener that forwards the tap.
 */
package com.zalletix.zalletix365.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views, all made when the adapter is set; a tap on
 * one reports its position to the item click listener (with no AdapterView).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private AdapterView.OnItemClickListener mListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        // The row is the scroll view's only child, and every item goes into it.
        addView(mRow);
    }

    public void setListAdapter(final ListAdapter adapter) {
        mRow.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so each item is a freshly made view.
            View item = adapter.getView(i, null, mRow);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after the
                    // adapter.
                    if (mListener != null) {
                        // There is no AdapterView to pass, so listeners must not rely on the
                        // parent argument.
                        mListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            mRow.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }
}
