/*
 * Adapter for a sticky-header grid of collage templates. Items are grouped under headers keyed by
 * each item's photo count, and each cell draws the item's SVG asset with a placeholder fill. The
 * grid library groups consecutive items that share a header id, so items with the same count must
 * already be next to each other. A count that comes back after a different one starts a second
 * header with the same title. Header and cell views both cache their child views in holders stored
 * in the tag.
 */
package com.zalletix.zalletix365.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.customview.SquareImageView;
import com.zalletix.zalletix365.model.CollageItem;
import com.svg.SvgDocument;
import com.svg.SvgParser;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.IOException;
import java.util.List;

public class StickyCollageAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = StickyCollageAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<CollageItem> items;
    /**
     * Layout ids supplied by the caller. The header layout must contain text1 and the child layout
     * item_image_list_collage_child, or the holders get null views.
     */
    private int headerLayout;
    private int childLayout;
    int placeholderColor = Color.parseColor("#9E9E9E");
    AssetManager assets;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public StickyCollageAdapter(Context context, List<CollageItem> list, int headerLayout, int childLayout) {
        initialize(context, list, headerLayout, childLayout);
        assets = context.getAssets();
    }

    /**
     * The constructor sets assets after this returns.
     */
    private void initialize(Context context, List<CollageItem> list, int headerLayout, int childLayout) {
        this.items = list;
        this.headerLayout = headerLayout;
        this.childLayout = childLayout;
        inflater = LayoutInflater.from(context);
    }

    // Not all items are enabled
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, and BaseAdapter's
        // default answers true.
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the photo count itself, so "10" and "1" get their own headers. An
        // empty count throws.
        CollageItem item = items.get(position);
        return Long.parseLong(item.getPhotoCount());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(headerLayout, parent, false);
            HeaderHolder holder = new HeaderHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        }
        HeaderHolder holder = (HeaderHolder) convertView.getTag();

        CollageItem item = getItemAt(position);
        // Example: a count of "3" gives the title "3 photo". The count string is shown unparsed.
        holder.title.setText(item.getPhotoCount() + " photo");
        return convertView;
    }

    public CollageItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(childLayout, parent, false);
            ItemHolder holder = new ItemHolder();
            holder.image = (SquareImageView) convertView.findViewById(R.id.item_image_list_collage_child);
            convertView.setTag(holder);
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();

        try {
            // Parsed on every bind, recycled cells included. A failed parse leaves the cell's
            // previous drawable in place.
            SvgDocument result = SvgParser.fromAsset(assets, getItemAt(position).getPath(), placeholderColor);
            holder.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.image.setImageDrawable(result.getDrawable());
        } catch (IOException t) {
            t.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holders are stored as view tags and read back when a view is recycled.
     */
    protected class ItemHolder {
        public SquareImageView image;
    }

    protected class HeaderHolder {
        public TextView title;
    }
}
