/*
 * Stand-in for the backpack SDK's data cache (com.nd.android.backpacksystem.sdk.helper): the item
 * types loaded from the backpack server, by type id; the items of the user's backpack and the logs of
 * the gifts received, as the pages loaded them (page after page).
 */
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public enum BackpackSystemData {
    INSTANCE;

    private final ConcurrentHashMap<Integer, ItemType> mItemTypes = new ConcurrentHashMap<>();
    private final List<Item> mMyItems = new CopyOnWriteArrayList<>();
    private final List<ItemLog> mItemLogs = new CopyOnWriteArrayList<>();
    private final List<Item> mElectronicItems = new CopyOnWriteArrayList<>();
    private final List<ItemLog> mElectronicHistoryLogs = new CopyOnWriteArrayList<>();
    private final List<ItemLog> mVerifyHistoryLogs = new CopyOnWriteArrayList<>();

    public ItemType getItemType(int typeId) {
        return mItemTypes.get(typeId);
    }

    public boolean hasItemTypes() {
        return !mItemTypes.isEmpty();
    }

    public void putItemTypes(List<ItemType> itemTypes) {
        if (itemTypes == null) {
            return;
        }
        for (ItemType itemType : itemTypes) {
            mItemTypes.put(itemType.getTypeId(), itemType);
        }
    }

    public void clearItemTypes() {
        mItemTypes.clear();
    }

    public List<Item> getMyItemList() {
        return new ArrayList<>(mMyItems);
    }

    public int getMyItemSize() {
        return mMyItems.size();
    }

    public Item getItem(int itemId) {
        for (Item item : mMyItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public void replaceItem(List<Item> items) {
        mMyItems.clear();
        appendItems(items);
    }

    public void appendItems(List<Item> items) {
        if (items != null) {
            mMyItems.addAll(items);
        }
    }

    public void appendItem(Item item) {
        mMyItems.add(item);
    }

    /** Sets how many of the item the user holds; an item with none left leaves the backpack. */
    public void updateItemCount(int itemId, int amount) {
        Item item = getItem(itemId);
        if (item == null) {
            return;
        }
        if (amount <= 0) {
            mMyItems.remove(item);
        } else {
            item.setAmount(amount);
        }
    }

    public void reduceItemAmount(int itemId, int amount) {
        Item item = getItem(itemId);
        if (item != null) {
            updateItemCount(itemId, item.getAmount() - amount);
        }
    }

    public List<ItemLog> getItemLogList() {
        return new ArrayList<>(mItemLogs);
    }

    public int getReceiveItemSize() {
        return mItemLogs.size();
    }

    public void replaceItemLogs(List<ItemLog> itemLogs) {
        mItemLogs.clear();
        appendItemLogs(itemLogs);
    }

    public void appendItemLogs(List<ItemLog> itemLogs) {
        if (itemLogs != null) {
            mItemLogs.addAll(itemLogs);
        }
    }

    /** The user's electronic tickets, as the ticket page loaded them. */
    public List<Item> getMyElectronicItemList() {
        return new ArrayList<>(mElectronicItems);
    }

    public void replaceElectronicItem(List<Item> items) {
        mElectronicItems.clear();
        if (items != null) {
            mElectronicItems.addAll(items);
        }
    }

    public void appendElectronicItems(List<Item> items) {
        if (items != null) {
            mElectronicItems.addAll(items);
        }
    }

    /** The logs of the user's used, given and expired tickets. */
    public List<ItemLog> getMyElectronicHistoryItemList() {
        return new ArrayList<>(mElectronicHistoryLogs);
    }

    /** The verifications the user made of other users' tickets. */
    public List<ItemLog> getVerifyHistoryTicketList() {
        return new ArrayList<>(mVerifyHistoryLogs);
    }

    /** The ticket log list of the verifier (verifyHistory) or of the ticket owner. */
    public List<ItemLog> electronicLogs(boolean verifyHistory) {
        return verifyHistory ? mVerifyHistoryLogs : mElectronicHistoryLogs;
    }

    /** Forgets the items and logs loaded (the item types stay). */
    public void clearData() {
        mMyItems.clear();
        mItemLogs.clear();
        mElectronicItems.clear();
        mElectronicHistoryLogs.clear();
        mVerifyHistoryLogs.clear();
    }
}
