/*
 * Grid adapter that draws each SVG asset path as a thumbnail. It parses the file again with a gray
 * placeholder fill on every getView call, including for recycled rows. getItem and getItemId
 * return null and 0, so callers work from the position.
 */
package com.zalletix.zalletix365.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalletix.photocollage.R;
import com.svg.SvgDocument;
import com.svg.SvgParser;

import java.io.IOException;

public class CollageAssetAdapter extends BaseAdapter {

    private Context context;
    /**
     * Asset paths, one row each. The array is kept by reference.
     */
    String[] paths;
    AssetManager assets;
    int placeholderColor = Color.GRAY;

    public CollageAssetAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
        assets = context.getAssets();
    }

    @Override
    public int getCount() {
        return paths.length;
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
            // Inflated without a parent, so the item layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.item_collage, null);
        }
        ImageView effImg = (ImageView) convertView.findViewById(R.id.item_bitmap_effect_image);
        try {
            SvgDocument result = SvgParser.fromAsset(assets, paths[position], placeholderColor);
            effImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            effImg.setImageDrawable(result.getDrawable());
        } catch (IOException t) {
            t.printStackTrace();
        }
        return convertView;
    }
}
