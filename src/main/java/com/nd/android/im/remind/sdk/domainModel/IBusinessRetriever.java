package com.nd.android.im.remind.sdk.domainModel;

/**
 * 向提醒 SDK 提供业务实例
 */
public interface IBusinessRetriever {
    IAlarmBusiness getBusiness();
}
