/*
 * Runs the rhythm pattern list against the seeded database of six samples. Rows are read through
 * the list's adapter, and the stored state is checked on a fresh database connection after each
 * action. The tests add a pattern with the floating button, delete one after a long-press
 * confirmation, cancel a deletion, open the drum machine on a tapped row and leave through the
 * toolbar's back button.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pattern.Pattern;
import app.pattern.PatternDao;
import app.pattern.PatternDbHelper;

/**
 * Starts the app as the launcher does and drives the pattern list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRhythmPatternListTest {

    private ActivityRhythmPatternList activity;
    private ListView list;

    @Before
    public void launch() {
        // Builds the screen with the intent the package manager gives for the app's launcher, as a
        // real launch would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jp.elvirex.android.music.tn1b");
        activity = (ActivityRhythmPatternList)Robolectric.buildActivity(ActivityRhythmPatternList.class, launch).setup().get();
        list = (ListView)activity.findViewById(R.id.list_rhythm_pattern);
    }

    private String rowName(int position) {
        // Asks the adapter for a row with no view to reuse, so the name is read from a newly
        // inflated row.
        return ((TextView)list.getAdapter().getView(position, null, list)
                .findViewById(R.id.pattern_list_item_name)).getText().toString();
    }

    /**
     * Opens and closes its own connection, so the check reads what the screen committed rather
     * than any object the screen holds.
     */
    private Pattern stored(int id) {
        SQLiteDatabase db = new PatternDbHelper(activity).getReadableDatabase();
        Pattern pattern = new PatternDao(db).getPattern(id);
        db.close();
        return pattern;
    }

    private AlertDialog longPress(int position) {
        // Calls the long-click listener directly, passing the position as the row id too; the
        // confirmation it shows is then the latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return (AlertDialog)ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the button click, such as the deletion and its
        // toast, runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherListsTheSamples() {
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("8th note rhythm sample(1)", rowName(0));
        assertEquals("shake rhythm sample", rowName(5));
    }

    @Test
    public void fabAddsANewPattern() {
        activity.findViewById(R.id.activity_rhythm_pattern_list_fab).performClick();

        // The new pattern is appended as the seventh row with id 7 and the name "New pattern", and
        // a toast confirms it.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("New pattern", rowName(6));
        assertEquals("A new rhythm pattern was added.", ShadowToast.getTextOfLatestToast());
        assertEquals("New pattern", stored(7).getName());
    }

    @Test
    public void longPressDeletesAfterConfirmation() {
        AlertDialog dialog = longPress(1);
        assertTrue(dialog.isShowing());
        // Deleting row 1 removes sample 2: the row below moves up, the toast names the deleted
        // pattern, and id 2 has no stored row.
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("8th note rhythm sample(3)", rowName(1));
        assertEquals("8th note rhythm sample(2) was deleted.", ShadowToast.getTextOfLatestToast());
        assertNull(stored(2));
    }

    @Test
    public void cancelKeepsThePattern() {
        press(longPress(1), DialogInterface.BUTTON_NEGATIVE);

        assertEquals(6, list.getAdapter().getCount());
        assertEquals("8th note rhythm sample(2)", stored(2).getName());
    }

    @Test
    public void tapOpensTheDrumMachineOnThatPattern() {
        // Delete the first sample so that ids and positions differ.
        press(longPress(0), DialogInterface.BUTTON_POSITIVE);
        // With id 1 gone, position 2 holds the pattern with id 4, so the intent must carry the
        // pattern's id rather than its position; the drum machine built from that intent shows
        // that pattern's name.
        list.performItemClick(null, 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDrumMachine.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("ActivityDrumMachine Pattern Key", -1));
        ActivityDrumMachine drumMachine = Robolectric.buildActivity(ActivityDrumMachine.class, started).setup().get();
        assertEquals("16th note rhythm sample",
                ((TextView)drumMachine.findViewById(R.id.drum_machine_name)).getText().toString());
    }

    @Test
    public void toolbarBackFinishes() {
        Toolbar toolbar = (Toolbar)activity.findViewById(R.id.activity_rhythm_pattern_list_toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking each one found must
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
