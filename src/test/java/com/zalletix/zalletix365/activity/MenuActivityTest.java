package com.zalletix.zalletix365.activity;

import android.content.Intent;
import android.os.Looper;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.zalletix.photocollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private Intent click(MenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsSliderAndPromoAndOpensEachScreen() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.pager.getChildCount());
        assertEquals(1, activity.pager.getCurrentItem());

        assertEquals("Photo Editor", activity.mTvAdsMyApp.getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("Frames", activity.mTvAdsMyApp.getText().toString());

        assertEquals(ListCollageActivity.class.getName(), click(activity, R.id.menu_bt_iCollage).getComponent().getClassName());
        assertEquals("market://details?id=com.zalletix.photocollage", click(activity, R.id.menu_bt_like).getDataString());
        assertEquals("market", click(activity, R.id.menu_bt_moreapp).getData().getScheme());
        assertEquals("market", click(activity, R.id.slide_app).getData().getScheme());
        assertEquals(PhotoPickerActivity.class.getName(), click(activity, R.id.menu_bt_single).getComponent().getClassName());
    }
}
