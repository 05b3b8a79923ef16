/*
 * Carries an app-bar expanded flag together with a Runnable to run next; both setters return the
 * same instance, so calls can be chained.
 */
package com.nd.hy.android.lesson.core.model;

public class AppBarExpendedEventObject {

    private boolean isExpended;
    /**
     * Held as given; nothing in this class runs it.
     */
    private Runnable nextAction;

    public AppBarExpendedEventObject(boolean isExpended, Runnable nextAction) {
        this.isExpended = isExpended;
        this.nextAction = nextAction;
    }

    public boolean isExpended() {
        return isExpended;
    }

    public AppBarExpendedEventObject setExpended(boolean expended) {
        isExpended = expended;
        return this;
    }

    public Runnable getNextAction() {
        return nextAction;
    }

    public AppBarExpendedEventObject setNextAction(Runnable nextAction) {
        this.nextAction = nextAction;
        return this;
    }
}
