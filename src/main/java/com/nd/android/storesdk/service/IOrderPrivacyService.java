package com.nd.android.storesdk.service;


/**
 * 订单隐私相关服务接口
 */
public interface IOrderPrivacyService {

}
