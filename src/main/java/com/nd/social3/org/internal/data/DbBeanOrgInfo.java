/*
 * Maps one organisation's profile both to a row of the ORMLite "org" table, keyed by org_id, and
 * to a JSON object whose annotated fields Jackson fills, ignoring unknown keys. Getter and setter
 * detection is off for Jackson, so the fields are read and written directly. Contact, location and
 * code values are all kept as strings, including longitude and latitude, and the class exposes no
 * getters, so its data leaves only through the table, JSON or toString.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

@DatabaseTable(tableName = "org")
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanOrgInfo {

    @JsonProperty("org_id")
    @DatabaseField(columnName = "org_id", id = true, index = true)
    private long mOrgId;

    @JsonProperty("org_relation")
    @DatabaseField(columnName = "org_relation")
    private String mOrgRelation;

    @JsonProperty("org_code")
    @DatabaseField(columnName = "org_code")
    private String mOrgCode;

    @JsonProperty("org_identity")
    @DatabaseField(columnName = "org_identity")
    private String mOrgIdentity;

    @JsonProperty("contact")
    @DatabaseField(columnName = "contact")
    private String mContact;

    @JsonProperty("mobile")
    @DatabaseField(columnName = "mobile")
    private String mMobile;

    @JsonProperty("website")
    @DatabaseField(columnName = "website")
    private String mWebsite;

    @JsonProperty("area_code")
    @DatabaseField(columnName = "area_code")
    private String mAreaCode;

    @JsonProperty("address")
    @DatabaseField(columnName = "address")
    private String mAddress;

    @JsonProperty("longitude")
    @DatabaseField(columnName = "longitude")
    private String mLongitude;

    @JsonProperty("latitude")
    @DatabaseField(columnName = "latitude")
    private String mLatitude;

    @JsonProperty("person_join_type")
    @DatabaseField(columnName = "person_join_type")
    private int mPersonJoinType;

    public DbBeanOrgInfo() {
    }

    /**
     * Sets every field except mOrgRelation, which stays null until setOrgRelation is called.
     */
    public DbBeanOrgInfo(long mOrgId, String mOrgCode, String mOrgIdentity, String mContact, String mMobile, String mWebsite, String mAreaCode, String mAddress, String mLongitude, String mLatitude, int mPersonJoinType) {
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
    }

    public void setOrgRelation(String mOrgRelation) {
        this.mOrgRelation = mOrgRelation;
    }

    @Override
    public String toString() {
        String ret = null;
        try {
            // If Util.obj2json throws IOException, the stack trace is printed and the default
            // Object.toString text is returned instead.
            ret = Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            ret = super.toString();
        }

        return ret;
    }
}
