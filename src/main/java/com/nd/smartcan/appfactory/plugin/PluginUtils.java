/*
 * Resolves a plugin URI to a page URL using a page-controller map whose keys are URL prefixes and
 * whose values are ordered lists of items with a "page" URL and an optional "match" parameter map.
 * parsePlugin first normalises the URI with addPrefixPlugin, then takes the first key that
 * prefixes its page URL. It returns the first item that getMatchUrl accepts, with the source query
 * parameters merged in by refactorUriParam. getWidgetPageIdFromPageUri runs this against the app's
 * preset config and pulls a numeric path segment out of the resulting react URI.
 */
package com.nd.smartcan.appfactory.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginUtils {

    public PluginUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String parsePlugin(String strUri, Map<String, Object> pageControllerConfig){

        if(strUri == null || pageControllerConfig == null){
            return null;
        }

        PageUri sourceUrl = new PageUri(strUri);
        //需要为没有插件类型前缀的URI加上前缀
        sourceUrl = addPrefixPlugin(sourceUrl);

        List<Object> matcherItems = null;
        // When several keys prefix the URL, the map's iteration order decides which one wins, and
        // no later key is tried even if its items would match.
        Iterator<Map.Entry<String, Object>> iterator = pageControllerConfig.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();

            if(sourceUrl.getPageUrl().startsWith(entry.getKey())){
                // The value is cast without checking, so a value that is not a List fails here
                // with ClassCastException.
                matcherItems = (List<Object>)entry.getValue();
                break;
            }
        }

        //json里的page_controllers节点，一个plugin可对应多个页面，for优先匹配最精细的页面
        //在json里体现为数组顺序，越精细的页面放在数组前面，越粗糙的放在数组后面
        if(matcherItems != null){
            Iterator<Object> iter=matcherItems.iterator();
            while(iter.hasNext()) {
                Object item=iter.next();
                // A null item ends the walk, so later items are never tried and the result is
                // null.
                if(item == null){
                    Logger.e(PluginUtils.class, "page_controllers.json error. It must contain at least one matched item, plugin url:" + sourceUrl);
                    break;
                }
                Map<String, Object> matcherItem = (Map<String, Object>)item;
                String pageUrl=getMatchUrl(matcherItem, sourceUrl.getParam());
                // A null or empty page means the item did not match, and the walk moves on to the
                // next item.
                if (!TextUtils.isEmpty(pageUrl)) {
                    return refactorUriParam(pageUrl, sourceUrl.getParam());
                }
            }
        }

        return null;
    }

    /**
     * 插件URL加上插件类型
     * @deprecated
     */

    @Deprecated
    public static String addPrefixPlugin(String uri) {

        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(uri)) {
            PageUri oldPageUri = new PageUri(uri);
            PageUri newPageUri = addPrefixPlugin(oldPageUri);
            uri = newPageUri.getPageUrl();
        }
        return uri;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static PageUri addPrefixPlugin(PageUri oldPageUri) {

        if (oldPageUri == null) {
            return null;
        }
        PageUri newPageUri = oldPageUri;
        // An invalid URI, or one without a plugin part, is returned unchanged apart from a
        // warning.
        if (oldPageUri.isValid() && !TextUtils.isEmpty(oldPageUri.getPlugin())) {
            if (!oldPageUri.getPlugin().startsWith("com.nd.sdp.plugin")) {
                newPageUri = new PageUri("plugin://com.nd.sdp.plugin." + oldPageUri.getUrlWithoutProtocal());
            }
        } else {
            Logger.w(PluginUtils.class, "Can not transform into new plugin protocal");
        }
        return newPageUri;
    }


    private static String refactorUriParam(String strOriginalUri, Map<String, String>param){

        Uri originalUri = Uri.parse(strOriginalUri);
        Uri.Builder builder =originalUri.buildUpon();

        if(param != null && !param.isEmpty()){

            // 遍历param，看originalUri里有没有，没有的话加上
            Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
            Map.Entry<String, String> entry;
            while(iterator.hasNext()) {
                entry = iterator.next();
                // Parameters the page URL already has keep the page's value. Example: page
                // "...?id=1" with source params {id=2, tab=a} gives "...?id=1&tab=a".
                if (originalUri.getQueryParameter(entry.getKey()) == null){
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.toString();
    }

    private static String getMatchUrl(Map<String, Object> matcherItem, Map<String, String> paramMap){
        if(matcherItem == null){
            return null;
        }

        String pageUrl= null;
        Object matchObj = matcherItem.get("match");
        pageUrl = (String)matcherItem.get("page");

        // Raw Map casts: a "match" value that is not a Map throws ClassCastException.
        boolean isMatchEmpty = (matchObj == null || ((Map)matchObj).isEmpty());
        boolean isParamEmpty = (paramMap == null || paramMap.isEmpty());

        // An empty or missing match accepts any parameters, so such an item acts as a catch-all
        // and only makes sense last in its list.
        if(isMatchEmpty){
            return pageUrl;
        }else if(isParamEmpty){
            return null;
       }else{
            // Map的size不相等，可以直接返回失败。Size相等的时候，判断key和值是否逐一匹配
            if(paramMap.size() == ((Map)matchObj).size()){
                String desKey;
                Map<String, String> matchPattern=(Map<String, String>)matchObj;
                Iterator<String> iterator = matchPattern.keySet().iterator();
                while(iterator.hasNext()){
                    desKey = String.valueOf(iterator.next());

                    if(paramMap.containsKey(desKey)){
                        //如果不匹配，直接返回失败
                        if(!Uri.decode(paramMap.get(desKey)).equals(Uri.decode(matchPattern.get(desKey)))){
                            return null;
                        }
                    }else{
                        return null;
                    }
                }
            }else{
                return null;
            }
        }

        return pageUrl;
    }

    public static String getWidgetPageIdFromPageUri(String pageUri){

        // The config is rebuilt from the JSON factory on every call.
        Map<String, Object> mainPageControllerConfig = Json2JavaUtil.presetPageControllerToMap(AppFactory.instance().getJsonFactory());
        String reactUri = PluginUtils.parsePlugin(pageUri, mainPageControllerConfig);
        // 没有匹配到页面时原样返回
        if (reactUri == null) {
            return pageUri;
        }

        Pattern pattern = Pattern.compile("react:\\/\\/\\S+\\/(\\d+)\\/", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(reactUri);
        try{
            if (matcher.find()) {
                //有可能匹配不到这个正则，此处容错
                pageUri=matcher.group(1);
            }
        }catch(Exception e){
        }

        // When the pattern finds nothing, the original input is returned, not the react URI.
        return pageUri;
    }

    /**
     * Builds sample config JSON in the same shape parsePlugin reads: each prefix maps to items
     * ordered from the most match parameters down to an empty catch-all.
     */
    private static JSONObject getTestData(){
        JSONObject testJson=new JSONObject();

        try {
            JSONArray pluginArray1=new JSONArray();
            String page1= "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72--id.592571baa310bb361ac8d61d";
            String page2= "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72";
            String page3= "react://com.nd.apf.react.native.widget/news--news_detail";

            JSONObject match1=new JSONObject();
            match1.put("id", "592571baa310bb361ac8d61d");
            match1.put("board", "55af3825a3101762a54cef72");

            JSONObject match2= new JSONObject();
            match2.put("board", "55af3825a3101762a54cef72");

            JSONObject match3= new JSONObject();

            pluginArray1.put(PluginUtils.getTestPluginData(page1, match1));
            pluginArray1.put(PluginUtils.getTestPluginData(page2, match2));
            pluginArray1.put(PluginUtils.getTestPluginData(page3, match3));
            testJson.put("plugin://news/news_detail", pluginArray1);


            JSONArray pluginArray2=new JSONArray();
            String page4= "react://com.nd.apf.react.native.widget/news--news_list--query.%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91--id.123";
            String page5= "react://com.nd.apf.react.native.widget/news--news_list";

            JSONObject match4=new JSONObject();
            match4.put("id", "123");
            // The value stays percent-encoded; getMatchUrl decodes both sides before comparing.
            match4.put("query", "%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91");

            JSONObject match5= new JSONObject();

            pluginArray2.put(PluginUtils.getTestPluginData(page4, match4));
            pluginArray2.put(PluginUtils.getTestPluginData(page5, match5));
            testJson.put("plugin://news/news_list", pluginArray2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return testJson;
    }

    private static JSONObject getTestPluginData(String page, JSONObject match) throws JSONException {
        JSONObject pluginPage=new JSONObject();
        pluginPage.put("page", page);
        pluginPage.put("match", match);
        return pluginPage;
    }

}
