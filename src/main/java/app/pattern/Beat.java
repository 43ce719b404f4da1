package app.pattern;

/**
 * Beat entity: one track of one pattern, 32 steps of amplitude and MIDI number. A step's value is
 * its amplitude; setStep, getValue and setValue read and write it under other names.
 */
public class Beat {

    private int id = 0;          // id column of beat_tbl
    private int trackNo = 0;     // track 0 to 3
    private int patternId = 0;   // id of the pattern in pattern_tbl
    private float[] amplitudes = new float[32];
    private float[] midiNos = new float[32];

    public int getId() {
        return id;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public int getPatternId() {
        return patternId;
    }

    public float getAmplitude(int step) {
        return amplitudes[step];
    }

    public float getMidiNo(int step) {
        return midiNos[step];
    }

    public float getValue(int step) {
        return amplitudes[step];
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public void setPatternId(int patternId) {
        this.patternId = patternId;
    }

    public void setAmplitude(int step, float amplitude) {
        amplitudes[step] = amplitude;
    }

    public void setMidiNo(int step, float midiNo) {
        midiNos[step] = midiNo;
    }

    public void setStep(int step, float value) {
        amplitudes[step] = value;
    }

    public void setValue(int step, float value) {
        amplitudes[step] = value;
    }
}
