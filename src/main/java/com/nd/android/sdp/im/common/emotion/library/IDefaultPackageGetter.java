package com.nd.android.sdp.im.common.emotion.library;

import java.util.List;

/**
 * Names the emotion packages that the app gives every user (kept on the sdcard like the packages the user added):
 * they are listed after the built-in groups and before the user's own.
 */
public interface IDefaultPackageGetter {
    List<String> getDefaultPackageIds();
}
