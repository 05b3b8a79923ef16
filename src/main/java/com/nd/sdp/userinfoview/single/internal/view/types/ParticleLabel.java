/*
 * Text particle that differs from its base only in background shape and reported template type.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Label text on a rectangle with slightly rounded corners.
 */
final class ParticleLabel extends ParticleTextSuper {
    ParticleLabel(Context context) {
        super(context);
    }

    @NonNull
    @Override
    Drawable getBackground(int colorBg) {
        // Converts 2 dp to pixels: at density 3.0 the corner radius is 6 px.
        final float density = getContext().getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(2 * density, colorBg);
    }

    @Override
    public String getDbUserInfoType() {
        return "LABEL";
    }
}
