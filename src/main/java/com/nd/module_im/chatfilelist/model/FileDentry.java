/*
 * Stores one file or folder entry of a chat conversation as a row of the ORM table declared below,
 * keyed by dentry id and tagged with the conversation's contact type and id. copyFrom fills most
 * columns from a content-service Dentry and its inode. It leaves the contact columns alone, so
 * callers set those through their setters.
 */
package com.nd.module_im.chatfilelist.model;

import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.smartcan.content.model.Dentry;

/**
 * The index on dentry id and contact id is created by the statement run after the table is made;
 * IF NOT EXISTS keeps that statement from failing when the index is already there.
 */
@Table(name = "table_dentry",
        execAfterTableCreated = "CREATE INDEX IF NOT EXISTS index_dentry ON " +
                "table_dentry(dentry_id,contact_id)")
public class FileDentry {
    /**
     * Primary key of the row, marked not null; copyFrom fills it from the string form of the
     * Dentry's id.
     */
    @Column(column = "dentry_id")
    @Id
    @NotNull
    private String dentryId;

    @Column(column = "service_id")
    private String serviceId;

    @Column(column = "parent_id")
    private String parentId;

    @Column(column = "path")
    private String path;

    @Column(column = "type")
    private int type;

    @Column(column = "name")
    private String name;

    @Column(column = "other_name")
    private String otherName;

    @Column(column = "scope")
    private int scope;

    /**
     * Boxed so a missing owner can be held as null; getUid turns that null into 0.
     */
    @Column(column = "uid")
    private Long uid;

    @Column(column = "inode_id")
    private String inodeId;

    @Column(column = "hits")
    private int hits;

    @Column(column = "create_at")
    private Long createAt;

    @Column(column = "update_at")
    private Long updateAt;

    @Column(column = "expire_at")
    private Long expireAt;

    @Column(column = "flag")
    private int flag;

    /**
     * This column and the ones down to node_create_at, plus inode_id, come from the Dentry's inode
     * and are left unchanged by copyFrom when the inode is null.
     */
    @Column(column = "md5")
    private String md5;

    @Column(column = "size")
    private long size;

    @Column(column = "mime")
    private String mime;

    @Column(column = "ext")
    private String ext;

    @Column(column = "links")
    private int links;

    @Column(column = "ip")
    private String ip;

    @Column(column = "node_create_at")
    private Long nodeCreateAt;

    /**
     * These two columns tie the row to one conversation, and only setContactType and setContactId
     * write them.
     */
    @Column(column = "contact_type")
    private int contactType;

    @Column(column = "contact_id")
    private long contactId;

    public String getDentryId() {

        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never returns null. A missing owner id is logged and replaced by 0, and the 0 is written
     * back to the field, so later calls return 0 without logging again.
     */
    public Long getUid() {
        if (null == uid) {
            Log.e("FileDentry", "ower id is null dentryid " + dentryId);
            uid = 0L;
        }
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public String getMd52() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize2() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getContactType() {
        return contactType;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactType(final int contactType) {
        this.contactType = contactType;
    }

    public void setContactId(final long contactId) {
        this.contactId = contactId;
    }

    /**
     * The dentry, service and parent ids are turned into strings with toString, so a null one
     * throws NullPointerException. The other values are assigned as returned, nulls included.
     */
    public void copyFrom(Dentry dentry) {
        this.dentryId = dentry.getDentryId().toString();
        this.serviceId = dentry.getServiceId().toString();
        this.parentId = dentry.getParentId().toString();
        this.path = dentry.getPath();
        this.type = dentry.getType();
        this.name = dentry.getName();
        this.otherName = dentry.getOtherName();
        this.scope = dentry.getScope();
        this.uid = dentry.getUid();
        this.hits = dentry.getHits();
        this.createAt = dentry.getCreateAt();
        this.updateAt = dentry.getUpdateAt();
        this.expireAt = dentry.getExpireAt();
        this.flag = dentry.getFlag();
        // A Dentry without an inode keeps md5, size, mime, ext, links, ip, node create time and
        // inode id at whatever they held before the call.
        if (dentry.getINode() != null) {
            this.md5 = dentry.getINode().getMd5();
            this.size = dentry.getINode().getSize();
            this.mime = dentry.getINode().getMIME();
            this.ext = dentry.getINode().getExt();
            this.links = dentry.getINode().getLinks();
            this.ip = dentry.getINode().getIP();
            this.nodeCreateAt = dentry.getINode().getCreateAt();
            this.inodeId = dentry.getINodeId().toString();
        }
    }
}
