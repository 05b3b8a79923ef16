package com.nd.sdp.android.view.template.vm;

/**
 * 卡片模板的视图数据，各模板（TempA、TempB……）各自实现
 */
public interface TempViewModel {
}
