/*
 * A Toolbar that, when built, walks a chain of skin contexts for a navigation icon and applies the
 * first one found as the navigation icon, and through reflection on private Toolbar fields as the
 * collapse icon and the collapse button image. It also records the context and style last given
 * for title and subtitle text appearance, and reapplies them after each title or subtitle change.
 * Reflection and resource errors are printed and otherwise ignored.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.skin.loader.SkinContext;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

@Keep
public class SkinToolbar extends Toolbar {

    /**
     * Style id last passed to setSubtitleTextAppearance; 0 means none recorded, which makes the
     * reset a no-op.
     */
    int mSubtitleTextAppearance;

    Context mSubtitleTextContext;

    int mTitleTextAppearance;

    Context mTitleTextContext;

    public SkinToolbar(Context context, SkinContext skinContext, AttributeSet attrs) {
        super(context, attrs);

        // Walk the skin context chain until one of them provides a navigation icon.
        for (SkinContext ctx = skinContext; ctx != null; ctx = ctx.getBase()) {
            TypedArray a = null;

            try {
                int attr[] = {ctx.convertResourceId(R.attr.navigationIcon)};

                a = ctx.getTheme().obtainStyledAttributes(null, attr, 0, 0);
                // -1 comes back when the theme leaves the attribute unset; the loop then moves on
                // to the base context.
                int id = a.getResourceId(0, -1);
                if (id == -1) {
                    continue;
                }

                // collapseIcon in Toolbar is private, we use reflection to
                // assign.
                Drawable icon = ctx.getResources().getDrawable(id);
                setNavigationIcon(icon);
                // The private field gets the drawable, and ensureCollapseButtonView updates the
                // collapse button only if it already exists, so both get the skin icon.
                replaceCollapseIcon("mCollapseIcon", icon);
                ensureCollapseButtonView(icon);
                // Stop at the first context that supplies the icon, so nearer contexts win over
                // their bases.
                break;
            } catch (Resources.NotFoundException e) {
                ThrowableExtension.printStackTrace(e);

            } finally {
                // Done in finally so the TypedArray is recycled on continue, break and exception
                // alike.
                if (a != null) {
                    a.recycle();
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void ensureCollapseButtonView(Drawable icon) {
        Field field;
        try {
            field = Toolbar.class.getDeclaredField("mCollapseButtonView");
            field.setAccessible(true);
            Object obj = field.get(this);
            if (obj != null) {
                ImageButton collapseButtonView = (ImageButton) obj;

                collapseButtonView.setImageDrawable(icon);
            }
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void replaceCollapseIcon(String fieldName, Object obj) {
        Field field;
        try {
            field = Toolbar.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, obj);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Calls super, because the overridden setter would record the values again and call this
     * reset, recursing without end.
     */
    private void resetSubtitleTextAppearance() {
        if (mSubtitleTextContext == null || mSubtitleTextAppearance == 0) {
            return;
        }

        try {
            super.setSubtitleTextAppearance(mSubtitleTextContext, mSubtitleTextAppearance);
        } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void resetTitleTextAppearance() {
        if (mTitleTextContext == null || mTitleTextAppearance == 0) {
            return;
        }

        try {
            super.setTitleTextAppearance(mTitleTextContext, mTitleTextAppearance);
        } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setSubtitle(int resId) {
        super.setSubtitle(resId);

        // Reapplies the recorded style after every text change.
        resetSubtitleTextAppearance();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);

        resetSubtitleTextAppearance();
    }

    @Override
    public void setSubtitleTextAppearance(Context context, int resId) {
        // Recorded first so later setSubtitle calls can reapply it. A resId of 0 makes the reset
        // return at once, so nothing is applied now either.
        mSubtitleTextContext = context;
        mSubtitleTextAppearance = resId;

        resetSubtitleTextAppearance();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);

        resetTitleTextAppearance();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        resetTitleTextAppearance();
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        // Same as the subtitle path: store first, then reapply through super.
        mTitleTextContext = context;
        mTitleTextAppearance = resId;

        resetTitleTextAppearance();
    }

}
