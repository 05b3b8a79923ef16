// Stand-in for React Native's DevSupportManager: the developer menu of a React instance.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    boolean getDevSupportEnabled();

    void setDevSupportEnabled(boolean isDevSupportEnabled);

    void showDevOptionsDialog();
}
