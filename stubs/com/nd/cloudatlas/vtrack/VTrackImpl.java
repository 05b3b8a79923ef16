// Stand-in for the visual-tracking engine of the maker's CloudAtlas SDK (com.nd.cloudatlas.vtrack), which the first
// commit lacks: keeps the event and editor bindings and whether the shake sensor that opens the tracking editor is
// registered; the editor itself is not part of the stand-in.
package com.nd.cloudatlas.vtrack;

import android.app.Application;

import com.nd.cloudatlas.data.vtrack.BindingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VTrackImpl {

    private Application application;
    private boolean sensorRegistered;
    private List<BindingEvent> eventBindings = new ArrayList<>();
    private List<BindingEvent> editorBindings = new ArrayList<>();

    public void init(Application app) {
        application = app;
    }

    public void registerSensor() {
        sensorRegistered = application != null;
    }

    public void unregisterSensor() {
        sensorRegistered = false;
    }

    public boolean isSensorRegistered() {
        return sensorRegistered;
    }

    public synchronized void setEventBindings(List<BindingEvent> bindings) {
        eventBindings = bindings == null ? new ArrayList<BindingEvent>() : new ArrayList<>(bindings);
    }

    public synchronized void setEditorBindings(List<BindingEvent> bindings) {
        editorBindings = bindings == null ? new ArrayList<BindingEvent>() : new ArrayList<>(bindings);
    }

    public synchronized List<BindingEvent> getEventBindings() {
        return Collections.unmodifiableList(eventBindings);
    }

    public synchronized List<BindingEvent> getEditorBindings() {
        return Collections.unmodifiableList(editorBindings);
    }
}
