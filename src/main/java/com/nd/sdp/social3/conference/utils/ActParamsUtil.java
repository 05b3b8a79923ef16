/*
 * Builds the query suffix for the activity list request from a map of prepared values.
 * initActFilterParams passes a fixed set of keys through getUrlParam, which appends each value
 * followed by "&", and then through getFilterParam, which appends each value followed by " and ".
 * The filter part loses its final "and" and is attached under "$filter=". Keys absent from the
 * map, or mapped to empty text, contribute nothing.
 */
package com.nd.sdp.social3.conference.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Activity 活动列表获取接口参数工具类
 * 提供参数拼装等方法
 */

public class ActParamsUtil {


    public static final class GetListParamsKey {
        //活动类型
        public static final String MODE = "mode";

        //获取活动的策略
        public static final String STRATEGY = "strategy";

        //活动状态
        public static final String STATUS = "status";

        //地理位置
        public static final String GEO_LOCATION = "geo_location";


        //查询关键字
        public static final String KEYWORD = "keyword";

        //活动分类标识id
        public static final String TYPE_IDS = "type_id";

        public static final String SCOPE_ID = "scope_id";


        public static final String SCOPE_TYPE = "scope_type";

        //活动名称
        public static final String NAME = "name";

        //活动开始时间
        public static final String BEGIN_TIME = "begin_time";


        //活动结束时间
        public static final String END_TIME = "end_time";


        //活动区域标识
        public static final String AREA0_ID = "area0_id";

        public static final String AREA1_ID = "area1_id";

        public static final String AREA2_ID = "area2_id";

        public static final String AREA3_ID = "area3_id";

        //是否有奖励
        public static final String HAS_REWARD = "has_reward";

        //filter 参数的键名
        public static final String FILTER = "$filter";
    }

    private static final String FILTER_AND = " and ";

    private static final String URL_AND= "&";


    /**
     * Map values are copied verbatim, not as key=value pairs, so each base value must already be a
     * complete query fragment and each filter value a complete condition. Example: {mode:
     * "mode=1", name: "name eq 'x'", has_reward: "has_reward eq true"} gives "&mode=1&$filter=name
     * eq 'x' and has_reward eq true", and an empty map gives "".
     */
    public static String initActFilterParams(Map<String, String> params){

        StringBuilder builder = new StringBuilder();

         builder.append(URL_AND);

        //base params
        builder.append(getUrlParam(GetListParamsKey.MODE,params))
        .append(getUrlParam(GetListParamsKey.STRATEGY,params))

        .append(getUrlParam(GetListParamsKey.STATUS,params))
        .append(getUrlParam(GetListParamsKey.GEO_LOCATION,params))
        .append(getUrlParam(GetListParamsKey.KEYWORD,params));

        //filter params
        StringBuilder f_builder = new StringBuilder();
        f_builder.append(getFilterParam(GetListParamsKey.TYPE_IDS,params))
                .append(getFilterParam(GetListParamsKey.NAME,params))
                .append(getFilterParam(GetListParamsKey.BEGIN_TIME,params))
                .append(getFilterParam(GetListParamsKey.END_TIME,params))
                .append(getFilterParam(GetListParamsKey.AREA0_ID,params))
                .append(getFilterParam(GetListParamsKey.AREA1_ID,params))
                .append(getFilterParam(GetListParamsKey.AREA2_ID,params))
                .append(getFilterParam(GetListParamsKey.AREA3_ID,params))
                .append(getFilterParam(GetListParamsKey.HAS_REWARD,params));
        // Trimming turns the trailing " and " into "and", which the next check then cuts off.
        String f_s = f_builder.toString().trim();
        if(!TextUtils.isEmpty(f_s)){
            // 去掉末尾多余的 "and"
            if(f_s.endsWith(FILTER_AND.trim())){
                f_s = f_s.substring(0,f_s.length()-FILTER_AND.trim().length()).trim();
            }
            // Comes right after the last base value's "&", so no separator is added here.
            builder.append(GetListParamsKey.FILTER).append("=").append(
                    f_s
            );
        }
        String result = builder.toString();
        // Happens only when no filter was added: "&mode=1&" becomes "&mode=1", and a lone "&"
        // becomes "".
        if(result.endsWith(URL_AND)){
            result=  result.substring(0,result.length()-1);
        }else{
            result = builder.toString();
        }
        return result;
    }


    /**
     * Returns the value plus " and " only when the key is present with non-empty text, and ""
     * otherwise, so a missing key leaves no stray separator.
     */
    private static String getFilterParam(String key, Map<String, String> params) {

        if(params.containsKey(key)){
            String value = params.get(key);
            if(!TextUtils.isEmpty(value)){
                return value+FILTER_AND;
            }
        }
        return "";
    }

    /**
     * Same lookup as getFilterParam, but the value is followed by "&".
     */
    private static String getUrlParam(String key, Map<String, String> params) {

        if(params.containsKey(key)){
            String value = params.get(key);
            if(!TextUtils.isEmpty(value)){
                return value+URL_AND;
            }
        }
        return "";
    }
}
