/*
 * Robolectric tests of TextSizeActivity's four text-size sliders: Bismillah, Arabic, Urdu and
 * English. Each has a preference file with key "size", a SeekBar, a number label and a preview
 * text, and the four arrays list them in the same order. assertShown checks that all three views
 * agree on each size. The tests cover restoring saved sizes, the slider ranges, live preview,
 * saving with RESULT_OK, resetting to defaults and leaving.
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextSizeActivityTest {
    private static final String[] PREFS = {"BismillahTextSize", "ArabicTextSize", "UrduTextSize", "EnglishTextSize"};
    private static final int[] TEXTS = {ViewIds.bismillahText, ViewIds.arabicText, ViewIds.urduText, ViewIds.englishText};
    private static final int[] VALUES = {ViewIds.bismillahSizeText, ViewIds.arabicSizeText,
        ViewIds.urduSizeText, ViewIds.englishSizeText};
    private static final int[] BARS = {ViewIds.bismillahSeekBar, ViewIds.arabicSeekBar,
        ViewIds.urduSeekBar, ViewIds.englishSeekBar};

    private static TextSizeActivity launch() {
        TextSizeActivity activity = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
        Media.idle();
        return activity;
    }

    /**
     * getTextSize is in pixels. The match with the slider value holds under Robolectric's default
     * density and font scale of 1; the 0.01 allows float rounding.
     */
    private static void assertShown(Activity activity, int... sizes) {
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], ((SeekBar) activity.findViewById(BARS[i])).getProgress());
            assertEquals(String.valueOf(sizes[i]), ((TextView) activity.findViewById(VALUES[i])).getText().toString());
            assertEquals(sizes[i], ((TextView) activity.findViewById(TEXTS[i])).getTextSize(), 0.01);
        }
    }

    @Test
    public void slidersStartAtTheSavedSizesAndPreviewLive() {
        int[] saved = {33, 55, 20, 41};
        for (int i = 0; i < 4; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences(PREFS[i], 0).edit().putInt("size", saved[i]).commit();
        }
        TextSizeActivity activity = launch();
        assertShown(activity, saved);
        // These are each slider's min and max. Setting max - 1 gives 59, 79, 59 and 59.
        int[][] ranges = {{20, 60}, {30, 80}, {15, 60}, {25, 60}};
        for (int i = 0; i < 4; i++) {
            SeekBar bar = activity.findViewById(BARS[i]);
            assertEquals(ranges[i][0], bar.getMin());
            assertEquals(ranges[i][1], bar.getMax());
            // setProgress fires the change listener, so the label and preview update without
            // saving.
            bar.setProgress(ranges[i][1] - 1);
        }
        assertShown(activity, 59, 79, 59, 59);
        FrameLayout ad = activity.findViewById(ViewIds.adContainer);
        assertEquals(View.GONE, activity.findViewById(ViewIds.adLoadingView).getVisibility());
        assertEquals("Test ad", ((TextView) ad.findViewById(ViewIds.adAdvertiser)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(ViewIds.adCallToAction)).getText().toString());
    }

    @Test
    public void saveStoresTheShownSizesAndReturnsOk() {
        TextSizeActivity activity = launch();
        // Every value lies inside its slider's range, so none is clamped.
        int[] chosen = {50, 70, 40, 35};
        for (int i = 0; i < 4; i++) {
            ((SeekBar) activity.findViewById(BARS[i])).setProgress(chosen[i]);
        }
        activity.findViewById(ViewIds.saveButton).performClick();
        Media.idle();
        for (int i = 0; i < 4; i++) {
            assertEquals(chosen[i], RuntimeEnvironment.getApplication().getSharedPreferences(PREFS[i], 0).getInt("size", -1));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void resetReturnsToTheDefaultSizes() {
        TextSizeActivity activity = launch();
        // 58 is valid for all four sliders, so reset must move each one back to 27, 45, 22 and 30,
        // which differ from 58.
        for (int bar : BARS) {
            ((SeekBar) activity.findViewById(bar)).setProgress(58);
        }
        activity.findViewById(ViewIds.resetButton).performClick();
        assertShown(activity, 27, 45, 22, 30);
    }

    @Test
    public void closeAndUpLeave() {
        // The close button and the up arrow each finish the screen; idling lets a posted finish
        // run.
        TextSizeActivity activity = launch();
        activity.findViewById(ViewIds.closeButton).performClick();
        Media.idle();
        assertTrue(activity.isFinishing());
        activity = launch();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Media.idle();
        assertTrue(activity.isFinishing());
    }
}
