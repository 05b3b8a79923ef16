/*
 * Static helpers that read and write multilingual resource rows and language templates through the
 * database handle from IMDbUtils.createDefaultIM(). Each method follows the same pattern: reject
 * missing input, fetch the handle, run one query or bulk write against a named table, and return a
 * default (0, an empty list, false or null) when there is no handle. A DbException is logged and
 * also ends in that default rather than being thrown. No state is kept between calls, and each
 * call fetches its own handle.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MultiLanguageDbOperator {
    public MultiLanguageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the count that saveAllAndReturnSuccess reports as saved. It returns 0 for a null or
     * empty list, when no handle is available, or when the save throws.
     */
    public static int saveOrUpdate(List<LanguageResourceInfo> list){
        int successCount = 0;
        if (list == null || list.size() == 0){
            return successCount;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null){
            return successCount;
        }
        try {
            successCount = dbUtils.saveAllAndReturnSuccess(list, "LanguageResourceInfo");
        } catch (DbException e) {
            ErrorUtils.logger("MultiLanguageDb:save", e);
        }
        return successCount;
    }

    /**
     * Selects rows whose language column equals language and whose resId is any of resIds. For
     * example, "en" with {"a","b"} matches only rows for ids "a" and "b" in English. It never
     * returns null: empty input, a missing handle, a null result or a DbException all give an
     * empty list.
     */
    @NonNull
    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] resIds){
        List<LanguageResourceInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(language) || resIds == null || resIds.length == 0){
            return list;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null){
            return list;
        }
        try {
            list = dbUtils.findAll(Selector.from(LanguageResourceInfo.class)
                    .where("language", "=", language).and("resId", "in", resIds), "LanguageResourceInfo");
            if (list == null){
                list = new ArrayList<>();
            }
        } catch (DbException e) {
            ErrorUtils.logger("MultiLanguageDb:get", e);
        }
        return list;
    }

    /**
     * Returns every template whose language column equals tag. An empty tag, a missing handle, a
     * null result or a failed query gives an empty list.
     */
    public static List<LanguageTemplate> getAllLanguageTemplate(String tag) {
        List<LanguageTemplate> list = new ArrayList<>();
        if (TextUtils.isEmpty(tag)) {
            return list;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return list;
        }
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("language", "=", tag);
            list = dbUtils.findAll(Selector.from(LanguageTemplate.class).where(whereBuilder), "LanguageTemplate");
            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (DbException e) {
            ErrorUtils.logger("MultiLanguageDb:getAll", e);
        }
        return list;
    }

    /**
     * Writes all templates in one saveOrUpdateAll call and returns true only if that call finished
     * without a DbException. A non-null empty list still reaches the database call; only null is
     * rejected.
     */
    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> list) {
        boolean success = false;
        if (list != null) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    dbUtils.saveOrUpdateAll(list, "LanguageTemplate");
                    success = true;
                } catch (DbException e) {
                    ErrorUtils.logger("MultiLanguageDb:saveTemp", e);
                }
            }
        }
        return success;
    }

    /**
     * Finds the first template whose template_id equals tag and whose language column equals
     * language. It returns null when either argument is empty, when no handle is available, or
     * when the query throws. Otherwise it returns whatever findFirst gives.
     */
    public static LanguageTemplate getLanguageTemplate(String tag, String language) {
        LanguageTemplate languageTemplate = null;
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(language)) {
            return languageTemplate;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return languageTemplate;
        }
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("template_id", "=", tag).and("language", "=", language);
            languageTemplate = dbUtils.findFirst(Selector.from(LanguageTemplate.class).where(whereBuilder), "LanguageTemplate");
        } catch (DbException e) {
            ErrorUtils.logger("MultiLanguageDb:getTemp", e);
        }
        return languageTemplate;
    }
}
