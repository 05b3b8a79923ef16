/*
 * Sets up the light-app log once per process: a lazily created singleton builds a log directory
 * under the app's external files folder, and names a new file after the current timestamp. It
 * keeps at most twelve files there, deleting the oldest before the new one is handed to
 * LightAppLog.init.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigLog {
	private final static String SMARTCAN_DIR_NAME = "smartcan";
	private static final String LIGHTAPP_LOG_DIR_NAME = "logs/lightapp";
	private static final String NOW_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final String TAG = ConfigLog.class.getSimpleName();
	private static final int MAXBACKUP_SIZE = 12; //最多备份日志文件个数 仅限于内部配置
	
	/**
	 * Volatile so the double-checked locking in instance() never hands out a partly built object.
	 */
	private static volatile ConfigLog mInstance = null;
	
	public static ConfigLog instance() {
		if (mInstance == null) {
			synchronized (ConfigLog.class) {
				if (mInstance == null) {
					mInstance = new ConfigLog();
				}
			}
		}
		return mInstance;
	}
	
	private ConfigLog() {
		try {
			File smartcanFileDir = AppFactory.instance().getApplicationContext().getExternalFilesDir(SMARTCAN_DIR_NAME);
			File logDir = new File(smartcanFileDir + File.separator + LIGHTAPP_LOG_DIR_NAME); //Log文件目录
			if(!logDir.exists()) {
				logDir.mkdirs();
			}
			SimpleDateFormat formatter = new SimpleDateFormat(NOW_TIME);
			String filename = logDir.getAbsolutePath() + File.separator + DateUtil.getDateString(formatter); //当前Log文件目录

			// When the directory already holds twelve or more files, or cannot be listed, pruning
			// must succeed first; if it returns false, LightAppLog is never initialized.
			if(checkLogDir(logDir)) { //判断目录文件个数 小于最大备份数
				LightAppLog.init(filename);
			} else {
				if(dealLogDir(logDir)) //处理文件个数超过备份数的目录
					LightAppLog.init(filename);
			}
			Logger.i(TAG, "轻应用日志初始化结束 " + filename);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * False for a null path, a non-directory or an unlistable directory, which sends the caller to
	 * pruning.
	 */
	private boolean checkLogDir(File Dir){
		boolean result = false;
		if(Dir!=null && Dir.isDirectory()){
			File[] files = Dir.listFiles();
			if(files!=null && files.length>=0 && files.length<MAXBACKUP_SIZE) //小于最大备份数
				result = true;
		}
		return  result;
	}
	public boolean dealLogDir(File Dir){
		boolean result = false;
		try {
			File[] files = Dir.listFiles();
			if(files != null){
				// Deletes enough to leave room for one new file: with 15 files, 15 - 12 + 1 = 4
				// are removed, leaving 11.
				int del_size = files.length - MAXBACKUP_SIZE + 1;
				if(del_size<=0) {
					result = true;
				} else {
					List<String> list = new ArrayList<String>(); //Log文件名称加入
					for (File temp: files){
						list.add(temp.getName());
					}
					// The names are timestamps in yyyy-MM-dd HH:mm:ss.SSS form, so sorting them as
					// text puts the oldest first.
					Collections.sort(list); //排序
					for(int i=0;i<del_size;i++){ //删除del_size个 最早的文件
						String del_filename = list.get(i);
						for (File temp: files){
							if(TextUtils.equals(del_filename, temp.getName())){
								temp.delete();
								break;
							}
						}
					}
					result = true;
				}
			}
		}catch (Exception e){
			Logger.w(TAG, e.getMessage());
		}
		return result;
	}
}
