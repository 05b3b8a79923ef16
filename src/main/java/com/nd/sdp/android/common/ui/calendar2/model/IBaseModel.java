/*
 * Shared base of the calendar sub-models, exposing only the highlight colour.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

/**
 * 各子模型共用的基础配置
 */
public interface IBaseModel {

    int getHighlightColor();
}
