/*
 * On opening the "log" page, moves the backup logs into log.txt at the root of external storage
 * and toasts the resulting path.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.IOException;

/**
 * 导出日志
 *
 */

public class CompPage_ExportLog extends CompPage_Base {
	private static final String PAGE_NAME = "log";

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/log.txt";
			// An IOException here skips the toast and is only printed, so the user gets no message
			// on failure.
			ConfigureLog4J.getInstance().moveBackupLogs(path);
			Toast.makeText(context, "export log to:" + path, Toast.LENGTH_SHORT)
					.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
