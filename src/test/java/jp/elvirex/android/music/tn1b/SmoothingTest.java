/*
 * Unit tests trace MovingAverage and RunningMedian sample by sample over small fixed windows. Both
 * windows start full of zeros before the first sample, and each new sample pushes out the oldest.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmoothingTest {

    @Test
    public void movingAverageIsTheMeanOfTheLastSamples() {
        MovingAverage average = new MovingAverage(4);
        // The window of 4 starts as zeros: (8 + 0 + 0 + 0) / 4 = 2.
        assertEquals(2.0, average.addSample(8), 1e-9);
        average.addSample(4);
        average.addSample(4);
        // (8 + 4 + 4 + 4) / 4 = 5.
        assertEquals(5.0, average.addSample(4), 1e-9);
        // The 8 leaves the window.
        assertEquals(4.0, average.addSample(4), 1e-9);
        assertEquals(4.0, average.getAverage(), 1e-9);
    }

    @Test
    public void movingAverageResetFillsTheWindow() {
        MovingAverage average = new MovingAverage(2);
        average.reset(10);
        assertEquals(10.0, average.getAverage(), 1e-9);
        // reset(10) fills both slots with 10, so adding 4 gives (10 + 4) / 2 = 7.
        assertEquals(7.0, average.addSample(4), 1e-9);
        assertEquals(4.0, average.addSample(4), 1e-9);
    }

    @Test
    public void runningMedianIsTheMiddleOfTheLastSamples() {
        RunningMedian median = new RunningMedian(3);
        // The window starts as zeros.
        assertEquals(0.0, median.addAndGetMedian(5), 1e-9);
        // The window is 0, 5, 1, which sorts to 0, 1, 5, so the median is 1.
        assertEquals(1.0, median.addAndGetMedian(1), 1e-9);
        assertEquals(3.0, median.addAndGetMedian(3), 1e-9);
        // 5 leaves: the window is 1, 3, 9.
        assertEquals(3.0, median.addAndGetMedian(9), 1e-9);
        // 1 leaves: the window is 3, 9, -2.
        assertEquals(3.0, median.addAndGetMedian(-2), 1e-9);
        // 3 leaves: the window is 9, -2, -7.
        assertEquals(-2.0, median.addAndGetMedian(-7), 1e-9);
    }

    @Test
    public void runningMedianOfAnEvenWindowTakesTheUpperMiddle() {
        RunningMedian median = new RunningMedian(4);
        median.addAndGetMedian(4);
        median.addAndGetMedian(1);
        median.addAndGetMedian(3);
        // Sorted, the window is 1, 2, 3, 4, and of the two middle values the upper one, 3, is
        // returned.
        assertEquals(3.0, median.addAndGetMedian(2), 1e-9);
        // 4 leaves: the window is 1, 3, 2, 8.
        assertEquals(3.0, median.addAndGetMedian(8), 1e-9);
        // 1 leaves: the window is 3, 2, 8, 0.
        assertEquals(3.0, median.addAndGetMedian(0), 1e-9);
        // 3 leaves: the window is 2, 8, 0, 1.
        assertEquals(2.0, median.addAndGetMedian(1), 1e-9);
    }
}
