/*
 * BitmapLoader.blend is run on a plain blue 100 x 80 photo and a bundled effect. The result must
 * keep the photo's size, and its far corner, which matches the first corner, must mix effect and
 * photo rather than show either one alone.
 */
package com.zalletix.zalletix365.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void blendLaysTheScaledEffectOverThePhotoThatStillShows() {
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // 64x64: unscaled, it would leave the photo's far corner untouched.
        Bitmap effect = BitmapLoader.loadAsset(RuntimeEnvironment.getApplication(), "effect/large/effect_1.png");
        Bitmap result = BitmapLoader.blend(RuntimeEnvironment.getApplication(), photo, effect);
        assertEquals(100, result.getWidth());
        assertEquals(80, result.getHeight());
        int pixel = result.getPixel(99, 79);
        assertEquals(result.getPixel(0, 0), pixel);
        assertNotEquals(Color.BLUE, pixel);
        assertNotEquals(effect.getPixel(0, 0), pixel);
        // Both the blue and the red channel are non-zero, so neither input is lost at that pixel.
        assertTrue(Color.blue(pixel) > 0 && Color.red(pixel) > 0);
    }
}
