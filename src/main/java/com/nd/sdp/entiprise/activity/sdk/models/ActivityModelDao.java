/*
 * Fetches the default activity template from the REST service and maps the response into an
 * ActivityModel.
 */
package com.nd.sdp.entiprise.activity.sdk.models;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActivityModelDao extends RestDao<ActivityModel> {

	@Override
	protected String getResourceUri() {
		// Built from the configured base URL on every call, so a changed base URL takes effect at
		// once.
		return ActSdkCfg.getInstance().getBaseUrl() + "models/default";
	}

	public ActivityModelDao(){
	}

	public ActivityModel getDefaultActivityModel() throws DaoException {
		return get(getResourceUri(), null ,ActivityModel.class);
	}
}
