/*
 * Keeps one JSON copy of a ProjectStudyTypes per user id in a private preferences file.
 * updateCache writes it, updateCacheAsync does the same write on an io thread, and getCache reads
 * it back. Reads and writes share one ObjectMapper that ignores unknown fields, and each failure
 * is logged and becomes a null result or a skipped write.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The last channel list (study types) the server gave a user, kept on the device so the main page shows at once.
 */
public class NativeCacheUtil {

	private static final String TAG = "NativeCacheUtil";
	private static final String PREF_NAME = "ele_mutual_channel_cache";
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static SharedPreferences getPreferences() {
		return AppContextUtils.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** @return the cached list of the user, null when none */
	public static ProjectStudyTypes getCache(String userId) {
		// String.valueOf turns a null user id into the key "null" rather than throwing.
		String json = getPreferences().getString(String.valueOf(userId), null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			// A stored value that no longer parses returns null, just as a missing one does.
			return MAPPER.readValue(json, ProjectStudyTypes.class);
		} catch (Exception e) {
			Logger.w(TAG, "cache unreadable: " + e.getMessage());
			return null;
		}
	}

	public static void updateCache(String userId, ProjectStudyTypes projectStudyTypes) {
		try {
			// commit writes to disk on the calling thread; updateCacheAsync runs this same call on
			// an io thread instead.
			getPreferences().edit().putString(String.valueOf(userId), MAPPER.writeValueAsString(projectStudyTypes)).commit();
		} catch (Exception e) {
			Logger.w(TAG, "cache not written: " + e.getMessage());
		}
	}

	public static void updateCacheAsync(final String userId, ProjectStudyTypes projectStudyTypes) {
		Observable.just(projectStudyTypes).observeOn(Schedulers.io()).subscribe(new Action1<ProjectStudyTypes>() {
			@Override
			public void call(ProjectStudyTypes data) {
				updateCache(userId, data);
			}
		});
	}
}
