/*
 * Reads and writes sequencer patterns and their per-track step data in two SQLite tables, using a
 * database handle given at construction. pattern_tbl holds one row per pattern (sort key, beats,
 * step count, bpm, name). beat_tbl holds rows linked to a pattern by pattern_id, each with a track
 * number and 32 pairs of amplitude and MIDI number columns. Queries turn cursor rows into Pattern
 * and Beat objects by column position. Creating a pattern writes the pattern row first and uses
 * its new row id as pattern_id for four beat rows. Updating writes the pattern row, then updates
 * or inserts each beat by its id.
 */
package app.pattern;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state beyond the handle. None of its methods open a transaction, so each statement
 * commits on its own unless the caller wraps the calls in one.
 */
public class PatternDao {
    /**
     * Supplied by the caller and never closed here; every method runs its statements directly on
     * it.
     */
    private SQLiteDatabase db;

    public PatternDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the largest sort_key in pattern_tbl, read from a one-row aggregate query and
     * narrowed from long to int. insertNewPattern adds one to it, so existing keys 1, 2 and 5 give
     * 5 here and the new pattern gets 6.
     */
    private int getMaxSortKey() {
        SQLiteStatement stmt = db.compileStatement("SELECT MAX(sort_key) FROM pattern_tbl");
        int max = (int)stmt.simpleQueryForLong();
        // The compiled statement is closed right after use; it is not kept between calls.
        stmt.close();
        return max;
    }

    /**
     * Removes a pattern and its step data. Only p.getId() is read, so a Pattern with just its id
     * set is enough.
     */
    public void deletePattern(Pattern p) {

        String whereClause = "id = " + p.getId();

        // The pattern row goes first. The beat rows are then removed by a separate statement
        // matching pattern_id, so a pattern with no beat rows is still deleted.
        db.delete("pattern_tbl", whereClause, null);

        whereClause = "pattern_id = " + p.getId();
        db.delete("beat_tbl", whereClause, null);
    }


    /**
     * Loads every beat row for one pattern, sorted by track_no, so the first element is the lowest
     * track present. An id with no rows gives an empty list.
     */
    public List<Beat> getBeatsForPattern(int patternId) {

        List<Beat> result = new ArrayList<>();

        String whereClause = "pattern_id = " + patternId;

        // The reads below go by position, so BEAT_COLUMNS must start with id, track_no and
        // pattern_id, followed by amplitude and MIDI number for each step in order.
        Cursor cursor = db.query("beat_tbl", SequencerColumns.BEAT_COLUMNS, whereClause, null, null, null, "track_no");

        while (cursor.moveToNext()) {
            Beat b = new Beat();
            b.setId(cursor.getInt(0));

            b.setTrackNo(cursor.getInt(1));
            b.setPatternId(cursor.getInt(2));
            // Step i reads its amplitude from column 2i+3 and its MIDI number from 2i+4. Step 0
            // uses columns 3 and 4, and step 31 uses 65 and 66, for 67 columns in all.
            for (int i = 0; i < 32; i++) {
                b.setAmplitude(i,cursor.getFloat(i * 2 + 3));
                b.setMidiNo(i,cursor.getFloat(i * 2 + 4));
            }

            result.add(b);
        }

        // The cursor is closed after the loop; the returned list holds plain objects and stays
        // usable afterwards.
        cursor.close();

        return result;
    }

    /**
     * Returns one Pattern per row of pattern_tbl, without beat data. No ordering is requested, so
     * callers that need sort_key order must sort the list themselves. An empty table gives an
     * empty list.
     */
    public List<Pattern> getAllPatterns() {

        List<Pattern> result = new ArrayList<>();

        Cursor cursor = db.query("pattern_tbl", SequencerColumns.PATTERN_COLUMNS, null, null, null, null, null);

        while (cursor.moveToNext()) {

            Pattern p = new Pattern();
            // These positions assume PATTERN_COLUMNS lists id, sort key, beats, step count, bpm
            // and name in that order. getPattern repeats the same mapping, so both must change
            // together.
            p.setId(cursor.getInt(0));
            p.setSortKey(cursor.getInt(1));
            p.setBeats(cursor.getInt(2));
            p.setStepCount(cursor.getInt(3));
            p.setBpm(cursor.getInt(4));
            p.setName(cursor.getString(5));

            result.add(p);
        }

        cursor.close();

        return result;
    }

