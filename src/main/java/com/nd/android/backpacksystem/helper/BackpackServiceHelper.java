/*
 * Loads backpack data from the BackpackManager services in pages of 20 and stores it in the shared
 * BackpackSystemData. Each load returns a TaskResult of OK, EMPTY or ERROR. A refresh fetches from
 * offset 0 and replaces the stored list, while load-more fetches from the stored count and
 * appends. A DaoException becomes text through BackpackServerMsgParser; any other exception
 * contributes its message. giveItem sends a gift, first uploading an optional voice message and
 * blocking the calling thread for up to 7 seconds while waiting for the upload callback.
 */
package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.List;

public class BackpackServiceHelper {

    /**
     * Each helper instance has its own monitor, so voice uploads from different instances do not
     * wake each other's waits.
     */
    private final Object lock = new Object();
    /**
     * Reset to "" at the start of each giveItem and set by the upload success callback under lock.
     * An empty value means the gift goes out without voice.
     */
    private String uploadedVoiceUrl = "";


    /**
     * Load-more page for gift box logs. The offset is the number of received logs already stored,
     * so 40 stored logs request entries 40 to 59.
     */
    private TaskResult loadGiftBoxLogs(Context context, String[] receiveItemTypeIds) {
        TaskResult taskResult;

        try {
            List<ItemLog> itemLogs = getItemLogList(receiveItemTypeIds,
                    BackpackSystemData.INSTANCE.getReceiveItemSize(),
                    20);

            // A null or empty page leaves the store untouched and reports EMPTY.
            if (itemLogs != null && !itemLogs.isEmpty()) {
                BackpackSystemData.INSTANCE.appendItemLogs(itemLogs);
                taskResult = new TaskResult(TaskResult.Status.OK);
            } else {
                taskResult = new TaskResult(TaskResult.Status.EMPTY);
            }
        } catch (DaoException daoEx) {
            String message = BackpackServerMsgParser.parse(context, daoEx);
            daoEx.printStackTrace();
            taskResult = new TaskResult(TaskResult.Status.ERROR, message);
        } catch (Exception e) {
            e.printStackTrace();
            taskResult = new TaskResult(TaskResult.Status.ERROR, e.getMessage());
        }

        return taskResult;
    }

    /**
     * Load-more page for bag items, using type id 0 as the refresh path does and offset equal to
     * the number of items already stored.
     */
    private TaskResult loadMyBagItems(Context context, boolean loadExpiredItems) {
        TaskResult taskResult;

        try {
            List<Item> items = BackpackManager
                    .getInstance()
                    .getItemService()
                    .getItemList(0, loadExpiredItems, BackpackSystemData.INSTANCE.getMyItemSize(), 20);

            if (items != null && !items.isEmpty()) {
                BackpackSystemData.INSTANCE.appendItems(items);
                taskResult = new TaskResult(TaskResult.Status.OK);
            } else {
                taskResult = new TaskResult(TaskResult.Status.EMPTY);
            }
        } catch (DaoException daoEx) {
            String message = BackpackServerMsgParser.parse(context, daoEx);
            daoEx.printStackTrace();
            taskResult = new TaskResult(TaskResult.Status.ERROR, message);
        } catch (Exception e) {
            e.printStackTrace();
            taskResult = new TaskResult(TaskResult.Status.ERROR, e.getMessage());
        }

        return taskResult;
    }

    private List<ItemLog> getItemLogList(String[] receiveItemTypeIds, int index, int count) throws DaoException {
        List<ItemLog> itemLogs;
        itemLogs = BackpackManager
                .getInstance()
                .getItemLogService()
                .getMyItemAddLogList(receiveItemTypeIds, index, count);

        return itemLogs;
    }

