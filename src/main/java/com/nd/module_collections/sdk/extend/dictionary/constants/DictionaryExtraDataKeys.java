package com.nd.module_collections.sdk.extend.dictionary.constants;

/**
 * Keys of a dictionary favorite's extra_data.
 */
public interface DictionaryExtraDataKeys {
}
