package com.zalletix.zalletix365.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;

// PLACEHOLDER
public class HorizontalListView extends HorizontalScrollView {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListAdapter(ListAdapter adapter) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    }
}
