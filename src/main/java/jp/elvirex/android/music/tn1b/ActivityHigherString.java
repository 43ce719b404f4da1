/*
 * Chooses the MIDI note for the higher string: 58, 59, 60, or 0 for off. It is saved under "key of
 * midi no for higher string" in the shared preferences. The radio labels are note names from
 * NoteHelper in the stored notation language, and the stored number selects the matching radio on
 * open. The change listener keeps higherStringMidiNo current, and only the save button writes it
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

public class ActivityHigherString extends Activity {

	private RadioGroup stringGroup;
	private RadioButton bButton;
	private RadioButton hButton;
	private RadioButton cButton;
	private Button saveButton;
	
	/**
	 * 0 means off. A stored value other than 58, 59 or 60 also opens as off.
	 */
	private int higherStringMidiNo;
	/**
	 * Read only, to build the labels. This screen never saves it.
	 */
	private int noteNotationLanguage;
	
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		higherStringMidiNo = settings.getInt("key of midi no for higher string", 0);
		noteNotationLanguage = settings.getInt("key of note notation language", 0);
	}
	
	private void saveSettings(){
		SharedPreferences settings = getSharedPreferences("key of TN1B preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("key of midi no for higher string", higherStringMidiNo);
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_higher_string);
		
		stringGroup = (RadioGroup)findViewById(R.id.higher_string_radiogroup);
		bButton = (RadioButton)findViewById(R.id.higher_string_b);
		hButton = (RadioButton)findViewById(R.id.higher_string_h);
		cButton = (RadioButton)findViewById(R.id.higher_string_c);
		saveButton = (Button)findViewById(R.id.higher_string_save_button);
		
		stringGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.higher_string_b){
					higherStringMidiNo = 58;
				}
				else if(checkedId == R.id.higher_string_h){
					higherStringMidiNo = 59;
				}
				else if(checkedId == R.id.higher_string_c){
					higherStringMidiNo = 60;
				}
				else{
					// Any other id, including the off radio, maps to 0.
					higherStringMidiNo = 0;
				}
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveSettings();
				Intent it=new Intent();
				it.putExtra("", "ActivityHigherString");
				setResult(Activity.RESULT_OK,it);
				finish();
			}
		});
		
		// Must come before the labels and check() because both use the loaded fields. check()
		// fires the change listener, so an unknown stored value such as 61 becomes 0 before any
		// save.
		loadSettings();
		// The labels use the same numbers as the listener, 58 to 60, so each radio's text matches
		// the value it saves.
		bButton.setText(NoteHelper.noteOf(58, 0).languageCode(noteNotationLanguage));
		hButton.setText(NoteHelper.noteOf(59, 0).languageCode(noteNotationLanguage));
		cButton.setText(NoteHelper.noteOf(60, 0).languageCode(noteNotationLanguage));
		
		if (higherStringMidiNo == 58){
			stringGroup.check(R.id.higher_string_b);
		}
		else if(higherStringMidiNo == 59){
			stringGroup.check(R.id.higher_string_h);
		}
		else if(higherStringMidiNo == 60){
			stringGroup.check(R.id.higher_string_c);
		}
		else{
			stringGroup.check(R.id.higher_string_off);
		}
	}

}
