/*
 * Input for one update check, with the same kinds of values UpdateRequest carries (context,
 * parser, listener, multi-check and user-triggered flags, main class name, uid), plus two lists of
 * interceptors.
 */
package com.nd.android.common.update.interfaces;

import android.content.Context;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;

import java.util.List;

/**
 * 检查更新的参数
 */
public interface IUpdateParam {
    Context getContext();

    IParseVersionInfo getParseVersionInfo();

    IAppUpdateListener getIAppUpdateListener();

    boolean getIsMulCheck();

    boolean getIsUserTriggerd();

    String getMainClsName();

    List<UpdateInterceptor> getInterceptor();

    List<UpdateInterceptor> getDownloadUIInterceptor();

    String getUid();
}
