/*
 * Lets the user pick a tempo from 80 to 180, starting at the caller's "ActivityBpmPicker BPM"
 * extra or 120 when it is absent. Each change goes straight to Pure Data as "dm_tempo" and is also
 * set as the activity result. Because of that, leaving by back after a change still returns
 * RESULT_OK with the last value.
 */
package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import org.puredata.core.PdBase;

public class ActivityBpmPicker extends Activity {
	
	private Button closeButton;
	private NumberPicker bpmPicker;
	private int bpm;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bpm_picker);

		Intent intent = getIntent();
		bpm = intent.getIntExtra("ActivityBpmPicker BPM", 120);

		bpmPicker = (NumberPicker)findViewById(R.id.activity_bpm_picker_num_picker);
		closeButton = (Button)findViewById(R.id.activity_bpm_picker_close_button);

		bpmPicker.setMinValue(80);
		bpmPicker.setMaxValue(180);
		bpmPicker.setValue(bpm);

		bpmPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				bpm = newVal;
				PdBase.sendFloat("dm_tempo", bpm);
				Intent intent = new Intent();
				intent.putExtra("ActivityBpmPicker BPM result", bpm);
				setResult(RESULT_OK, intent);
			}
		});

		
		
		// Returns the current bpm. If the picker was never moved, that is the starting value.
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("ActivityBpmPicker BPM result", bpm);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
