/*
 * Wraps a skin package's context and links it to a base SkinContext, so lookups fall back from the
 * current skin toward the original one. Lookups by name use findRes to pick the skin in the chain
 * and idOf to get the id there, then read from that skin's resources. Lookups by id use
 * convertResourceId, which maps a host id to the entry of the same name in this skin. The search
 * stops at the original skin or at a skin without a base.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * 皮肤资源所在的 context。皮肤之间按 base 串成链，查找资源时从当前皮肤向原始皮肤回退；
 * 原始皮肤就是宿主应用自己的资源。
 */
public class SkinContext extends ContextWrapper {

    private final SkinContext mBase;
    private final boolean mOriginal;

    public SkinContext(Context skinPackageContext, SkinContext base, boolean original) {
        super(skinPackageContext);
        mBase = base;
        mOriginal = original;
    }

    /**
     * 是否是宿主应用本身（未换肤）
     */
    public boolean isOriginal() {
        return mOriginal;
    }

    /**
     * 下一级（更接近原始）的皮肤，原始皮肤返回 null
     */
    public SkinContext getBase() {
        return mBase;
    }

    /**
     * 沿皮肤链找到第一个含有该资源的皮肤；都没有时返回链尾的原始皮肤
     */
    public SkinContext findRes(String type, String name) {
        SkinContext ctx = this;
        while (true) {
            // Stops at the first skin that has the name, or at the original skin or a skin without
            // a base whether or not it has the name. For example, in a chain A to B (original),
            // color "x" missing from A returns B, and idOf then throws if B lacks it too.
            if (ctx.isOriginal() || ctx.getBase() == null
                    || ctx.getResources().getIdentifier(name, type, ctx.getPackageName()) != 0) {
                return ctx;
            }
            ctx = ctx.getBase();
        }
    }

    /**
     * 把宿主的资源 id 换成本皮肤中同名资源的 id；原始皮肤或找不到同名资源时原样返回
     */
    public int convertResourceId(int hostResId) {
        // Id 0 means no resource, and the original skin already uses host ids, so both pass
        // through unchanged.
        if (mOriginal || hostResId == 0) {
            return hostResId;
        }
        try {
            // The host id is turned into its entry name and type with the application's resources,
            // then looked up by that name in this skin's package; if this skin lacks the entry,
            // the host id is returned.
            Resources host = getApplicationContext().getResources();
            int id = getResources().getIdentifier(host.getResourceEntryName(hostResId),
                    host.getResourceTypeName(hostResId), getPackageName());
            return id == 0 ? hostResId : id;
        } catch (Resources.NotFoundException e) {
            return hostResId;
        }
    }

    private Resources.NotFoundException notFound(String type, String name) {
        return new Resources.NotFoundException(type + "/" + name);
    }

    /**
     * 名为 name 的资源所在的皮肤及其中的 id；找不到时抛出 Resources.NotFoundException
     */
    private int idOf(SkinContext ctx, String type, String name) {
        // getIdentifier gives 0 for a missing name, which becomes a NotFoundException with
        // "type/name" as its message.
        int id = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        if (id == 0) {
            throw notFound(type, name);
        }
        return id;
    }

    public int getAttrIdentifier(int attrId) {
        return convertResourceId(attrId);
    }

    public int getAttrIdentifier(String name) {
        return idOf(findRes("attr", name), "attr", name);
    }

    public int getColor(String name) {
        SkinContext ctx = findRes("color", name);
        return ctx.getResources().getColor(idOf(ctx, "color", name));
    }

    public android.content.res.ColorStateList getColorStateList(String name) {
        SkinContext ctx = findRes("color", name);
        return ctx.getResources().getColorStateList(idOf(ctx, "color", name));
    }

    public android.graphics.drawable.Drawable getDrawable(String name) {
        SkinContext ctx = findRes("drawable", name);
        return ctx.getResources().getDrawable(idOf(ctx, "drawable", name));
    }

    public float getDimension(int dimenId) {
        // The id forms read only this skin's resources after conversion and do not fall back along
        // the chain; the name forms go through findRes.
        return getResources().getDimension(convertResourceId(dimenId));
    }

    public float getDimension(String name) {
        SkinContext ctx = findRes("dimen", name);
        return ctx.getResources().getDimension(idOf(ctx, "dimen", name));
    }

    public int getDimensionPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(convertResourceId(dimenId));
    }

    public int getDimensionPixelSize(String name) {
        SkinContext ctx = findRes("dimen", name);
        return ctx.getResources().getDimensionPixelSize(idOf(ctx, "dimen", name));
    }

    public int[] getIntArray(int id) {
        return getResources().getIntArray(convertResourceId(id));
    }

    public int[] getIntArray(String name) {
        SkinContext ctx = findRes("array", name);
        return ctx.getResources().getIntArray(idOf(ctx, "array", name));
    }

    public String[] getStringArray(int id) {
        return getResources().getStringArray(convertResourceId(id));
    }

    public String[] getStringArray(String name) {
        SkinContext ctx = findRes("array", name);
        return ctx.getResources().getStringArray(idOf(ctx, "array", name));
    }

    public CharSequence[] getTextArray(int id) {
        return getResources().getTextArray(convertResourceId(id));
    }

    public CharSequence[] getTextArray(String name) {
        SkinContext ctx = findRes("array", name);
        return ctx.getResources().getTextArray(idOf(ctx, "array", name));
    }

    public android.content.res.TypedArray obtainTypedArray(int id) {
        return getResources().obtainTypedArray(convertResourceId(id));
    }

    public android.content.res.TypedArray obtainTypedArray(String name) {
        SkinContext ctx = findRes("array", name);
        return ctx.getResources().obtainTypedArray(idOf(ctx, "array", name));
    }
}
