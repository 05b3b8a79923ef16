// Stand-in for React Native's UIImplementationProvider, handed to the instance builder.
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
