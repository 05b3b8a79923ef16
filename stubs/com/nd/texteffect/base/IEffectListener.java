/*
 * Stands in for the text effect library's playback listener (com.nd.texteffect.base, absent from
 * the sources): told when an effect has finished playing.
 */
package com.nd.texteffect.base;

public interface IEffectListener {
    void effectEnd();
}
