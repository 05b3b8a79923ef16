/*
 * One vote, used both as a JSON model and as an ORMLite row in nd_vote_info, with constant sets
 * for vote type, result visibility, scope and status. Most members are plain accessors. setResult
 * keeps votesCount and joinNum in step with an attached VoteResult, and the JsonIgnore helpers
 * derive multi-select, ownership, voted, ended and result visibility from the stored fields. The
 * acting user and the delete status are not columns, and user is also excluded from JSON, so user
 * stays null until setUser is called.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 投票信息
 *
 */
@DatabaseTable(tableName = "nd_vote_info")
public class VoteInfo implements Serializable {
    private static final long serialVersionUID = 4607117804520986078L;

    /**
     * Values stored in voteType.
     */
    public static final int VOTE_TYPE_SINGLE = 0;
    public static final int VOTE_TYPE_COMPLEX = 1;

    /**
     * Initial value of onceMin, so a vote built here or parsed without once_min starts with
     * onceMin 1, while onceMax starts at 0.
     */
    public final static int ONCE_MIN_DEFAULT = 1;

    /**
     * Values for resShow, read by isPermitShowResult. RESULT_SHOW_ALWAYS shows results
     * unconditionally.
     */
    public final static int RESULT_SHOW_ALWAYS = 0;
    /**
     * 投票后可查看
     */
    public final static int RESULT_SHOW_AFTER_DO_VOTE = 1;
    /**
     * 截止后可查看
     */
    public final static int RESULT_SHOW_AFTER_VOTE_END = 2;
    /**
     * Unlike the other three, this value makes isPermitShowResult return false whatever the vote
     * state.
     */
    public final static int RESULT_SHOW_ALWAYS_NOT = 3;

    /**
     * 普通投票
     */
    public static final int SCOPE_NOMAL_TYPE = 1;
    /**
     * IM传递投票
     */
    public static final int SCOPE_IM_TYPE = 2;
    /**
     * 关系范围投票
     */
    public static final int SCOPE_RELATION_TYPE = 3;

    /**
     * 1.未发布
     */
    public final static int STATUS_NOT_PUBLISH = 1;
    /**
     * 2.未开始
     */
    public final static int STATUS_NOT_START = 2;
    /**
     * 3.进行中
     */
    public final static int STATUS_STARTED = 3;
    /**
     * 4.暂停
     */
    public final static int STATUS_PAUSED = 4;
    /**
     * 结束
     */
    public final static int STATUS_END = 5;

    @JsonProperty("id")
    @DatabaseField(columnName = "id")
    private String id;
    @JsonProperty("title")
    @DatabaseField(columnName = "title")
    private String title;
    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    private String content;
    /**
     * Creator's user id, which isVotePublisher compares against.
     */
    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private long uid;
    /**
     * Both Jackson and ORMLite map these as java.util.Date. isUnlimitDate treats a null end date
     * as having no deadline.
     */
    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date createTime;
    @JsonProperty("dead_line")
    @DatabaseField(columnName = "dead_line")
    private Date deadLine;
    /**
     * joinNum and votesCount are overwritten by setResult whenever a non-null VoteResult is
     * attached, so values parsed here can be replaced.
     */
    @JsonProperty("join_num")
    @DatabaseField(columnName = "join_num")
    private int joinNum;
    @JsonProperty("vote_type")
    @DatabaseField(columnName = "vote_type")
    private int voteType;
    @JsonProperty("item_type")
    @DatabaseField(columnName = "item_type")
    private int itemType;

    /**
     * @see VoteInfo#STATUS_NOT_PUBLISH 1.未发布
     * @see VoteInfo#STATUS_NOT_START 2.未开始
     * @see VoteInfo#STATUS_STARTED 3.进行中
     * @see VoteInfo#STATUS_PAUSED 4.暂停
     * @see VoteInfo#STATUS_END 结束
     */
    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int status = STATUS_NOT_PUBLISH;

    /**
     * 投票总数
     */
    @JsonProperty("votes")
    @DatabaseField(columnName = "count")
    private long votesCount;

    @JsonProperty("once_min")
    @DatabaseField(columnName = "once_min")
    private int onceMin = ONCE_MIN_DEFAULT;

    @JsonProperty("once_max")
    @DatabaseField(columnName = "once_max")
    private int onceMax;

    /**
     * 是否删除
     */
    @JsonProperty("delete_status")
    private int deleteStatus;

    @JsonProperty("vote_items")
    @DatabaseField(columnName = "items")
    private List<VoteItem> items;

    @JsonProperty("res")
    @DatabaseField(columnName = "res")
    private VoteResult result;

    /**
     * Holds one of the RESULT_SHOW_* values and defaults to 0, which is RESULT_SHOW_ALWAYS.
     */
    @JsonProperty("res_show")
    @DatabaseField(columnName = "res_show")
    private int resShow;

    //投票范围类型 1普通投票，2im投票 , 3关系范围投票
    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private int scopeType;

    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String scopeId;

    //业务类型
    @JsonProperty("biz_type")
    @DatabaseField(columnName = "biz_type")
    private String bizType;

    /**
     * Not a column and ignored by JSON, so it is null after parsing or loading until setUser is
     * called.
     */
    @JsonIgnore
    private VoteUser user;

    /**
     * 投票范围提醒开关， 0关闭 ，1打开
     */
    @JsonProperty("remind")
    @DatabaseField(columnName = "remind")
    private int remind;

    /**
     * 投票范围开关 0 关闭 ，1限定范围
     */
    @JsonProperty("vote_range_type")
    @DatabaseField(columnName = "vote_range_type")
    private int rangeType;

