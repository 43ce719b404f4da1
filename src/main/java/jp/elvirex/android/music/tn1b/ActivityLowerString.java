/*
 * Chooses the MIDI note for the lower string: 33, 34, 35, or 0 for off. It is saved under "key of
 * midi no for lower string" in the shared preferences. The radio labels are note names from
 * NoteHelper in the stored notation language, and the stored number selects the matching radio on
 * open. The change listener keeps lowerStringMidiNo current, and only the save button writes it
 * and returns RESULT_OK.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ActivityLowerString extends Activity {

	private RadioGroup stringGroup;
	private RadioButton aButton;
	private RadioButton bButton;
	private RadioButton hButton;
	private Button saveButton;
	
	/**
	 * 0 means off. A stored value other than 33, 34 or 35 also opens as off.
	 */
	private int lowerStringMidiNo;
	/**
	 * Read only, to build the labels. This screen never saves it.
	 */
	private int noteNotationLanguage;
	
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		lowerStringMidiNo = settings.getInt("key of midi no for lower string", 0);
		noteNotationLanguage = settings.getInt("key of note notation language", 0);
	}
	
	private void saveSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("key of midi no for lower string", lowerStringMidiNo);
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_lower_string);
		
		stringGroup = (RadioGroup)findViewById(R.id.lower_string_radiogroup);
		aButton = (RadioButton)findViewById(R.id.lower_string_a);
		bButton = (RadioButton)findViewById(R.id.lower_string_b);
		hButton = (RadioButton)findViewById(R.id.lower_string_h);
		saveButton = (Button)findViewById(R.id.lower_string_save_button);
		
		stringGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.lower_string_a){
					lowerStringMidiNo = 33;
				}
				else if(checkedId == R.id.lower_string_b){
					lowerStringMidiNo = 34;
				}
				else if(checkedId == R.id.lower_string_h){
					lowerStringMidiNo = 35;
				}
				else{
					// Any other id, including the off radio, maps to 0.
					lowerStringMidiNo = 0;
				}
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveSettings();
				Intent it=new Intent();
				it.putExtra("", "ActivityLowerString");
				setResult(Activity.RESULT_OK,it);
				finish();
			}
		});
		
		// Must come before the labels and check() because both use the loaded fields. check()
		// fires the change listener, so an unknown stored value such as 36 becomes 0 before any
		// save.
		loadSettings();
		// The labels use the same numbers as the listener, 33 to 35, so each radio's text matches
		// the value it saves.
		aButton.setText(NoteHelper.noteOf(33, 0).languageCode(noteNotationLanguage));
		bButton.setText(NoteHelper.noteOf(34, 0).languageCode(noteNotationLanguage));
		hButton.setText(NoteHelper.noteOf(35, 0).languageCode(noteNotationLanguage));
		
		if (lowerStringMidiNo == 33){
			stringGroup.check(R.id.lower_string_a);
		}
		else if(lowerStringMidiNo == 34){
			stringGroup.check(R.id.lower_string_b);
		}
		else if(lowerStringMidiNo == 35){
			stringGroup.check(R.id.lower_string_h);
		}
		else{
			stringGroup.check(R.id.lower_string_off);
		}
	}

}
