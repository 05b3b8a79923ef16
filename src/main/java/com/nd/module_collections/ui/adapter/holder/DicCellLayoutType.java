package com.nd.module_collections.ui.adapter.holder;

/**
 * Layout types of a dictionary favorite's row.
 */
public interface DicCellLayoutType {
}
