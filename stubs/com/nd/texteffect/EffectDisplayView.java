/*
 * Stands in for the text effect library's effect display (com.nd.texteffect, absent from the
 * sources): shows the message's text; playing the effect (a renderer) ends at once.
 */
package com.nd.texteffect;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nd.texteffect.base.IEffectListener;

public class EffectDisplayView extends AppCompatTextView {
    private IEffectListener mEffectListener;

    public EffectDisplayView(Context context) {
        super(context);
    }

    public EffectDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectView(int effectType, CharSequence text) {
        setText(text);
    }

    public void setEffectListener(IEffectListener listener) {
        mEffectListener = listener;
    }

    public void startPlay() {
        if (mEffectListener != null) {
            mEffectListener.effectEnd();
        }
    }

    public void stop() {
    }
}
