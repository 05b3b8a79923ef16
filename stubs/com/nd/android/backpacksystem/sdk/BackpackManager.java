/*
 * Stand-in for the backpack SDK's entry (com.nd.android.backpacksystem.sdk): the services of the
 * backpack server (BackpackSdkConfig.serverUrl), each backed by the SDK's DAOs.
 */
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.dao.GiftBagDao;
import com.nd.android.backpacksystem.sdk.dao.ItemDao;
import com.nd.android.backpacksystem.sdk.dao.ItemLogDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.sdk.serviceInterface.IConfigsService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IElectronicTicketService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ElectronicTicketServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.FlowerServiceImpl;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public final class BackpackManager {

    private static final BackpackManager INSTANCE = new BackpackManager();

    private final IItemService mItemService = new IItemService() {
        @Override
        public List<Item> getItemList(int itemTypeId, boolean expired, int offset, int limit) throws DaoException {
            return new ItemDao().getItemList(itemTypeId, expired, offset, limit);
        }

        @Override
        public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
            return getItemList(itemTypeId, false, offset, limit);
        }

        @Override
        public int getItemCountById(int itemTypeId) throws DaoException {
            return new ItemDao().getItemCountById(itemTypeId);
        }

        @Override
        public Item getItemById(int itemId, boolean fromServer) throws DaoException {
            Item item = fromServer ? null : BackpackSystemData.INSTANCE.getItem(itemId);
            return item != null ? item : new ItemDao().getItemById(itemId);
        }

        @Override
        public Item giveItem(int itemId, long targetUid, int amount, String textMessage, String voiceMessage,
                             String award) throws DaoException {
            return new ItemDao().giveItem(itemId, targetUid, amount, textMessage, voiceMessage, award);
        }
    };

    private final IItemLogService mItemLogService = new IItemLogService() {
        @Override
        public List<ItemLog> getMyItemAddLogList(String[] logTypes, int offset, int limit) throws DaoException {
            return new ItemLogDao().getMyItemAddLogList(logTypes, offset, limit);
        }

        @Override
        public List<ItemLog> getItemLogList(String filter, int offset, int limit) throws DaoException {
            return new ItemLogDao().getItemLogList(filter, offset, limit);
        }
    };

    private final IGiftBagService mGiftBagService = new IGiftBagService() {
        @Override
        public List<Item> openGiftBag(int itemId, Map<String, Object> extra) throws DaoException {
            return new GiftBagDao().openGiftBag(itemId, extra);
        }
    };

    private final IConfigsService mConfigsService = new IConfigsService() {
        @Override
        public ConfigsDao.ConfigResult getConfig(String configKey) throws DaoException {
            return new ConfigsDao().getConfig(configKey);
        }
    };

    private final IFlowerService mFlowerService = new FlowerServiceImpl();

    private final IElectronicTicketService mElectronicTicketService = new ElectronicTicketServiceImpl();

    private BackpackManager() {
    }

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public IItemService getItemService() {
        return mItemService;
    }

    public IItemLogService getItemLogService() {
        return mItemLogService;
    }

    public IGiftBagService getGiftBagService() {
        return mGiftBagService;
    }

    public IConfigsService getConfigsService() {
        return mConfigsService;
    }

    public IFlowerService getFlowerService() {
        return mFlowerService;
    }

    /** The verification of electronic tickets (by QR code or by the code typed in). */
    public IElectronicTicketService getElectronicTicketServiceImpl() {
        return mElectronicTicketService;
    }
}
