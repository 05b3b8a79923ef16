/*
 * Holds one shared, process-wide on/off switch for position checking, which is on by default and
 * can be changed and read through the single instance.
 */
package com.nd.hy.android.platform.course.core.utils;

public class CheckPositionConfig {
    private static final CheckPositionConfig ourInstance = new CheckPositionConfig();

    public static CheckPositionConfig getInstance() {
        return ourInstance;
    }

    private boolean checkPosition = true;

    private CheckPositionConfig() {
    }

    public void setCheckPosition(boolean checkPosition) {
        this.checkPosition = checkPosition;
    }

    public boolean isCheckPosition() {
        return checkPosition;
    }
}
