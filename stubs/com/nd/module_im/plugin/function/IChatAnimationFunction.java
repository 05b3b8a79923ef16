// Stand-in for the IM plugin function contracts (com.nd.module_im.plugin.function, absent from the sources): the
// chat page's full-screen animations (e.g. for keywords of a message).
package com.nd.module_im.plugin.function;

import android.view.ViewGroup;

import java.util.List;

public interface IChatAnimationFunction {
    void attachView(ViewGroup contentView);

    void checkAndPlayingAnimation(ViewGroup contentView, List<String> packnames);

    void playAnimationLift(ViewGroup contentView, String packname);

    void playAnimationLottie(ViewGroup contentView, String packname, String dentryId);
}
