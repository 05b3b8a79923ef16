/*
 * Stands in for the text effect library's effect kinds (com.nd.texteffect, the maker's library,
 * absent from the sources): the value each kind has in a message's blink header.
 */
package com.nd.texteffect.bean;

public enum EffectType {
    RANDOM(-2),
    NORMAL(0),
    FIREWORKS(1),
    BARRAGE(2),
    SHAKE(3);

    private final int mValue;

    EffectType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The kind of a value; NORMAL for a value no kind has. */
    public static EffectType getType(int value) {
        for (EffectType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
