// Stand-in for React Native's ViewGroupManager: a view manager for a view that holds React children.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Object> {

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }
}
