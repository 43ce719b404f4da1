/*
 * Robolectric tests drive each settings screen as a user would: start it, read labels and checked
 * buttons, click, then save or press back. All screens share one private preferences file, which
 * preferences() opens by name so tests can seed values before a screen starts and read them after
 * it closes. A save must finish the screen with RESULT_OK and return the screen's class name, as
 * save() checks each time. Robolectric gives each test a fresh application, so preferences start
 * empty unless a test writes them.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The tuner's settings screens, each on the "key of TN1B preferences" file.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivitiesTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("key of TN1B preferences", Context.MODE_PRIVATE);
    }

    private static Activity start(Class<? extends Activity> screen) {
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views already show the stored preferences by the time get() returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Saves, and checks that the screen closed with RESULT_OK and its name.
     */
    private static void save(Activity activity, int saveButton, String name) {
        activity.findViewById(saveButton).performClick();
        // A save click must call finish(), which makes isFinishing true at once.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent must carry the screen's class name as its string extra.
        assertEquals(name, shadowOf(activity).getResultIntent().getStringExtra(""));
    }

    private static String label(Activity activity, int id) {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    private static int checked(Activity activity, int group) {
        return ((RadioGroup)activity.findViewById(group)).getCheckedRadioButtonId();
    }

    @Test
    public void centGaugeIsSavedAndBackWritesNothing() {
        Activity activity = start(ActivityCentGaugeSettings.class);
        CheckBox box = (CheckBox)activity.findViewById(R.id.centgauge_checkbox_use_centgauge);
        assertFalse(box.isChecked());
        box.performClick();
        // Leaving by back must not write the key at all, so contains() is false rather than a
        // stored false.
        activity.onBackPressed();
        assertFalse(preferences().contains("key of use cent gauge"));

        activity = start(ActivityCentGaugeSettings.class);
        activity.findViewById(R.id.centgauge_checkbox_use_centgauge).performClick();
        save(activity, R.id.centgauge_save_button, "ActivityCentGaugeSettings");
        assertTrue(preferences().getBoolean("key of use cent gauge", false));
        // A new screen must show the saved value, so reading it back at start is covered too.
        assertTrue(((CheckBox)start(ActivityCentGaugeSettings.class).findViewById(R.id.centgauge_checkbox_use_centgauge)).isChecked());
    }

    @Test
    public void manualModeWithoutProximitySensorCannotBeChanged() {
        Activity activity = start(ActivityManualModeSettings.class);

        // With no proximity sensor registered, the screen offers only Close, disables the sensor
        // checkbox and shows a toast.
        assertEquals("Close", label(activity, R.id.manualmode_save_button));
        assertFalse(activity.findViewById(R.id.manualmode_checkbox_use_sensor).isEnabled());
        assertEquals("This device has no proximity sensor.", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.manualmode_save_button, "ActivityManualModeSettings");
        // The default true makes this prove that false was stored.
        assertFalse(preferences().getBoolean("key of use procimity sensor", true));
    }

    @Test
    public void manualModeWithProximitySensorIsSaved() {
        SensorManager sensors = (SensorManager)RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the screen starts, since the Save label is checked right
        // after start.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Activity activity = start(ActivityManualModeSettings.class);

        assertEquals("Save", label(activity, R.id.manualmode_save_button));
        activity.findViewById(R.id.manualmode_checkbox_use_sensor).performClick();
        save(activity, R.id.manualmode_save_button, "ActivityManualModeSettings");
        assertTrue(preferences().getBoolean("key of use procimity sensor", false));
    }

    @Test
    public void notationLanguageIsSavedAsItsCode() {
        Activity activity = start(ActivityNoteNotationLanguage.class);
        assertEquals(R.id.notation_language_en, checked(activity, R.id.notation_language_radiogroup));
        activity.findViewById(R.id.notation_language_fr).performClick();
        save(activity, R.id.notation_language_save_button, "ActivityNoteNotationLanguage");
        // French is stored as 3, the code NoteHelper.languageCode maps to "fr".
        assertEquals(3, preferences().getInt("key of note notation language", 0));

        preferences().edit().putInt("key of note notation language", 4).commit();
        activity = start(ActivityNoteNotationLanguage.class);
        // A stored 4 preselects the cn button, and saving unchanged keeps 4.
        assertEquals(R.id.notation_language_cn, checked(activity, R.id.notation_language_radiogroup));
        save(activity, R.id.notation_language_save_button, "ActivityNoteNotationLanguage");
        assertEquals(4, preferences().getInt("key of note notation language", 0));
    }

    @Test
    public void referencePitchIsSavedInHertz() {
        Activity activity = start(ActivityReferencePitch.class);
        assertEquals(R.id.std_pitch_radiobutton_440hz, checked(activity, R.id.std_pitch_radiogroup));
        activity.findViewById(R.id.std_pitch_radiobutton_442hz).performClick();
        save(activity, R.id.std_pitch_save_button, "ActivityReferencePitch");
        // The value stored is the pitch in hertz, not a button index.
        assertEquals(442, preferences().getInt("key of reference pitch", 0));
    }

    @Test
    public void referencePitchOutsideTheChoicesSelects440() {
        preferences().edit().putInt("key of reference pitch", 500).commit();
        Activity activity = start(ActivityReferencePitch.class);
        // 500 Hz is not one of the choices, so 440 is checked and saving overwrites the 500 with
        // 440.
        assertEquals(R.id.std_pitch_radiobutton_440hz, checked(activity, R.id.std_pitch_radiogroup));
        save(activity, R.id.std_pitch_save_button, "ActivityReferencePitch");
        assertEquals(440, preferences().getInt("key of reference pitch", 0));
    }

    @Test
    public void higherStringIsLabelledInTheSavedNotation() {
        // Code 1 is German notation, which spells B natural as H.
        preferences().edit().putInt("key of note notation language", 1).commit();
        Activity activity = start(ActivityHigherString.class);

        assertEquals("B", label(activity, R.id.higher_string_b));
        assertEquals("H", label(activity, R.id.higher_string_h));
        assertEquals("C", label(activity, R.id.higher_string_c));
        assertEquals(R.id.higher_string_off, checked(activity, R.id.higher_string_radiogroup));
        activity.findViewById(R.id.higher_string_h).performClick();
        save(activity, R.id.higher_string_save_button, "ActivityHigherString");
        // The h button saves 59, MIDI B3 (59 mod 12 = 11, which noteOf names B).
        assertEquals(59, preferences().getInt("key of midi no for higher string", 0));
    }

    @Test
    public void lowerStringOutsideItsChoicesIsSavedAsOff() {
        preferences().edit().putInt("key of midi no for lower string", 58).commit();
        Activity activity = start(ActivityLowerString.class);

        // In English notation the b button reads B♭ and the h button B.
        assertEquals("A", label(activity, R.id.lower_string_a));
        assertEquals("B\u266d", label(activity, R.id.lower_string_b));
        assertEquals("B", label(activity, R.id.lower_string_h));
        // 58 is not among the lower-string choices, so off is checked and saving writes 0; the
        // default −1 proves the 0 was stored.
        assertEquals(R.id.lower_string_off, checked(activity, R.id.lower_string_radiogroup));
        save(activity, R.id.lower_string_save_button, "ActivityLowerString");
        assertEquals(0, preferences().getInt("key of midi no for lower string", -1));
    }

    @Test
    public void lowerStringIsSavedAsItsMidiNumber() {
        preferences().edit().putInt("key of note notation language", 2).putInt("key of midi no for lower string", 35).commit();
        Activity activity = start(ActivityLowerString.class);

        // Italian notation (code 2) labels the b button Si♭.
        assertEquals("Si\u266d", label(activity, R.id.lower_string_b));
        // A stored 35 (B) preselects the h button, and choosing a then saves 33, two semitones
        // lower.
        assertEquals(R.id.lower_string_h, checked(activity, R.id.lower_string_radiogroup));
        activity.findViewById(R.id.lower_string_a).performClick();
        save(activity, R.id.lower_string_save_button, "ActivityLowerString");
        assertEquals(33, preferences().getInt("key of midi no for lower string", 0));
    }
}
