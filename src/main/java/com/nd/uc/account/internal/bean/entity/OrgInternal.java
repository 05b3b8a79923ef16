/*
 * Read-and-update view of one organisation, filled by Jackson into annotated private fields, with
 * unknown keys ignored. tag_ids and update_time pass through custom converters. Those two fields
 * are the only ones with setters, so they are the only ones a caller can change after parsing.
 * Maps and lists are returned by reference. toString renders the object as JSON for logging.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsSerialize;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgInternal implements Org {
	@JsonProperty("org_id")
	private long mOrgId;

	@JsonProperty("org_name")
	private String mOrgName;

	@JsonProperty("org_name_py")
	private String mOrgNamePy;

	@JsonProperty("org_name_pinyin")
	private String mOrgNamePinyin;

	@JsonProperty("org_identity")
	private String mOrgIdentity;

	@JsonProperty("contact")
	private String mContact;

	@JsonProperty("mobile")
	private String mMobile;

	@JsonProperty("website")
	private String mWebsite;

	@JsonProperty("address")
	private String mAddress;

	/**
	 * Coordinates are kept as the strings received, with no numeric parsing, so any format the
	 * server sends passes through unchanged.
	 */
	@JsonProperty("longitude")
	private String mLongitude;

	@JsonProperty("latitude")
	private String mLatitude;

	@JsonProperty("area_code_level_one")
	private String mAreaCodeLevelOne;

	@JsonProperty("area_code_level_two")
	private String mAreaCodeLevelTwo;

	@JsonProperty("area_code_level_three")
	private String mAreaCodeLevelThree;

	/**
	 * An int field, so an absent person_join_type key reads as 0.
	 */
	@JsonProperty("person_join_type")
	private int mPersonJoinType;

	@JsonProperty("ext_info")
	private Map<String, Object> mExtInfo;

	/**
	 * Jackson builds OrgRelationInternal elements for each entry. getOrgRelation returns this same
	 * list.
	 */
	@JsonProperty("org_relation")
	private List<OrgRelationInternal> mOrgRelation;

	@JsonProperty("node_type")
	private String mNodeType;

	@JsonProperty("type_name")
	private String mTypeName;

	/**
	 * Same tag_ids converter pair as NodeInternal, so both classes hold tags in one String form.
	 */
	@JsonProperty("tag_ids")
	@JsonDeserialize(using = TagIdsDeserialize.class)
	@JsonSerialize(using = TagIdsSerialize.class)
	private String mTagIds;

	/**
	 * Read through a custom time deserializer but written back as a plain long.
	 */
	@JsonProperty("update_time")
	@JsonDeserialize(using = ServiceTimeDeserialize.class)
	private long mUpdateTime;

	@JsonProperty("org_code")
	private String mOrgCode;

	public OrgInternal() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getTagIds() {
		return mTagIds;
	}

	/**
	 * Lets a caller swap in a new tag string after parsing. It is written back through the custom
	 * serializer.
	 */
	public void setTagIds(String mTagIds) {
		this.mTagIds = mTagIds;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	@Override
	public long getOrgId() {
		return mOrgId;
	}

	@Override
	public String getOrgName() {
		return mOrgName;
	}

	@Override
	public String getOrgNamePy() {
		return mOrgNamePy;
	}

	@Override
	public String getOrgNamePinyin() {
		return mOrgNamePinyin;
	}

	public String getOrgIdentity() {
		return mOrgIdentity;
	}

	public String getContact() {
		return mContact;
	}

	public String getMobile() {
		return mMobile;
	}

	public String getWebsite() {
		return mWebsite;
	}

	public String getAreaCode() {
		return "";
	}

	public String getAddress() {
		return mAddress;
	}

	public String getLongitude() {
		return mLongitude;
	}

	public String getLatitude() {
		return mLatitude;
	}

	@Override
	public int getPersonJoinType() {
		return mPersonJoinType;
	}

	@Override
	public Map<String, Object> getExtInfo() {
		return mExtInfo;
	}

	@Override
	public List<OrgRelationInternal> getOrgRelation() {
		return mOrgRelation;
	}

	@Override
	public String getNodeType() {
		return mNodeType;
	}

	@Override
	public String getTypeName() {
		return mTypeName;
	}

	@Override
	public String getOrgCode() {
		return mOrgCode;
	}

	@Override
	public String getAreaCodeLevelOne() {
		return mAreaCodeLevelOne;
	}

	@Override
	public String getAreaCodeLevelTwo() {
		return mAreaCodeLevelTwo;
	}

	@Override
	public String getAreaCodeLevelThree() {
		return mAreaCodeLevelThree;
	}

	/**
	 * If JSON conversion throws IOException, the stack trace is printed and Object's default text
	 * is returned, so this method never passes that exception on.
	 */
	@Override
	public String toString() {
		try {
			return JsonUtil.obj2json(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.toString();
	}
}
