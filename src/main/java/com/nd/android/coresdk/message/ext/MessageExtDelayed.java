/*
 * Extension whose isLocal is always false, so IMMessage.addExt queues no database write for it,
 * yet packExt still stores it.
 */
package com.nd.android.coresdk.message.ext;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 不在本地保存的扩展属性
 */
public class MessageExtDelayed extends MessageExt {

	public MessageExtDelayed(String key, String value) {
		super(key, value);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 始终返回false
	 */
	@Override
	public boolean isLocal(){
		return false;
	}

}
