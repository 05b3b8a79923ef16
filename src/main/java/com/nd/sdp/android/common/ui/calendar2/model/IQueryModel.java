/*
 * Read-only queries that a draw strategy uses to ask whether a day is disabled or selected.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import java.util.Calendar;

/**
 * 按日期查询禁用与选中状态
 */
public interface IQueryModel {

    boolean isInDisableRange(Calendar cal);

    boolean isInSelectRange(Calendar cal);
}
