package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * The user's organisation code (工号) as plain text without a visible background shape.
 */
final class ParticleUserCode extends ParticleTextSuper {
    ParticleUserCode(Context context) {
        super(context);
    }

    @NonNull
    @Override
    Drawable getBackground(int colorBg) {
        return ParticleUtil.getRoundBg(0, colorBg);
    }
}
