/*
 * Holds constants shared across the SDK: the charset name, the line separator, database versions,
 * a default message id, limits, integer yes/no flags and two tags.
 */
package com.nd.android.coresdk.common;

/**
 * IM SDK常量统一存放类
 */
public final class IMSDKConst {
	/**
	 * The private constructor keeps this constant holder from being instantiated.
	 */
	private IMSDKConst(){}
	
	/** 字符集编码类型 */
	public static final String UTF8 = "UTF-8";
	
	/** 默认文本回车符 */
	public static final String LINE_SEPARATOR = "\r\n";
	
	/** 数据库版本号 */
	public static final int DB_VERSION = 30;
	/** 公用数据库版本号 */
    public static final int COMMON_DB_VERSION = 3;
	
	/** 默认空消息ID */
	public static final long DEFAULT_MSG_ID = 0x3FFFFFFFFFFFFFFFL;
	
	/** 会话上限数 */
	public static final int CONVERSATION_COUNT = 200;// 会话最大条数
	
	/** 防数据死循环预警数 */
	public static final int DEAD_LOOP_COUNT = 100;
	
	/** 是 */
	public static final int YES = 1;
	/** 否 */
	public static final int NO = 0;

    public static final String PSP = "PSP";

    public static final String LOG_TAG = "chatLog";
}
