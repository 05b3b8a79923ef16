package com.nd.module_collections.sdk.extend.faq;

/**
 * Keys of a FAQ favorite's extra_data.
 */
public interface FAQExtraDataKeys {
}
