/*
 * Parses file extensions from paths or URLs, and opens a local file in whatever app handles its
 * MIME type, showing an error toast when that is not possible.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class FileUtil {

	public FileUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the lower-cased extension including its dot, "" for empty input, and null when there
	 * is no dot. The query after '?' is cut first, then anything from '%' or '/' onward;
	 * "a/Photo.JPG?x=1" yields ".jpg".
	 */
	public static String fileExt(String u) {
		if (TextUtils.isEmpty(u)) {
			return "";
		}
		String url = new String(u);
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			ext = ext.toLowerCase();

			return ext;
		}
	}

	/**
	 * Builds an ACTION_VIEW intent from a provider URI and the MIME type for the extension without
	 * its dot. NEW_TASK lets a non-activity context start it, and the read grant lets the
	 * receiving app open the URI. A missing extension or no matching activity ends in the toast.
	 */
	public static void openFile(@NonNull Context context, @NonNull File file) {

		if (file != null && context != null) {
			try {
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

				String mimeType = fileExt(file.getAbsolutePath());

				if (!TextUtils.isEmpty(mimeType)) {
					mimeType = myMime.getMimeTypeFromExtension(mimeType.substring(1));

					Uri uri = NdFileProvider.getProviderUriForFile(context, file);
					intent.setDataAndType(uri, mimeType);

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(intent);
					return;
				}
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		Toast.makeText(context, R.string.netdisk_file_explorer_file_info_error, Toast.LENGTH_SHORT).show();
	}

}
