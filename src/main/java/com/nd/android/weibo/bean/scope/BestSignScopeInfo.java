/*
 * Describes one scope parsed from JSON, skipping unknown fields, and compares two scopes by type
 * and id only.
 */
package com.nd.android.weibo.bean.scope;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BestSignScopeInfo implements Serializable{
	private static final long serialVersionUID = -4479548588773811715L;
	@JsonProperty("desc")
	public String desc;
	@JsonProperty("create_time")
	public String createTime;
	@JsonProperty("name")
	public String name;
	@JsonProperty("is_public")
	public boolean isPublic;
	/**
	 * Starts as an empty string, so a scope whose JSON has no scope_id still holds a non-null id.
	 */
	@JsonProperty("scope_id")
	public String scopeId = "";
	@JsonProperty("is_member")
	public boolean isMember;
	@JsonProperty("is_default")
	public boolean isDefault;
	@JsonProperty("scope_type")
	public String scopeType;
	@JsonProperty("member")
	public List<String> member;
	@JsonProperty("tags")
	public List<String> tags;
	@JsonProperty("order_no")
	public int orderNo;
	@JsonProperty("create_uid")
	public String createUid;
	@JsonProperty("has_hot_list")
	public boolean hasHostList;
	@JsonProperty("iss")
	public boolean isSelected = false;
	
	public BestSignScopeInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Two scopes match only when both scopeType and scopeId are equal, with null matching only
	 * null, and every other field is ignored. A null argument gives false. Example: type "1" with
	 * id "a" against type "1" with id "a" is true, and against type "1" with id "b" is false.
	 */
	@JsonIgnore
	public boolean isSameScope(BestSignScopeInfo scope) {
		if(scope == null) {
			return false;
		}
		if(scope.scopeType == null ? scopeType == null : scope.scopeType.equals(scopeType)) {
			if(scope.scopeId == null) {
				return scopeId == null;
			} else {
				return scope.scopeId.equals(scopeId);
			}
		}
		return false;
	}
}
