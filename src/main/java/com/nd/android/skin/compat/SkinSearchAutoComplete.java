/*
 * Search text field that takes its text color, hint color and cursor drawable from a skin theme.
 * Constructors without a skin context use the system skin from SkinContextFactory. All of them
 * pass through to the four-argument one, which builds the view on the host context and then runs
 * init. The cursor drawable is written into the text view's editor by reflection.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.app.factory.zjyx.R;

import java.lang.reflect.Field;

@Keep
public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {

    public SkinSearchAutoComplete(Context hostContext) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext));
    }

    public SkinSearchAutoComplete(Context hostContext, AttributeSet attrs) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs);
    }

    public SkinSearchAutoComplete(Context hostContext, AttributeSet attrs, int defStyleAttr) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs, defStyleAttr);
    }

    public SkinSearchAutoComplete(Context hostContext, SkinContext skinContext) {
        this(hostContext, skinContext,null);
    }

    public SkinSearchAutoComplete(Context hostContext, SkinContext skinContext, AttributeSet attrs) {
        this(hostContext, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
    }

    /**
     * The view itself is built on the host context, and the skin context only feeds init.
     */
    public SkinSearchAutoComplete(Context hostContext, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(hostContext, attrs, defStyleAttr);
        init(skinContext);
    }

    /**
     * Text color, hint color and cursor drawable are each applied independently. A missing
     * resource only skips that one item. The TypedArray is recycled once all three are applied.
     */
    private void init(SkinContext skinContext) {
        // The skin context found for svTextColor serves all three lookups.
        SkinContext skinTM = skinContext.findRes("attr","svTextColor");
        // Array order fixes the indices read below: 0 is the text color, 1 the hint color and 2
        // the cursor drawable.
        int[] colorArray = new int[]{
                skinTM.convertResourceId(R.attr.svTextColor),
                skinTM.convertResourceId(R.attr.svTextHintColor),
                skinTM.convertResourceId(R.attr.svTextCursorDrawable)
        };

        // Only the skin theme is consulted, with no layout attributes and no default style, and -1
        // marks an attribute that the theme does not set.
        TypedArray ta = skinTM.getTheme().obtainStyledAttributes(null, colorArray, 0, 0);
        try {
            int resId = ta.getResourceId(0, -1);
            if (resId != -1) {
                int textColor = skinTM.getResources().getColor(resId);
                setTextColor(textColor);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int resId = ta.getResourceId(1, -1);
            if (resId != -1) {
                int textColor = skinTM.getResources().getColor(resId);
                setHintTextColor(textColor);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int resId = ta.getResourceId(2, -1);
            if (resId != -1) {
                Drawable drawable = skinTM.getResources().getDrawable(resId);
                refreshCursorDrawable(drawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        ta.recycle();
    }

    /**
     * A null drawable is ignored. The editor object is fetched from the mEditor field through
     * ReflectionUtils, and the same drawable fills both slots of its mCursorDrawable array. Any
     * exception is printed and the cursor keeps its current look.
     */
    private void refreshCursorDrawable(Drawable drawable) {
        if (drawable != null) {
            try {
                Field fieldEditor = ReflectionUtils.getDeclaredField(this, "mEditor");
                if (fieldEditor != null) {
                    fieldEditor.setAccessible(true);
                    Object obj = fieldEditor.get(this);
                    ReflectionUtils.setFieldValue(obj, "mCursorDrawable", new Drawable[]{drawable, drawable});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