    /**
     * Looks up one pattern by id and returns null when no row matches. Only the first row is read.
     */
    public Pattern getPattern(int id) {

        String whereClause = "id = " + id;

        Cursor cursor = db.query("pattern_tbl", SequencerColumns.PATTERN_COLUMNS, whereClause, null, null, null, null);

        if (cursor.moveToNext()) {

            Pattern p = new Pattern();
            p.setId(cursor.getInt(0));
            p.setSortKey(cursor.getInt(1));
            p.setBeats(cursor.getInt(2));
            p.setStepCount(cursor.getInt(3));
            p.setBpm(cursor.getInt(4));
            p.setName(cursor.getString(5));
            // The cursor is closed on both return paths before the method returns.
            cursor.close();
            return p;
        }

        cursor.close();
        return null;
    }

    /**
     * Inserts one beat row from the object's pattern id, track number and all 32 step pairs. id is
     * not set, so SQLite assigns it. Returns the new row id, or -1 if the insert fails, which
     * updatePattern treats as an error.
     */
    public long insertBeat(Beat beat) {

        ContentValues values = new ContentValues();
        values.put("pattern_id", beat.getPatternId());
        values.put("track_no", beat.getTrackNo());
        // Column names use two-digit step numbers: amplitude_00 to amplitude_31 and midi_no_00 to
        // midi_no_31. This is the same set listed in insertPattern's SQL and in updateBeat.
        values.put("amplitude_00", beat.getAmplitude(0));
        values.put("midi_no_00", beat.getMidiNo(0));
        values.put("amplitude_01", beat.getAmplitude(1));
        values.put("midi_no_01", beat.getMidiNo(1));
        values.put("amplitude_02", beat.getAmplitude(2));
        values.put("midi_no_02", beat.getMidiNo(2));
        values.put("amplitude_03", beat.getAmplitude(3));
        values.put("midi_no_03", beat.getMidiNo(3));
        values.put("amplitude_04", beat.getAmplitude(4));
        values.put("midi_no_04", beat.getMidiNo(4));
        values.put("amplitude_05", beat.getAmplitude(5));
        values.put("midi_no_05", beat.getMidiNo(5));
        values.put("amplitude_06", beat.getAmplitude(6));
        values.put("midi_no_06", beat.getMidiNo(6));
        values.put("amplitude_07", beat.getAmplitude(7));
        values.put("midi_no_07", beat.getMidiNo(7));
        values.put("amplitude_08", beat.getAmplitude(8));
        values.put("midi_no_08", beat.getMidiNo(8));
        values.put("amplitude_09", beat.getAmplitude(9));
        values.put("midi_no_09", beat.getMidiNo(9));
        values.put("amplitude_10", beat.getAmplitude(10));
        values.put("midi_no_10", beat.getMidiNo(10));
        values.put("amplitude_11", beat.getAmplitude(11));
        values.put("midi_no_11", beat.getMidiNo(11));
        values.put("amplitude_12", beat.getAmplitude(12));
        values.put("midi_no_12", beat.getMidiNo(12));
        values.put("amplitude_13", beat.getAmplitude(13));
        values.put("midi_no_13", beat.getMidiNo(13));
        values.put("amplitude_14", beat.getAmplitude(14));
        values.put("midi_no_14", beat.getMidiNo(14));
        values.put("amplitude_15", beat.getAmplitude(15));
        values.put("midi_no_15", beat.getMidiNo(15));
        values.put("amplitude_16", beat.getAmplitude(16));
        values.put("midi_no_16", beat.getMidiNo(16));
        values.put("amplitude_17", beat.getAmplitude(17));
        values.put("midi_no_17", beat.getMidiNo(17));
        values.put("amplitude_18", beat.getAmplitude(18));
        values.put("midi_no_18", beat.getMidiNo(18));
        values.put("amplitude_19", beat.getAmplitude(19));
        values.put("midi_no_19", beat.getMidiNo(19));
        values.put("amplitude_20", beat.getAmplitude(20));
        values.put("midi_no_20", beat.getMidiNo(20));
        values.put("amplitude_21", beat.getAmplitude(21));
        values.put("midi_no_21", beat.getMidiNo(21));
        values.put("amplitude_22", beat.getAmplitude(22));
        values.put("midi_no_22", beat.getMidiNo(22));
        values.put("amplitude_23", beat.getAmplitude(23));
        values.put("midi_no_23", beat.getMidiNo(23));
        values.put("amplitude_24", beat.getAmplitude(24));
        values.put("midi_no_24", beat.getMidiNo(24));
        values.put("amplitude_25", beat.getAmplitude(25));
        values.put("midi_no_25", beat.getMidiNo(25));
        values.put("amplitude_26", beat.getAmplitude(26));
        values.put("midi_no_26", beat.getMidiNo(26));
        values.put("amplitude_27", beat.getAmplitude(27));
        values.put("midi_no_27", beat.getMidiNo(27));
        values.put("amplitude_28", beat.getAmplitude(28));
        values.put("midi_no_28", beat.getMidiNo(28));
        values.put("amplitude_29", beat.getAmplitude(29));
        values.put("midi_no_29", beat.getMidiNo(29));
        values.put("amplitude_30", beat.getAmplitude(30));
        values.put("midi_no_30", beat.getMidiNo(30));
        values.put("amplitude_31", beat.getAmplitude(31));
        values.put("midi_no_31", beat.getMidiNo(31));

        return db.insert("beat_tbl", null, values);
    }

