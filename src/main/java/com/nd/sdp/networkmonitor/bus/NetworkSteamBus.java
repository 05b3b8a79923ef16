/*
 * Delivers a one-time completion or error notification to registered StreamCompleteListener
 * objects. Adding and removing listeners locks the listener list, while the completed flag is
 * guarded by the bus's own monitor. The first call to complete() or error() sets the flag, takes a
 * snapshot of the listeners and clears the list, then notifies that snapshot. Every later call
 * finds the flag already set and notifies nobody, so a bus fires only once.
 */
package com.nd.sdp.networkmonitor.bus;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线
 */
public class NetworkSteamBus {

    /**
     * Set by the first complete() or error() call and never set back to false in this class, which
     * is what limits the bus to one delivery.
     */
    private boolean completed = false;

    /**
     * Guarded by its own monitor rather than the bus's, so registering a listener does not contend
     * with the completed-flag check.
     */
    private ArrayList<StreamCompleteListener> listeners = new ArrayList<StreamCompleteListener>();

    public NetworkSteamBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean get() {
        synchronized (this) {
            boolean ret = this.completed;
            return ret;
        }
    }

    public void add(StreamCompleteListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void remove(StreamCompleteListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void complete(StreamCompleteEvent event) {
        // getAndSetCompleted() tests and sets the flag together, so only the first complete() or
        // error() call notifies; every later call does nothing.
        if (!getAndSetCompleted()) {
            for (StreamCompleteListener streamComplete : getAll()) {
                streamComplete.streamComplete(event);
            }
        }
    }

    public void error(StreamCompleteEvent event) {
        if (!getAndSetCompleted()) {
            for (StreamCompleteListener streamError : getAll()) {
                streamError.streamError(event);
            }
        }
    }

    /**
     * get() takes the same monitor again, which Java allows because monitors are reentrant, so the
     * read and the set happen as one atomic step.
     */
    private boolean getAndSetCompleted() {
        synchronized (this) {
            boolean ret = get();
            if (!ret) {
                this.completed = true;
            }
            return ret;
        }
    }

    /**
     * Copies and then clears under the list lock, so callbacks run outside the lock and each
     * registered listener is handed to this one delivery only.
     */
    private List<StreamCompleteListener> getAll() {
        synchronized (this.listeners) {
            ArrayList<StreamCompleteListener> ret = new ArrayList<StreamCompleteListener>(this.listeners);
            this.listeners.clear();
            return ret;
        }
    }
}
