/*
 * Keeps two process-wide registries keyed by source id: one of SessionConfig objects and one of
 * CsObjectConfig objects. Each map is created lazily under a lock on the singleton the first time
 * something is registered into it. Lookups return null until a matching register call has
 * happened. SessionManager and TransmitDaoManager read these entries by source id, so registration
 * has to come before any session or upload for that id.
 */
package com.nd.richeditor.sdk.config;

import android.text.TextUtils;

import com.nd.richeditor.sdk.cs.CsObjectConfig;
import com.nd.richeditor.sdk.session.SessionConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RichEditorConfig {

	private volatile Map<String, SessionConfig> mSessionConfigs;		// key是sourceId

	private static RichEditorConfig sInstance = null;

	private volatile Map<String, CsObjectConfig> mCsObjectConfigs;	// key是sourceId

	private RichEditorConfig(){

	}

	/**
	 * Uses double-checked creation, so only one instance is built even when threads race on the
	 * first call.
	 */
	public static RichEditorConfig INSTANCE() {
		if(sInstance == null) {
			synchronized (RichEditorConfig.class) {
				if(sInstance == null) {
					sInstance = new RichEditorConfig();
				}
			}
		}

		return sInstance;
	}

	public void registerSessionConfig(String strSourceId, SessionConfig sessionConfig) {
		if(!TextUtils.isEmpty(strSourceId) && sessionConfig != null) {

			// The null check is repeated inside the lock so that concurrent first registrations
			// share one map. The volatile field makes the new map visible to other threads. An
			// empty id or a null config is silently ignored.
			if(mSessionConfigs == null) {
				synchronized (this) {
					if(mSessionConfigs == null) {
						mSessionConfigs = new ConcurrentHashMap<>();
					}
				}
			}

			mSessionConfigs.put(strSourceId, sessionConfig);
		}
	}

	public SessionConfig getSessionCreator(String strSourceId) {
		// Returns null for an empty id, when nothing has been registered yet, or when the id is
		// unknown.
		if(TextUtils.isEmpty(strSourceId)
				|| mSessionConfigs == null
				|| !mSessionConfigs.containsKey(strSourceId)) {
			return null;
		}

		return mSessionConfigs.get(strSourceId);
	}

	public void registerCsObjectConfig(String strSourceId, CsObjectConfig csObjectConfig) {
		if(!TextUtils.isEmpty(strSourceId) && csObjectConfig != null) {

			if(mCsObjectConfigs == null) {
				synchronized (this) {
					if(mCsObjectConfigs == null) {
						mCsObjectConfigs = new ConcurrentHashMap<>();
					}
				}
			}

			mCsObjectConfigs.put(strSourceId, csObjectConfig);
		}
	}

	public CsObjectConfig getCsObjectConfig(String strSourceId) {
		if(TextUtils.isEmpty(strSourceId)
				|| mCsObjectConfigs == null
				|| !mCsObjectConfigs.containsKey(strSourceId)) {
			return null;
		}

		return mCsObjectConfigs.get(strSourceId);
	}
}
