package com.nd.android.im.remind.sdk.basicService;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.enumConst.RemindType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Read-only view of an alarm's data shared by created and received alarms. It is Serializable, so
 * implementations must keep all their fields serializable.
 */
public interface IBaseAlarmInfo extends Serializable {
    /**
     * 获得闹钟标题
     *
     * @return 标题
     */
    String getTitle();

    /**
     * 获得闹钟提醒时间
     *
     * @return 提醒时间
     */
    Date getRemindTime();

    /**
     * 获得闹钟内容
     *
     * @return 闹钟内容
     */
    List<AlarmContentText> getContentText();

    /**
     * 获得扩展闹钟内容
     *
     * @return 闹钟内容
     */
    List<BaseAlarmContent> getContentOthers();

    /**
     * 获得闹钟的提醒策略
     *
     * @return 返回作用于此闹钟的提醒策略
     */
    List<BaseRemindStrategy> getStrategies();

    /**
     * 获得闹钟的创建时间
     *
     * @return 闹钟的创建时间
     */
    Date getCreateTime();

    /**
     * 获得闹钟的最近修改时间
     *
     * @return 闹钟的最近修改时间
     */
    Date getUpdateTime();

    /**
     * 获得闹钟所属业务的标识码
     *
     * @return 业务标识
     */
    String getBizCode();

    /**
     * 提醒闹钟发送者
     *
     * @return 发送者
     */
    long getSender();

    /**
     * 闹钟接收者
     *
     * @return 接收者
     */
    long getReceiver();

    /**
     * 闹钟接收者列表
     *
     * @return 接收者
     */
    List<String> getReceivers();

    /**
     * 提醒方式
     *
     * @return 提醒类型
     */
    List<RemindType> getRemindType();

    /**
     * 是否为循环闹钟
     *
     * @return true - 循环，false - 非循环
     */
    boolean isCyclic();

    /**
     * 接收者信息
     *
     * @return 接收者信息
     */
   Observable<IUser> getReceiverInfo();

    /**
     * 发送者信息
     *
     * @return 发送者信息
     */
    Observable<IUser> getSenderInfo();
}