    /**
     * Creates a pattern with default settings and four beat rows. Returns the pattern's row id, or
     * a negative value if any insert fails.
     */
    public long insertNewPattern(String name) {

        // One above the current highest sort key, so the new pattern comes last; a max of 3 gives
        // 4.
        int maxSortKey = getMaxSortKey() + 1;

        Pattern pattern = new Pattern();
        pattern.setSortKey(maxSortKey);
        // Defaults are 2 beats, 8 steps and 120 bpm.
        pattern.setBeats(2);
        pattern.setStepCount(8);
        pattern.setBpm(120);
        pattern.setName(name);

        Beat b1 = new Beat();

        // Only the first beat gets amplitude 1, on steps 0 to 7, matching the 8-step default. The
        // other three beats and all MIDI numbers keep whatever a new Beat holds.
        for (int i = 0; i < 8; i++) {
            b1.setAmplitude(i, 1);
        }

        Beat b2 = new Beat();
        Beat b3 = new Beat();
        Beat b4 = new Beat();

        return insertPattern(pattern, b1, b2, b3, b4);
    }

    /**
     * Inserts the pattern row, then four beat rows tied to it. The beats' own pattern id and track
     * number are ignored: pattern_id is the new pattern's row id, and track_no is fixed to 0, 1, 2
     * and 3 in argument order. Returns the pattern row id on success, or the first negative beat
     * insert result.
     */
    public long insertPattern(Pattern pattern, Beat beat1, Beat beat2, Beat beat3, Beat beat4) {

        // id is left out so SQLite assigns it. The pattern's beats and step count go to the beat
        // and length columns.
        String sql = "INSERT INTO pattern_tbl (sort_key, beat, length, bpm, name) VALUES (?, ?, ?, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindLong(1, pattern.getSortKey());
        statement.bindLong(2, pattern.getBeats());
        statement.bindLong(3, pattern.getStepCount());
        statement.bindLong(4, pattern.getBpm());
        statement.bindString(5, pattern.getName());
        // executeInsert gives the new row id, or -1 when the row could not be inserted. That id
        // links the beat rows written below.
        long result = statement.executeInsert();
        statement.close();


        // insert one beat row per track (0 to 3)

        if (result >= 0) {

            // 66 placeholders: pattern_id, track_no and 32 pairs of amplitude and MIDI number.
            sql = "INSERT INTO beat_tbl (pattern_id,track_no,amplitude_00,midi_no_00,amplitude_01,midi_no_01,amplitude_02,midi_no_02,amplitude_03,midi_no_03,amplitude_04,midi_no_04,amplitude_05,midi_no_05,amplitude_06,midi_no_06,amplitude_07,midi_no_07,amplitude_08,midi_no_08,amplitude_09,midi_no_09,amplitude_10,midi_no_10,amplitude_11,midi_no_11,amplitude_12,midi_no_12,amplitude_13,midi_no_13,amplitude_14,midi_no_14,amplitude_15,midi_no_15,amplitude_16,midi_no_16,amplitude_17,midi_no_17,amplitude_18,midi_no_18,amplitude_19,midi_no_19,amplitude_20,midi_no_20,amplitude_21,midi_no_21,amplitude_22,midi_no_22,amplitude_23,midi_no_23,amplitude_24,midi_no_24,amplitude_25,midi_no_25,amplitude_26,midi_no_26,amplitude_27,midi_no_27,amplitude_28,midi_no_28,amplitude_29,midi_no_29,amplitude_30,midi_no_30,amplitude_31,midi_no_31) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = db.compileStatement(sql);
            statement.bindLong(1, result);
            statement.bindLong(2, 0);
            // Bind positions are 1-based, so step i goes to positions 2i+3 and 2i+4. For example,
            // step 10 binds positions 23 and 24, the same layout getBeatsForPattern reads.
            for (int i = 0; i < 32; i++) {
                statement.bindDouble(i * 2 + 3, beat1.getAmplitude(i));
                statement.bindDouble(i * 2 + 4, beat1.getMidiNo(i));
            }

            long subResult = statement.executeInsert();
            statement.close();
            // On failure the method returns at once; rows written before this point are not
            // removed here.
            if (subResult < 0) {
                return subResult;
            }

            sql = "INSERT INTO beat_tbl (pattern_id,track_no,amplitude_00,midi_no_00,amplitude_01,midi_no_01,amplitude_02,midi_no_02,amplitude_03,midi_no_03,amplitude_04,midi_no_04,amplitude_05,midi_no_05,amplitude_06,midi_no_06,amplitude_07,midi_no_07,amplitude_08,midi_no_08,amplitude_09,midi_no_09,amplitude_10,midi_no_10,amplitude_11,midi_no_11,amplitude_12,midi_no_12,amplitude_13,midi_no_13,amplitude_14,midi_no_14,amplitude_15,midi_no_15,amplitude_16,midi_no_16,amplitude_17,midi_no_17,amplitude_18,midi_no_18,amplitude_19,midi_no_19,amplitude_20,midi_no_20,amplitude_21,midi_no_21,amplitude_22,midi_no_22,amplitude_23,midi_no_23,amplitude_24,midi_no_24,amplitude_25,midi_no_25,amplitude_26,midi_no_26,amplitude_27,midi_no_27,amplitude_28,midi_no_28,amplitude_29,midi_no_29,amplitude_30,midi_no_30,amplitude_31,midi_no_31) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = db.compileStatement(sql);
            statement.bindLong(1, result);
            // The second beat is stored as track 1, with the same binding layout.
            statement.bindLong(2, 1);
            for (int i = 0; i < 32; i++) {
                statement.bindDouble(i * 2 + 3, beat2.getAmplitude(i));
                statement.bindDouble(i * 2 + 4, beat2.getMidiNo(i));
            }

            subResult = statement.executeInsert();
            statement.close();

            if (subResult < 0) {
                return subResult;
            }

            sql = "INSERT INTO beat_tbl (pattern_id,track_no,amplitude_00,midi_no_00,amplitude_01,midi_no_01,amplitude_02,midi_no_02,amplitude_03,midi_no_03,amplitude_04,midi_no_04,amplitude_05,midi_no_05,amplitude_06,midi_no_06,amplitude_07,midi_no_07,amplitude_08,midi_no_08,amplitude_09,midi_no_09,amplitude_10,midi_no_10,amplitude_11,midi_no_11,amplitude_12,midi_no_12,amplitude_13,midi_no_13,amplitude_14,midi_no_14,amplitude_15,midi_no_15,amplitude_16,midi_no_16,amplitude_17,midi_no_17,amplitude_18,midi_no_18,amplitude_19,midi_no_19,amplitude_20,midi_no_20,amplitude_21,midi_no_21,amplitude_22,midi_no_22,amplitude_23,midi_no_23,amplitude_24,midi_no_24,amplitude_25,midi_no_25,amplitude_26,midi_no_26,amplitude_27,midi_no_27,amplitude_28,midi_no_28,amplitude_29,midi_no_29,amplitude_30,midi_no_30,amplitude_31,midi_no_31) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = db.compileStatement(sql);
            statement.bindLong(1, result);
            // The third beat is stored as track 2.
            statement.bindLong(2, 2);
            for (int i = 0; i < 32; i++) {
                statement.bindDouble(i * 2 + 3, beat3.getAmplitude(i));
                statement.bindDouble(i * 2 + 4, beat3.getMidiNo(i));
            }

            subResult = statement.executeInsert();
            statement.close();

            if (subResult < 0) {
                return subResult;
            }

            sql = "INSERT INTO beat_tbl (pattern_id,track_no,amplitude_00,midi_no_00,amplitude_01,midi_no_01,amplitude_02,midi_no_02,amplitude_03,midi_no_03,amplitude_04,midi_no_04,amplitude_05,midi_no_05,amplitude_06,midi_no_06,amplitude_07,midi_no_07,amplitude_08,midi_no_08,amplitude_09,midi_no_09,amplitude_10,midi_no_10,amplitude_11,midi_no_11,amplitude_12,midi_no_12,amplitude_13,midi_no_13,amplitude_14,midi_no_14,amplitude_15,midi_no_15,amplitude_16,midi_no_16,amplitude_17,midi_no_17,amplitude_18,midi_no_18,amplitude_19,midi_no_19,amplitude_20,midi_no_20,amplitude_21,midi_no_21,amplitude_22,midi_no_22,amplitude_23,midi_no_23,amplitude_24,midi_no_24,amplitude_25,midi_no_25,amplitude_26,midi_no_26,amplitude_27,midi_no_27,amplitude_28,midi_no_28,amplitude_29,midi_no_29,amplitude_30,midi_no_30,amplitude_31,midi_no_31) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = db.compileStatement(sql);
            statement.bindLong(1, result);
            // The fourth beat is stored as track 3. Once it succeeds, the pattern's row id is
            // returned below.
            statement.bindLong(2, 3);
            for (int i = 0; i < 32; i++) {
                statement.bindDouble(i * 2 + 3, beat4.getAmplitude(i));
                statement.bindDouble(i * 2 + 4, beat4.getMidiNo(i));
            }

            subResult = statement.executeInsert();
            statement.close();

            if (subResult < 0) {
                return subResult;
            }

        }

        // Reached either after all four beat inserts succeed, or when the pattern insert itself
        // failed. In the failure case no beat rows were written and the negative result is passed
        // back.
        return result;
    }

