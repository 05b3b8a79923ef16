/*
 * Stands in for the text effect library's input preview (com.nd.texteffect, absent from the
 * sources): the text being typed, shown over the chat with its effect's name. The effect itself
 * (a renderer) is not drawn.
 */
package com.nd.texteffect;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.nd.texteffect.bean.EffectType;

public class EffectInputPreview extends AppCompatTextView {
    public EffectInputPreview(Context context) {
        this(context, null);
    }

    public EffectInputPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setEffectView(int effectType, CharSequence text) {
        setText(EffectType.getType(effectType).name() + "\n" + (text == null ? "" : text));
    }
}
