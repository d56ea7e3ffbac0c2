/*
 * Runs the start menu: a three-page slider with a page indicator, a promo strip that shows a new
 * title and image every four seconds, and buttons that open the store, the collage list or a
 * single-photo picker. onCreate builds the promo list and the adapter, onResume attaches the
 * adapter and starts the rotation, and onPause stops it. Picked photos go to CollageActivity. The
 * multi-pick path loops between the picker and the collage screen through onActivityResult, and
 * both steps share the last selection in selectedPaths.
 */
package com.zalletix.zalletix365.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinhnguyen.photopicker.intent.PhotoPickerIntent;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.model.AdItem;
import com.zalletix.zalletix365.customview.MyViewpager;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.FontHelper;
import com.zalletix.zalletix365.fragment.SliderFragment;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity extends BaseActivity {


    @Bind(R.id.menu_tv_ads_my_app)
    TextView mTvAdsMyApp;
    @Bind(R.id.menu_tv_name)
    TextView mTvName;
    @Bind(R.id.pager)
    MyViewpager pager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    Context context;

    /**
     * Starts at -1 so the first rotation shows item 0.
     */
    int adIndex = -1;
    AdItem currentAd;
    ArrayList<AdItem> adItems;
    ImageView adImage;
    /**
     * Set by the pager listener to the most recently selected page.
     */
    int pageIndex = -1;
    private Handler handler = new Handler();
    // Cycles through the promoted apps every 4 seconds.
    Runnable adRotator = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 once the last index is reached: with three items the shown index runs 0,
            // 1, 2, 0, and so on. Reposting itself keeps the cycle going until onPause removes it.
            // onResume posts it again, so it continues from the current index instead of
            // restarting.
            if (adIndex >= adItems.size() - 1)
                adIndex = 0;
            else
                adIndex = adIndex + 1;
            currentAd = adItems.get(adIndex);
            mTvAdsMyApp.setText(currentAd.getTitle());
            adImage.setImageResource(currentAd.getImageResource());
            handler.postDelayed(adRotator, 4000);
        }
    };
    SliderPagerAdapter pagerAdapter;
    ArrayList<String> selectedPaths;
    /**
     * Limits setViewPager to the first resume, while the adapter itself is set again on every
     * resume.
     */
    boolean indicatorBound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated.
        StartAppSDK.init(this, AdPlacement.startAppId, true);
        setContentView(R.layout.activity_menu);
        // Binding must follow setContentView, because the binder needs every view to exist
        // already.
        ButterKnife.bind(this);
        context = this;

        pagerAdapter = new SliderPagerAdapter(getSupportFragmentManager());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        FontHelper.applyFont(this,mTvName);
        // The promoted items come from resources: a title and an image each.
        adImage = (ImageView) findViewById(R.id.menu_iv_ads_my_app);
        adItems = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.promo_titles);
        TypedArray images = getResources().obtainTypedArray(R.array.promo_images);
        for (int i = 0; i < titles.length; i++) {
            // The titles array sets the item count; getResourceId falls back to 0 when the entry
            // at i is not a resource.
            adItems.add(new AdItem(titles[i], images.getResourceId(i, 0)));
        }
        // Releases the typed array once the ids have been copied into the items.
        images.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting with no delay shows the next item at once; adItems and adImage must already be
        // filled by onCreate.
        handler.post(adRotator);
        try {
            if(pager != null && pagerAdapter != null) {
                pager.setAdapter(pagerAdapter);
                // Opens on the middle of the three slider pages.
                pager.setCurrentItem(1);
                if(!indicatorBound){
                    indicator.setViewPager(pager);
                    indicatorBound = true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(adRotator);
    }

    @OnClick(R.id.menu_bt_moreapp)
    void onClickedMoreApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opening a market: URI fails when no app handles it; the exception is caught and
            // printed, so the tap does nothing.
            intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
            startActivity(intent);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_bt_like)
    public void Like(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Points at this app's own store page through its package name.
            i.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(i);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_bt_iCollage)
    public void Collage(View v) {
        Intent collageIntent = new Intent(context, ListCollageActivity.class);
        startActivity(collageIntent);

    }

    @OnClick(R.id.menu_bt_single)
    public void SinglePhoto(View v) {
        PhotoPickerIntent i = new PhotoPickerIntent(this);
        i.setSelectMode(com.chinhnguyen.photopicker.SelectMode.SINGLE);
        // Request code 1004 sends the single pick back through onActivityResult.
        startActivityForResult(i, 1004);

    }
    /**
     * Turns swiping on or off, and hides the indicator with GONE, so it takes no space while
     * paging is off.
     */
    public void setPagerEnabled(boolean enabled){
        this.pager.setPagingEnabled(enabled);
        if(enabled)
            indicator.setVisibility(View.VISIBLE);
        else
            indicator.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    // The picker returns paths under "select_result"; they are passed on to
                    // CollageActivity as "multi".
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    Intent intent1 = new Intent(context, CollageActivity.class);
                    intent1.putStringArrayListExtra("multi", selectedPaths);
                    // Started without asking for a result, so returning from this collage screen
                    // does not reopen the picker.
                    startActivity(intent1);
                    break;
                case 1002:
                    // Returning from the collage screen reopens the picker with the previous selection.
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    intent.setSelectMode(com.chinhnguyen.photopicker.SelectMode.MULTI);
                    // Caps the selection at 10 and preselects the previous paths, so the user
                    // edits the earlier choice instead of starting over.
                    intent.setMaxTotal(10);
                    intent.setSelectedPaths(selectedPaths);
                    startActivityForResult(intent, 1000);
                    break;
                case 1000:
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    Intent intent2 = new Intent(context, CollageActivity.class);
                    intent2.putStringArrayListExtra("multi", selectedPaths);
                    // Request code 1002 closes the loop: each OK return from the collage screen
                    // reopens the picker as 1000, and each OK pick opens the collage screen again.
                    startActivityForResult(intent2, 1002);
                    break;
            }
        }
    }

    /**
     * Supplies a fixed set of three pages, each a SliderFragment built from its position, with
     * null titles.
     */
    class SliderPagerAdapter extends FragmentPagerAdapter {

        public SliderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default answer, so existing pages are not recreated when the data set
            // changes.
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return SliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

}
