/*
 * Converts a received alarm between three forms: the server's AlarmBean, an alarm object chosen by
 * status, and an AlarmEntity row that stores the bean as JSON text. Reading a row parses its JSON
 * into a bean, lays the row's status over it, builds the alarm, then copies over the local id and
 * the remind delay. Writing a row copies those values back and serializes the bean. Created alarms
 * take a separate path that drops deleted ones, and one shared ObjectMapper serves every
 * conversion.
 */
package com.nd.android.im.remind.sdk.basicService.utils;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.AlarmEntity;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.CreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.CreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns alarm beans of the server and rows of the alarm database into alarm objects (running or
 * finished by their status) and back.
 */
public final class DataConverter {
    private static final String TAG = "REMIND_BUSINESS";
    /**
     * Unknown JSON fields are ignored, so stored data that carries extra fields still parses into
     * a bean.
     */
    private static final ObjectMapper sMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private DataConverter() {
    }

    public static ObjectMapper getMapper() {
        return sMapper;
    }

    public static BaseReceiveAlarm genAlarmFromBean(AlarmBean pBean) {
        if (pBean == null) {
            return null;
        }
        // Statuses are matched ignoring case. A status that is neither created nor finished,
        // including null, yields a plain BaseReceiveAlarm.
        if (AlarmStatus.Created.getValue().equalsIgnoreCase(pBean.getStatus())) {
            return new ReceiveRunningAlarm(pBean);
        }
        if (AlarmStatus.Finished.getValue().equalsIgnoreCase(pBean.getStatus())) {
            return new ReceiveFinishedAlarm(pBean);
        }
        return new BaseReceiveAlarm(pBean);
    }

    public static BaseReceiveAlarm genAlarmFromEntity(AlarmEntity pEntity) {
        if (pEntity == null || pEntity.getData() == null) {
            return null;
        }
        try {
            AlarmBean bean = sMapper.readValue(pEntity.getData(), AlarmBean.class);
            // The row's status column overrides the status inside the stored JSON, so a status
            // changed only on the row still picks the right alarm kind.
            bean.setStatus(pEntity.getStatus());
            BaseReceiveAlarm alarm = genAlarmFromBean(bean);
            alarm.setAlarmLocalID(pEntity.getId());
            alarm.setRemindDelay(pEntity.getRemindDelay());
            return alarm;
        } catch (Exception e) {
            Log.e(TAG, "genAlarmFromEntity: " + pEntity.getEventID() + " " + e.getMessage());
            return null;
        }
    }

    public static List<IReceiveAlarm> genAlarmListFromEntity(List<AlarmEntity> pEntities) {
        List<IReceiveAlarm> result = new ArrayList<>();
        if (pEntities != null) {
            for (AlarmEntity entity : pEntities) {
                BaseReceiveAlarm alarm = genAlarmFromEntity(entity);
                // Rows that fail to convert are skipped, so the result can be shorter than the
                // input, but it is never null.
                if (alarm != null) {
                    result.add(alarm);
                }
            }
        }
        return result;
    }

    public static AlarmEntity genEntityFromAlarm(BaseReceiveAlarm pAlarm) {
        AlarmEntity entity = new AlarmEntity();
        AlarmBean bean = pAlarm.getData();
        entity.setId(pAlarm.getAlarmLocalID());
        entity.setEventID(bean.getAlarmID());
        entity.setRemindID(bean.getRemindID());
        entity.setBizCode(bean.getBizCode());
        entity.setStatus(bean.getStatus());
        entity.setRemindTime(bean.getRemindTime());
        entity.setRemindDelay(pAlarm.getRemindDelay());
        // If serializing fails, the entity is still returned with its id and columns filled but
        // its data left unset.
        try {
            entity.setData(sMapper.writeValueAsString(bean));
        } catch (Exception e) {
            Log.e(TAG, "genEntityFromAlarm: " + bean.getAlarmID() + " " + e.getMessage());
        }
        return entity;
    }

    public static List<AlarmEntity> genEntityListFromAlarm(List<IReceiveAlarm> pAlarms) {
        List<AlarmEntity> result = new ArrayList<>();
        if (pAlarms != null) {
            for (IReceiveAlarm alarm : pAlarms) {
                // Alarms of other IReceiveAlarm classes are skipped, because only BaseReceiveAlarm
                // exposes the bean and the local id that a row needs.
                if (alarm instanceof BaseReceiveAlarm) {
                    result.add(genEntityFromAlarm((BaseReceiveAlarm) alarm));
                }
            }
        }
        return result;
    }

    public static ICreateAlarm genCreateAlarmObjectFromBean(AlarmBean pBean) {
        if (pBean == null) {
            return null;
        }
        if (AlarmStatus.Created.getValue().equalsIgnoreCase(pBean.getStatus())) {
            return new CreateRunningAlarm(pBean);
        }
        // Any status other than created, including finished and unknown ones, gives a finished
        // alarm.
        return new CreateFinishedAlarm(pBean);
    }

    public static List<ICreateAlarm> getCreateAlarmListFromBean(List<AlarmBean> pBeans) {
        // Unlike the received-list method, a null input here gives null rather than an empty list.
        if (pBeans == null) {
            return null;
        }
        List<ICreateAlarm> result = new ArrayList<>();
        for (AlarmBean bean : pBeans) {
            // Deleted alarms, matched ignoring case, are left out, and every other bean is
            // converted.
            if (!AlarmStatus.Deleted.getValue().equalsIgnoreCase(bean.getStatus())) {
                result.add(genCreateAlarmObjectFromBean(bean));
            }
        }
        return result;
    }
}