    /**
     * Overwrites pattern_id, track_no and all 32 step pairs of the row whose id equals
     * beat.getId(). Returns the number of rows changed, which is 0 when no row has that id;
     * updatePattern uses that 0 to fall back to an insert.
     */
    public int updateBeat(Beat beat) {

        ContentValues values = new ContentValues();

        values.put("pattern_id",beat.getPatternId());
        values.put("track_no",beat.getTrackNo());

        values.put("amplitude_00", beat.getAmplitude(0));
        values.put("midi_no_00", beat.getMidiNo(0));
        values.put("amplitude_01", beat.getAmplitude(1));
        values.put("midi_no_01", beat.getMidiNo(1));
        values.put("amplitude_02", beat.getAmplitude(2));
        values.put("midi_no_02", beat.getMidiNo(2));
        values.put("amplitude_03", beat.getAmplitude(3));
        values.put("midi_no_03", beat.getMidiNo(3));
        values.put("amplitude_04", beat.getAmplitude(4));
        values.put("midi_no_04", beat.getMidiNo(4));
        values.put("amplitude_05", beat.getAmplitude(5));
        values.put("midi_no_05", beat.getMidiNo(5));
        values.put("amplitude_06", beat.getAmplitude(6));
        values.put("midi_no_06", beat.getMidiNo(6));
        values.put("amplitude_07", beat.getAmplitude(7));
        values.put("midi_no_07", beat.getMidiNo(7));
        values.put("amplitude_08", beat.getAmplitude(8));
        values.put("midi_no_08", beat.getMidiNo(8));
        values.put("amplitude_09", beat.getAmplitude(9));
        values.put("midi_no_09", beat.getMidiNo(9));
        values.put("amplitude_10", beat.getAmplitude(10));
        values.put("midi_no_10", beat.getMidiNo(10));
        values.put("amplitude_11", beat.getAmplitude(11));
        values.put("midi_no_11", beat.getMidiNo(11));
        values.put("amplitude_12", beat.getAmplitude(12));
        values.put("midi_no_12", beat.getMidiNo(12));
        values.put("amplitude_13", beat.getAmplitude(13));
        values.put("midi_no_13", beat.getMidiNo(13));
        values.put("amplitude_14", beat.getAmplitude(14));
        values.put("midi_no_14", beat.getMidiNo(14));
        values.put("amplitude_15", beat.getAmplitude(15));
        values.put("midi_no_15", beat.getMidiNo(15));
        values.put("amplitude_16", beat.getAmplitude(16));
        values.put("midi_no_16", beat.getMidiNo(16));
        values.put("amplitude_17", beat.getAmplitude(17));
        values.put("midi_no_17", beat.getMidiNo(17));
        values.put("amplitude_18", beat.getAmplitude(18));
        values.put("midi_no_18", beat.getMidiNo(18));
        values.put("amplitude_19", beat.getAmplitude(19));
        values.put("midi_no_19", beat.getMidiNo(19));
        values.put("amplitude_20", beat.getAmplitude(20));
        values.put("midi_no_20", beat.getMidiNo(20));
        values.put("amplitude_21", beat.getAmplitude(21));
        values.put("midi_no_21", beat.getMidiNo(21));
        values.put("amplitude_22", beat.getAmplitude(22));
        values.put("midi_no_22", beat.getMidiNo(22));
        values.put("amplitude_23", beat.getAmplitude(23));
        values.put("midi_no_23", beat.getMidiNo(23));
        values.put("amplitude_24", beat.getAmplitude(24));
        values.put("midi_no_24", beat.getMidiNo(24));
        values.put("amplitude_25", beat.getAmplitude(25));
        values.put("midi_no_25", beat.getMidiNo(25));
        values.put("amplitude_26", beat.getAmplitude(26));
        values.put("midi_no_26", beat.getMidiNo(26));
        values.put("amplitude_27", beat.getAmplitude(27));
        values.put("midi_no_27", beat.getMidiNo(27));
        values.put("amplitude_28", beat.getAmplitude(28));
        values.put("midi_no_28", beat.getMidiNo(28));
        values.put("amplitude_29", beat.getAmplitude(29));
        values.put("midi_no_29", beat.getMidiNo(29));
        values.put("amplitude_30", beat.getAmplitude(30));
        values.put("midi_no_30", beat.getMidiNo(30));
        values.put("amplitude_31", beat.getAmplitude(31));
        values.put("midi_no_31", beat.getMidiNo(31));

        // The id is joined into the where clause directly rather than passed as a bound argument.
        String whereClause = "id = " + beat.getId();

        return db.update("beat_tbl", values, whereClause, null);
    }

