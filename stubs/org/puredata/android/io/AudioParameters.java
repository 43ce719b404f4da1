/*
 * Stand-in for libpd (org.puredata.*), which is not served here: no audio device is asked.
 */
package org.puredata.android.io;

public final class AudioParameters {

    private AudioParameters() {
    }

    public static int suggestSampleRate() {
        return 44100;
    }
}
