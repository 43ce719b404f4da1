package jp.elvirex.android.music.tn1b;

/**
 * Median of the last windowSize samples. sortedValues stays ascending, and sortedIndices holds
 * each value's age, from 0 (oldest) to windowSize-1 (newest). The window starts as windowSize
 * zeros.
 */
public class RunningMedian {
    private int windowSize;
    private int medianIndex;
    private int[] sortedIndices;
    private double[] sortedValues;

    RunningMedian(int windowSize){
        this.windowSize = windowSize;
        // For an even window this picks the upper of the two middle values, e.g. size 4 gives
        // index 2.
        medianIndex = windowSize / 2;
        sortedValues = new double[windowSize];
        sortedIndices = new int[windowSize];
        for (int i=0; i<this.windowSize; i++) {
            sortedValues[i] = 0.0;
            sortedIndices[i] = i;
        }
    }

    // get median of window
    double addAndGetMedian(double sample){
        int i;

        // shift stored items and indices
        boolean isFirstFound = false;
        // Drops the age-0 entry, closes the gap and decrements every age, which frees the last
        // slot.
        for (i=0; i<windowSize; i++) {
            if (!isFirstFound) {
                if (sortedIndices[i] == 0) {
                    isFirstFound = true;
                } else {
                    sortedIndices[i]--;
                }
            } else {
                sortedValues[i-1] = sortedValues[i];
                sortedIndices[i-1] = sortedIndices[i] - 1;
            }
        }

        // insert new item & index, from the tail
        for (i=(windowSize-2); i>=0; i--){
            if ((sortedValues[i]) <= sample){
                // insert new item & index in this position
                sortedValues[i+1] = sample;
                sortedIndices[i+1] = windowSize - 1;
                break;
            } else {
                // shift stored items and indices
                sortedValues[i+1] = sortedValues[i];
                sortedIndices[i+1] = sortedIndices[i];
                if (i <= 0){
                    // newly inserted item is the smallest, insert in first position
                    sortedValues[0] = sample;
                    sortedIndices[0] = windowSize - 1;
                }
            }
        }

        return sortedValues[medianIndex];
    }
}
