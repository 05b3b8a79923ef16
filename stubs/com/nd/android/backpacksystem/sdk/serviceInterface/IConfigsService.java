/*
 * Stand-in for the backpack SDK's configuration service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * configuration values of the backpack server.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IConfigsService {
    ConfigsDao.ConfigResult getConfig(String configKey) throws DaoException;
}
