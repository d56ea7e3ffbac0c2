/*
 * Adapter over the thumbnail images in the effect/thumbs asset folder. The constructor lists the
 * folder once, and every getView call decodes the asset at that position into a bitmap for the
 * row's image view. Row order follows the order of the listed names.
 */
package com.zalletix.zalletix365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.BitmapLoader;

public class EffectThumbAdapter extends BaseAdapter {

    private Context context;
    String[] thumbPaths;

    public EffectThumbAdapter(Context context) {
        this.context = context;
        // The list is fixed at construction, so assets added later are not shown.
        thumbPaths = AdPlacement.listAssets(context, "effect/thumbs");
    }

    @Override
    public int getCount() {
        return thumbPaths.length;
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
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_effect, null);
        }
        ImageView effImg = (ImageView) convertView.findViewById(R.id.item_bitmap_effect_image);
        // Decoded again each time a row is bound. No bitmap is cached here.
        effImg.setImageBitmap(BitmapLoader.loadAsset(context, thumbPaths[position]));
        return convertView;
    }
}
