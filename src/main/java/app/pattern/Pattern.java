/*
 * Mutable holder for one pattern's settings: an id, a sort key, a position, a beat count, a step
 * count, a tempo in bpm and a name. Each field has a default and exactly one getter and one
 * setter, and the setters store any value, including negatives or null, without checks.
 */
package app.pattern;

/**
 * Pattern entity
 */
public class Pattern {

    private int id = 0;        // id column of pattern_tbl
    private int sortKey = 0;
    private int position = 0;
    /**
     * Defaults of 2 beats, 8 steps and 120 bpm are the same settings the first sample in
     * PatternDbHelper gives.
     */
    private int beats = 2;
    private int stepCount = 8;
    private int bpm = 120;
    private String name = "";   // pattern name

    public int getId() {
        return id;
    }

    public int getBeats() {
        return beats;
    }

    public int getBpm() {
        return bpm;
    }

    public int getSortKey() {
        return sortKey;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
