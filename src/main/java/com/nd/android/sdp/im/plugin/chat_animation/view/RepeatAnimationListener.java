/*
 * Drives the Lottie view's visibility over an animation's life and, on a repeat, can switch the
 * view to a pending mask composition. The next composition comes from the view's maskComposition
 * field and its bitmaps from a StyleWithBitmaps kept as a view tag; both are cleared once used.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.animation.Animator;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

class RepeatAnimationListener implements Animator.AnimatorListener {
    final AnimationView view;

    RepeatAnimationListener(AnimationView view) {
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animationView.setVisibility(View.GONE);
        // Clears the view's loading flag once playback ends.
        view.loading = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {  }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (view.maskComposition != null) {
            // The tag holds the bitmaps prepared for the mask; it is cleared after reading so a
            // later repeat cannot pick it up again.
            Object obj = view.animationView.getTag(R.id.im_chat_animation_tag_animation_info);
            AnimationView.StyleWithBitmaps info = null;
            if (obj instanceof AnimationView.StyleWithBitmaps) {
                info = (AnimationView.StyleWithBitmaps) obj;
                view.animationView.setTag(R.id.im_chat_animation_tag_animation_info, null);
            }
            // Without that info the pending mask is dropped and no switch happens.
            if (info == null) {
                view.maskComposition = null;
                return;
            }
            view.applyStyleLayers(info.style);
            // The delegate is installed ahead of setComposition and reads from the mask copies in
            // info.
            view.animationView.setImageAssetDelegate(new CachedImageDelegate(this, info));
            view.animationView.setProgress(0.0F);
            view.animationView.setComposition(view.maskComposition);
            view.animationView.setVisibility(View.VISIBLE);
            view.animationView.playAnimation();
            // Cleared so later repeats do not switch again.
            view.maskComposition = null;
        }
    }
}
