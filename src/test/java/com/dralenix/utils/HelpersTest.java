/*
 * Robolectric tests for small helpers: counters in SharedPreferences, dp-to-pixel conversion, the
 * null-or-empty check, the external storage check and vibration. Each test reads the helpers'
 * effects through Robolectric's application and shadows, without a real device.
 */
package com.dralenix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void countUpStoresAndReturnsTheNewCount() {
        Context ctx = RuntimeEnvironment.getApplication();
        // countUpInt adds its step to the stored count and returns the sum. Here 0+1 gives 1, then
        // 1+2 gives 3, and a key never stored reads as the default.
        assertEquals(1, CountUp.countUpInt(ctx, "P", "starts", 1));
        assertEquals(3, CountUp.countUpInt(ctx, "P", "starts", 2));
        assertEquals(3, CountUp.getValueInt(ctx, "P", "starts", 0));
        assertEquals(0, CountUp.getValueInt(ctx, "P", "other", 0));

        // The long counter works the same way: 0+5 is 5, then 5+7 is 12.
        assertEquals(Long.valueOf(5), CountUp.countUpLong(ctx, "P", "time", 5L));
        assertEquals(Long.valueOf(12), CountUp.countUpLong(ctx, "P", "time", 7L));
        assertEquals(Long.valueOf(12), CountUp.getValueLong(ctx, "P", "time", 0L));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void converterRoundsDpToPixelsAtTheDeviceDensity() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // hdpi has density 1.5, so 10 dp gives 15 px. 3 dp gives 4.5, which comes out as 5, so a
        // half rounds up.
        assertEquals(15, Converter.convertFromDPtoPixel(act, 10f));
        assertEquals(5, Converter.convertFromDPtoPixel(act, 3f));
    }

    @Test
    public void isNullOrEmptyCountsOnlyNullAndTheEmptyString() {
        assertTrue(Strings.isNullOrEmpty(null));
        assertTrue(Strings.isNullOrEmpty(""));
        // Three spaces count as not empty, because nothing is trimmed.
        assertFalse(Strings.isNullOrEmpty("  "));
    }

    @Test
    public void externalStorageIsAvailableOnlyWhenMountedWritable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ExternalStorage.isExternalStorageAvilable());
        // A read-only mount counts as unavailable, so the check needs write access.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(ExternalStorage.isExternalStorageAvilable());
    }

    @Test
    public void vibrateReachesTheVibratorInBothForms() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow records the duration, pattern and repeat of the last vibrate call.
        ShadowVibrator vibrator = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));

        VibrateHelper.vibrate(act, 40);
        assertTrue(vibrator.isVibrating());
        assertEquals(40, vibrator.getMilliseconds());

        long[] pattern = {0, 100, 50, 100};
        // A repeat of -1 plays the pattern once without looping.
        VibrateHelper.vibrate(act, pattern, -1);
        assertArrayEquals(pattern, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }
}
