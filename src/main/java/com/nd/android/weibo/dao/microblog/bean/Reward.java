/*
 * Data bean with two string identifiers that Jackson binds from the JSON keys "function_id" and
 * "user_function_id"; it extends MicroblogBaseType and holds no logic beyond its getters and
 * setters.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class Reward extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("function_id")
	private String functionId;

	@JsonProperty("user_function_id")
	private String userFunctionId;

	/**
	 * The guarded print is never reached since Boolean.FALSE unboxes to false, so building a
	 * Reward has no side effect.
	 */
	public Reward() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getUserFunctionId() {
		return userFunctionId;
	}

	public void setUserFunctionId(String userFunctionId) {
		this.userFunctionId = userFunctionId;
	}
	
	
	
}
