package com.nd.sdp.android.common.res;

/**
 * 提供字号等级的名称，由 AnnotationServiceLoader 加载
 */
public interface IFontSizeNameService {
    String[] getNameArr();
}
