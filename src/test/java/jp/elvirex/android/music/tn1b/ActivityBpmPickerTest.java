/*
 * Tests the tempo picker screen. It starts from the BPM passed in the intent, or from 120 when
 * there is none, and limits the wheel to the range 80 to 180. Each change sets an OK result
 * carrying the new tempo and also sends that tempo to the audio engine on dm_tempo. Closing the
 * screen keeps the last result and finishes it.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.puredata.android.utils.PdUiDispatcher;
import org.puredata.core.PdBase;
import org.puredata.core.PdListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityBpmPickerTest {

    /**
     * setup drives the activity through create, start and resume, so its views and listeners exist
     * before the test looks them up.
     */
    private static ActivityBpmPicker start(Intent intent) {
        return Robolectric.buildActivity(ActivityBpmPicker.class, intent).setup().get();
    }

    private static NumberPicker picker(Activity activity) {
        return (NumberPicker)activity.findViewById(R.id.activity_bpm_picker_num_picker);
    }

    private static int resultBpm(Activity activity) {
        return shadowOf(activity).getResultIntent().getIntExtra("ActivityBpmPicker BPM result", 0);
    }

    @Test
    public void picksATempoAndReturnsIt() {
        final List<Float> tempos = new ArrayList<Float>();
        // A dispatcher set as the engine's receiver records each float delivered for dm_tempo, so
        // the test can check that exactly 150.0 arrives.
        PdUiDispatcher engine = new PdUiDispatcher();
        engine.addListener("dm_tempo", new PdListener.Adapter() {
            public void receiveFloat(String source, float x) {
                tempos.add(x);
            }
        });
        PdBase.setReceiver(engine);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBpmPicker.class);
        ActivityBpmPicker activity = start(intent.putExtra("ActivityBpmPicker BPM", 100));
        NumberPicker picker = picker(activity);
        assertEquals(100, picker.getValue());
        assertEquals(80, picker.getMinValue());
        assertEquals(180, picker.getMaxValue());

        // Fires the change listener directly, as a turn of the wheel from 100 to 150 would; the
        // result is set at once, before the screen closes.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 100, 150);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(150, resultBpm(activity));
        assertEquals("[150.0]", tempos.toString());

        activity.findViewById(R.id.activity_bpm_picker_close_button).performClick();
        assertEquals(150, resultBpm(activity));
        assertTrue(activity.isFinishing());
        // Releases the engine and the receiver installed above once the test is done.
        PdBase.release();
    }

    @Test
    public void startsAt120WithoutAnExtra() {
        ActivityBpmPicker activity = start(new Intent(RuntimeEnvironment.getApplication(), ActivityBpmPicker.class));
        // Without the extra the wheel starts at 120, and closing without any change still returns
        // 120.
        assertEquals(120, picker(activity).getValue());
        activity.findViewById(R.id.activity_bpm_picker_close_button).performClick();
        assertEquals(120, resultBpm(activity));
    }
}
