/*
 * Describes one file shared in a conversation, so it can be read from server JSON by Jackson and
 * stored as a row of the local conv_file table. The JSON keys and column names differ from each
 * other and from the field names, so each field carries both mappings. The unique index on fileId
 * and convId keeps at most one row per file within a conversation. Time fields keep the raw server
 * strings, which the getters turn into Long values.
 */
package com.nd.module_im.chatfilelist.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "conv_file",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS conv_file_idx ON conv_file(fileId, convId)")
public class ConvFile {
    /**
     * dentryId is the table's primary key, filled from the JSON key dentry_id.
     */
    @Id(column = "dentryId")
    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * Filled from the JSON key id and stored in column fileId, which is half of the unique index.
     */
    @Column(column = "fileId")
    @JsonProperty("id")
    private String mFileId;
    @Column(column = "name")
    @JsonProperty("name")
    private String mName;

    @Column(column = "uid")
    @JsonProperty("uid")
    private String mOwerId;
    @Column(column = "md5")
    @JsonProperty("md5")
    private String mMd5;

    @Column(column = "size")
    @JsonProperty("size")
    private int mSize;

    @Column(column = "createTime")
    @JsonProperty("create_time")
    private String mCreateTime;
    @Column(column = "updateTime")
    @JsonProperty("update_time")
    private String mUpdateTime;

    /**
     * Has no JSON mapping, so it stays null after parsing until setConvId is called; it must be
     * set before saving because it completes the unique index.
     */
    @Column(column = "convId")
    private String mConvId;

    public ConvFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileId() {
        return mFileId;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    public String getOwerId() {
        return mOwerId;
    }

    public int getSize() {
        return mSize;
    }

    public String getMd5() {
        return mMd5;
    }

    /**
     * Parses the stored server string again on every call; what a missing or badly formed string
     * yields depends on GroupTimeUtils.
     */
    public Long getCreateTime() {
        return GroupTimeUtils.getTimeByServerString(this.mCreateTime);
    }

    public Long getUpdateTime() {
        return GroupTimeUtils.getTimeByServerString(this.mUpdateTime);
    }

    public String getConvId() {
        return mConvId;
    }

    public void setConvId(String mConvId) {
        this.mConvId = mConvId;
    }
}
