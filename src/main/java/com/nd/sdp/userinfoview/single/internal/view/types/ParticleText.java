/*
 * Text particle whose measuring depends on the template overflow mode. For RESIZE and LIMIT the
 * width is forced to the offered size and the height may grow with wrapped lines. Any other mode
 * uses the single-line behavior of ParticleTextSuper. The background is a rounded shape built from
 * the background color.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

final class ParticleText extends ParticleTextSuper {
    ParticleText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring reads mDBTemplate, so it must not run before setDbUserInfo has bound a
        // template.
        if (!"RESIZE".equals(mDBTemplate.getOverflow()) && !"LIMIT".equals(mDBTemplate.getOverflow())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else {
            final int newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setMaxWidth(float availableWidth) {
        if (!"RESIZE".equals(mDBTemplate.getOverflow()) && !"LIMIT".equals(mDBTemplate.getOverflow())) {
            super.setMaxWidth(availableWidth);
        } else {
            // Unlike the superclass, no minimum text width is checked, so a narrow width wraps the
            // text instead of hiding the view.
            final int widthSpecInt = View.MeasureSpec.makeMeasureSpec((int) availableWidth, View.MeasureSpec.EXACTLY);
            // The height can grow to fit the wrapped lines.
            final int heightSpecInt = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            measure(widthSpecInt, heightSpecInt);
        }
    }

    @NonNull
    @Override
    Drawable getBackground(int colorBg) {
        final float density = getContext().getResources().getDisplayMetrics().density;

        return ParticleUtil.getRoundBg(100 * density, colorBg);
    }
}
