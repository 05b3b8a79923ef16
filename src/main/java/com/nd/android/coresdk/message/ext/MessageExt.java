/*
 * Holds one key/value extension attached to a message, together with three flags: whether it goes
 * to the server, whether it is kept in the local database, and whether it survives forwarding. The
 * constants name the extension keys used elsewhere. The key and value are fixed at construction,
 * and the flags are set afterwards through the chaining toRemote and toLocalDb calls or through
 * forwardable.
 */
package com.nd.android.coresdk.message.ext;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 定义消息扩展属性
 *
 */
public class MessageExt implements Serializable {
	/**
	 * 是否收听的扩展项
	 */
	public static final String KEY_LISTEN = "LISTEN";
	/**
	 * 消息撤回的扩展项
	 */
	public static final String KEY_RECALL_MSG = "RECALL_MSG";
	/**
	 * 消息撤回的显示文本
	 */
	public static final String RECALL_TEXT = "recall";
	/**
	 * 是否从搜索结果中点击跳转过来
	 */
	public static final String KEY_FROM_SEARCH = "FROM_SEARCH";

	/**
	 * 消息保存本地路径, 包括发送及接收
	 */
	public static final String KEY_PATH = "local_path";
	/**
	 * 保存图片
	 */
	public static final String KEY_SAVE_PICTURE = "SAVE_PICTURE";
	/**
	 * 保存数据库类型
	 */
	public static final String KEY_SAVE_DB = "SAVE_DB";
	/**
	 * 阅后即焚倒计时时间
	 */
	public static final String KEY_REMAIN_TIME = "REMAIN_TIME";
	/**
	 * 保持消息顺序
	 */
	public static final String KEY_SEND_IN_ORDER = "KEY_SEND_IN_ORDER";
	/**
	 * 是否需要压缩。如果值存在，则需要压缩
	 */
	public static final String KEY_COMPRESS = "compress";
	/**
	 * 是否需要上传到服务器。如果值存在，则需要上传到服务器
	 */
	public static final String KEY_UPLOAD = "upload";
	/**
	 * 发送消息的错误信息
	 */
	public static final String EXT_KEY_SEND_ERROR = "send_error";

	private final String key;
	private final String value;
	private boolean remote = false; //是否发送至服务器
	/**
	 * Defaults to true, so a new extension counts as local unless toLocalDb(false) is called, and
	 * IMMessage.addExt then queues a database write for it.
	 */
	private boolean local = true; //是否在本地保存
	private boolean forwardable = false; //是否支持转发

	/**
	 * A null or empty key throws IllegalArgumentException; a null value is accepted.
	 */
	public MessageExt(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("key must not be empty");
		}
		this.key = key;
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 键值
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 是否发送至服务器
	 */
	public MessageExt toRemote(boolean remote) {
		this.remote = remote;
		return this;
	}

	/**
	 * 是否在本地保存
	 */
	public MessageExt toLocalDb(boolean local) {
		this.local = local;
		return this;
	}

	/**
	 * 是否支持转发
	 */
	public void forwardable(boolean forwardable) {
		// Unlike toRemote and toLocalDb, this returns nothing, so it cannot be chained.
		this.forwardable = forwardable;
	}

	public String getValue() {
		return value;
	}

	public boolean isRemote() {
		return remote;
	}

	/**
	 * 是否需要在本地保存
	 */
	public boolean isLocal() {
		return local;
	}

	/**
	 * 扩展属性是否可转数。如果扩展属性的键值在消息转发中需要到保存
	 */
	public boolean isForwardable() {
		return forwardable;
	}
}
