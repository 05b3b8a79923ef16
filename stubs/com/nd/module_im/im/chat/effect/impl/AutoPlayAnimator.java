/*
 * Stands in for the IM module's auto-play animator, absent from the sources: when a message the
 * user sent is marked to auto-play, its message view pops once (grows and settles back).
 */
package com.nd.module_im.im.chat.effect.impl;

import android.graphics.Canvas;
import android.view.View;

import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;

public class AutoPlayAnimator {
    private static final float POP_SCALE = 1.15f;
    private static final long HALF_DURATION_MS = 150;

    public void startAnimation(final ChatItemContract item) {
        final View view = item == null ? null : item.getMsgView();
        if (view == null) {
            return;
        }
        item.setMsgAnimationLifecycle(new MsgAnimationLifecycle() {
            @Override
            public void onDraw(Canvas canvas) {
            }

            @Override
            public void onDestroy() {
                view.animate().cancel();
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });
        view.animate().scaleX(POP_SCALE).scaleY(POP_SCALE).setDuration(HALF_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION_MS);
                    }
                });
    }
}
