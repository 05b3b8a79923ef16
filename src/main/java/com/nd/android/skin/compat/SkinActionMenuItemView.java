/*
 * Action menu item view that takes its text color and icon from a skin. Constructors without a
 * skin context ask SkinContextFactory for the system skin, and every constructor ends in init,
 * which stores the skin context and applies the amTextColor theme color. Afterwards each
 * initialize call swaps the item's icon for the skin's drawable before the superclass sets the
 * view up from the item.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.app.factory.zjyx.R;

import java.lang.reflect.Field;

@Keep
public class SkinActionMenuItemView extends ActionMenuItemView {

    /**
     * Kept so that skinIcon can resolve icons on every initialize call after construction.
     */
    private SkinContext mSkinContext;

    public SkinActionMenuItemView(Context hostContext) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext));
    }

    public SkinActionMenuItemView(Context hostContext, AttributeSet attrs) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs);
    }

    public SkinActionMenuItemView(Context hostContext, AttributeSet attrs, int defStyleAttr) {
        this(hostContext, SkinContextFactory.getInstance().createBySystemSkin(hostContext), attrs, defStyleAttr);
    }

    public SkinActionMenuItemView(Context hostContext, SkinContext skinContext) {
        this(hostContext, skinContext, null);
    }

    public SkinActionMenuItemView(Context hostContext, SkinContext skinContext, AttributeSet attrs) {
        this(hostContext, skinContext, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context hostContext, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(hostContext, attrs, defStyleAttr);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {
        mSkinContext = skinContext;
        // The skin context found for amTextColor decides everything below, and when it is the
        // original one the color from the host style stays.
        SkinContext skinTM = skinContext.findRes("attr","amTextColor");
        if (!skinTM.isOriginal()) {
            int[] colorArray = new int[]{skinTM.convertResourceId(R.attr.amTextColor)};
            // Reads only the translated attribute from the skin theme, with no layout attributes
            // and no default style, so index 0 is that attribute.
            TypedArray ta = skinTM.getTheme().obtainStyledAttributes(null, colorArray, 0, 0);
            try {
                int resId = ta.getResourceId(0, -1);
                if (resId != -1) {
                    ColorStateList colorList = skinTM.getResources().getColorStateList(resId);
                    // Without a color state list a single color is used instead, and a value of 0
                    // leaves the current text color alone.
                    if (colorList == null) {
                        int defaultColor = skinTM.getResources().getColor(resId);
                        if (defaultColor != 0) {
                            setTextColor(defaultColor);
                        }
                    } else {
                        setTextColor(colorList);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally so the array is released whether or not a resource is
                // missing.
                ta.recycle();
            }
        }
    }

    /**
     * The icon is replaced first so the item already carries the skin drawable when the superclass
     * reads it.
     */
    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // 换肤icon
        skinIcon(itemData);
        super.initialize(itemData, menuType);
    }

    private void skinIcon(MenuItemImpl itemData) {
        if (itemData != null && !mSkinContext.isOriginal()) {
            try {
                // The icon resource id is read from MenuItemImpl's private mIconResId by
                // reflection, and 0 means the icon was not set from a resource, so nothing is
                // swapped. Any reflection failure is printed and the item keeps its icon.
                Field field = MenuItemImpl.class.getDeclaredField("mIconResId");
                field.setAccessible(true);
                Object value = field.get(itemData);
                if (value != null && value instanceof Integer) {
                    int resId = ((Integer) value).intValue();
                    if (resId != 0) {
                        Drawable drawable = mSkinContext.getDrawable(resId);
                        if (drawable != null) {
                            itemData.setIcon(drawable);
                        }
                    }
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
