/*
 * Edits one stored rhythm pattern of four tracks by up to 32 steps, mirrors every value into a
 * libpd patch, and plays it. onCreate binds the views and reads the pattern id. Each onStart then
 * opens audio and the patch, loads the pattern and its tracks from the database, and has refreshUi
 * send the name, tempo, beat grouping, step count and all pad states to both the views and named
 * Pd receivers. Taps change the in-memory pattern and tracks and send matching floats at once. The
 * patch reports the playing step on "dm_beat_count", which flashes lights on the main thread.
 * onPause writes everything back, and onStop tears the audio down again.
 */
package jp.elvirex.android.music.tn1b;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.pattern.Beat;
import app.pattern.Pattern;
import app.pattern.PatternDao;
import app.pattern.PatternDbHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.puredata.android.io.AudioParameters;
import org.puredata.android.io.PdAudio;
import org.puredata.android.utils.PdUiDispatcher;
import org.puredata.core.PdBase;
import org.puredata.core.PdListener;
import org.puredata.core.utils.IoUtils;

/*

ActivityDrumMachine
Drum machine.

*/
public class ActivityDrumMachine extends AppCompatActivity {
    // Audio.
    private PdUiDispatcher uiDispatcher;

    // Database.
    private Pattern pattern;
    /**
     * Id of the pattern being edited, read from the launching intent in onCreate (0 when the extra
     * is absent) and used by every onStart to reload the pattern from the database.
     */
    private int patternId;
    /**
     * Holds one Beat per track. It must have at least four entries, because tracks 0 to 3 are read
     * without a size check.
     */
    private List<Beat> tracks;

    // UI elements.
    private EditText nameEdit;
    /**
     * Three radio buttons for the beat grouping (2, 3 or 4 steps per group); checking one stores
     * the value in the pattern and sends it to Pd under "dm_beat".
     */
    private RadioGroup beatGroup;
    /**
     * Shows the pattern tempo as plain text; it is rewritten in refreshUi and after the tempo
     * picker returns.
     */
    private TextView bpmText;
    /**
     * Toggles playback; its background image switches between on and off variants, with a separate
     * image set when the language resource is "es".
     */
    private Button startButton;
    /**
     * Tapping segment i sets the step count to i + 1; segments 0 to 2 are disabled, so 4 is the
     * smallest count a tap can set.
     */
    private Button[] segmentButtons;
    /**
     * One frame per step, indexed 0 to 31; its background marks whether the step lies inside the
     * current step count.
     */
    private FrameLayout[] beatFrames;
    /**
     * One light per step, flashed by highlightBeat at the start of each beat group and cleared to
     * alpha 0 by stopPlayback.
     */
    private ImageView[] beatLights;
    /**
     * Indexed [track][step] with 4 tracks and 32 steps; each button toggles one value of the
     * matching Beat in tracks.
     */
    private Button[][] padButtons;
    /**
     * Same [track][step] layout as padButtons; a light flashes when playback reaches a step whose
     * stored value is 1.
     */
    private ImageView[][] padLights;

    // Other data.
    private boolean playing;

    /***************
     * Private Methods
     ***************/
    // Display LED blinking effects.
    private void fadeOut(ImageView view) {
        // Animates alpha from fully visible to invisible, so a light blinks on and then fades; the
        // duration is in milliseconds.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animation.setDuration(300);
        animation.start();
    }

