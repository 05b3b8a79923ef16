/*
 * Read-only view of one shared data block, looked up by string key.
 */
package com.nd.apm.bridge;

import org.json.JSONObject;

/**
 * 模块间共享的数据块，按键取出 JSON 值。
 */
public interface ILoaderShareBlock {

    JSONObject getValue(String key);
}
