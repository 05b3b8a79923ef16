package com.nd.cloudatlas.data;

import org.json.JSONObject;

/**
 * 可与 JSON 互转的采集数据。
 */
public interface JsonAble {

    /**
     * 用 JSON 的内容填充本对象
     *
     * @return 本对象；jo 为 null 时返回 null
     */
    Object createFromJSONObject(JSONObject jo);

    JSONObject transformToJSONObject();
}
