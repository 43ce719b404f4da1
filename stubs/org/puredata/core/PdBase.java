/*
 * Stand-in for libpd (org.puredata.*), which is not served and whose native Pd engine does not
 * load on this JVM. It makes no sound: a message sent to a symbol reaches the receiver, as a Pd
 * message reaches every object bound to its symbol, and patches are only checked to exist.
 */
package org.puredata.core;

import java.io.File;
import java.io.IOException;

public final class PdBase {

    private static PdListener receiver;
    private static int patchCount = 0;

    private PdBase() {
    }

    public static synchronized void setReceiver(PdListener newReceiver) {
        receiver = newReceiver;
    }

    /**
     * Opens a patch file and returns its handle; a missing file throws IOException.
     */
    public static synchronized int openPatch(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new IOException("can't open patch " + path);
        }
        return ++patchCount;
    }

    /**
     * Closes every patch and drops the receiver.
     */
    public static synchronized void release() {
        receiver = null;
        patchCount = 0;
    }

    public static synchronized void sendBang(String symbol) {
        if (receiver != null) {
            receiver.receiveBang(symbol);
        }
    }

    public static synchronized void sendFloat(String symbol, float x) {
        if (receiver != null) {
            receiver.receiveFloat(symbol, x);
        }
    }
}
