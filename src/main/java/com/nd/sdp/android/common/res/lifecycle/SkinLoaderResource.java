/*
 * Implements CommonSkinUtils.IResource by reading resources from a SkinContext. That context is
 * either passed to the package-private constructor or fetched lazily from SkinManager's system
 * skin context on first use and then kept. Apart from decodeResource, each method catches
 * Resources.NotFoundException, prints the stack trace and returns a neutral fallback: 0 for
 * numbers, null for objects, and the input id unchanged for getAttrIdentifier(int) and
 * getResourceId. The string-keyed overloads return that fallback at once for a null or empty name,
 * without touching the skin context. decodeResource is the only method that falls back to the
 * caller's Resources.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class SkinLoaderResource implements CommonSkinUtils.IResource {
    /**
     * Starts null unless the package-private constructor sets it; once it holds a context,
     * getSkinContext() never replaces it.
     */
    private SkinContext mSkinContext;

    public SkinLoaderResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*package*/
    SkinLoaderResource(SkinContext skinContext) {
        mSkinContext = skinContext;
    }

    /**
     * The field is checked on every call, so a null passed to the package-private constructor is
     * replaced by the system skin context on first use.
     */
    private SkinContext getSkinContext() {
        if (mSkinContext == null) {
            mSkinContext = SkinManager.getInstance().getSystemSkinContext();
        }
        return mSkinContext;
    }

    @Override
    public Bitmap decodeResource(Resources resources, @DrawableRes int resId) {
        // The id is first converted for the skin, and decoding tries the skin's Resources. For
        // example, if the skin converts id A to B, B is decoded from the skin resources; only if
        // that gives null is A decoded from the caller's Resources. A failed conversion leaves A
        // unchanged, so the skin is then tried with A itself.
        int skinResId = getResourceId(resId);
        Bitmap bitmap = BitmapFactory.decodeResource(getSkinContext().getResources(), skinResId);
        // A null caller Resources skips the fallback, so the method can return null. An exception
        // from the fallback decode is printed, and the result also stays null.
        if (bitmap == null && resources != null) {
            try {
                bitmap = BitmapFactory.decodeResource(resources, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public int getAttrIdentifier(@AttrRes int attrId) {
        try {
            // For a missing attribute the parameter keeps its value, so the caller gets back the
            // id it passed in rather than 0.
            attrId = getSkinContext().getAttrIdentifier(attrId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return attrId;
    }

    @Override
    public int getAttrIdentifier(String name) {
        // A null or zero-length name returns 0 before the skin context is fetched, so this path
        // never triggers the lazy lookup.
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else {
            try {
                return getSkinContext().getAttrIdentifier(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getColor(@ColorRes int colorId) {
        try {
            // 0 is also a valid fully transparent color, so the return value alone cannot tell a
            // missing color from a transparent one.
            return getSkinContext().getColor(colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getColor(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else {
            try {
                return getSkinContext().getColor(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public ColorStateList getColorStateList(@ColorRes int colorId) {
        try {
            return getSkinContext().getColorStateList(colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().getColorStateList(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public float getDimension(@DimenRes int dimenId) {
        try {
            return getSkinContext().getDimension(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public float getDimension(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else {
            try {
                return getSkinContext().getDimension(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getDimensionPixelSize(@DimenRes int dimenId) {
        try {
            // The divider lifecycles call this same SkinContext method directly, and an exception
            // there cancels their whole update. Here a missing dimension gives 0 instead.
            return getSkinContext().getDimensionPixelSize(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDimensionPixelSize(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else {
            try {
                return getSkinContext().getDimensionPixelSize(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public Drawable getDrawable(@DrawableRes int drawableId) {
        try {
            return getSkinContext().getDrawable(drawableId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Drawable getDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().getDrawable(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int[] getIntArray(@ArrayRes int id) {
        try {
            // A missing array comes back as null, not as an empty array, so callers must
            // null-check every array result.
            return getSkinContext().getIntArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int[] getIntArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().getIntArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getResourceId(int id) {
        try {
            // When conversion throws NotFoundException, the original id is returned, so
            // decodeResource still has an id to try against the skin resources.
            id = getSkinContext().convertResourceId(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public String[] getStringArray(@ArrayRes int id) {
        try {
            return getSkinContext().getStringArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String[] getStringArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().getStringArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int id) {
        try {
            return getSkinContext().getTextArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CharSequence[] getTextArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().getTextArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public TypedArray obtainTypedArray(@ArrayRes int id) {
        try {
            // The TypedArray comes straight from the skin context; as with any TypedArray, the
            // caller should recycle it after use.
            return getSkinContext().obtainTypedArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public TypedArray obtainTypedArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            try {
                return getSkinContext().obtainTypedArray(name);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
