/*
 * Describes one organization node both as a row of the ORMLite table node and as a Jackson JSON
 * object, with most fields carrying both a column name and a KeyConst-based JSON key. node_id is
 * the primary key and is indexed. The ext_info map is kept in one text column through the nested
 * MapStringPersister, which writes it as a JSON string and builds a new map when reading. Two
 * fields exist on only one side: mIsOrg is a column that Jackson ignores, and mOrgInfoDb is
 * JSON-only with no column.
 */
package com.nd.uc.account.internal.bean.db;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.KeyConst;
import com.nd.uc.account.internal.util.JsonUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库 节点实体类
 *
 */
@DatabaseTable(tableName = "node")
public class NodeInfoDb {


    @DatabaseField(columnName = "node_id", id = true, index = true)
    @JsonProperty(KeyConst.KEY_NODE_ID)
    private long mNodeId;

    @DatabaseField(columnName = "org_id")
    @JsonProperty(KeyConst.KEY_ORG_ID)
    private long mOrgId;

    @DatabaseField(columnName = "node_name")
    @JsonProperty(KeyConst.KEY_NODE_NAME)
    private String mNodeName;

    @DatabaseField(columnName = "node_type")
    @JsonProperty(KeyConst.KEY_NODE_TYPE)
    private String mNodeType;

    @JsonIgnore
    @DatabaseField(columnName = "is_org")
    private boolean mIsOrg;

    @DatabaseField(columnName = "node_name_py")
    @JsonProperty(KeyConst.KEY_NODE_NAME_PY)
    private String mNodeNamePy;

    @DatabaseField(columnName = "node_name_pinyin")
    @JsonProperty(KeyConst.KEY_NODE_NAME_PINYIN)
    private String mNodeNamePinyin;

    @DatabaseField(columnName = "node_path")
    @JsonProperty(KeyConst.KEY_NODE_PATH)
    private String mNodePath;

    @DatabaseField(columnName = "parent_id")
    @JsonProperty(KeyConst.KEY_PARENT_ID)
    private long mParentId;

    @DatabaseField(columnName = "tag_ids")
    @JsonProperty(KeyConst.KEY_TAG_IDS)
    private String mTagIds;

    @DatabaseField(columnName = "update_time")
    @JsonProperty(KeyConst.KEY_UPDATE_TIME)
    private long mUpdateTime;

    /**
     * The two child update counters use literal JSON keys rather than KeyConst, and the full
     * constructor leaves both at 0.
     */
    @DatabaseField(columnName = "child_node_update")
    @JsonProperty("child_node_update")
    private int childNodeUpdate;

    @DatabaseField(columnName = "child_user_update")
    @JsonProperty("child_user_update")
    private int childUserUpdate;

    @DatabaseField(columnName = "seq")
    @JsonProperty(KeyConst.KEY_SEQ)
    private String mSeq;

    /**
     * Starts as an empty HashMap, and the full constructor replaces it with whatever map it is
     * given.
     */
    @DatabaseField(columnName = "ext_info", persisterClass = MapStringPersister.class)
    @JsonProperty(KeyConst.KEY_EXT_INFO)
    private Map<String, Object> mExtInfo = new HashMap<>();

    @JsonProperty(KeyConst.KEY_ORG_INFO)
    private OrgInfoDb mOrgInfoDb;

    /**
     * ORMLite and Jackson use this no-argument constructor to create an instance before setting
     * its fields.
     */
    public NodeInfoDb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NodeInfoDb(long nodeId, long orgId, long parentId, String nodeName, String nodeType, String nodeNamePy, String nodeNamePinyin, String nodePath, String tagIds, long updateTime, String seq, Map<String, Object> extInfo, boolean isOrg, OrgInfoDb orgInfoDb) {
        this.mNodeId = nodeId;
        this.mOrgId = orgId;
        this.mParentId = parentId;
        this.mNodeName = nodeName;
        this.mNodeType = nodeType;
        this.mNodeNamePy = nodeNamePy;
        this.mNodeNamePinyin = nodeNamePinyin;
        this.mNodePath = nodePath;
        this.mTagIds = tagIds;
        this.mUpdateTime = updateTime;
        this.mSeq = seq;
        this.mExtInfo = extInfo;
        this.mIsOrg = isOrg;
        this.mOrgInfoDb = orgInfoDb;

    }

    public OrgInfoDb getOrgInfoDb() {
        return mOrgInfoDb;
    }

    public void setTagIds(String tagIds) {
        mTagIds = tagIds;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    /**
     * 将 Map 以 JSON 字符串形式存取的持久化类型
     */
    public static final class MapStringPersister extends BaseDataType {

        private static final MapStringPersister singleTon = new MapStringPersister();
        private static final String TAG = "MapStringPersister";

        public MapStringPersister() {
            this(SqlType.STRING, new Class[]{NodeInfoDb.class});
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MapStringPersister(SqlType sqlType, Class<?>[] classes) {
            super(sqlType, classes);
        }

        /**
         * Returns the single instance created when the class loads.
         */
        public static MapStringPersister getSingleton() {
            return singleTon;
        }

        /**
         * Any default-value string declared for the field yields null.
         */
        @Override
        public Object parseDefaultString(FieldType fieldType, String s) throws SQLException {

            return null;
        }

        @Override
        public Object resultToSqlArg(FieldType fieldType, DatabaseResults databaseResults, int i) throws SQLException {
            return databaseResults.getString(i);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int i) throws SQLException {
            Map<String, Object> ext = new HashMap();
            try {
                if (sqlArg instanceof String && !TextUtils.isEmpty((String) sqlArg)) {

                    Map<String, Object> sqlArgJson = JsonUtil.json2map((String) sqlArg);
                    if (null != sqlArgJson && !sqlArgJson.isEmpty()) {
                        ext.putAll(sqlArgJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ext;
        }

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
            Object result;
            if (javaObject instanceof Map) {
                try {
                    String jsonStr = JsonUtil.map2jsonStr((Map) javaObject);
                    result = super.javaToSqlArg(fieldType, jsonStr);
                    return result;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            result = super.javaToSqlArg(fieldType, javaObject);
            return result;
        }

        @Override
        public Object resultStringToJava(FieldType fieldType, String stringValue, int columnPos) throws SQLException {
            return super.resultStringToJava(fieldType, stringValue, columnPos);
        }
    }

}
