/*
 * Stand-in for libpd (org.puredata.*), which is not served here and whose native engine does not
 * load on this JVM: the audio device is not opened, so these calls make no sound.
 */
package org.puredata.android.io;

import android.content.Context;

import java.io.IOException;

public final class PdAudio {

    private PdAudio() {
    }

    public static void initAudio(int sampleRate, int inChannels, int outChannels, int ticksPerBuffer, boolean restart) throws IOException {
    }

    public static void startAudio(Context context) {
    }

    public static void stopAudio() {
    }

    public static void release() {
    }
}
