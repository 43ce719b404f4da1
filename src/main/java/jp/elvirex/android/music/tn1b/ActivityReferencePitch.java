/*
 * Lets the user pick the reference pitch in Hz, from 438 to 445, and stores it as an int in the
 * same app-private preferences file the other settings screens use. onCreate sets both listeners,
 * then loads the stored pitch and checks its radio button. The radio listener keeps the field
 * equal to the selected button. Save persists the field, returns RESULT_OK with this screen's name
 * as a string extra, and finishes. A stored value with no matching button is shown, and after any
 * change saved, as 440.
 */
package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

public class ActivityReferencePitch extends Activity {

    private RadioGroup pitchRadioGroup;
    private Button saveButton;
    /**
     * Selected pitch in Hz; set by loadReferencePitch and by the radio listener, and read by
     * saveReferencePitch.
     */
    private int referencePitch;

    private void loadReferencePitch(){
        SharedPreferences preferences = getSharedPreferences("key of TN1B preferences", MODE_PRIVATE);
        // Defaults to 440 when the key has never been saved.
        referencePitch = preferences.getInt("key of reference pitch",440);
    }

    private void saveReferencePitch(){
        SharedPreferences preferences = getSharedPreferences("key of TN1B preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key of reference pitch",referencePitch);
        // commit() writes synchronously, so the value is stored before finish() returns control to
        // the caller.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window is kept on while this screen is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_reference_pitch);

        pitchRadioGroup = (RadioGroup) findViewById(R.id.std_pitch_radiogroup);
        saveButton = (Button) findViewById(R.id.std_pitch_save_button);

        // setup radio button and save button

        pitchRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.std_pitch_radiobutton_438hz){
                    referencePitch = 438;
                } else if (checkedId == R.id.std_pitch_radiobutton_439hz){
                    referencePitch = 439;
                } else if (checkedId == R.id.std_pitch_radiobutton_441hz){
                    referencePitch = 441;
                } else if (checkedId == R.id.std_pitch_radiobutton_442hz){
                    referencePitch = 442;
                } else if (checkedId == R.id.std_pitch_radiobutton_443hz){
                    referencePitch = 443;
                } else if (checkedId == R.id.std_pitch_radiobutton_444hz){
                    referencePitch = 444;
                } else if (checkedId == R.id.std_pitch_radiobutton_445hz){
                    referencePitch = 445;
                } else {
                    // The 440 Hz button has no branch of its own; it and any unexpected id land
                    // here.
                    referencePitch = 440;
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReferencePitch();
                Intent result = new Intent();
                result.putExtra("", "ActivityReferencePitch");
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // Runs after the listener is registered, so a check() that changes the selection also
        // refreshes the field through it.
        loadReferencePitch();
        if (referencePitch == 438){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_438hz);
        } else if (referencePitch == 439){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_439hz);
        } else if (referencePitch == 441){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_441hz);
        } else if (referencePitch == 442){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_442hz);
        } else if (referencePitch == 443){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_443hz);
        } else if (referencePitch == 444){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_444hz);
        } else if (referencePitch == 445){
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_445hz);
        } else {
            // Any value outside the listed ones, for example 437, selects the 440 button.
            pitchRadioGroup.check(R.id.std_pitch_radiobutton_440hz);
        }
    }
}
