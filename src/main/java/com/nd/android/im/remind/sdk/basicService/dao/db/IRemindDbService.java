/*
 * Declares the local storage of reminders in the remind table: paged queries by business and
 * sender or receiver, lookup by reminder ID, save-or-update and delete, with writes reporting a
 * Boolean.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db;

import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import java.util.List;

public interface IRemindDbService {
    List<RemindEntity> getBySender(String pBizCode, long pSender, int pOffset, int pLimit);
    List<RemindEntity> getByReceiver(String pBizCode, long pRecver, int pOffset, int pLimit);
    Boolean saveOrUpdate(RemindEntity pEntity);
    Boolean delete(String pRemindId);
    RemindEntity getByRemindID(String pRemindId);
    RemindEntity get(String pRemindID);
}
