/*
 * Extends MicroblogInfo with the client-side state of one microblog post, mapped both to JSON and
 * to an ORMLite table row. Persisted fields are columns of tb_weibo_info, and nested objects are
 * stored as Java-serialized blobs. Some fields are JSON-only, and the transient fields hold
 * runtime-only state that is lost when the object is serialized. copyFromSuper fills the inherited
 * fields from a plain MicroblogInfo, and clone copies the post together with its root post. Most
 * getters carry @JsonIgnore, so the JSON keys come from the short names on the annotated fields.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one row of tb_weibo_info; nested objects are written into single SERIALIZABLE
 * blob columns.
 */
@DatabaseTable(tableName="tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo implements Cloneable{
	/**
	 * The root post column stores a whole serialized MicroblogInfoExt, so changing this value or
	 * making incompatible field changes stops existing rows from being read back.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Starts the id at a non-null value; copyFromSuper, JSON binding or ORM loading replace it.
	 */
	public MicroblogInfoExt(){
		this.setId("");
	}

	/** 转发ID */
	@JsonProperty("iid")
    @DatabaseField(columnName="weibo_irtid")
	private long mIrtId;

	@JsonIgnore
	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}

	/** 当前用户ID */
	@JsonProperty("cuid")
    @DatabaseField(columnName="weibo_cur_uid")
	private long mCurUid;

	@JsonProperty("rf")
    @DatabaseField(columnName="weibo_request_from")
	private int mRequestFrom;
	
	/**
	 * Holds the original post that this one forwards. It is persisted as a nested serialized
	 * MicroblogInfoExt, so its own root, user and lists are written with it.
	 */
	@JsonProperty("rt")  //root微博的信息
    @DatabaseField(columnName="weibo_root", dataType = DataType.SERIALIZABLE)
	private MicroblogInfoExt mRootBlog;

	//timestamp 时间格式
	@JsonProperty("ts")
    @DatabaseField(columnName="long_timestamp")
	private long mTimestamp;

	@JsonIgnore
	public long getCurUid() {
		return mCurUid;
	}

	public void setCurUid(long curUid) {
		mCurUid = curUid;
	}

	@JsonIgnore
	public int getRequestFrom() {
		return mRequestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		mRequestFrom = requestFrom;
	}

	@JsonIgnore
	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	/**
	 * Created eagerly so getUser is non-null until setUser(null) or loading stores null.
	 */
	@JsonProperty("user")
	@DatabaseField(columnName="weibo_user", dataType = DataType.SERIALIZABLE)
	private MicroblogUser mUser = new MicroblogUser();

	@JsonIgnore
	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

	/**
	 * Also created eagerly, but setObjectCount can replace it with null; there is no lazy
	 * recreation as in getFavoriteInfo.
	 */
	@JsonProperty("oc")
    @DatabaseField(columnName="weibo_object_count", dataType = DataType.SERIALIZABLE)
	private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();
	
	@JsonProperty("fa")
    @DatabaseField(columnName="weibo_fav_info", dataType = DataType.SERIALIZABLE)
	private FavoriteInfo mFavoriteInfo = new FavoriteInfo();

    /**
     * Persisted but never read from or written to JSON; it must be set by code after parsing.
     */
    @JsonIgnore
    @DatabaseField(columnName="weibo_shared_link_info", dataType = DataType.SERIALIZABLE)
    private SharedLinkInfo mSharedLinkInfo;

	private boolean isEyeChecked;
	private boolean isDeblocked;
	//缓存话题高亮内容，不保存到数据库
	@JsonIgnore
	private transient SpannableString mContentSS;
	//是否使用分区权限控制
	@JsonProperty("up")
	private boolean mUsePartition;

    /**
     * Maps the numeric post status codes 0 to 4 onto named states.
     */
    public static enum MicroblogState {

        /** 微博的正常状态 */
        NORMAL(0),
        /** 管理员删除 */
        ADMIN_DELETE(1),
        /** 系统屏蔽 */
        SYSTEM_SHIELD(2),
        /**微博审核中，等待系统审核状态**/
        CHECK_PENDING(3),
        /** 作者删除 **/
        AUTHOR_DELETE(4);

        private int mState;

        private MicroblogState(int state) {
            mState = state;
        }

        public int getState() {
            return mState;
        }

        /**
         * Linear search over all constants: getState(4) returns AUTHOR_DELETE, while getState(5)
         * matches nothing and throws IllegalArgumentException, so callers with unchecked codes
         * must catch it.
         */
        public static MicroblogState getState(int state) {
            for (MicroblogState microblogState : MicroblogState.values()) {
                if (microblogState.getState() == state) {
                    return microblogState;
                }
            }
            throw new IllegalArgumentException("");
        }
    }


	@JsonIgnore
	public MicroblogInfoExt getMicroblogRootExt() {
		return mRootBlog;
	}

	public void setMicroblogRootExt(MicroblogInfoExt rootBlog) {
		mRootBlog = rootBlog;
	}
	
	@JsonIgnore
	public CmtIrtObjectCounter getObjectCount() {
		return mObjectCount;
	}

	public void setObjectCount(CmtIrtObjectCounter objectCount) {
		mObjectCount = objectCount;
	}

	@JsonIgnore
	public SpannableString getContentSS() {
		return mContentSS;
	}



    public void setContentSS(SpannableString contentSS) {
		mContentSS = contentSS;
	}

	@JsonIgnore
	public boolean isUsePartition() {
		return mUsePartition;
	}

	public void setUsePartition(boolean mIsUerPartition) {
		this.mUsePartition = mIsUerPartition;
	}

	@JsonIgnore
	public ArrayList<MicroblogImage> getMicroblogImages() {
		return mMicroblogImages;
	}

	public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
		this.mMicroblogImages = microblogImages;
	}

	/**
	 * The image list is stored as one serialized ArrayList; the concrete ArrayList type keeps it
	 * Serializable for the blob column.
	 */
	@JsonProperty("img")
    @DatabaseField(columnName="weibo_image_list", dataType = DataType.SERIALIZABLE)
	private ArrayList<MicroblogImage> mMicroblogImages;

	@JsonProperty("sn")
    @DatabaseField(columnName="weibo_scope_name")
	private String mScopeName;
	
	@JsonIgnore
	public String getScopeName() {
		return this.mScopeName;
	}

	public void setScopeName(String mScopeName) {
		this.mScopeName = mScopeName;
	}

	@JsonIgnore
	public Object getVoteInfo() {
		return mVoteInfo;
	}

	/**
	 * Only Serializable values can go into the blob column. Any other value, including null
	 * because null is not an instance of Serializable, is reported and leaves the previous
	 * mVoteInfo in place.
	 */
	public void setVoteInfo(Object voteInfo) {
		if (voteInfo instanceof Serializable) {
			mVoteInfo = (Serializable)voteInfo;
		} else {
			WeiboUiUtils.reportError("MicroblogInfoExt setVoteInfo mVoteInfo is not Serializable type");
		}
	}

	// 持久化投票信息
    @DatabaseField(columnName="weibo_vote_info", dataType = DataType.SERIALIZABLE)
	private Serializable mVoteInfo;
	
	public String getVoteJsonStr() {
		return mVoteJsonStr;
	}

	public void setVoteJsonStr(String voteJsonStr) {
		mVoteJsonStr = voteJsonStr;
	}

	// 投票信息JSON数据
	@JsonProperty("new_vote")
	private String mVoteJsonStr;

	/**
	 * Recreates an empty FavoriteInfo if loading or setFavoriteInfo(null) left the field null, so
	 * callers never get null here.
	 */
	@JsonIgnore
	public FavoriteInfo getFavoriteInfo() {
		if (mFavoriteInfo == null){
			mFavoriteInfo = new FavoriteInfo();
		}
		return mFavoriteInfo;
	}

	public void setFavoriteInfo(FavoriteInfo favoriteInfo) {
		this.mFavoriteInfo = favoriteInfo;
	}
	
	@JsonProperty("pp")
    @DatabaseField(columnName="weibo_post_param", dataType = DataType.SERIALIZABLE)
	private PostParam mPostParam;
	
	@JsonIgnore
	public PostParam getPostParam() {
		return mPostParam;
	}

	public void setPostParam(PostParam postParam) {
		this.mPostParam = postParam;
	}


	@JsonProperty("vid")
    @DatabaseField(columnName="weibo_vorg_id")
	private String vorgId; // 微博溯源ID
	
	@JsonIgnore
	public String getVorgId() {
		return vorgId;
	}

	public void setVorgId(String vorgId) {
		this.vorgId = vorgId;
	}

 	/**
 	 * Read from and written to JSON under the key rewardInfo, and not stored in the table.
 	 */
 	@JsonProperty
	private RewardInfo rewardInfo;  //打赏信息

	@JsonIgnore
	public RewardInfo getRewardInfo() {
		return rewardInfo;
	}

	public void setRewardInfo(RewardInfo rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

	@JsonIgnore
	public boolean isEyeChecked() {
		return isEyeChecked;
	}

	/**
	 * Takes a Boolean so that a null value maps to false instead of throwing on unboxing.
	 */
	public void setEyeChecked(Boolean eyeChecked) {
		if (eyeChecked == null) {
			isEyeChecked = false;
		}else{
			isEyeChecked = eyeChecked;
		}
	}

	//微博可见状态
	@DatabaseField(columnName = "weibo_visibility", dataType = DataType.SERIALIZABLE)
	private MicroblogVisibility microblogVisibility;

	/**
	 * The scope that applies when the post is shown; it is persisted only and has no JSON key on
	 * the field.
	 */
	@DatabaseField(columnName = "weibo_cur_scope", dataType = DataType.SERIALIZABLE)
	private MicroblogScope mCurrentScope;

	//微博折叠信息
    @DatabaseField(columnName="weibo_fold_info", dataType = DataType.SERIALIZABLE)
	private MicroblogFoldInfo mFold;
	
	public MicroblogFoldInfo getFold() {
		return mFold;
	}

    @JsonIgnore
    public void setFold(MicroblogFoldInfo fold) {
		this.mFold = fold;
	}
	
	public MicroblogScope getCurrentScope() {
		return mCurrentScope;
	}

    @JsonIgnore
    public void setCurrentScope(MicroblogScope currentScope) {
		this.mCurrentScope = currentScope;
	}

	//微博阅读加密相关信息
	@DatabaseField(columnName= "weibo_cipher", dataType = DataType.SERIALIZABLE)
	private MicroBlogCipher decriptedCipher;


	public MicroBlogCipher getDecriptedCipher() {
		return decriptedCipher;
	}

	public void setDecriptedCipher(MicroBlogCipher decriptedCipher) {
		this.decriptedCipher = decriptedCipher;
	}

	public MicroblogVisibility getMicroblogVisibility() {
		return microblogVisibility;
	}

	public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
		this.microblogVisibility = microblogVisibility;
	}

	public SharedLinkInfo getSharedLinkInfo() {
		return mSharedLinkInfo;
	}

	public void setSharedLinkInfo(SharedLinkInfo mSharedLinkInfo) {
		this.mSharedLinkInfo = mSharedLinkInfo;
	}

    private boolean isShowEnableComment;

    @JsonIgnore
    public boolean isShowEnableComment() {
        return isShowEnableComment;
    }

    @JsonIgnore
    public void setShowEnableComment(boolean isShowEnableComment) {
        this.isShowEnableComment = isShowEnableComment;
    }

    /**
     * Copies each inherited field through its getter and setter pair; a null argument leaves this
     * object unchanged. Fields declared in this class are not touched. A field added to
     * MicroblogInfo is not copied unless a line is added here.
     */
    @JsonIgnore
    public void copyFromSuper(MicroblogInfo microblog) {
		if (microblog != null) {
			setId(microblog.getId());
			setMid(microblog.getMid());
			setScopeType(microblog.getScopeType());
			setScopeId(microblog.getScopeId());
			setScopeExtend(microblog.getScopeExtend());
			setUid(microblog.getUid());
			setCreatedAt(microblog.getCreatedAt());
			setContent(microblog.getContent());
			setTruncated(microblog.isTruncated());
			setArticle(microblog.getArticle());
			setCategory(microblog.getCategory());
			setAttachId(microblog.getAttachId());
			setImage(microblog.getImage());
			setSource(microblog.getSource());
			setRetweetNum(microblog.getRetweetNum());
			setGlanceNum(microblog.getGlanceNum());
			setGeo(microblog.getGeo());
			setRootStatus(microblog.getRootStatus());
			setMicroblogRoot(microblog.getMicroblogRoot());
			setStatus(microblog.getStatus());
			setOrgId(microblog.getOrgId());
			setAddition(microblog.getAddition());

            setAudioId(microblog.getAudioId());  //语音记
            setVoteId(microblog.getVoteId());    // 投票
            setVideoId(microblog.getVideoId());  // 小视频
            setPublishType(microblog.getPublishType());
            setForbidtUids(microblog.getForbidtUids());
            setPermitUids(microblog.getPermitUids());

            // Cipher and visibility are copied into the inherited fields; the separate
            // decriptedCipher and microblogVisibility fields of this class keep their own values.
            setMicroBlogCipher(microblog.getMicroBlogCipher());
            setVisibility(microblog.getVisibility());

            setmDisplayName(microblog.getmDisplayName());
            setBestPeriod(microblog.getBestPeriod());
		}
	}

	@JsonIgnore
	/** posted in a circle (a scope that is neither the square "0" nor the organisation "1") */
	public boolean isCircleScope() {
		// Examples: null or an empty string gives false, "0" and "1" give false, and "2" gives
		// true.
		String type = getScopeType();
		return type != null && type.length() > 0 && !"0".equals(type) && !"1".equals(type);
	}

	/**
	 * Only type, id and name are filled in; any other MicroblogScope fields keep their defaults.
	 */
	public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = getScopeName();
        return scope;
    }

	@JsonIgnore
	public MicroblogCommentExtList getCommentExtList() {
		return mCommentExtList;
	}

	public void setCommentExtList(MicroblogCommentExtList commentExtList) {
		this.mCommentExtList = commentExtList;
	}

    /**
     * The barrage comment list is persisted with the post but kept out of JSON.
     */
    @JsonIgnore
	@DatabaseField(columnName="weibo_barrage_comment_list", dataType = DataType.SERIALIZABLE)
    private MicroblogCommentExtList mCommentExtList;


	@JsonIgnore
	public boolean isDeblocked() {
		return isDeblocked;
	}

	public void setDeblocked(boolean deblocked) {
		isDeblocked = deblocked;
	}

    @Override
    public MicroblogInfoExt clone(){//root微博也一并拷贝
        MicroblogInfoExt microblogInfoExt = null;
        try {
            microblogInfoExt = (MicroblogInfoExt) super.clone();
            if (microblogInfoExt != null && mRootBlog != null){
                microblogInfoExt.mRootBlog = this.mRootBlog.clone();
            }
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the method returns null, so callers must handle a null result.
            e.printStackTrace();
        }
        return microblogInfoExt;
    }


    public AttachInfo getAudioInfo() {
        return mAudioInfo;//语音记
    }

    public void setAudioInfo(AttachInfo audioInfo) {//语音记
        this.mAudioInfo = audioInfo;
    }

    public AttachInfo getVideoInfo() {
        return mVideoInfo;//小视频
    }

    public void setVideoInfo(AttachInfo audioInfo) {//小视频
        this.mVideoInfo = audioInfo;
    }

    public String getLayoutId() {
        return mLayoutId;
    }

    public void setLayoutId(String layoutId) {
        mLayoutId = layoutId;
    }

    public LayoutInfo getLayoutInfo() {
        return mLayoutInfo;
    }

    public void setLayoutInfo(LayoutInfo layoutInfo) {
        this.mLayoutInfo = layoutInfo;
    }

    public String getBixContextId() {
        return mBixContextId;
    }

    public void setBixContextId(String bixContextId) {
        this.mBixContextId = bixContextId;
    }


    /**
     * Business-side context id, read from JSON key bizcontextid and persisted.
     */
    @JsonProperty("bizcontextid")//业务端id
    @DatabaseField(columnName= "weibo_biz_contextid")
    private String mBixContextId;

    /**
     * Audio and video attachments share the AttachInfo type and are told apart only by which
     * column holds them.
     */
    @DatabaseField(columnName="weibo_audio_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo mAudioInfo;
    @DatabaseField(columnName="weibo_video_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo mVideoInfo;//视频

    @DatabaseField(columnName= "weibo_layout_id")
    private String mLayoutId;
    @DatabaseField(columnName= "weibo_layout", dataType = DataType.SERIALIZABLE)
    private LayoutInfo mLayoutInfo;



	/**
	 * Translation state exists only at runtime. After Java deserialization the list is null and
	 * isShowTran is false.
	 */
	private transient List<MicroblogTranInfo> microblogTranInfos;

	private transient boolean isShowTran = false; //是否显示翻译

	public List<MicroblogTranInfo> getMicroblogTranInfos() {
		return microblogTranInfos;
	}

	public void setMicroblogTranInfos(List<MicroblogTranInfo> microblogTranInfos) {
		this.microblogTranInfos = microblogTranInfos;
	}

	public boolean isShowTran() {
		return isShowTran;
	}

	public void setShowTran(boolean showTran) {
		isShowTran = showTran;
	}

	/**
	 * Reward summary embedded in the post. It is Serializable because it is part of any post
	 * written into a blob column, for example as a root post.
	 */
	public static class RewardInfo implements Serializable {

		/**
		 * Changing this value stops existing serialized posts that contain a RewardInfo from being
		 * read back.
		 */
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private List<String> persons; //打赏者名字

		@JsonProperty
		private List<String> personIds; //打赏者id

		@JsonProperty
		private int times; //打赏总次数

		@JsonProperty
		private String objectId; //打赏对象id

		/**
		 * These two fields describe the current user's own rewards and, unlike the fields above,
		 * carry no JSON annotation.
		 */
		private boolean isAwarded; //自己是否打赏
		private List<MyAward> myAwardeds; //自己的打赏

		@JsonIgnore
		public String getObjectId() {
			return objectId;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		@JsonIgnore
		public List<String> getPersons() {
			return persons;
		}

		public void setPersons(List<String> persons) {
			this.persons = persons;
		}

		@JsonIgnore
		public List<String> getPersonIds() {
			return personIds;
		}

		public void setPersonIds(List<String> personIds) {
			this.personIds = personIds;
		}

		@JsonIgnore
		public int getTimes() {
			return times;
		}

		public void setTimes(int times) {
			this.times = times;
		}

		public boolean isAwarded() {
			return isAwarded;
		}

		public void setAwarded(boolean awarded) {
			isAwarded = awarded;
		}

		public List<MyAward> getMyAwardeds() {
			return myAwardeds;
		}

		public void setMyAwardeds(List<MyAward> myAwardeds) {
			this.myAwardeds = myAwardeds;
		}
	}


}
