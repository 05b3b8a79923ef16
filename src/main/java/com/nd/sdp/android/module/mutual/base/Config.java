package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The mutual module's running settings: the server addresses, the project (srcKey "projectId:clientId:appKey"),
 * the page type last opened and the study types the project's channels offer.
 */
public class Config {

	public static IPlatform PLATFORM;

	public static boolean sShowSearchBtn = true;

	public static String sPageType;

	public static long sProjectId = 0;

	public static long sClientId = 0;

	public static String sAppKey;

	/** The project offers the new "my study" channel (study type mystudy2). */
	public static boolean isMyStudy2 = false;

	/** The project offers the new compulsory study channel (study type forcestudy2). */
	public static boolean isForceStudy2 = false;

	/** The project's study types as last given by the server. */
	public static List<ProjectStudyTypes.Item> sStudyTypes = new ArrayList<>();

	public static long getProjectId() {
		return sProjectId;
	}

	public static long getClientId() {
		return sClientId;
	}

	/**
	 * Takes the project's study types, as the channel list of the server gives them.
	 */
	public static void ChannelConfig(List<ProjectStudyTypes.Item> items) {
		boolean myStudy2 = false;
		boolean forceStudy2 = false;
		if (items != null) {
			for (ProjectStudyTypes.Item item : items) {
				if (item == null || item.getType() == null) {
					continue;
				}
				if (item.getType().startsWith("mystudy2")) {
					myStudy2 = true;
				} else if (item.getType().startsWith("forcestudy2")) {
					forceStudy2 = true;
				}
			}
		}
		sStudyTypes = items == null ? new ArrayList<ProjectStudyTypes.Item>() : new ArrayList<>(items);
		isMyStudy2 = myStudy2;
		isForceStudy2 = forceStudy2;
	}
}
