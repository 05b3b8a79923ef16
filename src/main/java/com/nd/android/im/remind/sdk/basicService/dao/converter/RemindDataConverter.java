/*
 * Converts between server reminder beans and reminder table rows. Key columns are copied from the
 * bean, and the whole bean is stored as JSON in the data column, which getFromEntity parses back.
 * The database-aware getEntity gives the new row the id of the row already stored for that
 * reminder.
 */
package com.nd.android.im.remind.sdk.basicService.dao.converter;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.utils.DataConverter;

/**
 * Turns reminder beans into rows of the reminder table and back (the bean is kept as JSON).
 */
public final class RemindDataConverter {
    private RemindDataConverter() {
    }

    public static RemindBean getFromEntity(RemindEntity pEntity) {
        // A missing row or data column gives null.
        if (pEntity == null || pEntity.getData() == null) {
            return null;
        }
        try {
            return DataConverter.getMapper().readValue(pEntity.getData(), RemindBean.class);
        } catch (Exception e) {
            Log.e("REMIND_BUSINESS", "getFromEntity: " + pEntity.getRemindID() + " " + e.getMessage());
            return null;
        }
    }

    /** the row of the reminder, in place of the row kept for it before (if any) */
    public static RemindEntity getEntity(IRemindDbService pDbService, RemindBean pBean, int pStickType) {
        RemindEntity entity = getEntity(pBean, pStickType);
        // The lookup is by reminder id; if no row is stored, the new entity's id is left unset.
        RemindEntity old = pDbService.get(pBean.getRemindID());
        if (old != null) {
            entity.setId(old.getId());
        }
        return entity;
    }

    public static RemindEntity getEntity(RemindBean pBean, int pStickType) {
        RemindEntity entity = new RemindEntity();
        entity.setRemindID(pBean.getRemindID());
        entity.setBizCode(pBean.getBizCode());
        entity.setSender(pBean.getSender());
        entity.setReceiver(pBean.getReceiver());
        entity.setCreateTime(pBean.getCreateTime());
        entity.setStickType(pStickType);
        try {
            entity.setData(DataConverter.getMapper().writeValueAsString(pBean));
        } catch (Exception e) {
            Log.e("REMIND_BUSINESS", "getEntity: " + pBean.getRemindID() + " " + e.getMessage());
        }
        return entity;
    }
}
