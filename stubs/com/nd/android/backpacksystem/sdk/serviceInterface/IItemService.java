/*
 * Stand-in for the backpack SDK's item service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * the items of the user's backpack on the backpack server.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IItemService {
    /** itemTypeId 0: all types; expired: the expired items instead of the valid ones. */
    List<Item> getItemList(int itemTypeId, boolean expired, int offset, int limit) throws DaoException;

    /** The valid items of the type (0: all types). */
    List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException;

    /** How many items of the type the user holds. */
    int getItemCountById(int itemTypeId) throws DaoException;

    /** One item of the user's backpack, read from the server (fromServer) or, where it is loaded, from the cache. */
    Item getItemById(int itemId, boolean fromServer) throws DaoException;

    /** Gives amount of the item to the user targetUid, with an optional text, voice (dentry id) and award. */
    Item giveItem(int itemId, long targetUid, int amount, String textMessage, String voiceMessage, String award)
            throws DaoException;
}
