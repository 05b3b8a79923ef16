// Stand-in for com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im.common.emotion.library.span;

public class EmotionSpan extends android.text.style.ImageSpan {
    public EmotionSpan(android.graphics.drawable.Drawable drawable) {
        super(drawable);
    }
}
