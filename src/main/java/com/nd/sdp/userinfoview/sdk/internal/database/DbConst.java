/*
 * Names and schemas of the cache tables. The format strings take a language, and for user data
 * also a uid. DbUtil fills them in to get table names and reads rows by these column names. The
 * CREATE statements keep the same placeholders, so they must be formatted the same way before they
 * run.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

/**
 * 本地缓存表：模板表按语言分表，用户资料表按语言和当前用户分表
 */
final class DbConst {

    private DbConst() {
    }

    static final String TEMPLATE_TABLE = "uiv_template_%s";
    /**
     * Formatted with a language string and a uid; for example, language "en" and uid 1001 give
     * uiv_user_info_en_1001, so each user gets a separate table per language.
     */
    static final String USER_INFO_TABLE = "uiv_user_info_%s_%d";

    static final class TEMPLATE_TABLE_COLUMN {
        /**
         * Same names and order as in CREATE_TABLE_TEMPLATE; ORDER is an SQL keyword, so the column
         * is _order.
         */
        static final String[] COLUMNS = {"template_id", "item_id", "type", "_order", "bg_color", "font_color",
                "font_size", "icon_id", "icon_width", "icon_height", "row_limit", "overflow", "auto", "mono",
                "mask", "has_link", "link", "text_config", "bg_color_config", "font_color_config",
                "icon_id_config", "update_time"};
    }

    static final class USER_INFO_TABLE_COLUMN {
        static final String[] USER_INFO_COLUMNS = {"item_id", "uid", "value", "source_type", "ext_params",
                "error_code", "update_time", "status"};
    }

    static final class Sql {
        /** 参数：语言 */
        static final String CREATE_TABLE_TEMPLATE = "CREATE TABLE IF NOT EXISTS " + TEMPLATE_TABLE
                + " (template_id TEXT, item_id TEXT, type TEXT, _order INTEGER, bg_color TEXT, font_color TEXT,"
                + " font_size TEXT, icon_id TEXT, icon_width INTEGER, icon_height INTEGER, row_limit INTEGER,"
                + " overflow TEXT, auto INTEGER, mono INTEGER, mask TEXT, has_link INTEGER, link TEXT,"
                + " text_config TEXT, bg_color_config TEXT, font_color_config TEXT, icon_id_config TEXT,"
                + " update_time INTEGER)";
        /** 参数：语言、当前用户 uid */
        static final String CREATE_TABLE_USER_INFO = "CREATE TABLE IF NOT EXISTS " + USER_INFO_TABLE
                + " (item_id TEXT, uid INTEGER, value TEXT, source_type TEXT, ext_params TEXT, error_code INTEGER,"
                + " update_time INTEGER, status INTEGER)";
    }
}
