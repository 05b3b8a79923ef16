/*
 * Models one activity as exchanged in JSON. Jackson maps snake_case keys onto fields, and several
 * of those fields are named unlike their keys. The class is Serializable, as are nested parts such
 * as ActSign, ApplyTemplate and LearningContent. It gathers basic settings, timing and location,
 * sign-up data, counts, member lists, attachments and display flags. Getters hand out the stored
 * lists and objects as they are, so a caller that changes a returned list or nested object changes
 * this entity too. Wrapper-typed fields stay null when their key is absent, while primitives fall
 * back to 0 or false.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

import java.io.Serializable;
import java.util.List;

/**
 * Several keys differ from their field names. geo_name fills address, address fills addressLast,
 * type_id fills type, create_uid fills uid, status fills actStatus and read fills hadReaded.
 */
public class ActivityEntity implements Serializable {

    /**
     * 草稿DraftID
     */
    @JsonProperty("draft_id")
    private String draftId;
    /**
     * 活动类型名称
     */
    @JsonProperty("type_name")
    private String typeName;

    /**
     * Stores the draft id as given. Nothing ties it to id, so an entity can hold both a draft id
     * and an activity id.
     */
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }


    @JsonProperty("id")
    private String id;
    /**
     * 活动范围类型
     */
    @JsonProperty("scope_type")
    private String scopeType;//	string
    /**
     * 活动范围
     */
    @JsonProperty("scope_id")
    private String scopeId;//	string

    /**
     * 是否是自建活动
     */
    @JsonProperty("self_build")
    private boolean selfBuild;

    ///////////////////基础设置////////////////////////
    /**
     * 活动名称
     */
    @JsonProperty("name")
    private String name;//	string 活动名称
    /**
     * 活动类型
     */
    @JsonProperty("type_id")
    private String type;//	string 活动类型
    /**
     * 活动模式
     */
    @JsonProperty("mode")
    private Integer mode;//	int 活动模式

    /**
     * 活动海报
     */
    @JsonProperty("poster")
    private String poster;//	string 海报
    /**
     * 活动视频
     */
    @JsonProperty("video")
    private String video;

    //报名设置
    @JsonProperty("apply")
    private Apply apply;// 活动报名表-是否开启报名
    /**
     * 活动开始时间
     */
    @JsonProperty("begin_time")
    private long beginTime;//	int64

    /**
     * 活动结束时间
     */
    @JsonProperty("end_time")
    private long endTime;//	int64
    /**
     * 活动地点的名称
     */
    @JsonProperty("geo_name")
    private String address;//活动地址名称
    /**
     * 活动地点的纬度
     */
    @JsonProperty("geo_lat")
    private String lat;//	geo信息
    /**
     * 活动地点的经度
     */
    @JsonProperty("geo_lng")
    private String lng;//	geo信息
    /**
     * 活动摘要
     */
    @JsonProperty("details")
    private String details;//	string  活动摘要
    /**
     * 活动来源标识
     */
    @JsonProperty("source_flag")
    private int sourceFlag;//	int32  活动来源标识
    /**
     * 审核状态
     */
    @JsonProperty("audit_status")
    private int auditStatus;//	int 活动审核状态
    /**
     * 活动标志
     */
    @JsonProperty("flag")
    private int flag;//	int 活动推荐等状态flag
    /**
     * 活动状态
     */
    @JsonProperty("status")
    private int actStatus;//	int 活动的各种状态：进行中等
    /**
     * 活动发起人的UID
     */
    @JsonProperty("create_uid")
    private long uid;//	uint64  活动创建者的ID

    /**
     * 查看人数
     */
    @JsonProperty("glance_num")
    private int glanceNumber;//  int32
    /**
     * 报名表ID
     */
    @JsonProperty("apply_id")
    private String applyId;//string
    /**
     * 报名人数
     */
    @JsonProperty("apply_num")
    private long applyNum;//int64
    /**
     * 参与者
     */

    @JsonProperty("participants")
    private List<Long> membersJoin;
    /**
     * 抄送标识
     */

    @JsonProperty("copy_to")
    private List<Long> membersCopyTo;

    @JsonProperty("agenda")
    private Agenda agenda;// 活动关联议程


    /**
     * remindMinutes is a primitive int, so a payload without remind_minutes reads as 0, which
     * cannot be told apart from an explicit 0.
     */
    @JsonProperty("remind_minutes")
    private int remindMinutes;//  int32  活动提醒(分钟)

    /**
     * Node ids arrive as a list of Long under node_ids, and the list stays null when the key is
     * absent.
     */
    @JsonProperty("node_ids")
    private List<Long> nodes;//  节点ID列表

    /**
     * 活动地点的国标码
     */
    @JsonProperty("area0_id")
    private Integer nationCode;//	int32

    /**
     * 活动地点城市的名称
     */
    @JsonProperty("address")
    private String addressLast;
    /**
     * 是否已读
     */
    @JsonProperty("read")
    private boolean hadReaded;

    /**
     * applyStatus is an int kept apart from actStatus and auditStatus, and each is read from its
     * own key: apply_status, status and audit_status.
     */
    @JsonProperty("apply_status")
    private int applyStatus;

    /**
     * summaryId keeps the string from summary_id, and nothing in this class resolves it.
     */
    @JsonProperty("summary_id")
    private String summaryId;

    /**
     * 报名表各字段
     */
    @JsonProperty("apply_template")
    private ApplyTemplate applyTemplate;

    /**
     * 活动签到
     */
    @JsonProperty("sign")
    private ActSign actSign;

    /**
     * deleted defaults to false, so an entity built without the key counts as not deleted.
     */
    @JsonProperty("deleted")
    private boolean deleted;


    /**
     * 资料
     */
    @JsonProperty("attachments")
    private List<Attachment> attachments;//关联信息

    /**
     * applyTemplateId is stored apart from applyTemplate. The two are set on their own, and
     * nothing here checks that they match.
     */
    @JsonProperty("apply_template_id")
    private String applyTemplateId;


    /*** 会议模式上传作品 **/
    @JsonProperty("production")
    private Production production;//    作品

    /**
     * autoApply is false unless auto_apply is true in the payload or setAutoApply is called.
     */
    @JsonProperty("auto_apply")
    private boolean autoApply;


    /**
     * 学习内容
     */
    public static class LearningContent implements Serializable {
        /**
         * 学习内容归类标题
         */
        @JsonProperty("title")
        private String title;
        /**
         * 资源
         */
        @JsonProperty("resources")
        private List<LearningResource> items;

        public LearningContent() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the list read from the key resources without copying it, so edits by the caller
         * show up in this content.
         */
        public List<LearningResource> getItems() {
            return items;
        }

        public void setItems(List<LearningResource> items) {
            this.items = items;
        }
    }

    /**
     * A single LearningContent is held per activity under the key content, and its own list comes
     * from resources.
     */
    @JsonProperty("content")
    private LearningContent learningContent;

    /**
     * 对应的帖子推荐ID
     */
    @JsonProperty("recommendations")
    private List<Recommendations> recommendations;

    /**
     * 活动拒绝类型
     */
    @JsonProperty("refuse_type")
    private Integer refuseType;
    /***
     * 活动拒绝说明
     */
    @JsonProperty("remark")
    private String remark;
    /**
     * 活动奖励
     */
    @JsonProperty("has_reward")
    private boolean hasReward;

    /**
     * 活动奖励说明
     */
    @JsonProperty("reward_detail")
    private String rewardDetail;

    /**
     * signDuration is a nullable Long from user_sign_duration. getSignDuration may return null, so
     * unboxing it without a check throws.
     */
    @JsonProperty("user_sign_duration")
    private Long signDuration;


    //********业务控制字段


    /**
     * 是否显示报名的用户头像
     */
    @JsonProperty("show_apply_users")
    private boolean showApplyUsers = true;

    /**
     * 显示退出活动
     */
    @JsonProperty("show_quit")
    private boolean showQuit = true;

    /**
     * 显示图片
     */
    @JsonProperty("show_image")
    private boolean showImage = true;


    /**
     * 显示作品
     */
    @JsonProperty("show_production")
    private boolean showProduction;

    /**
     * Leaves every field at its initializer: showApplyUsers, showQuit and showImage start true,
     * and showProduction starts false. So when Jackson builds an entity from JSON, those three
     * flags stay true unless the payload sends false.
     */
    public ActivityEntity() {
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


    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public boolean isSelfBuild() {
        return selfBuild;
    }

    public void setSelfBuild(boolean selfBuild) {
        this.selfBuild = selfBuild;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * mode is an Integer here and may be null, unlike the int mode in ActCenterConfig.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Apply getApply() {
        return apply;
    }

    public void setApply(Apply apply) {
        this.apply = apply;
    }

    /**
     * beginTime and endTime are primitive longs, so a missing begin_time or end_time reads as 0.
     * This class does not check that endTime comes after beginTime.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Coordinates are kept as the strings from geo_lat and geo_lng and are not parsed to numbers.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    /**
     * Returns the creator id read from create_uid.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getGlanceNumber() {
        return glanceNumber;
    }

    public void setGlanceNumber(int glanceNumber) {
        this.glanceNumber = glanceNumber;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * applyNum is a long count from apply_num and is not derived from membersJoin or any other
     * list here.
     */
    public long getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(long applyNum) {
        this.applyNum = applyNum;
    }

    /**
     * Returns the participants list itself, not a copy, and null when the payload lacks
     * participants.
     */
    public List<Long> getMembersJoin() {
        return membersJoin;
    }

    public void setMembersJoin(List<Long> membersJoin) {
        this.membersJoin = membersJoin;
    }

    /**
     * Works like getMembersJoin, but for the copy_to list.
     */
    public List<Long> getMembersCopyTo() {
        return membersCopyTo;
    }

    public void setMembersCopyTo(List<Long> membersCopyTo) {
        this.membersCopyTo = membersCopyTo;
    }

    public Agenda getAgenda() {
        return agenda;
    }

    public void setAgenda(Agenda agenda) {
        this.agenda = agenda;
    }

    public int getRemindMinutes() {
        return remindMinutes;
    }

    public void setRemindMinutes(int remindMinutes) {
        this.remindMinutes = remindMinutes;
    }

    public List<Long> getNodes() {
        return nodes;
    }

    public void setNodes(List<Long> nodes) {
        this.nodes = nodes;
    }

    /**
     * nationCode is an Integer from area0_id and stays null when the key is absent.
     */
    public Integer getNationCode() {
        return nationCode;
    }

    public void setNationCode(Integer nationCode) {
        this.nationCode = nationCode;
    }

    /**
     * Returns the value from the key address, while getAddress returns the one from geo_name. Keep
     * the two apart when mapping to or from the payload.
     */
    public String getAddressLast() {
        return addressLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    /**
     * hadReaded comes from the key read and is false when the key is missing.
     */
    public boolean isHadReaded() {
        return hadReaded;
    }

    public void setHadReaded(boolean hadReaded) {
        this.hadReaded = hadReaded;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    /**
     * applyTemplate may be null, and its own field list comes from the template's info key.
     */
    public ApplyTemplate getApplyTemplate() {
        return applyTemplate;
    }

    public void setApplyTemplate(ApplyTemplate applyTemplate) {
        this.applyTemplate = applyTemplate;
    }

    public String getApplyTemplateId() {
        return applyTemplateId;
    }

    public void setApplyTemplateId(String applyTemplateId) {
        this.applyTemplateId = applyTemplateId;
    }

    /**
     * May be null when the payload has no sign object, so check it before reading sign-in settings
     * through it.
     */
    public ActSign getActSign() {
        return actSign;
    }

    public void setActSign(ActSign actSign) {
        this.actSign = actSign;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the stored list unchanged, so adding to it alters this entity's attachments.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public Production getProduction() {
        return production;
    }

    public void setProduction(Production production) {
        this.production = production;
    }

    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public boolean isShowApplyUsers() {
        return showApplyUsers;
    }

    public void setShowApplyUsers(boolean showApplyUsers) {
        this.showApplyUsers = showApplyUsers;
    }

    public boolean isShowQuit() {
        return showQuit;
    }

    public void setShowQuit(boolean showQuit) {
        this.showQuit = showQuit;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    /**
     * Unlike the other three display flags, showProduction starts false until it is set or sent as
     * true.
     */
    public boolean isShowProduction() {
        return showProduction;
    }

    public void setShowProduction(boolean showProduction) {
        this.showProduction = showProduction;
    }

    public LearningContent getLearningContent() {
        return learningContent;
    }

    public void setLearningContent(LearningContent learningContent) {
        this.learningContent = learningContent;
    }

    /**
     * Holds the list from the key recommendations as is, and null when the key is absent.
     */
    public List<Recommendations> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<Recommendations> recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * refuseType is an Integer and may be null, so unbox it only after a null check.
     */
    public Integer getRefuseType() {
        return refuseType;
    }

    public void setRefuseType(Integer refuseType) {
        this.refuseType = refuseType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * hasReward and rewardDetail are set separately, so rewardDetail may hold text even when
     * hasReward is false.
     */
    public boolean isHasReward() {
        return hasReward;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public String getRewardDetail() {
        return rewardDetail;
    }

    public void setRewardDetail(String rewardDetail) {
        this.rewardDetail = rewardDetail;
    }

    public Long getSignDuration() {
        return signDuration;
    }

    public void setSignDuration(Long signDuration) {
        this.signDuration = signDuration;
    }
}
