/*
 * Edits one boolean preference, whether to use the cent gauge, in the shared "key of TN1B
 * preferences" file. onCreate loads the stored value into the checkbox. Clicks change only the
 * in-memory field. Only the save button writes it, then sets RESULT_OK with an extra naming this
 * screen and finishes. Leaving by back discards any change.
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
import android.widget.CheckBox;

public class ActivityCentGaugeSettings extends Activity {

	private CheckBox useCentGaugeCheckBox;
	private Button saveButton;
	
	private boolean useCentGauge;
	
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		// Defaults to false when the value was never saved.
		useCentGauge = settings.getBoolean("key of use cent gauge", false);
	}
	
	private void saveSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("key of use cent gauge", useCentGauge);
		// commit writes before finish is called, so the new value is stored by the time the caller
		// receives the result.
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_cent_gauge_settings);
		
		useCentGaugeCheckBox = (CheckBox)findViewById(R.id.centgauge_checkbox_use_centgauge);
		saveButton = (Button)findViewById(R.id.centgauge_save_button);
		
		useCentGaugeCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox)v;
				useCentGauge = checkBox.isChecked();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveSettings();
				Intent it=new Intent();
				it.putExtra("", "ActivityCentGaugeSettings");
				setResult(Activity.RESULT_OK,it);

				finish();
			}
		});
		
		// Runs after the listeners are attached. setChecked does not fire the click listener, so
		// the field keeps the loaded value.
		loadSettings();
		useCentGaugeCheckBox.setChecked(useCentGauge);
	}

}
