/*
 * Running mean over the last size samples, kept in a ring buffer: each new sample subtracts the
 * oldest slot's share and adds its own, so an update costs the same for any window size. reset
 * fills every slot with one value, so the mean starts there rather than climbing from zero.
 */
package jp.elvirex.android.music.tn1b;

public class MovingAverage {
    private int size;
    private int index;
    private double average;
    private double[] buffer;

    MovingAverage(int bufferSize){
        size = bufferSize;
        buffer = new double[bufferSize];
        for (int i=0; i<bufferSize; i++) {
            buffer[i] = 0.0;
        }
        index = 0;
        average = 0.0;
    }

    double addSample(double sample){
        double value;

        average -= buffer[index] / size;
        average += sample / size;
        buffer[index] = sample;

        index++;
        if (index >= size){
            index = 0;
        }

        value = average;
        return value;
    }

    double getAverage(){
        return average;
    }

    void reset(double value){
        index = 0;
        average = value;
        for (int i=0; i<size; i++) {
            buffer[i] = average;
        }
    }
}
