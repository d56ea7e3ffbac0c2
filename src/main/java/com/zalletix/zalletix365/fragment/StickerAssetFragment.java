/*
 * Lists the sticker images bundled in the app's assets in a grid with sticky headers, one header
 * per category, and hands the tapped sticker to a listener. newInstance records the context and
 * listener in static fields that every instance shares, so the last call decides both.
 * onCreateView inflates the grid, takes the AssetManager from that context and calls loadItems.
 * loadItems shows a loading dialog and builds or reuses the item list on a background thread. It
 * then, on the main thread, hides the dialog, sets the adapter and routes clicks to the listener.
 */
package com.zalletix.zalletix365.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.MyApplication;
import com.zalletix.zalletix365.adapter.StickyCollageAdapter;
import com.zalletix.zalletix365.dialog.LoadingDialog;
import com.zalletix.zalletix365.model.CollageItem;
import com.zalletix.zalletix365.util.AssetPaths;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerAssetFragment extends Fragment {
    StickyGridHeadersGridView gridView;
    AssetManager assetManager;
    List<CollageItem> items;
    LoadingDialog loadingDialog;
    /**
     * Static, so this value and selectionListener are shared by all instances. Both must be set by
     * newInstance before the fragment's view is built.
     */
    public static Context context;
    public static StickerSelectionListener selectionListener;

    public abstract static class StickerSelectionListener {
        public abstract void onSelected(String url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static Fragment newInstance(Context context, StickerSelectionListener listener) {
        StickerAssetFragment f = new StickerAssetFragment();
        // Writes the static fields through the instance, which replaces the values for every
        // existing instance too.
        f.context = context;
        f.selectionListener = listener;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // No parent is passed, so the root element's layout parameters from the XML are not
        // applied.
        View root = inflater.inflate(R.layout.fragment_listcollage, null);
        assetManager = context.getAssets();
        gridView = (StickyGridHeadersGridView) root
                .findViewById(R.id.acti_list_collage_gv);
        loadItems();
        return root;
    }

    /**
     * Runs once for each new grid, starting again from MyApplication.stickerItems, and scans assets
     * only when that list is null.
     */
    public void loadItems() {
        // Nothing reloads while items exist and the grid has an adapter. A newly built view has no
        // adapter, so each onCreateView triggers a fresh load.
        if (items == null || gridView.getAdapter() == null) {
            items = MyApplication.stickerItems;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showLoading("Loading...");
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // A non-null MyApplication.stickerItems is used as is. Otherwise the folders
                    // are scanned, and this method keeps the result only in this field.
                    if (items == null) {
                        items = new ArrayList<CollageItem>();
                        try {
                            for (int i = 0; i < AssetPaths.categories.length; i++) {
                                String assets = AssetPaths.stickerPath(AssetPaths.categories[i]);
                                try {
                                    String[] list = assetManager.list(assets);
                                    for (int j = 0; j < list.length; j++) {
                                        // Replaces each bare name from list() with its full asset
                                        // path, e.g. folder P and file N become P/N.
                                        list[j] = assets + "/" + list[j];
                                        // Prepending the empty string makes a String label out of
                                        // the category entry, and that label groups items under
                                        // headers.
                                        CollageItem item = new CollageItem("" + AssetPaths.categories[i], list[j]);
                                        items.add(item);
                                    }
                                } catch (IOException e) {
                                    // If one category folder cannot be listed, only that category
                                    // is missing from the grid.
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any other exception stops scanning the remaining categories and
                            // leaves the items already added in place.
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    hideLoading();
                    // Runs on the main thread once doInBackground has returned, so the adapter
                    // never sees the list while it is still growing.
                    gridView.setAdapter(new StickyCollageAdapter(context,
                            items, R.layout.header,
                            R.layout.item_list_collage_child));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // The clicked position is used directly as the index into items.
                            String URL = items.get(position).getPath();
                            selectionListener.onSelected(URL);
                        }
                    });
                }
            }.execute();
        }
    }

    public void showLoading(String msg) {
        try {
            // A single dialog is created with the first message and reused. A call while it is
            // already showing does nothing.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context, msg);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideLoading() {
        try {
            // Cancels and forgets the dialog, so the next showLoading builds a new one with its
            // own message.
            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