    /**
     * 关系范围组织  必须与限定范围 vote_range_type 打开
     */
    @JsonProperty("range_orgs")
    @DatabaseField(columnName = "range_orgs")
    private List<String> rangeOrgs;

    /**
     * 关系范围组
     */
    @JsonProperty("range_group")
    @DatabaseField(columnName = "range_group")
    private List<String> rangeGroup;

    /**
     * 关系范围用户数组
     */
    @JsonProperty("range_user")
    @DatabaseField(columnName = "range_user")
    private List<String> rangeUser;

    public VoteInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Date deadLine) {
        this.deadLine = deadLine;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVotesCount() {
        return votesCount;
    }

    public void setVotesCount(long votesCount) {
        this.votesCount = votesCount;
    }

    public int getOnceMin() {
        return onceMin;
    }

    public void setOnceMin(int onceMin) {
        this.onceMin = onceMin;
    }

    public int getOnceMax() {
        return onceMax;
    }

    public void setOnceMax(int onceMax) {
        this.onceMax = onceMax;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

    public VoteResult getResult() {
        return result;
    }

    public void setResult(VoteResult result) {
        this.result = result;
        // A null result leaves votesCount and joinNum as they were, while the result field itself
        // becomes null. isVoted then turns false but the counts stay.
        if (result != null) {
            // The int from getNum is widened to the long votesCount. For example, a result with
            // num 12 and joinNum 5 sets votesCount 12 and joinNum 5.
            setVotesCount(result.getNum());
            setJoinNum(result.getJoinNum());
        }
    }

    public int getResShow() {
        return resShow;
    }

    public void setResShow(int resShow) {
        this.resShow = resShow;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @JsonIgnore
    public boolean isMutilSelect() {
        // Only voteType 1 counts as multi-select; 0 and any unknown value read as single choice.
        return getVoteType() == VOTE_TYPE_COMPLEX;
    }

    @JsonIgnore
    public boolean isVotePublisher(long uid) {
        // Compares the given id with the creator uid. With uid unset (0), only a caller passing 0
        // matches.
        return this.uid == uid;
    }

    @JsonIgnore
    public boolean isPermitShowResult() {
        // The AFTER_VOTE_END case tests isVoteEnd, so results appear only once the vote has
        // ended.
        if (resShow == RESULT_SHOW_ALWAYS) {
            return true;
        } else if (resShow == RESULT_SHOW_AFTER_DO_VOTE && isVoted()) {
            // isVoted here checks only that a VoteResult is attached, not that result's own
            // is_voted flag.
            return true;
        } else if (resShow == RESULT_SHOW_AFTER_VOTE_END && isVoteEnd()) {
            // For example, resShow 2 with status 3 falls through to false, while the same vote
            // with status 5 returns true.
            return true;
        } else if (resShow == RESULT_SHOW_ALWAYS_NOT) {
            return false;
        }
        // Any resShow outside 0 to 3, or case 1 or 2 whose extra condition fails, ends here and
        // hides results.
        return false;
    }

    @JsonIgnore
    public boolean isVoted() {
        // True whenever setResult was given a non-null VoteResult, including one whose own voted
        // flag is false.
        return result != null;
    }

    @JsonIgnore
    public boolean isVoteEnd() {
        // Only status 5 counts as ended. A paused vote (4) does not, and neither does one whose
        // deadLine has passed, since the date is not checked.
        return getStatus() == STATUS_END;
    }

    public VoteUser getUser() {
        return user;
    }

    public void setUser(VoteUser user) {
        this.user = user;
    }

    @JsonIgnore
    public static boolean isUnlimitDate(Date endDate) {
        return endDate == null;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public List<String> getRangeOrgs() {
        return rangeOrgs;
    }

    public void setRangeOrgs(List<String> rangeOrgs) {
        this.rangeOrgs = rangeOrgs;
    }

    public List<String> getRangeGroup() {
        return rangeGroup;
    }

    public void setRangeGroup(List<String> rangeGroup) {
        this.rangeGroup = rangeGroup;
    }

    public List<String> getRangeUser() {
        return rangeUser;
    }

    public void setRangeUser(List<String> rangeUser) {
        this.rangeUser = rangeUser;
    }

    /**
     * Filled only from JSON, with no setter and no column, so rows loaded from the table read 0.
     */
    public int getDeleteStatus() {
        return deleteStatus;
    }

    @Override
    public String toString() {
        // Prints every field, with nested items, result and user rendered by their own toString,
        // so the output for a large vote can be long.
        return "VoteInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", createTime=" + createTime +
                ", deadLine=" + deadLine +
                ", joinNum=" + joinNum +
                ", voteType=" + voteType +
                ", itemType=" + itemType +
                ", status=" + status +
                ", votesCount=" + votesCount +
                ", items=" + items +
                ", result=" + result +
                ", onceMin=" + onceMin +
                ", onceMax=" + onceMax +
                ", resShow=" + resShow +
                ", scopeType=" + scopeType +
                ", scopeId='" + scopeId + '\'' +
                ", bizType='" + bizType + '\'' +
                ", user=" + user +
                ", remind=" + remind +
                ", rangeType=" + rangeType +
                ", rangeOrgs='" + rangeOrgs + '\'' +
                ", rangeGroup='" + rangeGroup + '\'' +
                ", rangeUser='" + rangeUser + '\'' +
                ", deleteStatus='" + deleteStatus + '\'' +
                '}';
    }
}
