package com.nd.sdp.android.module.mutual.util;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;

/**
 * Which app factory runs the module: the one-process app factory hands events to receiveEvent by their registered
 * method name; the split one (a logic process) only in the SmcContext.
 */
public class AppLazyUtil {

	/**
	 * This program's AppFactory runs components and events in the main process, registering each event under its
	 * own name as the method name.
	 */
	public static boolean isOldVersionAppFac() {
		return true;
	}

	public static String getEventName(SmcContext context) {
		return context == null ? null : context.getEventName();
	}
}
