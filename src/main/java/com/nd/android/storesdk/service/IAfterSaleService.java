package com.nd.android.storesdk.service;


/**
 * 售后相关服务接口
 */
public interface IAfterSaleService {

}
