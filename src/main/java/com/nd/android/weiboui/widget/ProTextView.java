package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

/**
 * The microblog's text view: the comment UI's {@link com.nd.sdp.android.commentui.widget.ProTextView} (links,
 * mentions and link pictures take taps, the rest of the text does not).
 */
public class ProTextView extends com.nd.sdp.android.commentui.widget.ProTextView {

    public ProTextView(Context context) {
        super(context);
    }

    public ProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The movement method the microblog's texts are given. */
    public static final class MovementMethodFactory {

        private MovementMethodFactory() {
        }

        public static MovementMethod getInstance() {
            return LocalLinkMovementMethod.getInstance();
        }
    }
}
