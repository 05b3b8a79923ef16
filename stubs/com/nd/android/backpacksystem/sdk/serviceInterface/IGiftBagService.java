/*
 * Stand-in for the backpack SDK's gift bag service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * opening a gift bag of the backpack.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface IGiftBagService {
    /** Opens the bag itemId; answers the items it held (now in the backpack). */
    List<Item> openGiftBag(int itemId, Map<String, Object> extra) throws DaoException;
}
