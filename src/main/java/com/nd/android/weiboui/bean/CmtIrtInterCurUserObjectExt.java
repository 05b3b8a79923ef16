package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;

import java.util.ArrayList;

/**
 * An object (microblog or comment) the current user praised, with the microblog or comment it
 * stands for once loaded.
 */
@DatabaseTable(tableName = "tb_weibo_cur_user_praised_object")
public class CmtIrtInterCurUserObjectExt extends CmtIrtInterCurUserObject {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true)
    private long rowId;
    /** the user whose praises these are */
    @DatabaseField(columnName = "uid")
    private long ownerUid;
    @DatabaseField(columnName = "object_id")
    private String storedObjectId;
    @DatabaseField(columnName = "object_type")
    private String storedObjectType;
    @DatabaseField(columnName = "microblog", dataType = DataType.SERIALIZABLE)
    private MicroblogInfoExt mMicroblogInfoExt;
    @DatabaseField(columnName = "comment", dataType = DataType.SERIALIZABLE)
    private MicroblogCommentExt mMicroblogComment;
    @DatabaseField(columnName = "praise_users", dataType = DataType.SERIALIZABLE)
    private ArrayList<CmtIrtUserPraiseInfo> items;
    @DatabaseField(columnName = "praise_user_count")
    private long cmtIrtUserPraiseInfoCount;

    /** the user whose praise this is */
    public long getUid() {
        return ownerUid;
    }

    public void setUid(long uid) {
        this.ownerUid = uid;
    }

    /** keeps the object's id and type in the row, for the current user */
    public void prepareToStore(long uid) {
        ownerUid = uid;
        storedObjectId = getObjectId();
        storedObjectType = getObjectType();
    }

    /** gives a stored row back its object's id and type */
    public void restoreFromStore() {
        setObjectId(storedObjectId);
        setObjectType(storedObjectType);
    }

    /** the users who praised the object (the first page) */
    public ArrayList<CmtIrtUserPraiseInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<CmtIrtUserPraiseInfo> items) {
        this.items = items;
    }

    public long getCmtIrtUserPraiseInfoCount() {
        return cmtIrtUserPraiseInfoCount;
    }

    public void setCmtIrtUserPraiseInfoCount(long count) {
        this.cmtIrtUserPraiseInfoCount = count;
    }

    public MicroblogInfoExt getmMicroblogInfoExt() {
        return mMicroblogInfoExt;
    }

    public void setmMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
        this.mMicroblogInfoExt = microblogInfoExt;
    }

    public MicroblogCommentExt getmMicroblogComment() {
        return mMicroblogComment;
    }

    public void setmMicroblogComment(MicroblogCommentExt microblogComment) {
        this.mMicroblogComment = microblogComment;
    }

    public void copyContent(CmtIrtInterCurUserObject source) {
        if (source != null) {
            setObjectId(source.getObjectId());
            setObjectType(source.getObjectType());
            setLastTime(source.getLastTime());
            setOwnerIrtNum(source.getOwnerIrtNum());
            setExtObject(source.getExtObject());
        }
    }
}
