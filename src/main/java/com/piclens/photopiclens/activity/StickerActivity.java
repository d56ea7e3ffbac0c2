/*
 * Decodes every image in the "sticker" asset folder up front and shows them in a grid. A tap hands
 * the chosen bitmap back through a static field rather than the intent, then closes. The caller
 * must read that field when it receives RESULT_OK.
 */
package com.piclens.photopiclens.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.piclens.photopiclens.utils.Constants;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.activity.BaseActivity;
import com.zalletix.zalletix365.adapter.PatternAdapter;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.BitmapLoader;

import java.util.ArrayList;

/**
 * Grid of the sticker assets. A tap puts the chosen bitmap in Constants.bitmapSticker and answers
 * RESULT_OK.
 */
public class StickerActivity extends BaseActivity {
    private ArrayList<Bitmap> mStickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // All stickers are decoded at once in onCreate. An unreadable asset adds a null entry, so
        // the list keeps the same positions as the asset listing.
        for (String path : AdPlacement.listAssets(this, "sticker")) {
            mStickers.add(BitmapLoader.loadAsset(this, path));
        }
        GridView grid = (GridView) findViewById(R.id.acti_sticker_gv);
        grid.setAdapter(new PatternAdapter(this, mStickers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's positions match mStickers because the adapter was built from this
                // same list. The bitmap goes through the static field because it is not put into
                // the intent.
                Constants.bitmapSticker = mStickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
