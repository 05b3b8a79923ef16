package com.nd.module_collections.sdk.extend.dictionary.constants;

/**
 * Events through which the dictionary components configure their favorites catalogs.
 */
public interface DictionaryEvents {
}
