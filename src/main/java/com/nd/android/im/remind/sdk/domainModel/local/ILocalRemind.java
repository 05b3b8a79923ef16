package com.nd.android.im.remind.sdk.domainModel.local;

/**
 * 只在本机触发的提醒
 */
public interface ILocalRemind {
}
