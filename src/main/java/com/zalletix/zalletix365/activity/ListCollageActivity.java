/*
 * Shows four tabs of collage templates, one fragment per tab, and turns a template pick into a
 * chain of activities. A selection in any tab reaches openPhotoPicker, which parses the chosen SVG
 * asset, counts its shapes and opens a multi-photo picker with that limit (request 1000). The
 * picked paths and the SVG path go to CollageActivity (request 1002). An OK result from the editor
 * reopens the picker with the previous paths preselected and at most 13 photos (request 1005), and
 * that result opens CollageActivity again. svgPath and selectedPaths carry state between these
 * result callbacks.
 */
package com.zalletix.zalletix365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chinhnguyen.photopicker.SelectMode;
import com.chinhnguyen.photopicker.intent.PhotoPickerIntent;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.fragment.BackgroundAssetFragment;
import com.zalletix.zalletix365.fragment.CollageAssetFragment;
import com.zalletix.zalletix365.fragment.FrameAssetFragment;
import com.zalletix.zalletix365.fragment.StickerAssetFragment;
import com.piclens.photopiclens.customview.PagerSlidingTabStrip;
import com.svg.SvgDocument;
import com.svg.SvgParser;

import java.io.IOException;
import java.util.ArrayList;

public class ListCollageActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    PagerSlidingTabStrip tab;
    /**
     * Set to this activity in onCreate before the adapter is built, because the fragment factories
     * and openPhotoPicker read it.
     */
    Context context;
    /**
     * Last photo list the picker returned. It is sent to the editor and used to preselect photos
     * when the picker reopens.
     */
    ArrayList<String> selectedPaths;
    /**
     * Template asset path from the latest successful parse in openPhotoPicker. It is sent only
     * with the first editor launch.
     */
    String svgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_collage);
        // Binding must come before pager and tab are used below, because both fields are null
        // until then.
        ButterKnife.bind(this);
        context = this;
        CollagePagerAdapter pagerAdapter = new CollagePagerAdapter(getSupportFragmentManager());
        // Tabs that the system restores are not built by getItem, so each tab is built once here
        // to hand this activity's context and listener to the fragments' shared fields.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i);
        }
        // The adapter is set first, so the tab strip can find the pages and their titles when it
        // is attached.
        pager.setAdapter(pagerAdapter);
        tab.setTextColorResource(R.color.white);
        tab.setViewPager(pager);
        // Every callback is empty, so page changes trigger nothing here.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for pages out of view and rebuilds them
     * through getItem.
     */
    public class CollagePagerAdapter extends FragmentStatePagerAdapter {

        public CollagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each tab's selection listener goes to onTemplateSelected. Any index outside 0 to 3
            // returns null.
            switch (i) {
                case 0:
                    return FrameAssetFragment.newInstance(context, new FrameAssetFragment.FrameSelectionListener() {
                        @Override
                        public void onSelected(String filePath) {
                            onTemplateSelected(filePath);
                        }
                    });
                case 1:
                    return BackgroundAssetFragment.newInstance(context, new BackgroundAssetFragment.BackgroundSelectionListener() {
                        @Override
                        public void onSelected(String filePath) {
                            onTemplateSelected(filePath);
                        }
                    });
                case 2:
                    return StickerAssetFragment.newInstance(context, new StickerAssetFragment.StickerSelectionListener() {
                        @Override
                        public void onSelected(String filePath) {
                            onTemplateSelected(filePath);
                        }
                    });
                case 3:
                    return CollageAssetFragment.newInstance(context, new CollageAssetFragment.CollageSelectionListener() {
                        @Override
                        public void onSelected(String filePath) {
                            onTemplateSelected(filePath);
                        }
                    });
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle. A larger count would make getItem
            // return null.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "1:1 Nomal";
                case 1:
                    return "1:1 Art";
                case 2:
                    return "1:3 Nomal";
                case 3:
                    return "1:3 Art";
            }
            return null;
        }
    }

    public void onTemplateSelected(String filePath) {
        openPhotoPicker(filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results do nothing, so backing out of the picker or the editor ends
        // the chain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Get multiple result
                case 1000:
                    // select_result is read with no null check, so an OK result from the picker
                    // has to carry it.
                    selectedPaths = data.getStringArrayListExtra("select_result");

                    Intent intent = new Intent(context, CollageActivity.class);
                    intent.putStringArrayListExtra("multi", selectedPaths);
                    intent.putExtra("svgFirst", svgPath);
                    // Started with 1002 so the editor's OK result lands in the 1002 case below.
                    startActivityForResult(intent, 1002);
                    break;
                // Back from the collage editor: pick photos again
                case 1002:
                    PhotoPickerIntent intent2 = new PhotoPickerIntent(this);
                    intent2.setSelectMode(SelectMode.MULTI);
                    // Unlike the first pick, this is a fixed total, not the template's shape
                    // count.
                    intent2.setMaxTotal(13);
                    intent2.setSelectedPaths(selectedPaths); // Original selected
                    startActivityForResult(intent2, 1005);
                    break;
                // New selection: open the collage editor again
                case 1005:
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    Intent i = new Intent(context, CollageActivity.class);
                    i.putStringArrayListExtra("multi", selectedPaths);
                    startActivityForResult(i, 1002);
                    break;
            }
        }
    }

    public void openPhotoPicker(String filePath) {
        try {
            // The parsed document is used only for its number of shapes.
            SvgDocument result = SvgParser.fromAsset(context.getAssets(), filePath, 1, 1);
            svgPath = filePath; // Save path to onActivityResult
            int numPhoto = result.getShapes().size();
            PhotoPickerIntent intent = new PhotoPickerIntent(context);
            intent.setSelectMode(SelectMode.MULTI);
            // Example: a template with 4 shapes sets the picker's photo limit to 4.
            intent.setPhotoLimit(numPhoto, true);
            startActivityForResult(intent, 1000);
        } catch (IOException t) {
            t.printStackTrace();
        }
    }
}
