package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 每次App升级后检查一次Message表完整性，方法：pragma quick_check
 */
@Keep
class MessageTableChecker {
	private static final String KEY_LAST_CHECK_VERSION = "KEY_LAST_CHECK_VERSION";
	/**
	 * Null until the first integrityCheck call and never null afterwards, which turns every later
	 * call in the same process into a no-op.
	 */
	private static Integer mLastCheckVersion = null;

	MessageTableChecker() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 完整性检查
	 */
	static void integrityCheck() {
		if (mLastCheckVersion == null) {
			mLastCheckVersion = IMSharedPreferenceUtils.getInt(KEY_LAST_CHECK_VERSION, 0);
			int thisVersionCode = SystemAndAppInfoUtil.getAppVersionCode(AppFactory.instance().getIApfApplication().getApplicationContext());
			
			// A fresh install reads the default 0, so the check runs against any non-zero version
			// code.
			if (thisVersionCode != mLastCheckVersion) {
				DbUtils dbt = IMDbUtils.createDefaultIM();
				Cursor cursor = null;
				try {
					cursor = dbt.execQuery("pragma quick_check");
					
					if (cursor != null){
					    StringBuilder message = new StringBuilder("");
						while (cursor.moveToNext()) {
							String result = cursor.getString(0);
							// When nothing is wrong, quick_check returns the single row "ok".
							// Otherwise each row describes one problem, and the rows are joined
							// with trailing commas; for example, rows a and b give "a,b,".
							if ("ok".equalsIgnoreCase(result))
								break;
							message.append(result).append(",");
						}
						if (!TextUtils.isEmpty(message.toString()))
                        ErrorUtils.uploadError("coresdk-impl", 1, "integrity_check failed for user:" + IMSDKGlobalVariable.getCurrentUri() + ",error:" + message.toString());
						cursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				
				// The version is recorded even when the query threw, so a failed check is not
				// retried until the version code changes again.
				mLastCheckVersion = thisVersionCode;
				IMSharedPreferenceUtils.saveInt(KEY_LAST_CHECK_VERSION, mLastCheckVersion);
			}
		}
	}
	
}
