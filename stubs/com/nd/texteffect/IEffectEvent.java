/*
 * Stands in for the text effect library's choice listener (com.nd.texteffect, absent from the
 * sources): the effect the user picked (-1 when none).
 */
package com.nd.texteffect;

public interface IEffectEvent {
    void onSelected(int effectType, int score);
}
