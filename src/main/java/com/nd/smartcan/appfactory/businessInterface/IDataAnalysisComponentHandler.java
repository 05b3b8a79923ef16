package com.nd.smartcan.appfactory.businessInterface;

/**
 * 数据分析组件的事件拦截者：上报前可改写事件参数
 */
public interface IDataAnalysisComponentHandler {

    /** 返回改写后的参数 */
    Object beforeEvent(String eventId, Object param);
}
