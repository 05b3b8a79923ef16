package com.nd.android.flower.service;

import com.nd.android.flower.listener.FlowerChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The views that listen for flowers sent to a user (the flower circles on show).
 */
public final class FlowerChangeNotifier {

    private static final FlowerChangeNotifier INSTANCE = new FlowerChangeNotifier();

    private final CopyOnWriteArrayList<FlowerChangeListener> listeners = new CopyOnWriteArrayList<>();

    private FlowerChangeNotifier() {
    }

    public static FlowerChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void register(FlowerChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(FlowerChangeListener listener) {
        listeners.remove(listener);
    }
}
