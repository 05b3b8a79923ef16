/*
 * Opens the page at a stored URL through the app factory's page service when the named Lottie
 * layer is clicked.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.view.View;

import com.nd.sdp.android.lottiewrapper.event.LottieClickEventListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class PageClickListener extends LottieClickEventListener {
    final String url;
    final AnimationView view;

    PageClickListener(AnimationView view, String layerName, String url) {
        super(layerName);
        this.view = view;
        this.url = url;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void dealWithClickEvent(View view, String s) {
        // Here the clicked view, not the AnimationView field, supplies the Context used for
        // navigation.
        AppFactory.instance().getIApfPage().goPage(view.getContext(), this.url);
    }

}
