// Stand-in for the maker's pop menu library (com.nd.module_popmenu), absent from the sources: one entry of the menu
// (title, icon, what a tap runs).
package com.nd.module_popmenu.model;

public class PopMenuItem {
    private final String mTitle;
    private final int mIconRes;
    private final Runnable mAction;

    public PopMenuItem(String title, int iconRes, Runnable action) {
        mTitle = title;
        mIconRes = iconRes;
        mAction = action;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public Runnable getAction() {
        return mAction;
    }
}
