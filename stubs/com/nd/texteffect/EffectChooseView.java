/*
 * Stands in for the text effect library's effect picker (com.nd.texteffect, absent from the
 * sources): one button per effect kind; the chosen kind goes to the IEffectEvent.
 */
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.texteffect.bean.EffectType;

import java.util.Random;

public class EffectChooseView extends LinearLayout {
    private IEffectEvent mEffectEvent;
    private int mSelected = EffectType.NORMAL.getValue();
    private final Random mRandom = new Random();

    public EffectChooseView(Context context) {
        this(context, null);
    }

    public EffectChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final EffectType type : EffectType.values()) {
            Button button = new Button(context);
            button.setText(type.name());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedEffect(type.getValue());
                    if (mEffectEvent != null) {
                        mEffectEvent.onSelected(type.getValue(), 0);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void init(IEffectEvent effectEvent) {
        mEffectEvent = effectEvent;
    }

    public void setSelectedEffect(int effectType) {
        mSelected = effectType;
        EffectType[] types = EffectType.values();
        for (int i = 0; i < getChildCount() && i < types.length; i++) {
            getChildAt(i).setSelected(types[i].getValue() == effectType);
        }
    }

    /** A real effect (neither normal nor random), picked at random. */
    public int getRandom() {
        EffectType[] types = EffectType.values();
        EffectType type;
        do {
            type = types[mRandom.nextInt(types.length)];
        } while (type == EffectType.NORMAL || type == EffectType.RANDOM);
        return type.getValue();
    }
}
