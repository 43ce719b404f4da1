/*
 * Shows the stored rhythm patterns and lets the user add, open or delete them. It keeps two
 * parallel lists: patternRecords holds the database rows and patterns holds the list items, and
 * list position is the index into both. onResume rebuilds both lists from the database each time
 * the screen appears, which picks up edits made in the drum machine screen. A tap opens
 * ActivityDrumMachine with the pattern's id, a long press offers deletion, and the floating button
 * inserts a new pattern. Each database access builds a helper, opens the database, uses a
 * PatternDao and closes the database.
 */
package jp.elvirex.android.music.tn1b;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.pattern.Pattern;
import app.pattern.PatternDao;
import app.pattern.PatternDbHelper;

import patternlist.PatternAdapter;
import patternlist.PatternListItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityRhythmPatternList extends AppCompatActivity {

    /**
     * Indexed by list-view position; the lookups in the click and delete handlers are only right
     * while this list and patterns stay the same length and order.
     */
    List<Pattern> patternRecords;
    List<PatternListItem> patterns;
    private ListView patternListView;

    /**
     * Inserts a row with the default name, then reloads every record so the new row and its id are
     * in patternRecords before a list item is appended for it.
     */
    private void addNewPattern(){
        PatternDbHelper helper = new PatternDbHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        PatternDao dao = new PatternDao(db);
        // A negative id is treated as a failed insert; in that case the list is left alone.
        long newId = dao.insertNewPattern(getResources().getString(R.string.def_new_pattern_name));
        patternRecords = dao.getAllPatterns();
        // Closed before the UI work; the reloaded records stay in memory.
        db.close();
        if(newId >= 0) {
            // add new pattern to list view
            PatternListItem newListItem = new PatternListItem(patterns.size(), getResources().getString(R.string.def_new_pattern_name));
            patterns.add(newListItem);
            // A fresh adapter is set instead of notifying the old one, so the view redraws from
            // the current list.
            PatternAdapter adapter = new PatternAdapter(this, 0, patterns);
            patternListView.setAdapter(adapter);
            // Selecting past the last index scrolls the list to the end so the new item is
            // visible.
            patternListView.setSelection(patternListView.getCount());
            Toast.makeText(this, getResources().getString(R.string.message_rhythm_pattern_added), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.message_rhythm_pattern_insert_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation before deleting the pattern at position; the pattern is captured as
     * final so the delete handler still has it after the list entry is removed.
     */
    private void showDeletePatternDialog(final int position) {
        final Pattern pattern = patternRecords.get(position);
        String alertTitle;
        // Word order of the title depends on the language: Japanese puts the name before the
        // phrase, and every other language puts the phrase, the name, then a question mark.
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
        builder.setPositiveButton(getResources().getString(R.string.label_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The entry is removed from both lists at the same position to keep them aligned,
                // before the database row is deleted.
                patternRecords.remove(position);
                String message;
                if (getResources().getString(R.string.language_id).equals("ja")) {
                    message = pattern.getName() + getResources().getString(R.string.message_rhythm_pattern_list_delete_cell);
                } else {
                    message = pattern.getName() + " " + getResources().getString(R.string.message_rhythm_pattern_list_delete_cell);
                }
                patterns.remove(position);
                PatternAdapter adapter = new PatternAdapter(ActivityRhythmPatternList.this, 0, patterns);
                patternListView.setAdapter(adapter);
                Toast.makeText(ActivityRhythmPatternList.this, message, Toast.LENGTH_LONG).show();
                // delete sound pattern record from database
                PatternDbHelper helper = new PatternDbHelper(ActivityRhythmPatternList.this);
                SQLiteDatabase db = helper.getReadableDatabase();
                PatternDao dao = new PatternDao(db);
                dao.deletePattern(pattern);
                db.close();
            }
        });
        // Cancel only dismisses the dialog; nothing is changed.
        builder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_rhythm_pattern_list);

        // setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_rhythm_pattern_list_toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_white_36dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish this activity
                finish();
            }
        });

        // setup list view
        patternListView = (ListView)findViewById(R.id.list_rhythm_pattern);
        patternListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The position indexes patternRecords directly, relying on it matching the
                // adapter's order.
                Pattern pattern = patternRecords.get(position);
                // go to rhythm pattern edit activity
                Intent i = new Intent(ActivityRhythmPatternList.this, ActivityDrumMachine.class);
                // The editor is given the pattern's id, not its list position.
                i.putExtra("ActivityDrumMachine Pattern Key", pattern.getId());
                startActivity(i);
            }
        });
        patternListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                Log.d(""+position, ""+id);
                // Returning true consumes the long press, so the item click handler does not also
                // open the editor.
                showDeletePatternDialog(position);
                return true;
            }
        });

        // setup floating action button
        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.activity_rhythm_pattern_list_fab);
        fab.setImageResource(R.drawable.ic_add_white_36dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(33,68,120)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewPattern();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on every return to this screen, so the list
        // always reflects the database at that moment.
        super.onResume();

        // get all sound pattern records from database
        PatternDbHelper helper = new PatternDbHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        PatternDao dao = new PatternDao(db);
        patternRecords = dao.getAllPatterns();
        db.close();

        // make a new list
        patterns = new ArrayList<PatternListItem>();
        // Each record's position becomes its item's index, so item i matches
        // patternRecords.get(i).
        for (int i=0; i<patternRecords.size(); i++) {
            Pattern pattern = patternRecords.get(i);
            PatternListItem patternListItem = new PatternListItem(i, pattern.getName());
            patterns.add(patternListItem);
        }

        // bind pattern list to list view
        PatternAdapter adapter = new PatternAdapter(ActivityRhythmPatternList.this, 0, patterns);
        // patternListView was set in onCreate, which always runs before the first onResume.
        patternListView.setAdapter(adapter);
    }
}
