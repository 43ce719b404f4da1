/*
 * Stand-in for libpd (org.puredata.*), which is not served and whose native Pd engine does not
 * load on this JVM. It makes no sound: it only carries messages between the app and its listeners.
 */
package org.puredata.core;

/**
 * Receives the messages sent to a symbol.
 */
public interface PdListener {

    void receiveBang(String source);

    void receiveFloat(String source, float x);

    /**
     * Ignores every message; subclasses override what they want.
     */
    class Adapter implements PdListener {

        @Override
        public void receiveBang(String source) {
        }

        @Override
        public void receiveFloat(String source, float x) {
        }
    }
}
