/*
 * Keeps the interaction counts for one object and maps them twice: Jackson fills the fields from
 * the JSON keys named in @JsonProperty, and ORMLite stores the same fields as columns of the
 * cmtirt_objectcounter table, with mId as the primary key. Counts are ints and the is_ flags are
 * booleans, so keys missing from the JSON leave 0 or false. Accessors only read and write fields;
 * nothing here derives one count from another.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 互动的object的计数器
 *
 */
@DatabaseTable(tableName = "cmtirt_objectcounter")
public class CmtIrtObjectCounter extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * Primary key of the table row (id=true); it must be set before the counter is stored, and two
     * counters with the same id refer to the same row.
     */
    @JsonProperty(value = "id")
    @DatabaseField(id=true)
    private String mId;
    
    @JsonProperty(value = "comment")
    @DatabaseField()
    private int mComment;
    
    @JsonProperty(value = "praise")
    @DatabaseField()
    private int mPraise;
    
    @JsonProperty(value = "favor")
    @DatabaseField()
    private int mFavor;
    
    @JsonProperty(value = "thread")
    @DatabaseField()
    private int thread;
    
    /**
     * Separate from thread above: the JSON key tread versus thread, each with its own column and
     * accessors, just as isTread is separate from isThread below.
     */
    @JsonProperty(value = "tread")
    @DatabaseField()
    private int tread;
    
    @JsonProperty(value =  "praised_already")
    @DatabaseField()
    private int praisedAlready;
    
    @JsonProperty(value =  "praised_remain")
    @DatabaseField()
    private int praisedRemain;
    
    @JsonProperty(value =  "floor")
    @DatabaseField()
    private int floor;
    
    /**
     * These flags are independent of the counts: nothing in this class keeps isPraised in step
     * with mPraise, or any flag with its count.
     */
    @JsonProperty(value = "is_thread")
    @DatabaseField()
    private boolean isThread;
    
    @JsonProperty(value = "is_praised")
    @DatabaseField()
    private boolean isPraised;
    
    @JsonProperty(value = "is_favored")
    @DatabaseField()
    private boolean isFavored;
    
    @JsonProperty(value = "is_tread")
    @DatabaseField()
    private boolean isTread;
    
    @JsonProperty(value = "share")
    @DatabaseField()
    private int mShared;
    
    @JsonProperty(value = "owner_praise_num")
    @DatabaseField()
    private int ownerPraiseNum;
    
    @JsonProperty(value = "function_id")
    @DatabaseField()
    private String functionId;
    
    @JsonProperty(value = "user_function_id")
    @DatabaseField()
    private String userFunctionId;
    
    @JsonProperty(value = "comment_switch")
    @DatabaseField()
    private boolean commentSwitch;
    
    /**
     * Jackson and ORMLite both create instances through this no-argument constructor before
     * setting the fields.
     */
    public CmtIrtObjectCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @JsonIgnore
    public String getId() {
        return mId;
    }
    
    public void setId(String id) {
        this.mId = id;
    }
    
    @JsonIgnore
    public int getComment() {
        return mComment;
    }
    
    public void setComment(int comment) {
        this.mComment = comment;
    }
    
    @JsonIgnore
    public int getPraise() {
        return mPraise;
    }
    
    public void setPraise(int praise) {
        this.mPraise = praise;
    }
    
    @JsonIgnore
    public int getFavor() {
        return mFavor;
    }
    
    public void setFavor(int favor) {
        this.mFavor = favor;
    }

    @JsonIgnore
    public boolean isPraised() {
		return isPraised;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	@JsonIgnore
	public boolean isFavored() {
		return isFavored;
	}

	public void setFavored(boolean isFavored) {
		this.isFavored = isFavored;
	}

	@JsonIgnore
	public int getThread() {
		return thread;
	}

	public void setThread(int thread) {
		this.thread = thread;
	}

	@JsonIgnore
	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	@JsonIgnore
	public boolean isThread() {
		return isThread;
	}

	/**
	 * Named setIsThread rather than setThread because setThread already sets the int thread count;
	 * setIsTread below follows the same pattern.
	 */
	public void setIsThread(boolean thread) {
		this.isThread = thread;
	}

	@JsonIgnore
	public int getPraisedAlready() {
		return praisedAlready;
	}

	public void setPraisedAlready(int praisedAlready) {
		this.praisedAlready = praisedAlready;
	}

	@JsonIgnore
	public int getPraisedRemain() {
		return praisedRemain;
	}

	public void setPraisedRemain(int praisedRemain) {
		this.praisedRemain = praisedRemain;
	}

	@JsonIgnore
	public int getShared() {
		return mShared;
	}

	public void setShared(int mShared) {
		this.mShared = mShared;
	}

	@JsonIgnore
	public int getTread() {
		return tread;
	}

	public void setTread(int tread) {
		this.tread = tread;
	}

	@JsonIgnore
	public boolean isTread() {
		return isTread;
	}

	public void setIsTread(boolean tread) {
		this.isTread = tread;
	}

	public int getOwnerPraiseNum() {
		return ownerPraiseNum;
	}

	public void setOwnerPraiseNum(int ownerPraiseNum) {
		this.ownerPraiseNum = ownerPraiseNum;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getUserFunctionId() {
		return userFunctionId;
	}

	public void setUserFunctionId(String userFunctionId) {
		this.userFunctionId = userFunctionId;
	}

	public boolean isCommentSwitch() {
		return commentSwitch;
	}

	public void setCommentSwitch(boolean commentSwitch) {
		this.commentSwitch = commentSwitch;
	}
}
