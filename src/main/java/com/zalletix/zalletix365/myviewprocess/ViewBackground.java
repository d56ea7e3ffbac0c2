/*
 * Inflates the background panel into the parent and wires three kinds of taps to the listener. A
 * colour swatch reports its colour with no bitmap. A pattern tile reports colour 0 with its
 * bitmap. The Photo item asks the editor to pick an image.
 */
package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.adapter.PatternAdapter;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The Background panel: a row of colours, a row of pattern tiles from the "pattern" assets, and a
 * Photo item that asks for a picked photo.
 */
public class ViewBackground {
    public interface BackgroundListener {
        void onBackgroundChanged(int color, Bitmap bitmap);

        void onPickImage();
    }

    public ViewBackground(Context context, RelativeLayout parent, final BackgroundListener listener) {
        // With attachToRoot set to true, inflate returns the parent, so the lookups below search
        // the whole parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_background, parent, true);
        ViewGroup colors = (ViewGroup) view.findViewById(R.id.view_background_layout_colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each swatch's background must be a ColorDrawable, because the colour is read
                    // straight from it. The null bitmap marks a plain colour.
                    listener.onBackgroundChanged(((ColorDrawable) v.getBackground()).getColor(), null);
                }
            });
        }
        // Colour 0 tells the editor to tile the bitmap.
        final List<Bitmap> patterns = new ArrayList<>();
        // Every pattern is decoded when the panel is built. An unreadable asset adds a null entry,
        // so positions stay aligned.
        for (String path : AdPlacement.listAssets(context, "pattern")) {
            patterns.add(BitmapLoader.loadAsset(context, path));
        }
        GridView grid = (GridView) view.findViewById(R.id.view_background_gv_pattern);
        grid.setAdapter(new PatternAdapter(context, patterns));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from.
                listener.onBackgroundChanged(0, patterns.get(position));
            }
        });
        view.findViewById(R.id.view_background_tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickImage();
            }
        });
    }
}
