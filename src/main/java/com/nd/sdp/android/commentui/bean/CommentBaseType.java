/*
 * Serializable base for comment beans that carries one in-memory extra object and tells Jackson to
 * skip unknown JSON properties.
 */
package com.nd.sdp.android.commentui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBaseType implements Serializable{
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * Transient, so Java serialization drops it and it reads back null.
	 */
	private transient Object mExtObject;

	public CommentBaseType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Object getExtObject(){
		return mExtObject;
	}
	
	public void setExtObject(Object obj){
		mExtObject = obj;
	}

}
