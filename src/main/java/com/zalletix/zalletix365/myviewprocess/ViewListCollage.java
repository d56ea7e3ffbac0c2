/*
 * Lists the template files for the photo count, shows them through a HorizontalListView and adds
 * that list to the parent. The asset paths stay in the closure, so a tap turns a position back
 * into a path.
 */
package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zalletix.zalletix365.adapter.CollageAssetAdapter;
import com.zalletix.zalletix365.customview.HorizontalListView;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.AssetPaths;

/**
 * The Layout panel: previews of the templates for the photo count in a horizontal list. A tap
 * reports that template, to be fitted to the screen.
 */
public class ViewListCollage {
    public interface CollageListener {
        void onCollageSelected(Boolean fitToScreen, String path);
    }

    public ViewListCollage(Context context, RelativeLayout parent, int photoCount, final CollageListener listener) {
        // The folder comes from forCount, which is always the square grid set. An unreadable
        // folder gives an empty array, which means an empty list.
        final String[] paths = AdPlacement.listAssets(context, AssetPaths.forCount(photoCount));
        HorizontalListView list = new HorizontalListView(context, null);
        list.setListAdapter(new CollageAssetAdapter(context, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // fitToScreen is always true here.
                listener.onCollageSelected(true, paths[position]);
            }
        });
        // The list is added with the parent's default layout parameters.
        parent.addView(list);
    }
}
