/*
 * Base REST data-access class for group requests: every subclass resolves its resource against the
 * shared group base URL and can use checkPostResult to read a server reply.
 */
package nd.sdp.android.im.contact.group.dao;

import android.text.TextUtils;

import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.group.GroupFactory;

import org.json.JSONObject;

public class BaseGroupDao<T> extends RestDao<T> {

	@Override
	protected String getResourceUri() {
		return GroupFactory.getBaseUrl();
	}

	/**
	 * Returns true only when the reply parses as JSON and its "status" is exactly "success"
	 * (case-sensitive); for example {"status":"SUCCESS"}, a missing status, empty input or a parse
	 * error all give false.
	 */
	protected boolean checkPostResult(String strJson) {
		boolean flag = false;
		if (!TextUtils.isEmpty(strJson)) {
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				String status = jsonObject.optString("status");
				if (!TextUtils.isEmpty(status)) {
					flag = status.equals("success");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

}
