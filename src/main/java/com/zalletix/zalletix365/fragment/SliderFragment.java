/*
 * Shows one page of a slider. Page 0 shows a fixed image, and pages 1 and 2 each request a native
 * ad from the Facebook Audience Network SDK. When that ad loads, it replaces the image. The page
 * number arrives in the "position" argument set by newInstance. A loaded ad turns paging on in the
 * host MenuActivity and an ad error turns it off, so the host must be a MenuActivity.
 * populateNativeAd fills an inflated ad_unit_menu layout with the ad's text, icon and media, and
 * registers it for clicks.
 */
package com.zalletix.zalletix365.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.activity.MenuActivity;
import com.zalletix.zalletix365.util.AdPlacement;

public class SliderFragment extends Fragment {
    @Bind(R.id.slider_iv)
    ImageView mIvImage;
    @Bind(R.id.slide_layout_ads)
    LinearLayout nativeAdContainer;
    Context context;
    int position;
    private NativeAd firstAd;
    private RelativeLayout firstAdView;
    private AdChoicesView firstAdChoices;
    private NativeAd secondAd;
    private RelativeLayout secondAdView;
    private AdChoicesView secondAdChoices;
    /**
     * The framework needs this empty constructor to recreate the fragment. The page number travels
     * in the arguments instead.
     */
    public SliderFragment() {
    }
    public static SliderFragment newInstance(int position) {
        SliderFragment sliderFragment = new SliderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        sliderFragment.setArguments(bundle);
        return sliderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_slider, container,
                false);
        ButterKnife.bind(this, view);
        context=getActivity();
        // Defaults to 0, the plain image page, when the argument is missing.
        position = getArguments().getInt("position", 0);
        // Every page starts with the image shown and the ad container hidden. Only a loaded ad
        // reverses this.
        mIvImage.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.GONE);
        // Page 1 uses the second placement and page 2 the first. Any other position keeps the
        // image.
        switch (position) {
            case 0:
                mIvImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadSecondAd();
            break;
            case 2:
                loadFirstAd();
                break;
        }
        return view;
    }

    /**
     * Opens the store listing through the market: scheme; with no installed app that handles that
     * scheme the error is only logged.
     */
    @OnClick(R.id.slide_app)
    void onClickedBannerApp() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri
                    .parse("market://details?id=com.zalletix.photopiclary"));
            startActivity(i);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void loadFirstAd() {
        firstAd = new NativeAd(getActivity(), AdPlacement.sliderNativeFirst);
        firstAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            // On failure the image stays and paging in MenuActivity is turned off.
            @Override
            public void onError(Ad ad, AdError error) {
                ((MenuActivity) context).setPagerEnabled(false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Paging is enabled first, then the image is swapped for the ad container before
                // the ad view is filled.
                try {
                    ((MenuActivity) context).setPagerEnabled(true);
                    mIvImage.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    if (firstAd != null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Add the Native Ad to your content layout
                        firstAdView = (RelativeLayout) inflater.inflate(R.layout.ad_unit_menu, nativeAdContainer, false);
                        nativeAdContainer.addView(firstAdView);

                        // Clears any earlier interaction registration on this ad before
                        // populateNativeAd registers the new view.
                        firstAd.unregisterView();

                        LinearLayout adChoicesLayout = (LinearLayout) firstAdView.findViewById(R.id.ad_unit_AdChoices);
                        // The AdChoices icon for this ad goes into the slot that the layout
                        // reserves for it.
                        firstAdChoices = new AdChoicesView(context, firstAd, true);
                        adChoicesLayout.addView(firstAdChoices);

                        SliderFragment.populateNativeAd(firstAd, firstAdView);

                    }
                } catch (Exception e) {
                    // Any failure while building the ad view, including a failed cast to
                    // MenuActivity, is only logged.
                    e.printStackTrace();
                }
            }
        });
        // Starts the request. MediaCacheFlag.ALL asks the SDK to cache the ad's media before
        // onAdLoaded fires.
        firstAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public void loadSecondAd() {
        // Follows the same flow as loadFirstAd, but with the second placement and its own ad, view
        // and AdChoices fields.
        secondAd = new NativeAd(getActivity(), AdPlacement.sliderNativeSecond);
        secondAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                ((MenuActivity) context).setPagerEnabled(false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {

                    ((MenuActivity) context).setPagerEnabled(true);
                    mIvImage.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    if (secondAd != null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Add the Native Ad to your content layout
                        secondAdView = (RelativeLayout) inflater.inflate(R.layout.ad_unit_menu, nativeAdContainer, false);
                        nativeAdContainer.addView(secondAdView);

                        secondAd.unregisterView();

                        LinearLayout adChoicesLayout = (LinearLayout) secondAdView.findViewById(R.id.ad_unit_AdChoices);
                        secondAdChoices = new AdChoicesView(context, secondAd, true);
                        adChoicesLayout.addView(secondAdChoices);

                        populateNativeAd(secondAd, secondAdView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        secondAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }
    /**
     * Shared by both loaders. adUnit must contain all five ids looked up below, otherwise the
     * setters hit a null view.
     */
    public static void populateNativeAd(NativeAd nativeAd, View adUnit) {
        ImageView nativeAdIcon = (ImageView) adUnit.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.nativeAdMedia);
        TextView nativeAdCallToAction = (TextView) adUnit.findViewById(R.id.nativeAdCallToAction);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // The SDK helper fetches and displays the icon, and the media view plays automatically.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        nativeAdMedia.setAutoplay(true);
        nativeAdMedia.setNativeAd(nativeAd);

        // Registers the whole ad unit, so a tap anywhere in it counts as an ad click.
        nativeAd.registerViewForInteraction(adUnit);
    }
}
