/*
 * Supplies default JavaScript snippets, each defining GetValue(data), which parses a JSON string
 * and returns one field, preferring the nested unit_info object over the top level. For example,
 * {"unit_info":{"title":"b"},"title":"a"} yields "b" and {"title":"a"} yields "a". When neither
 * value is present or both are falsy, such as empty strings, the function returns undefined.
 * Invalid JSON makes JSON.parse throw. The fields are static but not final, so callers can replace
 * them.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认模板js
 */
public class TempJsDefault {

    /**
     * 首页图片
     */
    public static String image01_fun = "function GetValue(data) {" +
            "        var sdata = JSON.parse(data);" +
            "        if (sdata && sdata.unit_info&& sdata.unit_info.cover_url) {" +
            "            return sdata.unit_info.cover_url;" +
            "        }else if (sdata && sdata.cover_url){" +
            "            return sdata.cover_url;" +
            "        }" +
            "    }";

    /**
     * 标题
     */
    public static String title_fun = "function GetValue(data) {" +
            "      var sdata = JSON.parse(data);" +
            "      if (sdata && sdata.unit_info&& sdata.unit_info.title) {" +
            "          return sdata.unit_info.title;" +
            "      }else if (sdata && sdata.title){" +
            "          return sdata.title;" +
            "      }" +
            "  }";

    /**
     * 详情
     */
    public static String description_fun = "function GetValue(data) {" +
            "      var sdata = JSON.parse(data);" +
            "      if (sdata && sdata.unit_info&& sdata.unit_info.description) {" +
            "          return sdata.unit_info.description;" +
            "      }else if (sdata && sdata.description){" +
            "          return sdata.description;" +
            "      }" +
            "  }";

    public TempJsDefault() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