    /**
     * With no usable voice file, the gift is given directly with an empty voice URL. Otherwise the
     * voice is uploaded first and the gift is given afterwards.
     */
    public void giveItem(Context context, int toUid, long accessToken, int itemNumber, String voiceLength, String voiceMessage, String awardTemplate) throws DaoException {
        File file = new File(voiceMessage);

        Logger.d("giveItem", "voiceMessage: " + voiceMessage);
        this.uploadedVoiceUrl = "";

        if (TextUtils.isEmpty(voiceMessage) || !file.exists()) {
            // 没有祝福语音内容，直接送出礼物
            BackpackManager
                    .getInstance()
                    .getItemService()
                    .giveItem(toUid, accessToken, itemNumber, voiceLength, this.uploadedVoiceUrl, awardTemplate);

            return;
        }

        //1.先保存语音文件
        final ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = file;
        // The uploaded file is named after the access token with an .amr extension.
        entity.fileName = accessToken + ".amr";

        DentryDao dentryDao = new DentryDao();
        BPDentry dentry = new BPDentry();
        dentry.setPath("/message_voice");

        // Creates a dentry under "/message_voice" on the server. Its returned path and session
        // tell the upload where to store the file.
        dentry = dentryDao.post(dentry, null, BPDentry.class);

        entity.path = dentry.getPath();
        entity.session = dentry.getSession();
        Logger.d("giveItem", "session: " + dentry.getSession());
        Logger.d("giveItem", "return path: " + entity.path);

        ContentService_Upload upload = new ContentService_Upload();

        upload.doUpload(context, entity, new ContentServiceTransmitListener() {
            @Override
            public boolean isCancelled(String taskId) {
                return false;
            }

            @Override
            public void onProgressed(String taskId, long current, long total) {
            }

            @Override
            public void onRefreshSession(ContentServiceUploadEntity entity1) throws ResourceException {

            }

            @Override
            public void onFail(String s, String msg, int type) {
                synchronized (lock) {
                    Logger.w("giveItem", "msg=" + msg);

                    lock.notify();
                }
            }

            @Override
            public void onSuccess(String s, String url, String s1) {
                synchronized (lock) {
                    uploadedVoiceUrl = url;
                    lock.notify();
                }
            }
        }, new ContentServiceExceptionListener() {
            @Override
            public void onException(String s, String s1, boolean b, Exception e) {
                Logger.w("giveItem", "s=" + s + ", s1=" + s1 + ", b=" + b);
                e.printStackTrace();
            }
        });

        // Waits up to 7000 ms for a callback to notify. After a notify, a timeout or an interrupt,
        // the gift is given with whatever URL is set by then, so an upload that has not succeeded
        // within 7 seconds sends an empty URL.
        synchronized (lock) {
            try {
                lock.wait(7000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 语音转发
            BackpackManager
                    .getInstance()
                    .getItemService()
                    .giveItem(toUid, accessToken, itemNumber, voiceLength, uploadedVoiceUrl, awardTemplate);
        }
    }

    public TaskResult loadingGiftBoxData(Context mContext, String[] receiveItemTypeIds, boolean isLoadMore) {
        TaskResult taskResult;
        List<ItemLog> itemLogs;

        if (isLoadMore) {
            // Load-more only appends. Item type data is prepared only on the refresh branch below.
            taskResult = loadGiftBoxLogs(mContext, receiveItemTypeIds);
        } else {
            try {
                itemLogs = getItemLogList(receiveItemTypeIds, 0, 20);
                // Replaces the stored logs before item type data is prepared. If the fetch throws,
                // the stored logs are left unchanged.
                BackpackSystemData.INSTANCE.replaceItemLogs(itemLogs);
            } catch (DaoException daoEx) {
                String message = BackpackServerMsgParser.parse(mContext, daoEx);
                daoEx.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, message);
            } catch (Exception e) {
                e.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
            }

            // Fully qualified because the SDK helper shares this class's simple name.
            com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper.prepareItemTypeData(mContext, itemLogs);

            if (itemLogs == null || itemLogs.isEmpty()) {
                taskResult = new TaskResult(TaskResult.Status.EMPTY);
            } else {
                taskResult = new TaskResult(TaskResult.Status.OK);
            }
        }

        return taskResult;
    }

    /**
     * The user's electronic tickets (items of type itemTypeId), 20 a page: a refresh replaces the
     * loaded tickets, load-more appends the next page.
     */
    public TaskResult loadingMyBagOrElectronicData(Context mContext, boolean isLoadMore, boolean isExpired, int itemTypeId) {
        try {
            List<Item> items = BackpackManager.getInstance().getItemService().getItemList(itemTypeId, isExpired,
                    isLoadMore ? BackpackSystemData.INSTANCE.getMyElectronicItemList().size() : 0, 20);
            if (isLoadMore) {
                BackpackSystemData.INSTANCE.appendElectronicItems(items);
            } else {
                BackpackSystemData.INSTANCE.replaceElectronicItem(items);
            }
            com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper.prepareItemTypeData(mContext, items);
            return new TaskResult(items == null || items.isEmpty() ? TaskResult.Status.EMPTY : TaskResult.Status.OK);
        } catch (DaoException daoEx) {
            return new TaskResult(TaskResult.Status.ERROR, BackpackServerMsgParser.parse(mContext, daoEx));
        } catch (Exception e) {
            return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
        }
    }

    /**
     * The ticket logs the filter selects, 20 a page, into the verifier's history (isVerifyHistory)
     * or the ticket owner's history: a refresh replaces them, load-more appends.
     */
    public TaskResult loadingElectronicOrVerifyHistoryData(Context mContext, boolean isLoadMore, boolean isVerifyHistory, String filter) {
        // A live list from the store that is modified in place. It is cleared only after the fetch
        // succeeds, so a failed refresh keeps the previous logs on screen.
        List<ItemLog> loaded = BackpackSystemData.INSTANCE.electronicLogs(isVerifyHistory);
        try {
            List<ItemLog> logs = BackpackManager.getInstance().getItemLogService()
                    .getItemLogList(filter, isLoadMore ? loaded.size() : 0, 20);
            if (!isLoadMore) {
                loaded.clear();
            }
            if (logs != null) {
                loaded.addAll(logs);
            }
            com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper.prepareItemTypeData(mContext, logs);
            return new TaskResult(logs == null || logs.isEmpty() ? TaskResult.Status.EMPTY : TaskResult.Status.OK);
        } catch (DaoException daoEx) {
            return new TaskResult(TaskResult.Status.ERROR, BackpackServerMsgParser.parse(mContext, daoEx));
        } catch (Exception e) {
            return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
        }
    }

    /**
     * Same shape as loadingGiftBoxData: a refresh replaces the stored items with the first page,
     * and load-more delegates to loadMyBagItems.
     */
    public TaskResult loadingMyBagData(Context mContext, boolean isLoadMore, boolean isExpired) {
        TaskResult taskResult;
        List<Item> items;

        if (isLoadMore) {
            taskResult = loadMyBagItems(mContext, isExpired);
        } else {
            try {
                items = BackpackManager
                        .getInstance()
                        .getItemService()
                        .getItemList(0, isExpired, 0, 20);

                // Runs only when the fetch succeeded. An exception returns ERROR before the store
                // changes.
                BackpackSystemData.INSTANCE.replaceItem(items);
            } catch (DaoException daoEx) {
                String message = BackpackServerMsgParser.parse(mContext, daoEx);
                daoEx.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, message);
            } catch (Exception e) {
                e.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, e.getMessage());
            }

            com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper.prepareItemTypeData(mContext, items);

            if (items == null || items.isEmpty()) {
                taskResult = new TaskResult(TaskResult.Status.EMPTY);
            } else {
                taskResult = new TaskResult(TaskResult.Status.OK);
            }
        }

        return taskResult;
    }
}
