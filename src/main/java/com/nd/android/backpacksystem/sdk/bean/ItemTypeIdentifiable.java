package com.nd.android.backpacksystem.sdk.bean;

/**
 * A record of the backpack that names the item type it is of (an item, a log of an item).
 */
public interface ItemTypeIdentifiable {
    int getItemTypeId();
}
