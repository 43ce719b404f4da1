/*
 * Stand-in for libpd (org.puredata.*), which is not served here: hands each message that PdBase
 * delivers to the listeners added for its symbol.
 */
package org.puredata.android.utils;

import org.puredata.core.PdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdUiDispatcher implements PdListener {

    private final Map<String, List<PdListener>> listeners = new HashMap<String, List<PdListener>>();

    public synchronized void addListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list == null) {
            list = new ArrayList<PdListener>();
            listeners.put(symbol, list);
        }
        list.add(listener);
    }

    public synchronized void release() {
        listeners.clear();
    }

    private synchronized List<PdListener> listenersOf(String symbol) {
        List<PdListener> list = listeners.get(symbol);
        return list == null ? new ArrayList<PdListener>() : new ArrayList<PdListener>(list);
    }

    /**
     * Listeners are called at once on the sending thread here, whereas libpd's PdUiDispatcher
     * posts each callback to the main thread.
     */
    @Override
    public void receiveBang(String source) {
        for (PdListener listener : listenersOf(source)) {
            listener.receiveBang(source);
        }
    }

    @Override
    public void receiveFloat(String source, float x) {
        for (PdListener listener : listenersOf(source)) {
            listener.receiveFloat(source, x);
        }
    }
}