    /**
     * Saves the pattern row and then each given beat in list order. Returns the count of pattern
     * rows updated, or the first negative beat result.
     */
    public int updatePattern(Pattern p, List<Beat> beats) {

        ContentValues values = new ContentValues();
        // Field and column names differ: beats is stored in beat, and step count in length.
        values.put("sort_key", p.getSortKey());
        values.put("beat", p.getBeats());
        values.put("length", p.getStepCount());
        values.put("bpm", p.getBpm());
        values.put("name", p.getName());

        String whereClause = "id = " + p.getId();

        // Matches on id alone. Every column listed above is overwritten, including sort_key and
        // name.
        int result = db.update("pattern_tbl", values, whereClause, null);

        // Row counts from update are not negative, so the beats are processed even when no pattern
        // row matched the id.
        if (result >= 0) {

            for (Iterator<Beat> i = beats.iterator(); i.hasNext(); ) {

                Beat b = i.next();
                // Each beat is matched by its own id, not by pattern and track. A beat whose id is
                // not yet in beat_tbl therefore gets a new row.
                int beatResult = updateBeat(b);

                if (beatResult == 0) {
                    // no rows updated, so insert a new row instead

                    beatResult = (int)insertBeat(b);
                }

                // A successful insert returns a positive row id cast to int, so only a failed
                // insert (-1) stops the loop. Beats after the failing one are not written.
                if (beatResult < 0) {
                    return beatResult;
                }
            }

        }

        // Beat row counts and inserted row ids do not affect this value.
        return result;
    }

}
