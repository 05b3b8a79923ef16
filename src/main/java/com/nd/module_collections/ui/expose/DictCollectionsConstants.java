package com.nd.module_collections.ui.expose;

/**
 * Constants shared by the dictionary favorites pages.
 */
public interface DictCollectionsConstants {
}
