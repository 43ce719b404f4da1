/*
 * Creates and seeds the app's SQLite database through Android's SQLiteOpenHelper lifecycle. When
 * the database has no schema yet, onCreate builds pattern_tbl for per-pattern settings and
 * beat_tbl, whose rows carry a pattern_id, a track_no and 32 numbered amplitude/midi_no column
 * pairs. It then stores six sample patterns, each with four Beat objects, through PatternDao on
 * the same database handle. A version rise runs onUpgrade, which drops both tables and repeats
 * onCreate, so stored patterns are replaced by the samples. The tables must exist before the
 * samples are inserted.
 */
package app.pattern;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PatternDbHelper extends SQLiteOpenHelper {

    /**
     * Version 1 is passed as the schema version; raising it makes SQLiteOpenHelper call onUpgrade
     * on existing installs, which here wipes all rows. The null argument selects the default
     * cursor factory.
     */
    public PatternDbHelper(Context context) {
        super(context, "tn1b_db", null, 1);
    }

    /**
     * Both statements use IF NOT EXISTS, so running this on a database that already has the tables
     * leaves them and their rows untouched, including an older column layout.
     */
    private void createTables(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing a deleted row's id to a later row, so a pattern
        // id stays unique for the life of the database file.
        db.execSQL("CREATE TABLE IF NOT EXISTS pattern_tbl " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sort_key INTEGER," +
                "beat INTEGER," +
                "length INTEGER," +
                "bpm INTEGER," +
                "name TEXT" +
                ");");

        // Each row has 32 amplitude/midi_no column pairs suffixed 00 to 31, alongside pattern_id
        // and track_no. Adding a pair means editing this statement and raising the version in the
        // constructor, since IF NOT EXISTS will not alter a table that already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS beat_tbl " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pattern_id INTEGER," +
                "track_no INTEGER," +
                "amplitude_00 REAL,midi_no_00 REAL," +
                "amplitude_01 REAL,midi_no_01 REAL," +
                "amplitude_02 REAL,midi_no_02 REAL," +
                "amplitude_03 REAL,midi_no_03 REAL," +
                "amplitude_04 REAL,midi_no_04 REAL," +
                "amplitude_05 REAL,midi_no_05 REAL," +
                "amplitude_06 REAL,midi_no_06 REAL," +
                "amplitude_07 REAL,midi_no_07 REAL," +
                "amplitude_08 REAL,midi_no_08 REAL," +
                "amplitude_09 REAL,midi_no_09 REAL," +
                "amplitude_10 REAL,midi_no_10 REAL," +
                "amplitude_11 REAL,midi_no_11 REAL," +
                "amplitude_12 REAL,midi_no_12 REAL," +
                "amplitude_13 REAL,midi_no_13 REAL," +
                "amplitude_14 REAL,midi_no_14 REAL," +
                "amplitude_15 REAL,midi_no_15 REAL," +
                "amplitude_16 REAL,midi_no_16 REAL," +
                "amplitude_17 REAL,midi_no_17 REAL," +
                "amplitude_18 REAL,midi_no_18 REAL," +
                "amplitude_19 REAL,midi_no_19 REAL," +
                "amplitude_20 REAL,midi_no_20 REAL," +
                "amplitude_21 REAL,midi_no_21 REAL," +
                "amplitude_22 REAL,midi_no_22 REAL," +
                "amplitude_23 REAL,midi_no_23 REAL," +
                "amplitude_24 REAL,midi_no_24 REAL," +
                "amplitude_25 REAL,midi_no_25 REAL," +
                "amplitude_26 REAL,midi_no_26 REAL," +
                "amplitude_27 REAL,midi_no_27 REAL," +
                "amplitude_28 REAL,midi_no_28 REAL," +
                "amplitude_29 REAL,midi_no_29 REAL," +
                "amplitude_30 REAL,midi_no_30 REAL," +
                "amplitude_31 REAL,midi_no_31 REAL" +
                ");");
    }

    /**
     * Takes the db handed to onCreate instead of opening one through this helper, since calling
     * getWritableDatabase while onCreate runs fails as a recursive open; all inserts therefore
     * share onCreate's transaction.
     */
    private void insertSamples(SQLiteDatabase db) {
        PatternDao dao = new PatternDao(db);
        // The five locals are reassigned for each sample, and every sample follows the same order:
        // new objects, pattern settings, all steps of all four beats, then one insertPattern call.
        Pattern pattern;
        Beat beat01;
        Beat beat02;
        Beat beat03;
        Beat beat04;

        // 8th note rhythm sample(1)
        pattern = new Pattern();
        // Four Beat objects per pattern, passed to insertPattern in the order beat01 to beat04.
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        // id, sortKey and position are never set, so each sample reaches insertPattern with those
        // still at 0.
        pattern.setBeats(2);
        pattern.setStepCount(8);
        pattern.setBpm(120);
        pattern.setName("8th note rhythm sample(1)");
        // Every beat gets an explicit value for every index from 0 to stepCount - 1, zeros
        // included; here that is 8 indexes, 0 to 7, per beat.
        beat01.setStep(0, 1f);
        beat01.setStep(1, 1f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 1f);
        beat01.setStep(4, 1f);
        beat01.setStep(5, 1f);
        beat01.setStep(6, 1f);
        beat01.setStep(7, 1f);
        beat02.setStep(0, 0f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 0f);
        beat02.setStep(7, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        // beat03 is 1 only at indexes 2 and 6, and beat04 only at 0, 4 and 5.
        beat03.setStep(2, 1f);
        beat03.setStep(3, 0f);
        beat03.setStep(4, 0f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 1f);
        beat03.setStep(7, 0f);
        beat04.setStep(0, 1f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 0f);
        beat04.setStep(4, 1f);
        beat04.setStep(5, 1f);
        beat04.setStep(6, 0f);
        beat04.setStep(7, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);

        // 8th note rhythm sample(2)
        pattern = new Pattern();
        // Beat objects are rebuilt for each sample rather than cleared, so no value set for the
        // previous pattern can remain in a new one.
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        // 3 beats with 12 steps, indexes 0 to 11, at 100 bpm.
        pattern.setBeats(3);
        pattern.setStepCount(12);
        pattern.setBpm(100);
        pattern.setName("8th note rhythm sample(2)");
        beat01.setStep(0, 0f);
        beat01.setStep(1, 1f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 0f);
        beat01.setStep(4, 1f);
        beat01.setStep(5, 1f);
        beat01.setStep(6, 0f);
        beat01.setStep(7, 1f);
        beat01.setStep(8, 1f);
        beat01.setStep(9, 0f);
        beat01.setStep(10, 1f);
        beat01.setStep(11, 1f);
        beat02.setStep(0, 1f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 1f);
        beat02.setStep(7, 0f);
        beat02.setStep(8, 0f);
        beat02.setStep(9, 0f);
        beat02.setStep(10, 0f);
        beat02.setStep(11, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        beat03.setStep(2, 0f);
        beat03.setStep(3, 1f);
        beat03.setStep(4, 0f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 0f);
        beat03.setStep(7, 0f);
        beat03.setStep(8, 0f);
        beat03.setStep(9, 1f);
        beat03.setStep(10, 0f);
        beat03.setStep(11, 0f);
        beat04.setStep(0, 1f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 0f);
        beat04.setStep(4, 0f);
        beat04.setStep(5, 0f);
        beat04.setStep(6, 1f);
        beat04.setStep(7, 0f);
        beat04.setStep(8, 1f);
        beat04.setStep(9, 0f);
        beat04.setStep(10, 0f);
        beat04.setStep(11, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);

        // 8th note rhythm sample(3)
        pattern = new Pattern();
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        // 16 steps over 2 beats at 150 bpm; each beat below sets indexes 0 to 15.
        pattern.setBeats(2);
        pattern.setStepCount(16);
        pattern.setBpm(150);
        pattern.setName("8th note rhythm sample(3)");
        beat01.setStep(0, 0f);
        beat01.setStep(1, 0f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 0f);
        beat01.setStep(4, 0f);
        beat01.setStep(5, 1f);
        beat01.setStep(6, 0f);
        beat01.setStep(7, 0f);
        beat01.setStep(8, 0f);
        beat01.setStep(9, 0f);
        beat01.setStep(10, 1f);
        beat01.setStep(11, 0f);
        beat01.setStep(12, 1f);
        beat01.setStep(13, 0f);
        beat01.setStep(14, 0f);
        beat01.setStep(15, 1f);
        beat02.setStep(0, 1f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 0f);
        beat02.setStep(7, 0f);
        beat02.setStep(8, 0f);
        beat02.setStep(9, 0f);
        beat02.setStep(10, 0f);
        beat02.setStep(11, 0f);
        beat02.setStep(12, 0f);
        beat02.setStep(13, 0f);
        beat02.setStep(14, 0f);
        beat02.setStep(15, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        beat03.setStep(2, 1f);
        beat03.setStep(3, 0f);
        beat03.setStep(4, 0f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 1f);
        beat03.setStep(7, 0f);
        beat03.setStep(8, 0f);
        beat03.setStep(9, 0f);
        beat03.setStep(10, 1f);
        beat03.setStep(11, 0f);
        beat03.setStep(12, 0f);
        beat03.setStep(13, 0f);
        beat03.setStep(14, 1f);
        beat03.setStep(15, 0f);
        beat04.setStep(0, 1f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 1f);
        beat04.setStep(4, 0f);
        beat04.setStep(5, 0f);
        beat04.setStep(6, 0f);
        beat04.setStep(7, 1f);
        beat04.setStep(8, 1f);
        beat04.setStep(9, 0f);
        beat04.setStep(10, 0f);
        beat04.setStep(11, 0f);
        beat04.setStep(12, 0f);
        beat04.setStep(13, 1f);
        beat04.setStep(14, 0f);
        beat04.setStep(15, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);

        // 16th note rhythm sample
        pattern = new Pattern();
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        // 4 beats, 16 steps and 96 bpm; beat02 is 0 at every index, as it also is in the first and
        // last samples.
        pattern.setBeats(4);
        pattern.setStepCount(16);
        pattern.setBpm(96);
        pattern.setName("16th note rhythm sample");
        // beat01 is 1 at every index except 4 and 12, which are the only indexes where beat03 is
        // 1.
        beat01.setStep(0, 1f);
        beat01.setStep(1, 1f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 1f);
        beat01.setStep(4, 0f);
        beat01.setStep(5, 1f);
        beat01.setStep(6, 1f);
        beat01.setStep(7, 1f);
        beat01.setStep(8, 1f);
        beat01.setStep(9, 1f);
        beat01.setStep(10, 1f);
        beat01.setStep(11, 1f);
        beat01.setStep(12, 0f);
        beat01.setStep(13, 1f);
        beat01.setStep(14, 1f);
        beat01.setStep(15, 1f);
        beat02.setStep(0, 0f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 0f);
        beat02.setStep(7, 0f);
        beat02.setStep(8, 0f);
        beat02.setStep(9, 0f);
        beat02.setStep(10, 0f);
        beat02.setStep(11, 0f);
        beat02.setStep(12, 0f);
        beat02.setStep(13, 0f);
        beat02.setStep(14, 0f);
        beat02.setStep(15, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        beat03.setStep(2, 0f);
        beat03.setStep(3, 0f);
        beat03.setStep(4, 1f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 0f);
        beat03.setStep(7, 0f);
        beat03.setStep(8, 0f);
        beat03.setStep(9, 0f);
        beat03.setStep(10, 0f);
        beat03.setStep(11, 0f);
        beat03.setStep(12, 1f);
        beat03.setStep(13, 0f);
        beat03.setStep(14, 0f);
        beat03.setStep(15, 0f);
        beat04.setStep(0, 1f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 0f);
        beat04.setStep(4, 0f);
        beat04.setStep(5, 0f);
        beat04.setStep(6, 0f);
        beat04.setStep(7, 1f);
        beat04.setStep(8, 1f);
        beat04.setStep(9, 0f);
        beat04.setStep(10, 0f);
        beat04.setStep(11, 0f);
        beat04.setStep(12, 0f);
        beat04.setStep(13, 0f);
        beat04.setStep(14, 0f);
        beat04.setStep(15, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);

        // one drop rhythm sample
        pattern = new Pattern();
        // Fresh objects matter here: the previous pattern set indexes 0 to 15 while this one sets
        // only 0 to 11, so a reused Beat could still hold the old values at indexes 12 to 15.
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        // 3 beats and 12 steps at 96 bpm; beat03 is 0 at all 12 indexes.
        pattern.setBeats(3);
        pattern.setStepCount(12);
        pattern.setBpm(96);
        pattern.setName("one drop rhythm sample");
        beat01.setStep(0, 1f);
        beat01.setStep(1, 0f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 1f);
        beat01.setStep(4, 0f);
        beat01.setStep(5, 1f);
        beat01.setStep(6, 0f);
        beat01.setStep(7, 0f);
        beat01.setStep(8, 1f);
        beat01.setStep(9, 1f);
        beat01.setStep(10, 0f);
        beat01.setStep(11, 1f);
        beat02.setStep(0, 0f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 1f);
        beat02.setStep(7, 0f);
        beat02.setStep(8, 0f);
        beat02.setStep(9, 0f);
        beat02.setStep(10, 0f);
        beat02.setStep(11, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        beat03.setStep(2, 0f);
        beat03.setStep(3, 0f);
        beat03.setStep(4, 0f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 0f);
        beat03.setStep(7, 0f);
        beat03.setStep(8, 0f);
        beat03.setStep(9, 0f);
        beat03.setStep(10, 0f);
        beat03.setStep(11, 0f);
        beat04.setStep(0, 0f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 0f);
        beat04.setStep(4, 0f);
        beat04.setStep(5, 0f);
        beat04.setStep(6, 1f);
        beat04.setStep(7, 0f);
        beat04.setStep(8, 0f);
        beat04.setStep(9, 0f);
        beat04.setStep(10, 0f);
        beat04.setStep(11, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);

        // shake rhythm sample
        pattern = new Pattern();
        // Last sample: 4 beats, 16 steps, 96 bpm.
        beat01 = new Beat();
        beat02 = new Beat();
        beat03 = new Beat();
        beat04 = new Beat();
        pattern.setBeats(4);
        pattern.setStepCount(16);
        pattern.setBpm(96);
        pattern.setName("shake rhythm sample");
        // beat01 alternates 1 and 0, giving 1 on the 8 even indexes 0, 2, ..., 14.
        beat01.setStep(0, 1f);
        beat01.setStep(1, 0f);
        beat01.setStep(2, 1f);
        beat01.setStep(3, 0f);
        beat01.setStep(4, 1f);
        beat01.setStep(5, 0f);
        beat01.setStep(6, 1f);
        beat01.setStep(7, 0f);
        beat01.setStep(8, 1f);
        beat01.setStep(9, 0f);
        beat01.setStep(10, 1f);
        beat01.setStep(11, 0f);
        beat01.setStep(12, 1f);
        beat01.setStep(13, 0f);
        beat01.setStep(14, 1f);
        beat01.setStep(15, 0f);
        beat02.setStep(0, 0f);
        beat02.setStep(1, 0f);
        beat02.setStep(2, 0f);
        beat02.setStep(3, 0f);
        beat02.setStep(4, 0f);
        beat02.setStep(5, 0f);
        beat02.setStep(6, 0f);
        beat02.setStep(7, 0f);
        beat02.setStep(8, 0f);
        beat02.setStep(9, 0f);
        beat02.setStep(10, 0f);
        beat02.setStep(11, 0f);
        beat02.setStep(12, 0f);
        beat02.setStep(13, 0f);
        beat02.setStep(14, 0f);
        beat02.setStep(15, 0f);
        beat03.setStep(0, 0f);
        beat03.setStep(1, 0f);
        beat03.setStep(2, 0f);
        beat03.setStep(3, 0f);
        beat03.setStep(4, 1f);
        beat03.setStep(5, 0f);
        beat03.setStep(6, 0f);
        beat03.setStep(7, 1f);
        beat03.setStep(8, 0f);
        beat03.setStep(9, 1f);
        beat03.setStep(10, 0f);
        beat03.setStep(11, 0f);
        beat03.setStep(12, 1f);
        beat03.setStep(13, 0f);
        beat03.setStep(14, 0f);
        beat03.setStep(15, 0f);
        beat04.setStep(0, 1f);
        beat04.setStep(1, 0f);
        beat04.setStep(2, 0f);
        beat04.setStep(3, 0f);
        beat04.setStep(4, 0f);
        beat04.setStep(5, 0f);
        beat04.setStep(6, 0f);
        beat04.setStep(7, 0f);
        beat04.setStep(8, 1f);
        beat04.setStep(9, 0f);
        beat04.setStep(10, 1f);
        beat04.setStep(11, 0f);
        beat04.setStep(12, 0f);
        beat04.setStep(13, 0f);
        beat04.setStep(14, 0f);
        beat04.setStep(15, 0f);
        // insert
        dao.insertPattern(pattern, beat01, beat02, beat03, beat04);
    }

    /**
     * SQLiteOpenHelper calls this, inside a transaction, when the database has no schema yet on
     * the first getReadableDatabase or getWritableDatabase; a failure in either step rolls both
     * back and the next open retries. onUpgrade below also calls it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables must exist before insertSamples writes rows, so these two calls cannot be
        // swapped.
        createTables(db);
        insertSamples(db);
    }

    /**
     * Treats any version rise the same way, whatever oldVersion and newVersion are: both tables
     * are dropped and rebuilt, so every stored pattern and beat row is replaced by the six
     * samples.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is required: createTables uses IF NOT EXISTS, so without these drops an
        // old table layout would survive and the samples would be added next to the existing rows.
        db.execSQL("DROP TABLE IF EXISTS pattern_tbl");
        db.execSQL("DROP TABLE IF EXISTS beat_tbl");
        // Reuses onCreate so a rebuilt database matches a freshly created one, samples included.
        onCreate(db);
    }
}
