/*
 * Loads template data bundled in the app's assets under elecartemp: readJsonVersionDb reads
 * cartempversion.json and returns its version, and readJsonDb reads cartemp.json into a
 * TempDataVo. Both read the whole asset into one string with getStringByIns, map it with
 * JacksonUtil.json2pojo, and close the reader in finally, logging or printing any failure instead
 * of throwing.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempVersionVo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadJsonUtil {

	public ReadJsonUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static long readJsonVersionDb(Context context) {
		InputStreamReader is = null;
		TempVersionVo tempDataVo = null;
		// Stays 0 when the asset cannot be opened or parsed; if json2pojo returns null, the
		// NullPointerException at getVersion falls into the generic catch and 0 is returned.
		long result = 0;
		try {
			is = new InputStreamReader(context.getAssets().open("elecartemp" +
					"/cartempversion" +
					".json"));
			String string = getStringByIns(is);
			tempDataVo = JacksonUtil.json2pojo(string, TempVersionVo.class);
			Ln.d("tempDataVo.getVersion():" + tempDataVo.getVersion());
			result = tempDataVo.getVersion();
		} catch (IOException e) {
			Log.e("", e.getMessage() + "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("", e.getMessage() + "");
				}
			}
		}
		return result;
	}

	public static TempDataVo readJsonDb(Context context) {
		InputStreamReader is = null;
		// Stays null on any failure, so callers must check the result.
		TempDataVo temptemp = null;
		try {

			is = new InputStreamReader(context.getAssets().open("elecartemp" +
					"/cartemp" +
					".json"));
			String string = getStringByIns(is);
			temptemp = JacksonUtil.json2pojo(string, TempDataVo.class);

		} catch (IOException e) {
			Log.e("", e.getMessage() + "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("", e.getMessage() + "");
				}
			}
		}
		return temptemp;
	}

	/**
	 * Joins lines without their line breaks, which is harmless for JSON because its strings cannot
	 * hold raw newlines. The reader is not closed here; callers close it.
	 */
	public static String getStringByIns(InputStreamReader insReader) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(insReader);
		String line = null;
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		return sb.toString();

	}

}
