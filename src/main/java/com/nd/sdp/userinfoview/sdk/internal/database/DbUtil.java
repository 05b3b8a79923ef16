/*
 * Turns the current language and uid into table names and maps cursor rows to DBTemplate and
 * DBUserData. Names are computed on each call from UIVSUtil and the Dagger component, so after a
 * change of language or user, later reads and writes go to a different table.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import android.database.Cursor;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.internal.util.UserInfoUtils;

import java.util.Locale;

/**
 * 表名与游标到实体的转换
 */
final class DbUtil {

    private DbUtil() {
    }

    static String getTemplateTableName() {
        // Locale.ROOT keeps the formatting independent of the device locale, so %d in the user
        // table name always gives ASCII digits.
        return String.format(Locale.ROOT, DbConst.TEMPLATE_TABLE, UIVSUtil.getLanguage());
    }

    static String getUserInfoTableName() {
        return String.format(Locale.ROOT, DbConst.USER_INFO_TABLE, UIVSUtil.getLanguage(),
                Dagger.instance.getSDKCmp().getCurrentUid());
    }

    /**
     * The cursor must sit on a row that has every column of the template table;
     * getColumnIndexOrThrow raises IllegalArgumentException if one is missing. INTEGER flags
     * become booleans through != 0, so 1 gives true and 0 gives false. The four *_config TEXT
     * columns hold JSON that UserInfoUtils.jsonToMap turns into maps.
     */
    static DBTemplate getDBTemplate(Cursor c) {
        return new DBTemplate(
                c.getString(c.getColumnIndexOrThrow("template_id")),
                c.getString(c.getColumnIndexOrThrow("item_id")),
                c.getString(c.getColumnIndexOrThrow("type")),
                c.getInt(c.getColumnIndexOrThrow("_order")),
                c.getString(c.getColumnIndexOrThrow("bg_color")),
                c.getString(c.getColumnIndexOrThrow("font_color")),
                c.getString(c.getColumnIndexOrThrow("font_size")),
                c.getString(c.getColumnIndexOrThrow("icon_id")),
                c.getInt(c.getColumnIndexOrThrow("icon_width")),
                c.getInt(c.getColumnIndexOrThrow("icon_height")),
                c.getInt(c.getColumnIndexOrThrow("row_limit")),
                c.getString(c.getColumnIndexOrThrow("overflow")),
                c.getInt(c.getColumnIndexOrThrow("auto")) != 0,
                c.getInt(c.getColumnIndexOrThrow("mono")) != 0,
                c.getString(c.getColumnIndexOrThrow("mask")),
                c.getInt(c.getColumnIndexOrThrow("has_link")) != 0,
                c.getString(c.getColumnIndexOrThrow("link")),
                UserInfoUtils.jsonToMap(c.getString(c.getColumnIndexOrThrow("text_config"))),
                UserInfoUtils.jsonToMap(c.getString(c.getColumnIndexOrThrow("bg_color_config"))),
                UserInfoUtils.jsonToMap(c.getString(c.getColumnIndexOrThrow("font_color_config"))),
                UserInfoUtils.jsonToMap(c.getString(c.getColumnIndexOrThrow("icon_id_config"))),
                c.getLong(c.getColumnIndexOrThrow("update_time")));
    }

    /**
     * Arguments follow the DBUserData constructor, which takes ext_params before source_type, the
     * reverse of the table's column order; swapping them would mix the two values without any
     * error.
     */
    static DBUserData getDBUserData(Cursor c) {
        return new DBUserData(
                c.getString(c.getColumnIndexOrThrow("item_id")),
                c.getLong(c.getColumnIndexOrThrow("uid")),
                c.getString(c.getColumnIndexOrThrow("value")),
                c.getString(c.getColumnIndexOrThrow("ext_params")),
                c.getString(c.getColumnIndexOrThrow("source_type")),
                c.getInt(c.getColumnIndexOrThrow("error_code")),
                c.getLong(c.getColumnIndexOrThrow("update_time")));
    }
}
