/*
 * Maps the current user's interaction state on an object (the praise, tread and similar lists
 * named in the class comment) to an OrmLite table row. It extends the server-side
 * CmtIrtInterCurUserObject with a generated row id, a uid, a praise count, and two Java-serialized
 * blobs: the related CommentInfo and the praise items. A server object becomes a storable row by
 * calling copyContent, then setting the added fields one by one.
 */
package com.nd.sdp.android.commentui.bean;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 赞、踩、甄、顶 列表
 *
 */
@DatabaseTable(tableName = "tb_comment_cmtirt_inter_cur_user_object_ext")
public class CmtIrtInterCurUserObjectExt extends CmtIrtInterCurUserObject {

    private static final long serialVersionUID = -156538661608486934L;

    /**
     * OrmLite assigns this key when the row is created, so it stays 0 on an object that has not
     * been inserted.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "uid")
    private long uid;

    /**
     * CmtIrtUserPraiseInfo
     */
    @DatabaseField(columnName = "cmt_irt_user_praise_info_list_count")
    private long CmtIrtUserPraiseInfoCount;

    /**
     * Stored as a Java-serialized blob. CommentInfo's transient rich-text fields are not saved and
     * come back null when the row is read.
     */
    @DatabaseField(columnName = "coment", dataType = DataType.SERIALIZABLE)
    private CommentInfo commentInfo;

    /**
     * Also a serialized blob. The count column is a separate value, and nothing here keeps it
     * equal to items.size().
     */
    @DatabaseField(columnName = "cmt_irt_user_praise_info_list", dataType = DataType.SERIALIZABLE)
    private ArrayList<CmtIrtUserPraiseInfo> items;

    public CmtIrtInterCurUserObjectExt() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only leaves a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<CmtIrtUserPraiseInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<CmtIrtUserPraiseInfo> items) {
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public long getCmtIrtUserPraiseInfoCount() {
        return CmtIrtUserPraiseInfoCount;
    }

    public void setCmtIrtUserPraiseInfoCount(long cmtIrtUserPraiseInfoCount) {
        CmtIrtUserPraiseInfoCount = cmtIrtUserPraiseInfoCount;
    }

    public long getUid(){
        return uid;
    }

    public void setUid(long uid){
        this.uid = uid;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Copies five inherited fields from a plain server object: object id and type, last time,
     * owner interaction count, and ext object. The id, uid, count, commentInfo and items are left
     * unchanged. A null argument fails at the first getter call.
     */
    public void copyContent(@NonNull CmtIrtInterCurUserObject object){
        setObjectId(object.getObjectId());
        setObjectType(object.getObjectType());
        setLastTime(object.getLastTime());
        setOwnerIrtNum(object.getOwnerIrtNum());
        setExtObject(object.getExtObject());
    }
}
