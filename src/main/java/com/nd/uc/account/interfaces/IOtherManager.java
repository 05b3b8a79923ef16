package com.nd.uc.account.interfaces;

import android.support.annotation.WorkerThread;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;

import java.util.Map;

/**
 * 配置类
 */
public interface IOtherManager {

  /**
   * 获取服务器时间
   */
  @WorkerThread
  long getServerTime() throws NdUcSdkException;

  /**
   * URL根据部署环境而不同
   */
  String getBaseUrl();

  /**
   * 获取协议，若期望在config中配置setAppId则微应用专属协议则max_version应为0
   *
   * @param max_version 需要协议第几个版本,需要注意的是若需要微应用独享的协议则需要使用时传递0，
   * {@link com.nd.uc.account.bean.Agreement}
   */
  @WorkerThread
  Agreement getAgreement(final String tag, Map<String, Object> reqParams, int... max_version) throws NdUcSdkException;

}
