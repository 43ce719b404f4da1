/*
 * Drives the drum machine screen on sample patterns from the seeded database, checking what it
 * draws, what it stores and what it sends to the audio engine. open starts the screen on one
 * pattern id and hooks a recorder into the screen's own dispatcher, logging bangs as the symbol
 * name and floats as name=value. The view helpers build resource names from track and step to
 * reach the 32-step grid. Pad art and enabled state show which steps play and which lie past the
 * pattern's length, and tapping a segment sets that length. Edits are expected to be stored when
 * the screen is torn down, so a second open reads them back.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.puredata.android.utils.PdUiDispatcher;
import org.puredata.core.PdBase;
import org.puredata.core.PdListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pattern.PatternDao;
import app.pattern.PatternDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivityDrumMachineTest {

    private ActivityController<ActivityDrumMachine> controller;
    private ActivityDrumMachine activity;
    /**
     * Collects the recorded messages in arrival order so a test can compare them as one string;
     * tests clear it to drop whatever opening sent.
     */
    private final List<String> sent = new ArrayList<String>();

    /**
     * Opens a pattern and records what the screen sends to the audio engine.
     */
    private void open(int patternId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDrumMachine.class);
        intent.putExtra("ActivityDrumMachine Pattern Key", patternId);
        controller = Robolectric.buildActivity(ActivityDrumMachine.class, intent).setup();
        activity = controller.get();
        PdListener recorder = new PdListener.Adapter() {
            public void receiveBang(String source) {
                sent.add(source);
            }

            public void receiveFloat(String source, float x) {
                sent.add(source + "=" + (int)x);
            }
        };
        // Reads the private uiDispatcher field by reflection, so the recorder sees the same
        // messages that the screen's dispatcher delivers.
        PdUiDispatcher dispatcher = (PdUiDispatcher)ReflectionHelpers.getField(activity, "uiDispatcher");
        for (String symbol : new String[] {"dm_play_start", "dm_play_stop", "dm_tempo"}) {
            dispatcher.addListener(symbol, recorder);
        }
    }

    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Step ids use two digits, step / 8 then step % 8, and tracks are numbered from 1, so track 2
     * at step 11 gives drum_machine_beat_pad_3_13.
     */
    private View pad(int track, int step) {
        return view("drum_machine_beat_pad_" + (track + 1) + "_" + step / 8 + step % 8);
    }

    private View padLight(int track, int step) {
        return view("drum_machine_beat_pad_light_" + (track + 1) + "_" + step / 8 + step % 8);
    }

    private View beatLight(int step) {
        return view("drum_machine_beat_light_" + step / 8 + step % 8);
    }

    private View segment(int step) {
        return view("drum_machine_segment_" + step / 8 + step % 8);
    }

    private View beatFrame(int step) {
        return view("drum_machine_beat_" + step / 8 + step % 8);
    }

    /**
     * Returns the drawable resource the background was created from, which is how the tests tell
     * on, off and disabled art apart.
     */
    private static int art(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    private int checkedBeat() {
        return ((RadioGroup)activity.findViewById(R.id.drum_machine_beat)).getCheckedRadioButtonId();
    }

    private Toolbar toolbar() {
        return (Toolbar)activity.findViewById(R.id.activity_drum_machine_toolbar);
    }

    @Test
    public void showsThePattern() {
        open(1);

        assertEquals("8th note rhythm sample(1)", text(R.id.drum_machine_name));
        assertEquals("120", text(R.id.drum_machine_bpm));
        // Pattern 1 reads as beat 2 with 8 steps: segments up to 7 are on, frames past 7 are
        // disabled, and track 0 plays on step 0.
        assertEquals(R.id.drum_machine_beat_2_8, checkedBeat());
        assertEquals(R.drawable.dm_segment_on, art(segment(7)));
        assertEquals(R.drawable.dm_segment_off, art(segment(8)));
        assertEquals(R.drawable.dm_beat_off, art(beatFrame(7)));
        assertEquals(R.drawable.dm_beat_disabled, art(beatFrame(8)));
        assertEquals(R.drawable.dm_pad_on, art(pad(0, 0)));
        assertEquals(R.drawable.dm_pad_off, art(pad(1, 0)));
        assertEquals(R.drawable.dm_pad_disabled, art(pad(0, 8)));
        // Pads past the length are disabled as well as greyed, so they take no taps.
        assertFalse(pad(0, 8).isEnabled());
        assertEquals(R.drawable.dm_start_button_off_en, art(activity.findViewById(R.id.drum_machine_start_button)));
    }

    @Test
    public void otherBeatsSelectTheirButtons() {
        // open runs twice here and the second screen replaces the fields; pattern 4 checks the
        // beat_4_16 button and has track 0 playing on step 15.
        open(2);
        assertEquals(R.id.drum_machine_beat_3_8, checkedBeat());
        open(4);
        assertEquals(R.id.drum_machine_beat_4_16, checkedBeat());
        assertEquals(R.drawable.dm_pad_on, art(pad(0, 15)));
    }

    @Test
    public void editsAreSavedOnLeaving() {
        open(1);
        // Each tap toggles a pad: track 1 step 3 turns on and track 0 step 0 turns off.
        pad(1, 3).performClick();
        pad(0, 0).performClick();
        assertEquals(R.drawable.dm_pad_on, art(pad(1, 3)));
        assertEquals(R.drawable.dm_pad_off, art(pad(0, 0)));
        // Segment 11 makes the pattern 12 steps long, so step 11 becomes playable while step 12
        // stays disabled after reopening.
        segment(11).performClick();
        activity.findViewById(R.id.drum_machine_beat_3_8).performClick();
        ((EditText)activity.findViewById(R.id.drum_machine_name)).setText("Edited");
        // Pausing, stopping and destroying the screen must store the edits; the reopened screen
        // has to show the new name, beat, pads and length.
        controller.pause().stop().destroy();

        open(1);
        assertEquals("Edited", text(R.id.drum_machine_name));
        assertEquals(R.id.drum_machine_beat_3_8, checkedBeat());
        assertEquals(R.drawable.dm_pad_on, art(pad(1, 3)));
        assertEquals(R.drawable.dm_pad_off, art(pad(0, 0)));
        assertEquals(R.drawable.dm_pad_off, art(pad(2, 11)));
        assertEquals(R.drawable.dm_segment_on, art(segment(11)));
        assertEquals(R.drawable.dm_pad_disabled, art(pad(2, 12)));
    }

    @Test
    public void segmentShortensThePattern() {
        open(1);
        // Segment 3 sets the length to 4 steps: step 3 stays enabled, and step 4 turns disabled
        // with its segment off and its frame disabled.
        segment(3).performClick();

        assertTrue(pad(0, 3).isEnabled());
        assertFalse(pad(0, 4).isEnabled());
        assertEquals(R.drawable.dm_pad_disabled, art(pad(0, 4)));
        assertEquals(R.drawable.dm_segment_off, art(segment(4)));
        assertEquals(R.drawable.dm_beat_disabled, art(beatFrame(4)));
        // The first three segments take no taps.
        assertFalse(segment(2).isEnabled());
    }

    @Test
    public void startAndStopSwitchTheArtAndTellTheEngine() {
        open(1);
        View start = activity.findViewById(R.id.drum_machine_start_button);
        sent.clear();

        // Clicks toggle playing: the first sends a bang on dm_play_start, the second on
        // dm_play_stop, and the art flips each time.
        start.performClick();
        assertEquals(R.drawable.dm_start_button_on_en, art(start));
        start.performClick();
        assertEquals(R.drawable.dm_start_button_off_en, art(start));
        assertEquals("[dm_play_start, dm_play_stop]", sent.toString());
    }

    @Test
    public void beatCountFlashesThatStepsLights() {
        open(1);
        // The engine announces the step being played on dm_beat_count; sending 4 here reaches the
        // screen through its dispatcher.
        PdBase.sendFloat("dm_beat_count", 4);

        // Beat 2 groups steps in twos: steps 4 and 5 flash, and the pads that play on step 4.
        assertEquals(1f, beatLight(4).getAlpha(), 0f);
        assertEquals(1f, beatLight(5).getAlpha(), 0f);
        assertEquals(0f, beatLight(6).getAlpha(), 0f);
        // A pad light flashes only where that pad plays on the step: tracks 0 and 3 play on step
        // 4, track 1 does not, and nothing lights on step 5.
        assertEquals(1f, padLight(0, 4).getAlpha(), 0f);
        assertEquals(0f, padLight(1, 4).getAlpha(), 0f);
        assertEquals(1f, padLight(3, 4).getAlpha(), 0f);
        assertEquals(0f, padLight(0, 5).getAlpha(), 0f);

        // Advancing the main looper by 400 ms lets the flash fade back to alpha 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, beatLight(4).getAlpha(), 0f);
    }

    @Test
    public void beatCountOffTheGroupStartFlashesOnlyPads() {
        open(2);
        PdBase.sendFloat("dm_beat_count", 7);

        // Beat 3: step 7 starts no group.
        assertEquals(0f, beatLight(7).getAlpha(), 0f);
        // Track 0's pad light still flashes because track 0 plays on step 7.
        assertEquals(1f, padLight(0, 7).getAlpha(), 0f);
    }

    @Test
    public void bpmMenuOpensThePickerAndTakesItsResult() {
        open(1);
        sent.clear();
        // The menu action starts the picker with the current tempo; a cancelled result keeps 120,
        // while an OK result of 150 updates the label and sends dm_tempo=150.
        toolbar().getMenu().performIdentifierAction(R.id.action_bpm_dialog, 0);

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityBpmPicker.class.getName(), picker.getComponent().getClassName());
        assertEquals(120, picker.getIntExtra("ActivityBpmPicker BPM", 0));

        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("120", text(R.id.drum_machine_bpm));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("ActivityBpmPicker BPM result", 150));
        assertEquals("150", text(R.id.drum_machine_bpm));
        assertEquals("[dm_tempo=150]", sent.toString());
    }

    @Test
    public void deleteMenuAsksDeletesAndCloses() {
        open(1);
        // Confirming the dialog deletes pattern 1 and finishes the screen; idling the looper runs
        // the work the click posts.
        toolbar().getMenu().performIdentifierAction(R.id.action_delete_rhythm_pattern, 0);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Opens a separate connection on the same database to check that the row is gone, then
        // closes it.
        SQLiteDatabase db = new PatternDbHelper(activity).getReadableDatabase();
        assertNull(new PatternDao(db).getPattern(1));
        db.close();
    }
}
