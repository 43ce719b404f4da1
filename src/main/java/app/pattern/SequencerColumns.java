package app.pattern;

/**
 * Column lists of pattern_tbl and beat_tbl, in the order PatternDao reads its cursors.
 */
public class SequencerColumns {

    public static final String[] PATTERN_COLUMNS = {"id", "sort_key", "beat", "length", "bpm", "name"};

    // id, track_no, pattern_id, then amplitude_00, midi_no_00 ... amplitude_31, midi_no_31.
    public static final String[] BEAT_COLUMNS = new String[3 + 32 * 2];

    static {
        BEAT_COLUMNS[0] = "id";
        BEAT_COLUMNS[1] = "track_no";
        BEAT_COLUMNS[2] = "pattern_id";
        for (int i = 0; i < 32; i++) {
            String step = (i < 10 ? "0" : "") + i;
            BEAT_COLUMNS[i * 2 + 3] = "amplitude_" + step;
            BEAT_COLUMNS[i * 2 + 4] = "midi_no_" + step;
        }
    }
}
