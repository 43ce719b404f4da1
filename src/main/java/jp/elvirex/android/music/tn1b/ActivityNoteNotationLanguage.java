/*
 * Lets the user pick the language used for note names and stores it as an integer code in
 * app-private SharedPreferences. onCreate registers the radio and save listeners first, then loads
 * the stored code and checks the matching button. Checking a button that changes the selection
 * runs the listener, which writes the code back into the field. Save writes the field, returns
 * RESULT_OK with this screen's name as a string extra, and closes the screen.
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

public class ActivityNoteNotationLanguage extends Activity {

    private RadioGroup languageRadioGroup;
    private Button saveButton;
    /**
     * Code of the currently selected language; set by loadNotationLanguage and by the radio
     * listener, and read only by saveNotationLanguage.
     */
    private int notationLanguage;

    private void loadNotationLanguage(){
        SharedPreferences preferences = getSharedPreferences("key of TN1B preferences", MODE_PRIVATE);
        // With nothing stored yet the code defaults to 0, so a first run shows English selected.
        notationLanguage = preferences.getInt("key of note notation language",0);
    }

    private void saveNotationLanguage(){
        SharedPreferences preferences = getSharedPreferences("key of TN1B preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key of note notation language",notationLanguage);
        // commit() writes synchronously, so the new value is on disk before the result is sent and
        // the screen finishes.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window has already been
        // built with a title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_note_notation_language);

        languageRadioGroup = (RadioGroup) findViewById(R.id.notation_language_radiogroup);
        saveButton = (Button) findViewById(R.id.notation_language_save_button);

        // setup radio button and save button

        // language codes: 0 = en, 1 = de, 2 = it, 3 = fr, 4 = cn
        languageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.notation_language_de){
                    notationLanguage = 1;
                } else if (checkedId == R.id.notation_language_it){
                    notationLanguage = 2;
                } else if (checkedId == R.id.notation_language_fr){
                    notationLanguage = 3;
                } else if (checkedId == R.id.notation_language_cn){
                    notationLanguage = 4;
                } else {
                    // The English button and any unexpected id both map to 0.
                    notationLanguage = 0;
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotationLanguage();
                Intent result = new Intent();
                result.putExtra("", "ActivityNoteNotationLanguage");
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // Loading runs after the listeners are set, and the chain below picks the button for the
        // stored code.
        loadNotationLanguage();
        if (notationLanguage == 1){
            languageRadioGroup.check(R.id.notation_language_de);
        } else if (notationLanguage == 2){
            languageRadioGroup.check(R.id.notation_language_it);
        } else if (notationLanguage == 3){
            languageRadioGroup.check(R.id.notation_language_fr);
        } else if (notationLanguage == 4){
            languageRadioGroup.check(R.id.notation_language_cn);
        } else {
            // Any stored code outside 1 to 4 falls back to the English button.
            languageRadioGroup.check(R.id.notation_language_en);
        }
    }
}
