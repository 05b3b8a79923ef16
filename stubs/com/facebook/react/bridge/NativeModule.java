// Stand-in for React Native's NativeModule: a Java object that JS reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();
}
