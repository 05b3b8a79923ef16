// Stand-in for the chat animation plug-in's falling-petal animation (package lift, absent from the sources): the
// animation of one picture (e.g. the chat level's icon file).
package com.nd.android.sdp.im.plugin.chat_animation.lift;

public final class PetalFactory {
    private PetalFactory() {
    }

    /**
     * @param picture a picture file path, or "drawable://" and a drawable's name
     * @param count   how many copies of it fall
     */
    public static PetalInfo create(String picture, int count) {
        return new PetalInfo(picture, count, null, null);
    }
}
