/*
 * Organization record stored in the ORMLite table org and mapped to JSON with KeyConst keys;
 * NodeInfoDb carries one as its nested org_info object. org_id is the primary key and is indexed,
 * so there is one row per organization id. The class has no methods besides its two constructors.
 */
package com.nd.uc.account.internal.bean.db;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.KeyConst;

/**
 * 数据库 组织实体类
 *
 */
@DatabaseTable(tableName = "org")
public class OrgInfoDb {

    @DatabaseField(columnName = "org_id", id = true, index = true)
    @JsonProperty(KeyConst.KEY_ORG_ID)
    private long mOrgId;

    @DatabaseField(columnName = "org_code")
    @JsonProperty(KeyConst.KEY_ORG_CODE)
    private String mOrgCode;

    @DatabaseField(columnName = "org_identity")
    @JsonProperty(KeyConst.KEY_ORG_IDENTITY)
    private String mOrgIdentity;

    @DatabaseField(columnName = "contact")
    @JsonProperty(KeyConst.KEY_CONTACT)
    private String mContact;

    @DatabaseField(columnName = "mobile")
    @JsonProperty(KeyConst.KEY_MOBILE)
    private String mMobile;

    @DatabaseField(columnName = "website")
    @JsonProperty(KeyConst.KEY_WEBSITE)
    private String mWebsite;

    @DatabaseField(columnName = "area_code")
    @JsonProperty(KeyConst.KEY_AREA_CODE)
    private String mAreaCode;

    @DatabaseField(columnName = "address")
    @JsonProperty(KeyConst.KEY_ADDRESS)
    private String mAddress;

    /**
     * Longitude and latitude are kept as the Strings given; nothing here parses or checks them.
     */
    @DatabaseField(columnName = "longitude")
    @JsonProperty(KeyConst.KEY_LONGITUDE)
    private String mLongitude;

    @DatabaseField(columnName = "latitude")
    @JsonProperty(KeyConst.KEY_LATITUDE)
    private String mLatitude;

    /**
     * person_join_type is a plain int and is 0 when not supplied.
     */
    @DatabaseField(columnName = "person_join_type")
    @JsonProperty(KeyConst.KEY_PERSON_JOIN_TYPE)
    private int mPersonJoinType;

    @DatabaseField(columnName = "org_relation")
    @JsonProperty(KeyConst.KEY_ORG_RELATION)
    private String mOrgRelation;


    /**
     * ORMLite and Jackson use this no-argument constructor to create the object before filling its
     * annotated fields.
     */
    public OrgInfoDb(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameters reuse the field names, so each assignment needs this. to reach the field;
     * every field is copied as given with no checks.
     */
    public OrgInfoDb(long mOrgId, String mOrgCode, String mOrgIdentity, String mContact, String mMobile, String mWebsite, String mAreaCode, String mAddress, String mLongitude, String mLatitude, int mPersonJoinType, String mOrgRelation) {
        this.mOrgId = mOrgId;
        this.mOrgCode = mOrgCode;
        this.mOrgIdentity = mOrgIdentity;
        this.mContact = mContact;
        this.mMobile = mMobile;
        this.mWebsite = mWebsite;
        this.mAreaCode = mAreaCode;
        this.mAddress = mAddress;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.mPersonJoinType = mPersonJoinType;
        this.mOrgRelation = mOrgRelation;
    }
}
