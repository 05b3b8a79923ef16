// Stand-in for the chat animation plug-in's style repository (package model, absent from the sources): one style
// loader per content service file (dentry id), so a style is fetched and unpacked once and then replayed.
package com.nd.android.sdp.im.plugin.chat_animation.model;

import com.nd.android.sdp.im.plugin.chat_animation.style.AnimationMessage;
import com.nd.android.sdp.im.plugin.chat_animation.style.StyleLoader;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class AnimationRepository {
    private static final AnimationRepository INSTANCE = new AnimationRepository();

    private final Map<String, StyleLoader> mLoaders = new HashMap<>();

    private AnimationRepository() {
    }

    public static AnimationRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @param serviceName the content service that holds the style's zip
     * @param dentryId    the zip's file id there
     * @return the style once it is on disk
     */
    public Observable<AnimationMessage> loadStyle(String serviceName, String dentryId) {
        StyleLoader loader;
        synchronized (mLoaders) {
            loader = mLoaders.get(dentryId);
            if (loader == null) {
                loader = new StyleLoader(serviceName, dentryId);
                mLoaders.put(dentryId, loader);
            }
        }
        return loader.observe();
    }
}
