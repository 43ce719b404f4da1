package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void all() {
        Class[] cs = {ActivityRhythmPatternList.class, ActivityBpmPicker.class, ActivityCentGaugeSettings.class,
            ActivityManualModeSettings.class, ActivityNoteNotationLanguage.class, ActivityReferencePitch.class,
            ActivityHigherString.class, ActivityLowerString.class, ActivityAbout.class, ActivityLicenses.class,
            ActivityHelp.class, ActivityWelcomeTutorial.class};
        for (Class c : cs) {
            System.out.println("== " + c);
            Robolectric.buildActivity(c).setup();
        }
        Intent i = new Intent();
        i.putExtra("ActivityDrumMachine Pattern Key", 1);
        Robolectric.buildActivity(ActivityDrumMachine.class, i).setup().pause().stop().destroy();
    }
}
