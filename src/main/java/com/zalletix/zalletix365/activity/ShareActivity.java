/*
 * Shows a preview of a finished image and lets the user share it through any app that accepts JPEG
 * images. It also fills the screen with a banner ad and a native ad. onCreate reads the image
 * path, decodes a small preview and then starts both ad requests. The native ad is laid out only
 * when its load callback arrives, and the banner is released in onDestroy. Most steps sit in try
 * blocks that print and drop the exception, so a failure leaves the screen partly filled instead
 * of closing it.
 */
package com.zalletix.zalletix365.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    private NativeAd nativeAd;
    @Bind(R.id.share_iv)
    ImageView mIvImage;
    String imagePath;
    @Bind(R.id.share_ads_250)
    LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private AdChoicesView adChoicesView;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        try {
            ButterKnife.bind(this);
            // The path comes from the "Path" extra; without it the preview stays empty but the ads
            // still load.
            imagePath = getIntent().getStringExtra("Path");
            if (imagePath != null && !imagePath.isEmpty()) {
                // Decoding is sampled toward 100 by 100, which keeps the preview bitmap small.
                Bitmap bitmap = BitmapLoader.decodeSampledBitmap(imagePath, 100, 100);
                mIvImage.setImageBitmap(bitmap);
            }
            // One try block covers binding and both ad loads, so an exception in an earlier step
            // skips the ads.
            loadBannerAd();
            loadNativeAd();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate failed before the banner was made.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.title_left_area)
    void onClickedBack(){
        finish();
    }

    @OnClick(R.id.title_right_area)
    void onClickedHome(){
        Intent intent = new Intent(this, MenuActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task first, leaving the menu as its only
        // activity, so back leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.share_bt_edit)
    void onClickedEdit(){
    }
    @OnClick(R.id.share_bt_share)
    void onClickedShare(){
        shareImage(imagePath);
    }

    private void shareImage(String photoPath) {
        try {
            List<Intent> intentList = new ArrayList<>();
            Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
            targetShareIntent.setType("image/jpeg");
            // Lists every activity that accepts an image/jpeg send; when the list is empty, no
            // chooser is shown.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(targetShareIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfo) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    // Each copy carries the same file URI but is pinned to one handler's package.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));
                    String packageName = resolveInfo.activityInfo.packageName;
                    intent.setPackage(packageName);
                    intentList.add(intent);
                }
                // The first intent becomes the chooser's main target and the rest are offered as
                // initial intents. With three handlers, one goes into createChooser and two into
                // EXTRA_INITIAL_INTENTS. The list is non-empty here because resInfo was.
                Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Choose to share your photo");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));
                startActivity(chooserIntent);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadBannerAd() {
        try {
            // Kept in a field so onDestroy can release it.
            bannerAd = new AdView(this, AdPlacement.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout container = (LinearLayout) this.findViewById(R.id.adViewArea);
            // Added to the container before loading, so the banner appears where adViewArea sits.
            container.addView(bannerAd);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // The banner area shows no colour when the ad fails.
                    container.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });

            bannerAd.loadAd();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void loadNativeAd() {
        try {
            // Uses the placement id named interstitialId for this native ad.
            nativeAd = new NativeAd(this, AdPlacement.interstitialId);
            nativeAd.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd != null) {
                        LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);

                        // Add the Ad view into the ad container.
                        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit_share, nativeAdContainer, false);
                        // The ad layout was inflated without attaching it, so it is added to the
                        // container here explicitly.
                        nativeAdContainer.addView(nativeAdView);
                        // Clears any earlier registration before populateNativeAd registers this
                        // view.
                        nativeAd.unregisterView();
                        // Add the AdChoices icon

                        LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_unit_AdChoices);
                        adChoicesView = new AdChoicesView(ShareActivity.this, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        populateNativeAd(nativeAd, nativeAdView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });

            // Request an ad
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills the ad layout's views from the loaded ad and registers the whole layout for clicks. It
     * is static, so it depends only on its arguments. A missing view id raises inside the try,
     * which leaves the later fields unset.
     */
    public static void populateNativeAd(NativeAd nativeAd, View adView) {
        try {
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
            TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);

            // Set the Text.
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // The call-to-action view is made visible here, once its text is set.
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdBody.setText(nativeAd.getAdBody());

            // Download and display the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            // Download and display the cover image.
            nativeAdMedia.setNativeAd(nativeAd);

            // Register the ad view for interaction.
            nativeAd.registerViewForInteraction(adView);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
