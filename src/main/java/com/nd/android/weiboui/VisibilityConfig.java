package com.nd.android.weiboui;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.utils.weibo.WeiboPreferences;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

/**
 * Microblog visibility utils
 */
public class VisibilityConfig {

    /**
     * 反解析类
     */
    private static ObjectMapper mapper = new ObjectMapper();

    public VisibilityConfig(){
    }

    /**
     * Save the visibility groups as json
     *
     * @param visibleGroups groups to save
     * @param isVisiblityGroup true for permitted groups, false for forbidden groups
     */
    public void saveVisibility(List<List<Long>> visibleGroups, boolean isVisiblityGroup) {
        try {
            if (isVisiblityGroup) {
                WeiboPreferences.putString(AppFactory.instance().
                    getApplicationContext(), "microblog_visibility_permission_new", 
                    true, JsonUtils.list2jsonStr(visibleGroups));
            } else {
                WeiboPreferences.putString(AppFactory.instance().
                    getApplicationContext(), "microblog_visibility_forbid_new", 
                    true, JsonUtils.list2jsonStr(visibleGroups));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }  

     /**
     * Load the saved visibility groups
     *
     * @param isVisiblityGroup true for permitted groups, false for forbidden groups
     * @return saved groups, or null on failure
     */
    public List<List<Long>> loadVisibility(boolean isVisiblityGroup) {
        try {
            return isVisiblityGroup ? readJson(WeiboPreferences.getString(AppFactory.instance().
                getApplicationContext(), "microblog_visibility_permission_new", true), new TypeReference<List<List<Long>>>() {
            }) : readJson(WeiboPreferences.getString(AppFactory.instance().
                getApplicationContext(), "microblog_visibility_forbid_new", true), new TypeReference<List<List<Long>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     *
     * @param json json string
     * @param refType TypeReference
     * @return T
     */
    private static <T> T readJson(String json, TypeReference<T> refType) {
        T result;
        try {
            result = mapper.readValue(json, refType);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
