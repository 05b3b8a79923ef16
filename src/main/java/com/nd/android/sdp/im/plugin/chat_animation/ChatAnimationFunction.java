/*
 * Routes chat animation requests from the IM module to one AnimationView per content container.
 * Each entry point checks its arguments, finds or creates that view through getAnimationView, and
 * passes it the package names or the document id to play. Invalid arguments are ignored, and only
 * the Lottie path logs them.
 */
package com.nd.android.sdp.im.plugin.chat_animation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.plugin.chat_animation.view.AnimationView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ChatAnimationFunction implements IChatAnimationFunction {
    public ChatAnimationFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks the view up by its id inside parent. If it is absent, the layout is inflated straight
     * into parent (attach is true) and the lookup is repeated, so repeated calls on one container
     * reuse the same view instead of stacking copies.
     */
    private AnimationView getAnimationView(ViewGroup parent) {
        View child = parent.findViewById(R.id.layout_chat_animation);
        AnimationView view;
        if (child == null) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_animation, parent, true);
            view = (AnimationView) parent.findViewById(R.id.layout_chat_animation);
        } else {
            view = (AnimationView) child;
        }

        return view;
    }

    /**
     * Only creates the view ahead of time; nothing is played.
     */
    @Override
    public void attachView(ViewGroup contentView) {
        if (null != contentView) {
            getAnimationView(contentView);
        }

    }

    @Override
    public void checkAndPlayingAnimation(ViewGroup contentView, List<String> packnames) {
        if (null != contentView && null != packnames && !packnames.isEmpty()) {
            getAnimationView(contentView).playAnimations(packnames);
        }
    }

    @Override
    public void playAnimationLift(ViewGroup contentView, String packname) {
        if (null != contentView && !TextUtils.isEmpty(packname)) {
            getAnimationView(contentView).playLift(packname);
        }
    }

    @Override
    public void playAnimationLottie(ViewGroup contentView, String packname, String dentryId) {
        if (null != contentView && !TextUtils.isEmpty(dentryId) && !TextUtils.isEmpty(packname)) {
            getAnimationView(contentView).playLottie(packname, dentryId);
        } else {
            Logger.e("playAnimationLottie", "error in param " + packname + " " + dentryId);
        }
    }
}
