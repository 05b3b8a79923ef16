/*
 * Caches one user's profile as a single bean that is both read from JSON by Jackson and stored as
 * an ORMLite row in the "user" table keyed by user_id. Jackson sees only fields marked with
 * @JsonProperty, since getter and setter detection is turned off and unknown keys are ignored.
 * Some values exist on only one side: the tag list, the Date update time, is_deleted and
 * node_items come only from JSON, while the tag string and the long update time are only database
 * columns. The nested persister turns the ext_info map into a JSON text column and back, and
 * toString serializes the bean to JSON again.
 */
package com.nd.social3.org.internal.data;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.ent.EntMapUtil;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 用于缓存在数据库中的用户信息
@DatabaseTable(tableName = "user")
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DbBeanUserInfo {

    /**
     * Primary key of the row (id = true), so ORMLite lookups, updates and deletes by id all go
     * through this value.
     */
    @DatabaseField(columnName = "user_id", id = true, index = true)
    @JsonProperty("user_id")
    private long mUid;

    @DatabaseField(columnName = "org_id")
    @JsonProperty("org_id")
    private long mOrgId;
    @DatabaseField(columnName = "org_name")
    @JsonProperty("org_name")
    private String mOrgName;
    @DatabaseField(columnName = "account_id")
    @JsonProperty("account_id")
    private long mAcountId;
    @DatabaseField(columnName = "avatar_source")
    @JsonProperty("avatar_source")
    private int mAvatarSource;
    @DatabaseField(columnName = "avatar_data")
    @JsonProperty("avatar_data")
    private String mAvatarData;
    @DatabaseField(columnName = "real_name")
    @JsonProperty("real_name")
    private String mRealName;
    @DatabaseField(columnName = "real_name_py")
    @JsonProperty("real_name_py")
    private String mRealNamePy;
    @DatabaseField(columnName = "real_name_pinyin")
    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;
    @DatabaseField(columnName = "nick_name")
    @JsonProperty("nick_name")
    private String mNickName;
    @DatabaseField(columnName = "nick_name_py")
    @JsonProperty("nick_name_py")
    private String mNickNamePy;
    @DatabaseField(columnName = "nick_name_pinyin")
    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    /**
     * Filled only from the JSON "tag_ids" array and never stored; the separate mTagIds column
     * below is not touched when this list is set, and nothing shown here converts between the two.
     */
    @JsonProperty("tag_ids")
    private List<Long> mTagIdList;
    @DatabaseField(columnName = "tag_ids")
    private String mTagIds;

    @JsonProperty("update_time")
    private Date mUpdateTimeDate;

    @DatabaseField(columnName = "org_user_code")
    @JsonProperty("org_user_code")
    private String mOrgUserCode;
    @DatabaseField(columnName = "country_code")
    @JsonProperty("country_code")
    private String mCountryCode;
    @DatabaseField(columnName = "mobile")
    @JsonProperty("mobile")
    private String mMobile;
    @DatabaseField(columnName = "mobile_status")
    @JsonProperty("mobile_status")
    private int mMobileStatus;
    @DatabaseField(columnName = "email")
    @JsonProperty("email")
    private String mEmail;
    @DatabaseField(columnName = "email_status")
    @JsonProperty("email_status")
    private int mEmailStatus;
    @DatabaseField(columnName = "telephone")
    @JsonProperty("telephone")
    private String mTelephone;
    @DatabaseField(columnName = "passport")
    @JsonProperty("passport")
    private String mPassport;
    @DatabaseField(columnName = "id_card")
    @JsonProperty("id_card")
    private String mIdCard;
    @DatabaseField(columnName = "birthday")
    @JsonProperty("birthday")
    private String mBirthday;
    @DatabaseField(columnName = "gender")
    @JsonProperty("gender")
    private int mGender;
    @DatabaseField(columnName = "create_time")
    @JsonProperty("create_time")
    private long mCreateTime;
    @DatabaseField(columnName = "update_time")
    @JsonIgnore
    private long mUpdateTime;
    @DatabaseField(columnName = "is_enable")
    @JsonProperty("is_enable")
    private int mIsEnable;
    /**
     * JSON-only flag with no column, so a bean loaded from the database always has 0 here.
     */
    @JsonProperty("is_deleted")
    private int mIsDeleted;

    @DatabaseField(columnName = "identity_ext_info")
    @JsonProperty("identity_ext_info")
    private String mIdentityExtInfo;

    /**
     * Starts as an empty mutable HashMap so updateExtInfo can merge into it; setExtInfo replaces
     * it with whatever map is passed, and updateExtInfo then depends on that map accepting putAll.
     */
    @DatabaseField(columnName = "ext_info", persisterClass = MapStringPersister.class)
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();


    /**
     * Taken from JSON as DbBeanNodeUser elements but not persisted with this row; setNodeItems
     * refills this same list object rather than replacing it.
     */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = DbBeanNodeUser.class)
    private List<DbBeanNodeUser> mNodeItems = new ArrayList<>();

    /**
     * Custom ORMLite type for ext_info that stores a Map as a STRING column. On write,
     * javaToSqlArg turns the map into JSON text; on read, resultToSqlArg fetches the raw text and
     * sqlArgToJava parses it back into a map.
     */
    public static final class MapStringPersister extends BaseDataType {
        private static final String TAG = "MapStringPersister";
        /**
         * Shared instance returned by getSingleton, the static method ORMLite looks for when it
         * instantiates a persisterClass.
         */
        private static final MapStringPersister singleTon = new MapStringPersister();

        public MapStringPersister() {
            this(SqlType.STRING, new Class[]{DbBeanUserInfo.class});
        }

        public MapStringPersister(SqlType sqlType, Class<?>[] classes) {
            super(sqlType, classes);
        }

        public static MapStringPersister getSingleton() {
            return singleTon;
        }

        @Override
        public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
            // Default strings are not parsed, so any defaultValue given for this column becomes
            // null.
            return null;
        }

        @Override
        public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
            // Hands over the raw column text unchanged; turning it into a map is left to
            // sqlArgToJava.
            return results.getString(columnPos);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
            // Always returns a new non-null HashMap. A null, non-string or empty column, or text
            // that Util.json2map cannot parse, yields an empty map, and parse errors are printed
            // and swallowed rather than failing the query.
            Map<String, Object> result = new HashMap<>();
            try {
                if (sqlArg instanceof String && !TextUtils.isEmpty((String) sqlArg)) {
                    Map<String, Object> extMap = Util.json2map((String) sqlArg);
                    if (null != extMap && !extMap.isEmpty()) {
                        result.putAll(extMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
            // If the map cannot be serialized, the error is logged and execution falls through to
            // the last line, which passes the original object to the base class instead of JSON
            // text.
            if (javaObject instanceof Map) {
                try {
                    String jsonStr = Util.map2jsonStr((Map) javaObject);
                    return super.javaToSqlArg(fieldType, jsonStr);
                } catch (Exception e) {
                    Log.e("MapStringPersister", e.getMessage());
                }
            }
            return super.javaToSqlArg(fieldType, javaObject);
        }

        @Override
        public Object resultStringToJava(FieldType fieldType, String stringValue, int columnPos) throws SQLException {
            // Plain delegation to BaseDataType; column reads use resultToSqlArg and sqlArgToJava.
            return super.resultStringToJava(fieldType, stringValue, columnPos);
        }
    }

    /**
     * Sets only the stored tag string; mTagIdList, which getTagIdList returns, is left unchanged.
     */
    public void setTagIds(String tagIds) {
        this.mTagIds = tagIds;
    }

    public List<Long> getTagIdList() {
        return mTagIdList;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public void setOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public void setOrgName(String mOrgName) {
        this.mOrgName = mOrgName;
    }

    public void setAcountId(long mAcountId) {
        this.mAcountId = mAcountId;
    }

    public void setAvatarSource(int mAvatarSource) {
        this.mAvatarSource = mAvatarSource;
    }

    public void setAvatarData(String mAvatarData) {
        this.mAvatarData = mAvatarData;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public void setRealNamePy(String mRealNamePy) {
        this.mRealNamePy = mRealNamePy;
    }

    public void setRealNamePinyin(String mRealNamePinyin) {
        this.mRealNamePinyin = mRealNamePinyin;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setNickNamePy(String mNickNamePy) {
        this.mNickNamePy = mNickNamePy;
    }

    public void setNickNamePinyin(String mNickNamePinyin) {
        this.mNickNamePinyin = mNickNamePinyin;
    }

    public Date getUpdateTimeDate() {
        return mUpdateTimeDate;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.mOrgUserCode = orgUserCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mMobileStatus = mobileStatus;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setEmailStatus(int emailStatus) {
        this.mEmailStatus = emailStatus;
    }

    public void setTelephone(String telephone) {
        this.mTelephone = telephone;
    }

    public void setPassport(String passport) {
        this.mPassport = passport;
    }

    public void setIdCard(String idCard) {
        this.mIdCard = idCard;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.mExtInfo = extInfo;
    }


    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    /**
     * Sets only the persisted long value; getUpdateTimeDate keeps returning whatever JSON
     * supplied.
     */
    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setIsEnable(int isEnable) {
        this.mIsEnable = isEnable;
    }

    public void setIsDeleted(int isDeleted) {
        this.mIsDeleted = isDeleted;
    }

    /**
     * Copies the given entries into the existing list while holding this object's lock, so no
     * other thread synchronized on this bean can see the list half refilled. A null argument makes
     * addAll throw after the list has already been cleared.
     */
    public void setNodeItems(List<DbBeanNodeUser> nodeItems) {

        synchronized (this) {
            mNodeItems.clear();
            mNodeItems.addAll(nodeItems);
        }
    }

    public long getUid() {
        return mUid;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public long getAcountId() {
        return mAcountId;
    }

    public int getAvatarSource() {
        return mAvatarSource;
    }

    public String getAvatarData() {
        return mAvatarData;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getRealNamePy() {
        return mRealNamePy;
    }

    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getNickNamePy() {
        return mNickNamePy;
    }

    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getMobile() {
        return mMobile;
    }

    public int getMobileStatus() {
        return mMobileStatus;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getEmailStatus() {
        return mEmailStatus;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getPassport() {
        return mPassport;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public int getGender() {
        return mGender;
    }

    /**
     * Returns the live list itself, not a copy and without taking the lock, so changes made
     * through it alter this bean's node items.
     */
    public List<DbBeanNodeUser> getNodeItems() {
        return mNodeItems;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getIsEnable() {
        return mIsEnable;
    }

    public int getIsDeleted() {
        return mIsDeleted;
    }

    /**
     * Returns what EntMapUtil.getUnmodifiableCopyMap builds from the stored map rather than the
     * field itself; changes go through setExtInfo or updateExtInfo.
     */
    public Map<String, Object> getExtInfo() {
        return EntMapUtil.getUnmodifiableCopyMap(mExtInfo);
    }

    /**
     * Merges into the existing map instead of replacing it: null or empty input does nothing, and
     * on a shared key the new value wins, so {a:1} merged with {a:2, b:3} gives {a:2, b:3}.
     */
    public void updateExtInfo(Map<String, Object> extInfo) {
        if (null != extInfo && !extInfo.isEmpty()) {
            mExtInfo.putAll(extInfo);
        }
    }

    @Override
    public String toString() {

        // JSON output covers only @JsonProperty fields, so mTagIds and the long mUpdateTime never
        // appear in it.
        String ret;
        try {
            ret = Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            // If Util.obj2json throws IOException, falls back to Object.toString (class name plus
            // hash code) so toString never throws on that error.
            ret = super.toString();
        }

        return ret;
    }
}
