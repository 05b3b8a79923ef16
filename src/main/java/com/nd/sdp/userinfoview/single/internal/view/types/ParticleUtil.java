/*
 * Static helpers that turn template strings into values for particle views. Font sizes and colors
 * are looked up in the app's resources by a numbered name, and rounded backgrounds are built as
 * drawables. Icons are loaded through Monet, and the display text is picked from a template map.
 * An icon string without a slash is treated as a content-service dentry id and turned into a URL,
 * using a size bucket from getCsImageSize and getCsSize, before it is loaded. On the TextView path
 * the image goes to TvTarget, which puts every loaded, placeholder or error drawable at the start
 * of the text. The class holds no mutable state.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.Map;

public final class ParticleUtil {

    private static final String TAG = "ParticleUtil";
    /**
     * Name pattern for the dimen resource, so a size string "4" looks up fontsize4.
     */
    private static final String FONTSIZE_S = "fontsize%s";
    /**
     * Name pattern for the color resource, so a color string "red" looks up a color named
     * colorred.
     */
    private static final String COLOR = "color%s";
    /**
     * Used twice: as a map key for the fallback template, and as the placeholder replaced inside
     * that template's text.
     */
    private static final String OUT_PUT_KEY_VALUE = "#value#";

    private ParticleUtil() {
    }

    /**
     * An empty or null str means size 4. getIdentifier returns 0 for an unknown name, so
     * getDimension throws and the catch falls back to R.dimen.fontsize4. For example, "9" with no
     * fontsize9 resource yields the fontsize4 value in pixels.
     */
    static float getFontSize(@NonNull Context context, @Nullable String str) {
        str = TextUtils.isEmpty(str) ? "4" : str;
        Resources resources = context.getResources();
        int id = resources.getIdentifier(String.format(FONTSIZE_S, str.trim()),
                "dimen", context.getApplicationContext().getPackageName());
        try {
            return resources.getDimension(id);
        } catch (Exception ignore) {
            Log.e(TAG, "invalid font size");
            return resources.getDimension(R.dimen.fontsize4);
        }
    }

    /**
     * There are three cases. Empty or null gives fully transparent. A value starting with '#' is
     * parsed as a literal color, and a parse failure is logged and gives transparent. Any other
     * value is looked up as a color resource named color plus the trimmed text, and an unknown
     * name falls back to transparent.
     */
    static int getColor(@NonNull Context context, @Nullable String str) {
        int color;
        if (TextUtils.isEmpty(str)) {
            color = Color.parseColor("#00000000");
        } else if (str.charAt(0) == '#') {
            try {
                color = Color.parseColor(str.trim());
            } catch (Exception e) {
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG,
                        EntLog.getMessage(e), e);
                color = getDefaultColor(context);
            }
        } else {
            Resources resources = context.getResources();
            int id = resources.getIdentifier(String.format(COLOR, str.trim()),
                    "color", context.getApplicationContext().getPackageName());
            try {
                color = ResourcesCompat.getColor(resources, id, null);
            } catch (Exception e) {
                color = getDefaultColor(context);
            }
        }

        return color;
    }

    /**
     * Logs, then calls getColor with "", which takes the empty branch and returns transparent, so
     * the recursion stops after one level.
     */
    private static int getDefaultColor(@NonNull Context context) {
        Log.e(TAG, "invalid color");
        return getColor(context, "");
    }

    /**
     * 获取圆角的 ShapeDrawable
     */
    @NonNull
    static ShapeDrawable getRoundBg(float radius, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // every corner gets the same radius. The null inset and inner radii leave the shape fully
        // filled with the paint color.
        float[] roundCorner = new float[] { radius, radius, radius, radius, radius, radius
                , radius, radius };
        RoundRectShape shape = new RoundRectShape(roundCorner, null, null);
        shapeDrawable.setShape(shape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Loads the icon as the start drawable of the TextView rather than as its content. The same
     * error image serves as both placeholder and error, and TvTarget sizes each of them to
     * drawableSize.
     */
    static void loadIcon(String icon, int csSize, TextView textView, int drawableSize) {
        Monet.with(textView.getContext()).load(getImageUrl(icon, csSize))
                .scaleType(ScaleType.FitCenter)
                .error(R.drawable.uivcs_error_100)
                .placeHolder(R.drawable.uivcs_error_100)
                .into(new TvTarget(drawableSize, textView));
    }

    /**
     * Same URL resolution and placeholder as the TextView overload, but Monet draws straight into
     * the ImageView.
     */
    static void loadIcon(String icon, int csSize, ImageView imageView) {
        Monet.with(imageView.getContext()).load(getImageUrl(icon, csSize))
                .scaleType(ScaleType.FitCenter)
                .error(R.drawable.uivcs_error_100)
                .placeHolder(R.drawable.uivcs_error_100)
                .into(imageView);
    }

    /**
     * icon类型粒子，不含"/"时按dentryId获取cs图片地址。
     */
    private static String getImageUrl(String icon, int csSize) {

        // Null or empty gives an empty URL. A value containing "/" is used as given. Anything else
        // is a dentry id, converted by CSHelper with the size bucket, where csSize -1 passes a
        // null size.
        if (EntStringUtil.isEmpty(icon)) {
            icon = "";
        } else if (!icon.contains("/")) {

            icon = CSHelper.getUrlByDentryId("com.nd.sdp.component.userinfo-view-single-app",
                    icon, getCsImageSize(csSize));
        }

        return icon;
    }

    /**
     * Half the template's icon width, passed through EntUiUtil.dip2px. ISupper uses this value as
     * its forced square size.
     */
    public static int getIconSize(Context context, DBTemplate info) {
        return EntUiUtil.dip2px(context, info.getIconWidth() / 2);
    }

    /**
     * 获取文本粒子的最小宽度（首字符加省略号）。
     */

    public static float getTextMinWidth(TextPaint tPaint, String text) {
        // Measures the first character plus "...", so for "Alice" the width is that of "A...";
        // null or empty text gives 0.
        float textWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            textWidth = tPaint.measureText(text.substring(0, 1) + "...");
        }
        return textWidth;
    }

    /**
     * 获取最终输出值
     *
     * @param dbTemplate 配置数据
     * @param userValue  用户值
     * @param defaultStr 默认值
     */
    public static String getCurrentValue(@Nullable Map<String, String> dbTemplate,
                                         @NonNull String userValue, @Nullable String defaultStr) {
        // An exact key match wins. Otherwise the "#value#" entry is used as a template. For
        // example, with {"1":"Male","#value#":"Lv.#value#"}, userValue "1" gives "Male" and "5"
        // gives "Lv.5". With no match, or with a null map, defaultStr is returned.
        String currentValue = defaultStr;
        if (dbTemplate != null) {
            if (dbTemplate.containsKey(userValue)) {
                currentValue = dbTemplate.get(userValue);

            } else if (dbTemplate.containsKey(OUT_PUT_KEY_VALUE)) {
                // replace puts userValue in as it is, so a '$' or '\' in it is kept.
                currentValue = dbTemplate.get(OUT_PUT_KEY_VALUE).
                        replace(OUT_PUT_KEY_VALUE, userValue);
            }
        }
        return currentValue;
    }

    // CHECKSTYLE:OFF

    /**
     * 获取cs的图片大小
     */
    static CSHelper.CS_IMAGE_SIZE getCsImageSize(int csSize) {

        // -1 means no size, giving null instead of a bucket.
        return csSize == -1 ? null : getCsSize(csSize);
    }

    static CSHelper.CS_IMAGE_SIZE getCsSize(int csSize) {

        CSHelper.CS_IMAGE_SIZE size;

        // Rounds up to the smallest bucket whose size is at least csSize, checked from smallest to
        // largest. A value between the SIZE_80 and SIZE_120 sizes picks SIZE_120, and anything at
        // or below the SIZE_80 size, including zero or negatives, picks SIZE_80.
        if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_80.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_80;
        } else if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_120.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_120;
        } else if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_160.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_160;
        } else if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_240.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_240;
        } else if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_320.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_320;
        } else if (csSize <= CsManager.CS_FILE_SIZE.SIZE_480.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_480;
        } else if (csSize <= CSHelper.CS_IMAGE_SIZE.SIZE_640.getSize()) {
            size = CSHelper.CS_IMAGE_SIZE.SIZE_640;
        } else {
            // Requests above the SIZE_640 size all get SIZE_960.
            size = CSHelper.CS_IMAGE_SIZE.SIZE_960;
        }
        return size;
    }

    // CHECKSTYLE:ON

    private static final class TvTarget<Z extends GlideDrawable> extends SimpleTarget<Z> {

        private final TextView mTextView;
        private final int mIconSize;

        /**
         * Passing drawableSize as both width and height asks the loader for a square image of that
         * size.
         */
        private TvTarget(int drawableSize, TextView textView) {
            super(drawableSize, drawableSize);
            this.mTextView = textView;
            this.mIconSize = drawableSize;
        }

        @Override
        public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
            if (resource != null) {
                // setCompoundDrawablesRelative uses the drawable's existing bounds instead of its
                // intrinsic size, so the bounds must be set first or the icon would not show at
                // the intended size.
                resource.setBounds(0, 0, mIconSize, mIconSize);
                TextViewCompat.setCompoundDrawablesRelative(mTextView, resource, null, null, null);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // A null placeholder leaves the TextView's current drawables unchanged; the same guard
            // applies to the error drawable below.
            if (placeholder != null) {
                placeholder.setBounds(0, 0, mIconSize, mIconSize);
                TextViewCompat.setCompoundDrawablesRelative(mTextView, placeholder, null, null,
                        null);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (errorDrawable != null) {
                errorDrawable.setBounds(0, 0, mIconSize, mIconSize);
                TextViewCompat.setCompoundDrawablesRelative(mTextView, errorDrawable, null, null,
                        null);
            }
        }
    }
}
