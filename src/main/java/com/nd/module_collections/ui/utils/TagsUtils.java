package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * The favorite tags: whether tags and types are shown (component properties) and the tag text.
 */
public final class TagsUtils {
    /** Component property tag_enable. */
    public static boolean tagEnable = true;
    /** Component property type_enable. */
    public static boolean typeEnable = true;

    private static final String KEY_TAGVIEW_ENABLE = "tagview_enable";

    private TagsUtils() {
    }

    /** Marks the favorite for the tag view when the request asks for it (and tags are on). */
    public static void setTagData(MapScriptable param, Favorite favorite) {
        if (param == null || favorite == null) {
            return;
        }
        Object value = param.get(KEY_TAGVIEW_ENABLE);
        boolean enable = value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
        favorite.setTagview_enable(enable && tagEnable);
    }

    /** The success toast, naming the favorite's tags when it has any. */
    public static void showFavoriteSuccess(Context context, Favorite favorite) {
        if (context == null) {
            return;
        }
        String tags = getTagsString(favorite);
        if (TextUtils.isEmpty(tags)) {
            ToastUtils.show(context, R.string.collections_add_success);
        } else {
            ToastUtils.show(context, context.getString(R.string.collections_add_success_with_tags, tags));
        }
    }

    /** The favorite's tags joined by commas; "" when it has none. */
    public static String getTagsString(Favorite favorite) {
        if (favorite == null) {
            return "";
        }
        List<String> tags = favorite.getTags();
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", tags);
    }
}
