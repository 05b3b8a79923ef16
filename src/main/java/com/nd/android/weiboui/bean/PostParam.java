/*
 * Carries the parameters of one submission, which the post type marks as a new microblog, a repost
 * or a comment. The parameters cover content, scope, attachments, vote, location, visibility user
 * lists, layout and cache ids. The class is Serializable and is also mapped by Jackson, with each
 * field written under the short key of its @JsonProperty. The members are plain getters and
 * setters with no checks; only mPostType has a non-zero default.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交微博的参数
 */
public class PostParam implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored serialized instances readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	

	/**
	 * Values for mPostType, written under the key pt.
	 */
	public static final int POST_MICROBLOG = 0; //普通微博

	public static final int REPOST_MICROBLOG = 1; //转发微博

	public static final int POST_COMMENT = 2; //普通评论

	@JsonProperty("pt")
	private int mPostType = POST_MICROBLOG; //提交微博类型

	@JsonProperty("muid")
	private long mMicroblogUserId; //提交微博根微博详情的创建者

	@JsonProperty("mbid")
	private String mMicroblogId; //提交微博根微博详情的Id

	@JsonProperty("sco")
	private MicroblogScope mScope; //发布的可见范围

	@JsonProperty("ct")
	private String mContent; //提交微博内容

	@JsonProperty("ca")
	private long mLocalCreateAt; //本地创建时间

	@JsonProperty("imgL")
	private ArrayList<AttachInfo> mLocalImgPathList; //本地图片路径列表

	@JsonProperty("icm")
	private boolean mIsComposeMore; //是否连发

	@JsonProperty("infb")
	private boolean mIsNeedForwardBroadcast; //转发是否需要广播

	@JsonProperty("adt")
	private String mAdditionJson; //动态配置扩展

	@JsonProperty("ifts")
	private boolean mIsFailToSend; //是否发送失败

	@JsonProperty("inb")
	private boolean mIsNeedCommentBroadcast; //评论是否需要广播

	@JsonProperty("aa")
	private AttachInfo mAudioInfo;				//音频提交消息

	@JsonProperty("vi")
	private String voteInfo;					//新投票信息

	@JsonProperty("vtId")
	private String mVoteDraftId;				//待发布投票草稿Id

	@JsonProperty("geo")
	private GeoInfo mGeoInfo;					//地理位置信息

	@JsonProperty("va")
	private AttachInfo mVideoInfo; //视频提交消息

	@JsonProperty("forbiduids")
	private ArrayList<Long> mForbidtUids; //隐藏人的名单

	@JsonProperty("publishtype")
	private int mPublishType; //区分公开发布，非公开发布

	@JsonProperty("permituids")
	private ArrayList<Long> mPermitUids; //发布的可以看 选人的人

	@JsonProperty("layout_id")
	private String mLayoutId; //布局id
	private String mLayoutUri; // the address of the layout's template

	@JsonProperty("layout")
	private LayoutInfo mLayoutInfo; //布局

	@JsonProperty("visibility")
	private String visibility; //可见性

	@JsonProperty("bizcontextid")
	private String mBizContextId;

	@JsonProperty("cacheid")
	private String microblogCacheId;

	public PostParam() {
	}

	@JsonIgnore
	public MicroblogScope getScope() {
		return mScope;
	}

	public void setScope(MicroblogScope scope) {
		mScope = scope;
	}

	@JsonIgnore
	public String getAdditionJson() {
		return mAdditionJson;
	}

	public void setAdditionJson(String additionJson) {
		mAdditionJson = additionJson;
	}

	@JsonIgnore
	public int getPostType() {
		return mPostType;
	}

	public void setPostType(int postType) {
		mPostType = postType;
	}

	@JsonIgnore
	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	@JsonIgnore
	public ArrayList<AttachInfo> getLocalImgPathList() {
		return mLocalImgPathList;
	}

	public void setLocalImgPathList(ArrayList<AttachInfo> localImgPathList) {
		mLocalImgPathList = localImgPathList;
	}

	@JsonIgnore
	public long getLocalCreateAt() {
		return mLocalCreateAt;
	}

	public void setLocalCreateAt(long localCreateAt) {
		mLocalCreateAt = localCreateAt;
	}

	@JsonIgnore
	public boolean isComposeMore() {
		return mIsComposeMore;
	}

	public void setIsComposeMore(boolean isComposeMore) {
		mIsComposeMore = isComposeMore;
	}

	@JsonIgnore
	public boolean isNeedForwardBroadcast() {
		return mIsNeedForwardBroadcast;
	}

	public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
		mIsNeedForwardBroadcast = isNeedForwardBroadcast;
	}

	@JsonIgnore
	public String getMicroblogId() {
		return mMicroblogId;
	}

	public void setMicroblogId(String microblogId) {
		mMicroblogId = microblogId;
	}

	@JsonIgnore
	public long getMicroblogUserId() {
		return mMicroblogUserId;
	}

	public void setMicroblogUserId(long microblogUserId) {
		mMicroblogUserId = microblogUserId;
	}

	@JsonIgnore
	public boolean isFailToSend() {
		return mIsFailToSend;
	}

	public void setIsFailToSend(boolean isFailToSend) {
		mIsFailToSend = isFailToSend;
	}

	@JsonIgnore
	public boolean isNeedCommentBroadcast() {
		return mIsNeedCommentBroadcast;
	}

	public void setIsNeedCommentBroadcast(boolean isNeedCommentBroadcast) {
		mIsNeedCommentBroadcast = isNeedCommentBroadcast;
	}

	@JsonIgnore
	public AttachInfo getAudioInfo() {
		return mAudioInfo;
	}

	public void setAudioInfo(AttachInfo audioInfo) {
		mAudioInfo = audioInfo;
	}

	@JsonIgnore
	public String getVoteInfo() {
		return voteInfo;
	}

	public void setVoteInfo(String voteInfo) {
		this.voteInfo = voteInfo;
	}

	@JsonIgnore
	public String getVoteDraftId() {
		return mVoteDraftId;
	}

	public void setVoteDraftId(String mVoteDraftId) {
		this.mVoteDraftId = mVoteDraftId;
	}

	@JsonIgnore
	public GeoInfo getGeoInfo() {
		return mGeoInfo;
	}

	public void setGeoInfo(GeoInfo geoInfo) {
		mGeoInfo = geoInfo;
	}

	@JsonIgnore
	public AttachInfo getVideoInfo() {
		return mVideoInfo;
	}

	public void setVideoInfo(AttachInfo videoInfo) {
		mVideoInfo = videoInfo;
	}

	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}

	/**
	 * Stores the caller's list itself, not a copy, so changes the caller makes afterwards show up
	 * here. setPermitUids() and setLocalImgPathList() work the same way.
	 */
	public void setForbidtUids(ArrayList<Long> mForbidtUids) {
		this.mForbidtUids = mForbidtUids;
	}

	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}

	public void setPublishType(int mPublishType) {
		this.mPublishType = mPublishType;
	}

	@JsonIgnore
	public ArrayList<Long> getPermitUids() {
		return mPermitUids;
	}

	public void setPermitUids(ArrayList<Long> mPermitUids) {
		this.mPermitUids = mPermitUids;
	}

	public String getLayoutUri() {
		return mLayoutUri;
	}

	public void setLayoutUri(String layoutUri) {
		this.mLayoutUri = layoutUri;
	}

	public String getLayoutId() {
		return mLayoutId;
	}

	public void setLayoutId(String mLayoutId) {
		this.mLayoutId = mLayoutId;
	}

	public LayoutInfo getLayoutInfo() {
		return mLayoutInfo;
	}

	public void setLayoutInfo(LayoutInfo mLayoutInfo) {
		this.mLayoutInfo = mLayoutInfo;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getBizContextId() {
		return mBizContextId;
	}

	public void setBizContextId(String bizContextId) {
		this.mBizContextId = bizContextId;
	}

	public String getMicroblogCacheId() {
		return microblogCacheId;
	}

	public void setMicroblogCacheId(String microblogCacheId) {
		this.microblogCacheId = microblogCacheId;
	}
}
