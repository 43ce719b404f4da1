/*
 * Edits whether to use the proximity sensor, stored under "key of use procimity sensor" in the
 * shared preferences. It uses one checkbox and a save button that commits, returns RESULT_OK and
 * finishes. When the device has no proximity sensor, the checkbox is disabled and the button is
 * relabeled as close. Pressing it still saves the loaded value.
 */
package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class ActivityManualModeSettings extends Activity {

	private CheckBox useSensorCheckBox;
	private Button saveButton;
	
	private boolean useProximitySensor;
	
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		// Defaults to false. The key must be spelled exactly the same in load and save, including
		// its spelling of proximity.
		useProximitySensor = settings.getBoolean("key of use procimity sensor", false);
	}
	
	private void saveSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("key of use procimity sensor", useProximitySensor);
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_manualmode_settings);
		
		useSensorCheckBox = (CheckBox)findViewById(R.id.manualmode_checkbox_use_sensor);
		saveButton = (Button)findViewById(R.id.manualmode_save_button);
		
		useSensorCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox)v;
				useProximitySensor = checkBox.isChecked();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveSettings();
				Intent it=new Intent();
				it.putExtra("", "ActivityManualModeSettings");
				setResult(Activity.RESULT_OK,it);
				finish();
			}
		});
		
		loadSettings();
		// Set before the sensor check, so a value saved earlier stays checked even when the box is
		// then disabled.
		useSensorCheckBox.setChecked(useProximitySensor);
		
		SensorManager sensorManager  = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor proximitySensor =  sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// getDefaultSensor returns null when the device has no proximity sensor. The toast
		// explains why the box cannot be changed.
		if (proximitySensor == null){
			saveButton.setText(getString(R.string.label_close));
			useSensorCheckBox.setEnabled(false);
			Toast.makeText(this, this.getString(R.string.message_no_proximity_sensor), Toast.LENGTH_LONG).show();
		}
	}

}
