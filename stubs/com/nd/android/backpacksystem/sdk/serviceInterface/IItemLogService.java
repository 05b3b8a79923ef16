/*
 * Stand-in for the backpack SDK's item log service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * the gifts that came into the user's backpack.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IItemLogService {
    /** logTypes: the kinds of log to list (1 a gift, 8 a store donation). */
    List<ItemLog> getMyItemAddLogList(String[] logTypes, int offset, int limit) throws DaoException;

    /** The logs the server's filter selects, e.g. "log_type in 11,12 and target_id eq 42". */
    List<ItemLog> getItemLogList(String filter, int offset, int limit) throws DaoException;
}
