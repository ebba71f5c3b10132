/*
 * Robolectric tests of SettingsActivity's four radio groups. Each group is backed by one
 * preference file and key, is restored from it on launch, is saved by the start button and is
 * reset to 0 by the skip button. GROUPS and PREFS are aligned by index. launch() writes the given
 * choices, builds the activity and idles so its ad load finishes. checkedIndex() and choose() work
 * on a button's position in its group, not on its id.
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.FontManager;
import app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Index order matters: fonts, qari voice, background mode, repeat. It matches PREFS and the
     * choice arrays below.
     */
    private static final int[] GROUPS = {ViewIds.groupB, ViewIds.groupC, ViewIds.groupA, ViewIds.groupD};
    private static final String[][] PREFS = {{"TextFont", "Font"}, {"QariVoice", "Qari"},
        {"RadioBtnPositionBG", "bgAudio"}, {"RadioBtnPositionRP", "RPAudio"}};

    private static SharedPreferences prefs(int group) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS[group][0], 0);
    }

    private static int saved(int group) {
        // -1 marks a key the activity never wrote.
        return prefs(group).getInt(PREFS[group][1], -1);
    }

    /**
     * Choices are written to the groups in order, so passing fewer leaves later groups untouched,
     * and passing none writes nothing.
     */
    private static SettingsActivity launch(int... choices) {
        for (int group = 0; group < choices.length; group++) {
            prefs(group).edit().putInt(PREFS[group][1], choices[group]).commit();
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Media.idle();
        return activity;
    }

    private static int checkedIndex(SettingsActivity activity, int group) {
        RadioGroup radios = activity.findViewById(GROUPS[group]);
        // With nothing checked, the id is -1, findViewById gives null and indexOfChild returns -1.
        return radios.indexOfChild(radios.findViewById(radios.getCheckedRadioButtonId()));
    }

    private static void choose(SettingsActivity activity, int group, int index) {
        ((RadioButton) ((RadioGroup) activity.findViewById(GROUPS[group])).getChildAt(index)).setChecked(true);
    }

    @Test
    public void showsTheSavedChoicesInTheirFontsWithANativeAd() {
        SettingsActivity activity = launch(3, 2, 1, 1);
        for (int group = 0; group < 4; group++) {
            assertEquals(new int[] {3, 2, 1, 1}[group], checkedIndex(activity, group));
        }
        RadioGroup fonts = activity.findViewById(ViewIds.groupB);
        // Each of the six font buttons is drawn in the font it offers, in FontManager's list
        // order.
        for (int i = 0; i < 6; i++) {
            TextView choice = (TextView) fonts.getChildAt(i);
            assertEquals(FontManager.INSTANCE.getFontList().get(i),
                    shadowOf(choice.getTypeface()).getFontDescription().getFamilyName());
        }
        // The shimmer hides and the container shows the "Test ad" made by the AdLoader stub.
        assertEquals(View.GONE, activity.findViewById(ViewIds.shimmerLayout).getVisibility());
        FrameLayout ad = activity.findViewById(ViewIds.frameContainer);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Test ad", ((TextView) ad.findViewById(ViewIds.adAdvertiser)).getText().toString());
    }

    @Test
    public void everyChoiceIsRestoredAndSavedUnderItsOwnValue() {
        // These are the button counts per group, so value % size always lands on a button. For
        // value 5, the restored choices are {5,0,2,1} and the new ones are {0,1,0,0}.
        int[] sizes = {6, 5, 3, 2};
        for (int value = 0; value < 6; value++) {
            int[] choices = new int[4];
            for (int group = 0; group < 4; group++) {
                choices[group] = value % sizes[group];
            }
            SettingsActivity activity = launch(choices);
            for (int group = 0; group < 4; group++) {
                assertEquals(choices[group], checkedIndex(activity, group));
                choose(activity, group, (value + 1) % sizes[group]);
            }
            activity.findViewById(ViewIds.startButton).performClick();
            Media.idle();
            assertTrue(activity.isFinishing());
            for (int group = 0; group < 4; group++) {
                assertEquals((value + 1) % sizes[group], saved(group));
            }
            // The qari name is saved along with the index, 1-based. Value 5 picks qari index 1,
            // giving "Qari 2".
            assertEquals("Qari " + ((value + 1) % 5 + 1),
                    RuntimeEnvironment.getApplication().getSharedPreferences("QariName", 0).getString("QariName", null));
        }
    }

    @Test
    public void resetChecksAndStoresTheDefaults() {
        SettingsActivity activity = launch(4, 3, 2, 1);
        // Skip both checks and saves index 0 in every group, without leaving the screen.
        activity.findViewById(ViewIds.skipButton).performClick();
        for (int group = 0; group < 4; group++) {
            assertEquals(0, checkedIndex(activity, group));
            assertEquals(0, saved(group));
        }
    }

    @Test
    public void backAndUpLeave() {
        SettingsActivity activity = launch();
        // The submit button and the up arrow each finish the screen. Idling lets any posted finish
        // run.
        activity.findViewById(ViewIds.submitButton).performClick();
        Media.idle();
        assertTrue(activity.isFinishing());
        activity = launch();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Media.idle();
        assertTrue(activity.isFinishing());
    }
}