    // Ask for confirmation before deleting the rhythm pattern.
    private void showDeletePatternDialog() {
        // For "ja" the pattern name goes first, joined straight to the localized text with no
        // space or question mark; every other language puts the text first, then a space, the name
        // and "?". For example, a pattern named Rock gives the text, " Rock", then "?".
        String alertTitle = "";
        if (getResources().getString(R.string.language_id).equals("ja")) {
            alertTitle = pattern.getName() + getResources().getString(R.string.alert_dialog_title_delete_pattern);
        } else if (getResources().getString(R.string.language_id).equals("es")) {
            alertTitle = getResources().getString(R.string.alert_dialog_title_delete_pattern) + " " + pattern.getName() + "?";
        } else {
            alertTitle = getResources().getString(R.string.alert_dialog_title_delete_pattern) + " " + pattern.getName() + "?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(alertTitle);
        builder.setMessage(getResources().getString(R.string.alert_dialog_message_delete_pattern));
        // The confirm button deletes the pattern through a fresh helper and DAO, closes the
        // database, and finishes the activity, since the pattern on screen no longer exists.
        builder.setPositiveButton(getResources().getString(R.string.label_delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SQLiteDatabase db = new PatternDbHelper(ActivityDrumMachine.this).getReadableDatabase();
                PatternDao dao = new PatternDao(db);
                dao.deletePattern(pattern);
                db.close();
                finish();
            }
        });
        // The cancel button does nothing itself; the dialog still closes, and the pattern and
        // screen stay as they were.
        builder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ignored
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Highlight LEDs according to the beat.
    private void highlightBeat(int beat) {
        // beat is the step index the patch reports, so it must lie between 0 and 31. Each of the
        // four tracks whose value at that step is exactly 1 flashes its pad light. Other nonzero
        // values do not flash here, although updatePads shows any value above 0 as on.
        for (int track = 0; track < 4; track++) {
            if (tracks.get(track).getValue(beat) == 1) {
                fadeOut(padLights[track][beat]);
            }
        }

        // Position of the step inside its beat group. Any grouping other than 2 or 3 is treated as
        // 4; for example, grouping 3 and step 7 gives 7 % 3 = 1, so no group flash.
        int beatAlignment = 0;
        if (pattern.getBeats() == 2) {
            beatAlignment = beat % 2;
        } else if (pattern.getBeats() == 3) {
            beatAlignment = beat % 3;
        } else {
            beatAlignment = beat % 4;
        }

        // Highlight the first beats.
        if (beatAlignment == 0) {
            fadeOut(beatLights[beat]);
            // The checks against the step count keep the flash from reaching steps outside the
            // active length. In grouping 2 only the following step is added.
            if (pattern.getBeats() == 2) {
                if (beat + 1 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 1]);
                }
            } else if (pattern.getBeats() == 3) {
                if (beat + 1 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 1]);
                }
                if (beat + 2 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 2]);
                }
            } else {
                if (beat + 1 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 1]);
                }
                if (beat + 2 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 2]);
                }
                if (beat + 3 < pattern.getStepCount()) {
                    fadeOut(beatLights[beat + 3]);
                }
            }
        }
    }

    // Load a pattern record from ID.
    private void loadPattern(int patternId) {
        // Replaces both pattern and tracks with fresh reads for the same id, so any unsaved
        // in-memory edits are dropped. The database is closed once both reads are done, leaving
        // only the returned objects in use.
        SQLiteDatabase db = new PatternDbHelper(this).getReadableDatabase();
        PatternDao dao = new PatternDao(db);
        pattern = dao.getPattern(patternId);
        tracks = dao.getBeatsForPattern(patternId);
        db.close();
    }

    // Refresh UI when launched front or back.
    private void refreshUi() {
        // Pushes the whole loaded pattern to the views and to Pd. The tempo label is built by
        // string concatenation, so 120 shows as "120".
        nameEdit.setText(pattern.getName());
        bpmText.setText(pattern.getBpm() + "");
        PdBase.sendFloat("dm_tempo", pattern.getBpm());
        // Checking the radio button can also fire the group listener set in bindViews, which
        // stores the same grouping back and sends it again.
        updateBeatSelector();
        // Resets playback before the grid is redrawn, so a reloaded pattern always starts stopped
        // with every light dark.
        stopPlayback();
        // Segments go before pads so that the patch gets the step count before the per-step
        // values. Both read the step count of the pattern just loaded.
        updateSegments();
        updatePads();
    }

    // Initialize audio.
    private void initAudio() {
        try {
            // Opens libpd audio at the suggested device rate with 0 input channels, 2 output
            // channels and 8 Pd ticks per buffer, restarting any audio already set up.
            int sampleRate = AudioParameters.suggestSampleRate();
            PdAudio.initAudio(sampleRate, 0, 2, 8, true);
            uiDispatcher = new PdUiDispatcher();
            // The patch reports the current step as a float on "dm_beat_count". It is cast to int,
            // which drops any fraction, and then handed to highlightBeat.
            uiDispatcher.addListener("dm_beat_count", new PdListener.Adapter() {
                public void receiveFloat(String source, final float x) {
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it there otherwise, so the view animations always run on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            highlightBeat((int)x);
                        }
                    });
                }
            });
            // The dispatcher is registered before the patch opens, so messages the patch sends
            // from its first tick onward reach the listener above.
            PdBase.setReceiver(uiDispatcher);
            File dir = getFilesDir();
            // Unpacks the raw zip resource into the app files directory, overwriting existing
            // files, so the patch always matches the packaged copy. The patch is then opened from
            // the unpacked folder.
            IoUtils.extractZipResource(getResources().openRawResource(R.raw.tn1b), dir, true);
            File patchFile = new File(dir, "tn1b/drum_machine.pd");
            PdBase.openPatch(patchFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e("libpd", e.toString());
            finish();
        }
    }

    // Release audio.
    private void releaseAudio() {
        // Teardown runs in the reverse order of setup: first the dispatcher, then audio, then
        // PdBase. The dispatcher is missing when the audio failed to initialise.
        if (uiDispatcher != null) {
            // Release goes through the dispatcher when it exists; audio and PdBase are released in
            // every case.
            uiDispatcher.release();
        }
        PdAudio.release();
        PdBase.release();
    }

    // Save a pattern record.
    private void savePattern() {
        // Writes the pattern fields and every track back under the pattern id. It is called from
        // onPause, so every pause persists the current edits.
        SQLiteDatabase db = new PatternDbHelper(this).getReadableDatabase();
        PatternDao dao = new PatternDao(db);
        dao.updatePattern(pattern, tracks);
        db.close();
    }

    // Refresh beat pad (lattice) colors.
    private void updatePads() {
        // Covers all 32 steps of all 4 tracks. Steps below the step count are enabled and show
        // their stored value, with any value above 0 counting as on. For example, with a step
        // count of 12, steps 12 to 31 are disabled and sent 0, while their stored values in tracks
        // stay untouched.
        for (int beat = 0; beat < 32; beat++) {
            if (beat < pattern.getStepCount()) {
                for (int track = 0; track < 4; track++) {
                    setPadState(true, track, beat, (tracks.get(track).getValue(beat) > 0));
                }
            } else {
                for (int track = 0; track < 4; track++) {
                    setPadState(false, track, beat, false);
                }
            }
        }
    }

    // Refresh a beat pad's (lattice) color.
    private void setPadState(boolean enable, int track, int beat, boolean on) {
        // The Pd receiver name encodes track, row (beat / 8) and column (beat % 8). For example,
        // track 2 and beat 19 give "dm_item_2_2_3", since 19 / 8 = 2 and 19 % 8 = 3.
        String beatId = "dm_item_" + track + "_" + (beat / 8) + "_" + (beat % 8);
        // Every state change updates the button background and sends the value to the patch, so
        // screen and sound stay in step; a disabled pad always sends 0, so steps past the length
        // stay silent.
        if (enable) {
            padButtons[track][beat].setEnabled(true);
            if (on) {
                padButtons[track][beat].setBackgroundResource(R.drawable.dm_pad_on);
                PdBase.sendFloat(beatId, 1);
            } else {
                padButtons[track][beat].setBackgroundResource(R.drawable.dm_pad_off);
                PdBase.sendFloat(beatId, 0);
            }
        } else {
            padButtons[track][beat].setEnabled(false);
            padButtons[track][beat].setBackgroundResource(R.drawable.dm_pad_disabled);
            PdBase.sendFloat(beatId, 0);
        }
    }

    // Refresh beat selector.
    private void updateBeatSelector() {
        // Any stored value other than 2 or 3 checks the third button. The value sent to Pd is the
        // stored value itself, not the one the button stands for.
        if (pattern.getBeats() == 2) {
            beatGroup.check(R.id.drum_machine_beat_2_8);
        } else if (pattern.getBeats() == 3) {
            beatGroup.check(R.id.drum_machine_beat_3_8);
        } else {
            beatGroup.check(R.id.drum_machine_beat_4_16);
        }
        PdBase.sendFloat("dm_beat", pattern.getBeats());
    }

    // Refresh segment buttons.
    private void updateSegments() {
        // Starts at 3 because segments 0 to 2 stay disabled and keep their layout backgrounds. For
        // example, a step count of 8 marks segments 3 to 7 on and 8 to 31 off, with frames 8 to 31
        // drawn as disabled.
        for (int i = 3; i < 32; i++) {
            if (i < pattern.getStepCount()) {
                segmentButtons[i].setBackgroundResource(R.drawable.dm_segment_on);
                beatFrames[i].setBackgroundResource(R.drawable.dm_beat_off);
            } else {
                segmentButtons[i].setBackgroundResource(R.drawable.dm_segment_off);
                beatFrames[i].setBackgroundResource(R.drawable.dm_beat_disabled);
            }
        }
        // The step count goes to Pd on every call, including after a segment tap, so the patch
        // loop length follows the grid.
        PdBase.sendFloat("dm_segmented_beat_selector", pattern.getStepCount());
    }

    // Bind views.
    private void bindViews() {
        // Find views to bind.
        nameEdit = (EditText)findViewById(R.id.drum_machine_name);
        beatGroup = (RadioGroup)findViewById(R.id.drum_machine_beat);
        bpmText = (TextView)findViewById(R.id.drum_machine_bpm);
        startButton = (Button)findViewById(R.id.drum_machine_start_button);
        // Arrays are sized for 32 steps, and the pad arrays for 4 tracks by 32 steps, matching the
        // loop bounds used everywhere else.
        segmentButtons = new Button[32];
        beatFrames = new FrameLayout[32];
        beatLights = new ImageView[32];
        padButtons = new Button[4][32];
        padLights = new ImageView[4][32];
        // View ids end in a row digit and a column digit, with the index being row * 8 + column;
        // for example, "_25" is index 2 * 8 + 5 = 21. The same scheme holds for frames, lights and
        // pads.
        segmentButtons[0] = (Button)findViewById(R.id.drum_machine_segment_00);
        segmentButtons[1] = (Button)findViewById(R.id.drum_machine_segment_01);
        segmentButtons[2] = (Button)findViewById(R.id.drum_machine_segment_02);
        segmentButtons[3] = (Button)findViewById(R.id.drum_machine_segment_03);
        segmentButtons[4] = (Button)findViewById(R.id.drum_machine_segment_04);
        segmentButtons[5] = (Button)findViewById(R.id.drum_machine_segment_05);
        segmentButtons[6] = (Button)findViewById(R.id.drum_machine_segment_06);
        segmentButtons[7] = (Button)findViewById(R.id.drum_machine_segment_07);
        segmentButtons[8] = (Button)findViewById(R.id.drum_machine_segment_10);
        segmentButtons[9] = (Button)findViewById(R.id.drum_machine_segment_11);
        segmentButtons[10] = (Button)findViewById(R.id.drum_machine_segment_12);
        segmentButtons[11] = (Button)findViewById(R.id.drum_machine_segment_13);
        segmentButtons[12] = (Button)findViewById(R.id.drum_machine_segment_14);
        segmentButtons[13] = (Button)findViewById(R.id.drum_machine_segment_15);
        segmentButtons[14] = (Button)findViewById(R.id.drum_machine_segment_16);
        segmentButtons[15] = (Button)findViewById(R.id.drum_machine_segment_17);
        segmentButtons[16] = (Button)findViewById(R.id.drum_machine_segment_20);
        segmentButtons[17] = (Button)findViewById(R.id.drum_machine_segment_21);
        segmentButtons[18] = (Button)findViewById(R.id.drum_machine_segment_22);
        segmentButtons[19] = (Button)findViewById(R.id.drum_machine_segment_23);
        segmentButtons[20] = (Button)findViewById(R.id.drum_machine_segment_24);
        segmentButtons[21] = (Button)findViewById(R.id.drum_machine_segment_25);
        segmentButtons[22] = (Button)findViewById(R.id.drum_machine_segment_26);
        segmentButtons[23] = (Button)findViewById(R.id.drum_machine_segment_27);
        segmentButtons[24] = (Button)findViewById(R.id.drum_machine_segment_30);
        segmentButtons[25] = (Button)findViewById(R.id.drum_machine_segment_31);
        segmentButtons[26] = (Button)findViewById(R.id.drum_machine_segment_32);
        segmentButtons[27] = (Button)findViewById(R.id.drum_machine_segment_33);
        segmentButtons[28] = (Button)findViewById(R.id.drum_machine_segment_34);
        segmentButtons[29] = (Button)findViewById(R.id.drum_machine_segment_35);
        segmentButtons[30] = (Button)findViewById(R.id.drum_machine_segment_36);
        segmentButtons[31] = (Button)findViewById(R.id.drum_machine_segment_37);
        beatFrames[0] = (FrameLayout)findViewById(R.id.drum_machine_beat_00);
        beatFrames[1] = (FrameLayout)findViewById(R.id.drum_machine_beat_01);
        beatFrames[2] = (FrameLayout)findViewById(R.id.drum_machine_beat_02);
        beatFrames[3] = (FrameLayout)findViewById(R.id.drum_machine_beat_03);
        beatFrames[4] = (FrameLayout)findViewById(R.id.drum_machine_beat_04);
        beatFrames[5] = (FrameLayout)findViewById(R.id.drum_machine_beat_05);
        beatFrames[6] = (FrameLayout)findViewById(R.id.drum_machine_beat_06);
        beatFrames[7] = (FrameLayout)findViewById(R.id.drum_machine_beat_07);
        beatFrames[8] = (FrameLayout)findViewById(R.id.drum_machine_beat_10);
        beatFrames[9] = (FrameLayout)findViewById(R.id.drum_machine_beat_11);
        beatFrames[10] = (FrameLayout)findViewById(R.id.drum_machine_beat_12);
        beatFrames[11] = (FrameLayout)findViewById(R.id.drum_machine_beat_13);
        beatFrames[12] = (FrameLayout)findViewById(R.id.drum_machine_beat_14);
        beatFrames[13] = (FrameLayout) findViewById(R.id.drum_machine_beat_15);
        beatFrames[14] = (FrameLayout) findViewById(R.id.drum_machine_beat_16);
        beatFrames[15] = (FrameLayout) findViewById(R.id.drum_machine_beat_17);
        beatFrames[16] = (FrameLayout) findViewById(R.id.drum_machine_beat_20);
        beatFrames[17] = (FrameLayout) findViewById(R.id.drum_machine_beat_21);
        beatFrames[18] = (FrameLayout) findViewById(R.id.drum_machine_beat_22);
        beatFrames[19] = (FrameLayout) findViewById(R.id.drum_machine_beat_23);
        beatFrames[20] = (FrameLayout) findViewById(R.id.drum_machine_beat_24);
        beatFrames[21] = (FrameLayout) findViewById(R.id.drum_machine_beat_25);
        beatFrames[22] = (FrameLayout) findViewById(R.id.drum_machine_beat_26);
        beatFrames[23] = (FrameLayout) findViewById(R.id.drum_machine_beat_27);
        beatFrames[24] = (FrameLayout) findViewById(R.id.drum_machine_beat_30);
        beatFrames[25] = (FrameLayout) findViewById(R.id.drum_machine_beat_31);
        beatFrames[26] = (FrameLayout) findViewById(R.id.drum_machine_beat_32);
        beatFrames[27] = (FrameLayout) findViewById(R.id.drum_machine_beat_33);
        beatFrames[28] = (FrameLayout) findViewById(R.id.drum_machine_beat_34);
        beatFrames[29] = (FrameLayout) findViewById(R.id.drum_machine_beat_35);
        beatFrames[30] = (FrameLayout) findViewById(R.id.drum_machine_beat_36);
        beatFrames[31] = (FrameLayout) findViewById(R.id.drum_machine_beat_37);
        beatLights[0] = (ImageView)findViewById(R.id.drum_machine_beat_light_00);
        beatLights[1] = (ImageView)findViewById(R.id.drum_machine_beat_light_01);
        beatLights[2] = (ImageView)findViewById(R.id.drum_machine_beat_light_02);
        beatLights[3] = (ImageView)findViewById(R.id.drum_machine_beat_light_03);
        beatLights[4] = (ImageView)findViewById(R.id.drum_machine_beat_light_04);
        beatLights[5] = (ImageView)findViewById(R.id.drum_machine_beat_light_05);
        beatLights[6] = (ImageView)findViewById(R.id.drum_machine_beat_light_06);
        beatLights[7] = (ImageView)findViewById(R.id.drum_machine_beat_light_07);
        beatLights[8] = (ImageView)findViewById(R.id.drum_machine_beat_light_10);
        beatLights[9] = (ImageView)findViewById(R.id.drum_machine_beat_light_11);
        beatLights[10] = (ImageView)findViewById(R.id.drum_machine_beat_light_12);
        beatLights[11] = (ImageView)findViewById(R.id.drum_machine_beat_light_13);
        beatLights[12] = (ImageView)findViewById(R.id.drum_machine_beat_light_14);
        beatLights[13] = (ImageView)findViewById(R.id.drum_machine_beat_light_15);
        beatLights[14] = (ImageView)findViewById(R.id.drum_machine_beat_light_16);
        beatLights[15] = (ImageView)findViewById(R.id.drum_machine_beat_light_17);
        beatLights[16] = (ImageView)findViewById(R.id.drum_machine_beat_light_20);
        beatLights[17] = (ImageView)findViewById(R.id.drum_machine_beat_light_21);
        beatLights[18] = (ImageView)findViewById(R.id.drum_machine_beat_light_22);
        beatLights[19] = (ImageView)findViewById(R.id.drum_machine_beat_light_23);
        beatLights[20] = (ImageView)findViewById(R.id.drum_machine_beat_light_24);
        beatLights[21] = (ImageView)findViewById(R.id.drum_machine_beat_light_25);
        beatLights[22] = (ImageView)findViewById(R.id.drum_machine_beat_light_26);
        beatLights[23] = (ImageView)findViewById(R.id.drum_machine_beat_light_27);
        beatLights[24] = (ImageView)findViewById(R.id.drum_machine_beat_light_30);
        beatLights[25] = (ImageView)findViewById(R.id.drum_machine_beat_light_31);
        beatLights[26] = (ImageView)findViewById(R.id.drum_machine_beat_light_32);
        beatLights[27] = (ImageView)findViewById(R.id.drum_machine_beat_light_33);
        beatLights[28] = (ImageView)findViewById(R.id.drum_machine_beat_light_34);
        beatLights[29] = (ImageView) findViewById(R.id.drum_machine_beat_light_35);
        beatLights[30] = (ImageView) findViewById(R.id.drum_machine_beat_light_36);
        beatLights[31] = (ImageView) findViewById(R.id.drum_machine_beat_light_37);
        // Pad ids number tracks from 1, so "pad_1_..." fills track 0 and "pad_4_..." fills track
        // 3.
        padButtons[0][0] = (Button)findViewById(R.id.drum_machine_beat_pad_1_00);
        padButtons[0][1] = (Button)findViewById(R.id.drum_machine_beat_pad_1_01);
        padButtons[0][2] = (Button)findViewById(R.id.drum_machine_beat_pad_1_02);
        padButtons[0][3] = (Button)findViewById(R.id.drum_machine_beat_pad_1_03);
        padButtons[0][4] = (Button)findViewById(R.id.drum_machine_beat_pad_1_04);
        padButtons[0][5] = (Button)findViewById(R.id.drum_machine_beat_pad_1_05);
        padButtons[0][6] = (Button)findViewById(R.id.drum_machine_beat_pad_1_06);
        padButtons[0][7] = (Button)findViewById(R.id.drum_machine_beat_pad_1_07);
        padButtons[0][8] = (Button)findViewById(R.id.drum_machine_beat_pad_1_10);
        padButtons[0][9] = (Button)findViewById(R.id.drum_machine_beat_pad_1_11);
        padButtons[0][10] = (Button)findViewById(R.id.drum_machine_beat_pad_1_12);
        padButtons[0][11] = (Button)findViewById(R.id.drum_machine_beat_pad_1_13);
        padButtons[0][12] = (Button)findViewById(R.id.drum_machine_beat_pad_1_14);
        padButtons[0][13] = (Button)findViewById(R.id.drum_machine_beat_pad_1_15);
        padButtons[0][14] = (Button)findViewById(R.id.drum_machine_beat_pad_1_16);
        padButtons[0][15] = (Button)findViewById(R.id.drum_machine_beat_pad_1_17);
        padButtons[0][16] = (Button)findViewById(R.id.drum_machine_beat_pad_1_20);
        padButtons[0][17] = (Button)findViewById(R.id.drum_machine_beat_pad_1_21);
        padButtons[0][18] = (Button)findViewById(R.id.drum_machine_beat_pad_1_22);
        padButtons[0][19] = (Button)findViewById(R.id.drum_machine_beat_pad_1_23);
        padButtons[0][20] = (Button)findViewById(R.id.drum_machine_beat_pad_1_24);
        padButtons[0][21] = (Button)findViewById(R.id.drum_machine_beat_pad_1_25);
        padButtons[0][22] = (Button)findViewById(R.id.drum_machine_beat_pad_1_26);
        padButtons[0][23] = (Button)findViewById(R.id.drum_machine_beat_pad_1_27);
        padButtons[0][24] = (Button)findViewById(R.id.drum_machine_beat_pad_1_30);
        padButtons[0][25] = (Button)findViewById(R.id.drum_machine_beat_pad_1_31);
        padButtons[0][26] = (Button)findViewById(R.id.drum_machine_beat_pad_1_32);
        padButtons[0][27] = (Button)findViewById(R.id.drum_machine_beat_pad_1_33);
        padButtons[0][28] = (Button)findViewById(R.id.drum_machine_beat_pad_1_34);
        padButtons[0][29] = (Button)findViewById(R.id.drum_machine_beat_pad_1_35);
        padButtons[0][30] = (Button)findViewById(R.id.drum_machine_beat_pad_1_36);
        padButtons[0][31] = (Button) findViewById(R.id.drum_machine_beat_pad_1_37);
        padButtons[1][0] = (Button)findViewById(R.id.drum_machine_beat_pad_2_00);
        padButtons[1][1] = (Button)findViewById(R.id.drum_machine_beat_pad_2_01);
        padButtons[1][2] = (Button)findViewById(R.id.drum_machine_beat_pad_2_02);
        padButtons[1][3] = (Button)findViewById(R.id.drum_machine_beat_pad_2_03);
        padButtons[1][4] = (Button)findViewById(R.id.drum_machine_beat_pad_2_04);
        padButtons[1][5] = (Button) findViewById(R.id.drum_machine_beat_pad_2_05);
        padButtons[1][6] = (Button) findViewById(R.id.drum_machine_beat_pad_2_06);
        padButtons[1][7] = (Button) findViewById(R.id.drum_machine_beat_pad_2_07);
        padButtons[1][8] = (Button)findViewById(R.id.drum_machine_beat_pad_2_10);
        padButtons[1][9] = (Button)findViewById(R.id.drum_machine_beat_pad_2_11);
        padButtons[1][10] = (Button)findViewById(R.id.drum_machine_beat_pad_2_12);
        padButtons[1][11] = (Button)findViewById(R.id.drum_machine_beat_pad_2_13);
        padButtons[1][12] = (Button) findViewById(R.id.drum_machine_beat_pad_2_14);
        padButtons[1][13] = (Button) findViewById(R.id.drum_machine_beat_pad_2_15);
        padButtons[1][14] = (Button) findViewById(R.id.drum_machine_beat_pad_2_16);
        padButtons[1][15] = (Button) findViewById(R.id.drum_machine_beat_pad_2_17);
        padButtons[1][16] = (Button)findViewById(R.id.drum_machine_beat_pad_2_20);
        padButtons[1][17] = (Button)findViewById(R.id.drum_machine_beat_pad_2_21);
        padButtons[1][18] = (Button)findViewById(R.id.drum_machine_beat_pad_2_22);
        padButtons[1][19] = (Button)findViewById(R.id.drum_machine_beat_pad_2_23);
        padButtons[1][20] = (Button)findViewById(R.id.drum_machine_beat_pad_2_24);
        padButtons[1][21] = (Button)findViewById(R.id.drum_machine_beat_pad_2_25);
        padButtons[1][22] = (Button)findViewById(R.id.drum_machine_beat_pad_2_26);
        padButtons[1][23] = (Button)findViewById(R.id.drum_machine_beat_pad_2_27);
        padButtons[1][24] = (Button)findViewById(R.id.drum_machine_beat_pad_2_30);
        padButtons[1][25] = (Button)findViewById(R.id.drum_machine_beat_pad_2_31);
        padButtons[1][26] = (Button)findViewById(R.id.drum_machine_beat_pad_2_32);
        padButtons[1][27] = (Button)findViewById(R.id.drum_machine_beat_pad_2_33);
        padButtons[1][28] = (Button)findViewById(R.id.drum_machine_beat_pad_2_34);
        padButtons[1][29] = (Button)findViewById(R.id.drum_machine_beat_pad_2_35);
        padButtons[1][30] = (Button)findViewById(R.id.drum_machine_beat_pad_2_36);
        padButtons[1][31] = (Button)findViewById(R.id.drum_machine_beat_pad_2_37);
        padButtons[2][0] = (Button)findViewById(R.id.drum_machine_beat_pad_3_00);
        padButtons[2][1] = (Button)findViewById(R.id.drum_machine_beat_pad_3_01);
        padButtons[2][2] = (Button)findViewById(R.id.drum_machine_beat_pad_3_02);
        padButtons[2][3] = (Button)findViewById(R.id.drum_machine_beat_pad_3_03);
        padButtons[2][4] = (Button)findViewById(R.id.drum_machine_beat_pad_3_04);
        padButtons[2][5] = (Button)findViewById(R.id.drum_machine_beat_pad_3_05);
        padButtons[2][6] = (Button)findViewById(R.id.drum_machine_beat_pad_3_06);
        padButtons[2][7] = (Button)findViewById(R.id.drum_machine_beat_pad_3_07);
        padButtons[2][8] = (Button)findViewById(R.id.drum_machine_beat_pad_3_10);
        padButtons[2][9] = (Button)findViewById(R.id.drum_machine_beat_pad_3_11);
        padButtons[2][10] = (Button)findViewById(R.id.drum_machine_beat_pad_3_12);
        padButtons[2][11] = (Button)findViewById(R.id.drum_machine_beat_pad_3_13);
        padButtons[2][12] = (Button)findViewById(R.id.drum_machine_beat_pad_3_14);
        padButtons[2][13] = (Button)findViewById(R.id.drum_machine_beat_pad_3_15);
        padButtons[2][14] = (Button) findViewById(R.id.drum_machine_beat_pad_3_16);
        padButtons[2][15] = (Button) findViewById(R.id.drum_machine_beat_pad_3_17);
        padButtons[2][16] = (Button)findViewById(R.id.drum_machine_beat_pad_3_20);
        padButtons[2][17] = (Button)findViewById(R.id.drum_machine_beat_pad_3_21);
        padButtons[2][18] = (Button)findViewById(R.id.drum_machine_beat_pad_3_22);
        padButtons[2][19] = (Button)findViewById(R.id.drum_machine_beat_pad_3_23);
        padButtons[2][20] = (Button)findViewById(R.id.drum_machine_beat_pad_3_24);
        padButtons[2][21] = (Button)findViewById(R.id.drum_machine_beat_pad_3_25);
        padButtons[2][22] = (Button)findViewById(R.id.drum_machine_beat_pad_3_26);
        padButtons[2][23] = (Button)findViewById(R.id.drum_machine_beat_pad_3_27);
        padButtons[2][24] = (Button)findViewById(R.id.drum_machine_beat_pad_3_30);
        padButtons[2][25] = (Button)findViewById(R.id.drum_machine_beat_pad_3_31);
        padButtons[2][26] = (Button)findViewById(R.id.drum_machine_beat_pad_3_32);
        padButtons[2][27] = (Button)findViewById(R.id.drum_machine_beat_pad_3_33);
        padButtons[2][28] = (Button)findViewById(R.id.drum_machine_beat_pad_3_34);
        padButtons[2][29] = (Button)findViewById(R.id.drum_machine_beat_pad_3_35);
        padButtons[2][30] = (Button)findViewById(R.id.drum_machine_beat_pad_3_36);
        padButtons[2][31] = (Button)findViewById(R.id.drum_machine_beat_pad_3_37);
        padButtons[3][0] = (Button)findViewById(R.id.drum_machine_beat_pad_4_00);
        padButtons[3][1] = (Button)findViewById(R.id.drum_machine_beat_pad_4_01);
        padButtons[3][2] = (Button)findViewById(R.id.drum_machine_beat_pad_4_02);
        padButtons[3][3] = (Button)findViewById(R.id.drum_machine_beat_pad_4_03);
        padButtons[3][4] = (Button)findViewById(R.id.drum_machine_beat_pad_4_04);
        padButtons[3][5] = (Button)findViewById(R.id.drum_machine_beat_pad_4_05);
        padButtons[3][6] = (Button)findViewById(R.id.drum_machine_beat_pad_4_06);
        padButtons[3][7] = (Button)findViewById(R.id.drum_machine_beat_pad_4_07);
        padButtons[3][8] = (Button)findViewById(R.id.drum_machine_beat_pad_4_10);
        padButtons[3][9] = (Button) findViewById(R.id.drum_machine_beat_pad_4_11);
        padButtons[3][10] = (Button) findViewById(R.id.drum_machine_beat_pad_4_12);
        padButtons[3][11] = (Button) findViewById(R.id.drum_machine_beat_pad_4_13);
        padButtons[3][12] = (Button) findViewById(R.id.drum_machine_beat_pad_4_14);
        padButtons[3][13] = (Button) findViewById(R.id.drum_machine_beat_pad_4_15);
        padButtons[3][14] = (Button) findViewById(R.id.drum_machine_beat_pad_4_16);
        padButtons[3][15] = (Button) findViewById(R.id.drum_machine_beat_pad_4_17);
        padButtons[3][16] = (Button) findViewById(R.id.drum_machine_beat_pad_4_20);
        padButtons[3][17] = (Button) findViewById(R.id.drum_machine_beat_pad_4_21);
        padButtons[3][18] = (Button) findViewById(R.id.drum_machine_beat_pad_4_22);
        padButtons[3][19] = (Button) findViewById(R.id.drum_machine_beat_pad_4_23);
        padButtons[3][20] = (Button) findViewById(R.id.drum_machine_beat_pad_4_24);
        padButtons[3][21] = (Button) findViewById(R.id.drum_machine_beat_pad_4_25);
        padButtons[3][22] = (Button) findViewById(R.id.drum_machine_beat_pad_4_26);
        padButtons[3][23] = (Button) findViewById(R.id.drum_machine_beat_pad_4_27);
        padButtons[3][24] = (Button) findViewById(R.id.drum_machine_beat_pad_4_30);
        padButtons[3][25] = (Button) findViewById(R.id.drum_machine_beat_pad_4_31);
        padButtons[3][26] = (Button) findViewById(R.id.drum_machine_beat_pad_4_32);
        padButtons[3][27] = (Button) findViewById(R.id.drum_machine_beat_pad_4_33);
        padButtons[3][28] = (Button) findViewById(R.id.drum_machine_beat_pad_4_34);
        padButtons[3][29] = (Button) findViewById(R.id.drum_machine_beat_pad_4_35);
        padButtons[3][30] = (Button) findViewById(R.id.drum_machine_beat_pad_4_36);
        padButtons[3][31] = (Button) findViewById(R.id.drum_machine_beat_pad_4_37);
        // Pad lights follow the pad ids exactly, track digit first and then the row and column
        // digits, so padLights[t][s] sits over padButtons[t][s].
        padLights[0][0] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_00);
        padLights[0][1] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_01);
        padLights[0][2] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_02);
        padLights[0][3] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_03);
        padLights[0][4] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_04);
        padLights[0][5] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_05);
        padLights[0][6] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_06);
        padLights[0][7] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_07);
        padLights[0][8] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_10);
        padLights[0][9] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_11);
        padLights[0][10] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_12);
        padLights[0][11] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_13);
        padLights[0][12] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_14);
        padLights[0][13] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_15);
        padLights[0][14] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_16);
        padLights[0][15] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_17);
        padLights[0][16] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_20);
        padLights[0][17] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_21);
        padLights[0][18] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_22);
        padLights[0][19] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_23);
        padLights[0][20] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_24);
        padLights[0][21] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_25);
        padLights[0][22] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_26);
        padLights[0][23] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_27);
        padLights[0][24] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_30);
        padLights[0][25] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_31);
        padLights[0][26] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_32);
        padLights[0][27] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_33);
        padLights[0][28] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_34);
        padLights[0][29] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_35);
        padLights[0][30] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_1_36);
        padLights[0][31] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_1_37);
        padLights[1][0] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_00);
        padLights[1][1] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_01);
        padLights[1][2] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_02);
        padLights[1][3] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_03);
        padLights[1][4] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_04);
        padLights[1][5] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_05);
        padLights[1][6] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_06);
        padLights[1][7] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_07);
        padLights[1][8] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_10);
        padLights[1][9] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_11);
        padLights[1][10] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_12);
        padLights[1][11] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_13);
        padLights[1][12] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_14);
        padLights[1][13] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_15);
        padLights[1][14] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_16);
        padLights[1][15] = (ImageView) findViewById(R.id.drum_machine_beat_pad_light_2_17);
        padLights[1][16] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_20);
        padLights[1][17] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_21);
        padLights[1][18] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_22);
        padLights[1][19] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_23);
        padLights[1][20] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_24);
        padLights[1][21] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_25);
        padLights[1][22] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_26);
        padLights[1][23] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_27);
        padLights[1][24] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_30);
        padLights[1][25] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_31);
        padLights[1][26] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_32);
        padLights[1][27] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_33);
        padLights[1][28] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_34);
        padLights[1][29] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_35);
        padLights[1][30] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_36);
        padLights[1][31] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_2_37);
        padLights[2][0] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_00);
        padLights[2][1] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_01);
        padLights[2][2] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_02);
        padLights[2][3] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_03);
        padLights[2][4] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_04);
        padLights[2][5] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_05);
        padLights[2][6] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_06);
        padLights[2][7] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_07);
        padLights[2][8] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_10);
        padLights[2][9] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_11);
        padLights[2][10] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_12);
        padLights[2][11] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_13);
        padLights[2][12] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_14);
        padLights[2][13] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_15);
        padLights[2][14] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_16);
        padLights[2][15] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_17);
        padLights[2][16] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_20);
        padLights[2][17] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_21);
        padLights[2][18] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_22);
        padLights[2][19] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_23);
        padLights[2][20] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_24);
        padLights[2][21] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_25);
        padLights[2][22] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_26);
        padLights[2][23] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_27);
        padLights[2][24] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_30);
        padLights[2][25] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_31);
        padLights[2][26] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_32);
        padLights[2][27] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_33);
        padLights[2][28] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_34);
        padLights[2][29] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_35);
        padLights[2][30] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_36);
        padLights[2][31] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_3_37);
        padLights[3][0] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_00);
        padLights[3][1] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_01);
        padLights[3][2] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_02);
        padLights[3][3] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_03);
        padLights[3][4] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_04);
        padLights[3][5] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_05);
        padLights[3][6] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_06);
        padLights[3][7] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_07);
        padLights[3][8] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_10);
        padLights[3][9] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_11);
        padLights[3][10] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_12);
        padLights[3][11] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_13);
        padLights[3][12] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_14);
        padLights[3][13] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_15);
        padLights[3][14] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_16);
        padLights[3][15] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_17);
        padLights[3][16] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_20);
        padLights[3][17] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_21);
        padLights[3][18] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_22);
        padLights[3][19] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_23);
        padLights[3][20] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_24);
        padLights[3][21] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_25);
        padLights[3][22] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_26);
        padLights[3][23] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_27);
        padLights[3][24] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_30);
        padLights[3][25] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_31);
        padLights[3][26] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_32);
        padLights[3][27] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_33);
        padLights[3][28] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_34);
        padLights[3][29] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_35);
        padLights[3][30] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_36);
        padLights[3][31] = (ImageView)findViewById(R.id.drum_machine_beat_pad_light_4_37);

        // Listeners of user interaction.
        beatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.drum_machine_beat_2_8) {
                    pattern.setBeats(2);
                    PdBase.sendFloat("dm_beat", 2);
                } else if (checkedId == R.id.drum_machine_beat_3_8) {
                    pattern.setBeats(3);
                    PdBase.sendFloat("dm_beat", 3);
                } else {
                    pattern.setBeats(4);
                    PdBase.sendFloat("dm_beat", 4);
                }
            }
        });
        // Flips the flag and then starts or stops. Both called methods set the flag again, to the
        // same value.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playing = !playing;
                if (playing) {
                    startPlayback();
                } else {
                    stopPlayback();
                }
            }
        });
        // Wires every step: its segment button, then the four pad buttons in that column.
        for (int i = 0; i < 32; i++) {
            // The first three segments are always active.
            if (i < 3) {
                segmentButtons[i].setEnabled(false);
            } else {
                // The index is kept as a string tag and parsed back in the handler, so each
                // listener knows its own segment. Tapping segment i sets the step count to i + 1;
                // for example, segment 31 gives 32 steps.
                segmentButtons[i].setTag(String.valueOf(i));
                segmentButtons[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int index = Integer.parseInt((String)v.getTag());
                        pattern.setStepCount(index + 1);
                        // Shrinking the step count disables and silences the pads beyond it
                        // without touching tracks, so enlarging it again brings the old values
                        // back.
                        updateSegments();
                        updatePads();
                    }
                });
            }
            for (int track = 0; track < 4; track++) {
                // setTag with a key needs a resource id as the key, hence the string resource ids.
                // Track and step are boxed as Integer and read back with intValue in the handler.
                padButtons[track][i].setTag(R.string.tag_beat_pad_track_number, new Integer(track));
                padButtons[track][i].setTag(R.string.tag_beat_pad_beat_number, new Integer(i));
                padButtons[track][i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int track = ((Integer)v.getTag(R.string.tag_beat_pad_track_number)).intValue();
                        int beat = ((Integer)v.getTag(R.string.tag_beat_pad_beat_number)).intValue();
                        Beat b = tracks.get(track);
                        // A stored 1 becomes 0 and any other value becomes 1, so a stored 2 turns
                        // on, not off. The new value is then drawn and sent to Pd through
                        // setPadState.
                        if (b.getValue(beat) == 1) {
                            b.setValue(beat, 0);
                        } else {
                            b.setValue(beat, 1);
                        }
                        setPadState(true, track, beat, (b.getValue(beat) == 1));
                    }
                });
            }
        }
    }

    // Start the audio engine.
    private void startEngine() {
        // Starts audio output only; the pattern itself plays once startPlayback sends its start
        // message.
        PdAudio.startAudio(this);
    }

    // Start playback. This also refreshes UI.
    private void startPlayback() {
        // Sets the flag itself, so callers other than the start button also leave it correct. The
        // language resource picks the button image set.
        playing = true;
        if (getResources().getString(R.string.language_id).equals("es")) {
            startButton.setBackgroundResource(R.drawable.dm_start_button_on_es);
        } else {
            startButton.setBackgroundResource(R.drawable.dm_start_button_on_en);
        }
        // A bang on "dm_play_start" tells the patch to begin stepping; step reports then come back
        // on "dm_beat_count".
        PdBase.sendBang("dm_play_start");
    }


    // Stop the audio engine.
    private void stopEngine() {
        // The bang goes out while audio is still running, before stopAudio halts it.
        PdBase.sendBang("tuning_fork_off");
        PdAudio.stopAudio();
    }

    // Stop playback. This also refreshes UI.
    private void stopPlayback() {
        // Clears the flag so the next start tap flips it to true. Then every step light and pad
        // light is set fully transparent, so no light stays lit after stopping.
        playing = false;
        if (getResources().getString(R.string.language_id).equals("es")) {
            startButton.setBackgroundResource(R.drawable.dm_start_button_off_es);
        } else {
            startButton.setBackgroundResource(R.drawable.dm_start_button_off_en);
        }
        // A bang on "dm_play_stop" stops the patch sequencer. It runs even if playback was already
        // stopped, as refreshUi and the delete menu call this unconditionally.
        PdBase.sendBang("dm_play_stop");
        for (int i = 0; i < 32; i++) {
            beatLights[i].setAlpha(0f);
            for (int track = 0; track < 4; track++) {
                padLights[track][i].setAlpha(0f);
            }
        }
    }

    /***************
     * Public Methods
     ***************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code used when the tempo picker is opened from the menu. Results for
        // any other request code are ignored.
        if (requestCode == 1011) {
            int bpm = pattern.getBpm(); // Current BPM is the fallback when the result carries no BPM.
            if (resultCode == Activity.RESULT_OK) {
                // When the picker returns OK, the chosen tempo updates the pattern, the label and
                // the patch together. This call comes just before onResume; if this activity had
                // been stopped, onStart has already reloaded the pattern and reopened the patch,
                // so the new tempo lands on those.
                bpm = data.getIntExtra("ActivityBpmPicker BPM result", pattern.getBpm());
                pattern.setBpm(bpm);
                bpmText.setText(pattern.getBpm() + "");
                PdBase.sendFloat("dm_tempo", pattern.getBpm());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from sleeping while this activity is in the foreground, for instance
        // during long playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Inflate views and toolbar.
        setContentView(R.layout.activity_drum_machine);
        Toolbar toolbar = (Toolbar)findViewById(R.id.activity_drum_machine_toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_white_36dp);
        // The back arrow only finishes the activity; onPause still saves the pattern on the way
        // out.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_drum_machine);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Delete stops playback before asking, so nothing plays behind the dialog. The
                // tempo item passes the current tempo to the picker and waits for a result under
                // code 1011.
                switch (item.getItemId()) {
                    case R.id.action_delete_rhythm_pattern: {
                        stopPlayback();
                        showDeletePatternDialog();
                        break;
                    }
                    case R.id.action_bpm_dialog: {
                        Intent intent = new Intent(ActivityDrumMachine.this, ActivityBpmPicker.class);
                        intent.putExtra("ActivityBpmPicker BPM", pattern.getBpm());
                        startActivityForResult(intent, 1011);
                        break;
                    }
                }
                // true marks every menu click as handled, including ids with no case.
                return true;
            }
        });

        // Other initialization tasks.
        bindViews();
        // Only the id is stored here; the pattern itself is loaded in onStart, so it is read again
        // from the database each time the activity becomes visible.
        patternId = getIntent().getIntExtra("ActivityDrumMachine Pattern Key", 0);
    }

    @Override
    protected void onPause() {
        // Save changes on the fly.
        pattern.setName(nameEdit.getText().toString());
        // The name field is copied into the pattern just before saving, as typing does not update
        // the pattern otherwise; all other edits already sit in pattern and tracks.
        savePattern();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base behaviour; all setup happens in onStart.
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: the patch is opened before anything is sent, the engine starts, then the
        // pattern is loaded, and refreshUi sends its values to the open patch. refreshUi needs
        // pattern and tracks, so loadPattern must come first.
        initAudio();
        startEngine();
        loadPattern(patternId);
        refreshUi();
    }

    @Override
    protected void onStop() {
        // Undoes onStart in reverse: playback stops and lights clear, audio stops, then libpd is
        // released, so the next onStart builds a fresh patch. onPause has already saved the
        // pattern by the time this runs.
        stopPlayback();
        stopEngine();
        releaseAudio();
        super.onStop();
    }
}
