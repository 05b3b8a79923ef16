/*
 * Declares two calls that take a prefix name and a prefix value, set and add, and both require
 * non-null arguments. How set differs from add is left to the implementer.
 */
package com.nd.ent.error;

import android.support.annotation.NonNull;

/**
 * 服务端错误码前缀到字符串资源名前缀的映射（如 "WAF/" -> "ent_error_waf_"）
 */
public interface IDaoError {

    void setDaoProcessorPrefix(@NonNull String prefixName, @NonNull String prefixValue);

    void addDaoProcessorPrefix(@NonNull String prefixName, @NonNull String prefixValue);
}
