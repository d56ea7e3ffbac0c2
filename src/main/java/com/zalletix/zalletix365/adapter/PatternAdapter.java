/*
 * Adapter that shows a caller-supplied list of bitmaps, one per row. A view holder kept in the
 * row's tag lets recycled rows skip the findViewById lookup. The list is held by reference, so
 * changes to it show up after notifyDataSetChanged.
 */
package com.zalletix.zalletix365.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalletix.photocollage.R;

import java.util.List;

public class PatternAdapter extends BaseAdapter {

    private Context context;
    private List<Bitmap> bitmaps;

    public PatternAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatternHolder holder;
        if (convertView == null) {
            holder = new PatternHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_pattern, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_pattern_image);
            // From here on the tag holds the holder. The else branch relies on every recycled view
            // having come from this method.
            convertView.setTag(holder);
        } else {
            holder = (PatternHolder) convertView.getTag();
        }
        // Bitmaps are shown as given, not scaled or copied here.
        holder.image.setImageBitmap(bitmaps.get(position));
        return convertView;
    }

    /**
     * Caches the row's image view between binds.
     */
    class PatternHolder {
        ImageView image;
    }
}
