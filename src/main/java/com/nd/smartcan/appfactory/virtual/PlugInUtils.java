/*
 * Resolves plugin page URIs to concrete page URLs using a mapping read lazily from
 * "/app/page_controller.json" into one shared static map. parsePlugin first normalizes the URI's
 * plugin prefix with addPrefixPlugin, then finds the first map key that is a prefix of the page
 * URL and walks that key's list of page/match entries. getMatchUrl accepts the first entry whose
 * match parameters all equal the URI's parameters, and refactUriParam appends the URI's other
 * parameters to that entry's page. addPluginConfig merges extra entries into the same map but
 * never replaces an existing key.
 */
package com.nd.smartcan.appfactory.virtual;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件工具类
 */
public final class PlugInUtils {
    private static final String TAG = PlugInUtils.class.getSimpleName();
    /**
     * Plugin URL prefix mapped to a list of page/match entries; null until addPluginConfig or
     * parsePlugin first loads it, after which both read and extend the same instance.
     */
    private static Map<String, Object> pluginMap;

    public PlugInUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加插件映射配置信息
     * @param clazz 调用者类名
     * @param pluginConfigMap
     */
    public static void addPluginConfig(Class clazz, Map<String, Object> pluginConfigMap){
        //LightUpdateHelper 用于热更新使用
        if(clazz == null || !clazz.equals(LightUpdateHelper.class) || pluginConfigMap == null || pluginConfigMap.isEmpty()){
            // Any caller class other than LightUpdateHelper, and any null or empty config, is
            // rejected here before the map is loaded or changed.
            Logger.w(TAG, "addPluginConfig fail, class = " + clazz);
            return;
        }
        if(pluginMap == null){
            // Loads the JSON mapping before merging, so added entries sit alongside the file's
            // entries instead of replacing the whole map.
            pluginMap = AppFactory.instance().getJsonFactory().getMapByPath("/app/page_controller.json");
        }
        for(Map.Entry<String, Object> entry : pluginConfigMap.entrySet()){
            //已有配置优先
            if(!pluginMap.containsKey(entry.getKey())){
                // Keys already present, from the file or an earlier call, are kept, so a duplicate
                // key in pluginConfigMap is ignored.
                pluginMap.put(entry.getKey(), entry.getValue());
                Logger.d(TAG, "addPluginConfig, pluginId = " + entry.getKey());
            }
        }
    }

    /**
     * plugin转换成真实pageUrl
     * @param sourcePageUri 原始pageUri
     * @return 真实页面Url
     */
    @SuppressWarnings("unchecked")
    public static String parsePlugin(PageUri sourcePageUri) {
        if(sourcePageUri == null){
            return null;
        }
        // sourcePageUri is non-null here, so addPrefixPlugin returns a non-null PageUri.
        PageUri pageUri = addPrefixPlugin(sourcePageUri);

        if(pluginMap == null){
            pluginMap = AppFactory.instance().getJsonFactory().getMapByPath("/app/page_controller.json");
        }

        // 通过pageUri，找到对应的插件配置信息
        List<Map<String, Object>> pluginInfoList = null;

        // The first key in the map's iteration order that prefixes the URL wins, which is not
        // necessarily the longest matching key.
        for (Map.Entry<String, Object> entry : pluginMap.entrySet()) {
            if (pageUri.getPageUrl().startsWith(entry.getKey())) {
                // The value must be a list of maps; any other type fails this cast with a
                // ClassCastException.
                pluginInfoList = (List<Map<String, Object>>) entry.getValue();
                break;
            }
        }

        // 通过URI的param，在插件列表中中找到匹配的项
        String realPageUri = null;
        Map<String, Object> matcherItem = null;
        Map<String, String> pageUriParamMap = pageUri.getParam();
        if (pluginInfoList != null) {
            for (Object item : pluginInfoList) {
                // A null entry ends the whole lookup with null, even if later entries could have
                // matched.
                if(item == null) {
                    Logger.e(PlugInUtils.class, "page_controllers.json error. Must containe one matcher item, plugin url:" + pageUri);
                    return null;
                }
                matcherItem = (Map<String, Object>) item;
                // Entries are tried in order and the first non-empty result wins, so specific
                // entries must come before general ones. For example, params {board=B} against
                // entries with match {id,board}, {board} and {} skip the first (no id) and select
                // the second.
                realPageUri = getMatchUrl(matcherItem, pageUriParamMap);

                if(!TextUtils.isEmpty(realPageUri)){
                    return refactUriParam(realPageUri, pageUriParamMap);
                }
            }
        }

        // Reached when no key prefixes the URL, the key's list is empty, or no entry matched.
        return null;
    }

    /**
     * 如果plugin地址不符合com.nd.sdp.plugin前缀规则，则进行加前缀
     * @param oldPageUri 原始pageUri
     * @return
     */
    public static PageUri addPrefixPlugin(PageUri oldPageUri){
        if(oldPageUri == null){
            return null;
        }
        PageUri newPageUri = null;
        // Only a valid URI with a non-empty plugin part is rewritten; otherwise the same object is
        // returned after a warning.
        if(oldPageUri.isValid() && !TextUtils.isEmpty(oldPageUri.getPlugin())){
            if(!oldPageUri.getPlugin().startsWith("com.nd.sdp.plugin")){
                // Builds a new plugin-scheme URI from the URL without its protocol, with
                // "com.nd.sdp.plugin." placed in front.
                newPageUri = new PageUri("plugin://com.nd.sdp.plugin." + oldPageUri.getUrlWithoutProtocal());
            } else{
                newPageUri = oldPageUri;
            }
        } else{
            Logger.w(TAG, "Can not transform into new plugin protocal");
            newPageUri = oldPageUri;
        }

        return newPageUri;
    }

