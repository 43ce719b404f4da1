/*
 * Tests the pattern store against a real SQLite database that Robolectric provides, opened through
 * PatternDbHelper before each test and closed after it. A new database is expected to hold six
 * sample patterns with four beat rows each, so ids 1 to 6 and 24 beat rows are the baseline every
 * test starts from. The tests check that an upgrade rebuilds that seed, and that insert, read,
 * update and delete keep pattern rows and their beat rows in step.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternDaoTest {

    private SQLiteDatabase db;
    private PatternDao dao;

    @Before
    public void open() {
        db = new PatternDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        dao = new PatternDao(db);
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Counts every row in beat_tbl across all patterns, so removing one pattern lowers it by four.
     */
    private long beatRows() {
        return DatabaseUtils.queryNumEntries(db, "beat_tbl");
    }

    @Test
    public void newDatabaseHoldsTheSixSamplesOnce() {
        // Closes and reopens the database so the seeded contents are read back through a new
        // helper rather than the connection that created them.
        db.close();
        open();
        List<Pattern> patterns = dao.getAllPatterns();
        assertEquals(6, patterns.size());
        assertEquals(24, beatRows());
        Pattern second = patterns.get(1);
        assertEquals("8th note rhythm sample(2)", second.getName());
        assertEquals(3, second.getBeats());
        assertEquals(12, second.getStepCount());
        assertEquals(100, second.getBpm());

        // Beats come back in track order, index 0 being track 0 and index 3 track 3; getValue
        // reads a step's amplitude.
        List<Beat> beats = dao.getBeatsForPattern(second.getId());
        assertEquals(4, beats.size());
        Beat track0 = beats.get(0);
        Beat track3 = beats.get(3);
        assertEquals(0, track0.getTrackNo());
        assertEquals(3, track3.getTrackNo());
        assertEquals(second.getId(), track3.getPatternId());
        assertEquals(0f, track0.getValue(0), 0f);
        assertEquals(1f, track0.getValue(11), 0f);
        assertEquals(1f, track3.getValue(8), 0f);
        assertEquals(0f, track3.getValue(9), 0f);
    }

    @Test
    public void upgradeRebuildsTheTablesWithTheSamples() {
        dao.insertNewPattern("Groove");
        // Calls onUpgrade directly from version 1 to 2: the pattern added just before is gone
        // afterwards, leaving only the six samples and their 24 beat rows.
        new PatternDbHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
        assertEquals(6, dao.getAllPatterns().size());
        assertEquals(24, beatRows());
    }

    @Test
    public void insertNewPatternAddsDefaultsAfterTheLastSortKey() {
        // A new pattern gets beat 2, 8 steps and 120 BPM, with track 0 at amplitude 1 on step 7
        // and 0 on step 8, and track 1 silent on step 0; the first insert gets sort key 1 and the
        // next one 2.
        int id = (int)dao.insertNewPattern("Groove");

        Pattern p = dao.getPattern(id);
        assertEquals("Groove", p.getName());
        assertEquals(1, p.getSortKey());
        assertEquals(2, p.getBeats());
        assertEquals(8, p.getStepCount());
        assertEquals(120, p.getBpm());
        List<Beat> beats = dao.getBeatsForPattern(id);
        assertEquals(4, beats.size());
        assertEquals(1f, beats.get(0).getAmplitude(7), 0f);
        assertEquals(0f, beats.get(0).getAmplitude(8), 0f);
        assertEquals(0f, beats.get(1).getAmplitude(0), 0f);
        assertEquals(7, dao.getAllPatterns().size());
        assertEquals(2, dao.getPattern((int)dao.insertNewPattern("Next")).getSortKey());
    }

    @Test
    public void unknownIdHasNoPatternAndNoBeats() {
        // An id with no row gives null from getPattern but an empty list, not null, from
        // getBeatsForPattern.
        assertNull(dao.getPattern(999));
        assertEquals(0, dao.getBeatsForPattern(999).size());
    }

    @Test
    public void updatePatternWritesThePatternAndItsBeats() {
        Pattern p = dao.getPattern(1);
        List<Beat> beats = dao.getBeatsForPattern(1);
        p.setName("Renamed");
        p.setBpm(140);
        p.setBeats(4);
        p.setStepCount(20);
        // Step 19 lies inside the pattern only once the step count is 20; both the value and the
        // MIDI number written to it must survive the round trip.
        beats.get(2).setValue(19, 1);
        beats.get(2).setMidiNo(19, 36);

        // The update returns 1 and the beat row count stays at 24, so existing beats are rewritten
        // in place rather than added.
        assertEquals(1, dao.updatePattern(p, beats));

        Pattern read = dao.getPattern(1);
        assertEquals("Renamed", read.getName());
        assertEquals(140, read.getBpm());
        assertEquals(4, read.getBeats());
        assertEquals(20, read.getStepCount());
        Beat track2 = dao.getBeatsForPattern(1).get(2);
        assertEquals(1f, track2.getValue(19), 0f);
        assertEquals(36f, track2.getMidiNo(19), 0f);
        assertEquals(24, beatRows());
    }

    @Test
    public void updatePatternInsertsABeatWhoseRowIsMissing() {
        Pattern p = dao.getPattern(1);
        List<Beat> beats = dao.getBeatsForPattern(1);
        // Id 5000 has no row yet, so updatePattern must insert this beat, giving pattern 1 a fifth
        // beat that reads back after the other four.
        Beat extra = new Beat();
        extra.setId(5000);
        extra.setPatternId(1);
        extra.setTrackNo(4);
        extra.setValue(31, 1);
        beats.add(extra);

        dao.updatePattern(p, beats);

        List<Beat> read = dao.getBeatsForPattern(1);
        assertEquals(5, read.size());
        assertEquals(1f, read.get(4).getValue(31), 0f);
    }

    @Test
    public void deletePatternRemovesItsRowAndBeatRows() {
        // Deleting pattern 3 takes its four beat rows with it: beat rows fall from 24 to 20 and
        // the list from six patterns to five.
        dao.deletePattern(dao.getPattern(3));

        assertNull(dao.getPattern(3));
        assertEquals(0, dao.getBeatsForPattern(3).size());
        assertEquals(5, dao.getAllPatterns().size());
        assertEquals(20, beatRows());
    }
}
