package com.nd.android.sdp.im.plugin.chat_animation.style;

import rx.functions.Func1;

/**
 * Lets only a loaded style through: a null one means the zip is being downloaded, and the download listener
 * loads it again when the file is there.
 */
class StyleFilter implements Func1<AnimationMessage, Boolean> {
    final StyleLoader loader;

    StyleFilter(StyleLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean call(AnimationMessage style) {
        return style != null;
    }
}