    /**
     * 将原始URI，替换为拼上业务参数的URI
     * @param strOriginalUri 原始URI
     * @param param 业务参数
     * @return 拼接后的URI
     */
    private static String refactUriParam(String strOriginalUri, Map<String, String> param){
        Uri originalUri = Uri.parse(strOriginalUri);

        Uri.Builder uriBuilder = originalUri.buildUpon();
        if(param != null && !param.isEmpty()){
            for(Map.Entry<String, String> entry : param.entrySet()){
                if(originalUri.getQueryParameter(entry.getKey()) == null){
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return uriBuilder.toString();
    }

    /**
     * 查询match条件对应的url
     * @param matcherItem
     * @param paramMap
     * @return 查询到匹配url，否则null
     */
    @SuppressWarnings("unchecked")
    private static String getMatchUrl(Map<String, Object> matcherItem, Map<String, String> paramMap) {
        if(matcherItem == null){
            return null;
        }
        Object matchObj = matcherItem.get("match");
        String pageUrl = (String) matcherItem.get("page");
        // A "match" value that is not a map fails this cast.
        boolean isMatchEmpty = matchObj == null || ((Map<String, String>) matchObj).isEmpty();
        boolean isParamEmpty = paramMap == null || paramMap.isEmpty();
        // match为空时直接返回page；否则Uri.param为空则不匹配
        if(isMatchEmpty){
            // An empty match accepts any URI, with or without parameters; if the entry has no
            // "page", the null result makes parsePlugin treat it as not matching.
            return pageUrl;
        } else if(isParamEmpty){
            // A non-empty match can never be met by a URI without parameters.
            return null;
        }

        Map<String, String> matchMap = (Map<String, String>) matchObj;
        StringBuilder realUrl = new StringBuilder(pageUrl);

        for (String key : matchMap.keySet()) {
            key = String.valueOf(key);
            // 如果URI并不包含match中配置的key，则说明这条配置并不匹配
            if (!paramMap.containsKey(key)) {
                // Every match key must be present in the URI parameters, but the URI may carry
                // extra parameters that match does not name.
                return null;
            }

            // Both sides are decoded before comparing, so a percent-encoded value and its plain
            // form compare equal, such as "a%20b" and "a b".
            String strUriValue = Uri.decode(paramMap.get(key));
            String strMatchValue = Uri.decode(matchMap.get(key));
            // URI参数值与match的值不相等，则说明这条配置并不匹配
            if (!strUriValue.equals(strMatchValue)) {
                return null;
            }
        }

        // The page URL is returned as configured; the URI's parameters are appended afterwards by
        // refactUriParam.
        return realUrl.toString();
    }

    /**
     * Builds a mapping in the shape the lookup expects: plugin URL keys, each holding an array of
     * page/match entries ordered from the most specific match down to an empty match.
     */
    private static JSONObject getTestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject pluginPageJson;
            //news plugin 测试数据
            JSONArray newsDetailPageArray = new JSONArray();
            String pageUrl = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72--id.592571baa310bb361ac8d61d";
            String pageUrl2 = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72";
            String pageUrl3 = "react://com.nd.apf.react.native.widget/news--news_detail";
            JSONObject match = new JSONObject();
            match.put("id", "592571baa310bb361ac8d61d");
            match.put("board", "55af3825a3101762a54cef72");

            JSONObject match2 = new JSONObject();
            match2.put("board", "55af3825a3101762a54cef72");

            JSONObject match3 = new JSONObject();

            pluginPageJson = getTestPluginData(pageUrl, match);
            newsDetailPageArray.put(pluginPageJson);

            pluginPageJson = getTestPluginData(pageUrl2, match2);
            newsDetailPageArray.put(pluginPageJson);

            pluginPageJson = getTestPluginData(pageUrl3, match3);
            newsDetailPageArray.put(pluginPageJson);

            jsonObject.put("plugin://news/news_detail", newsDetailPageArray);
            //下面为list plugin
            JSONArray newsListPageArray = new JSONArray();
            String pageListUrl = "react://com.nd.apf.react.native.widget/news--news_list--query.%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91--id.123";
            String pageListUrl2 = "react://com.nd.apf.react.native.widget/news--news_list";
            JSONObject matchList = new JSONObject();
            matchList.put("id", "123");
            matchList.put("query", "%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91");

            JSONObject matchList2 = new JSONObject();

            pluginPageJson = getTestPluginData(pageListUrl, matchList);
            newsListPageArray.put(pluginPageJson);

            pluginPageJson = getTestPluginData(pageListUrl2, matchList2);
            newsListPageArray.put(pluginPageJson);
            jsonObject.put("plugin://news/news_list", newsListPageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject getTestPluginData(String strPluginPage, JSONObject matchJson) throws JSONException {
        JSONObject pluginPageJson = new JSONObject();

        pluginPageJson.put("page", strPluginPage);
        pluginPageJson.put("match", matchJson);

        return pluginPageJson;
    }
}
