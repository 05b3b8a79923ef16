/*
 * Each action method builds a CmtIrtPostInterAction or a set of query keys and sends it through
 * the shared CmtIrtServiceFactory.INSTANCE interaction service. Microblog results, and the result
 * of cancelling a comment praise, are turned into MicroblogInterActionExt by the static
 * toMicroblogInterActionExt with a fresh empty list option. Praise and tread on a comment return
 * the raw service result instead. The class has no fields, so calls share no state and may come in
 * any order.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.Reward;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Wraps the comment-interaction service for microblog praise and tread. Requests are sent with
 * bizType MICROBLOG unless the caller gives one, and with the org and virtual org ids read from
 * WeiboConfig at the time of the call.
 */
public class MicroblogInterActionHelper {
	

	public MicroblogInterActionHelper() {
		super();
		// 保留对 Hack 类的引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取某一微博的点赞列表
	 * @param orderBy 排序
	 */
	public CmtIrtInterActionList getPraiseList(String microblogId, int startPage, int countPerRequest, String bizId, String orderBy) throws DaoException{
		// Reads both ids on every call rather than caching them, so a change in WeiboConfig takes
		// effect on the next request; the boolean literal true is forwarded unchanged to the
		// service.
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		return CmtIrtServiceFactory.INSTANCE
				.getCmtIrtInterActionService()
				.getObjectPraiseList("MICROBLOG",
						"OBJECT", microblogId,
						startPage, countPerRequest, true, orgId, vOrgId, bizId, orderBy);
	}
	
	/**
	 * 获取已点赞/踩的微博/评论
	 * @param irtType 互动类型(默认PRAISE)
	 * @param types 对象类型(默认OBJECT,COMMENT)
	 * @param updateTime 更新时间
	 * @throws DaoException
	 */
	public List<CmtIrtInterCurUserObjectExt> getCurUserObjects(String bizType,
			String irtType, List<String> types,
			long updateTime, int offset) throws DaoException {
		// A null or empty types list is replaced by a new list, so the caller's list is never
		// modified here; for example, types=null, irtType="" and bizType=null become [OBJECT,
		// COMMENT], PRAISE and MICROBLOG.
		if(types == null || types.size() == 0) {
			types = new ArrayList<String>();
			types.add("OBJECT");
			types.add("COMMENT");
		}
		if(TextUtils.isEmpty(irtType)) {
			irtType = "PRAISE";
		}
		if(TextUtils.isEmpty(bizType)) {
			bizType = "MICROBLOG";
		}
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterCurUserObjectList result = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
				.getCmtIrtInterCurUserObjectList(bizType, irtType, types, updateTime, offset, orgId, vOrgId);
		// The result may be null when the service returns nothing, because toExtList does not
		// produce an empty list.
		return toExtList(result);
	}

	/**
	 * Returns null rather than an empty list when the result, its items or the item list is empty,
	 * so callers must null-check; otherwise each item is copied into a new ext object in the
	 * original order.
	 */
	public List<CmtIrtInterCurUserObjectExt> toExtList(
			CmtIrtInterCurUserObjectList result) {
		List<CmtIrtInterCurUserObjectExt> list = null;
		if(result != null && result.getItems() != null && !result.getItems().isEmpty()) {
			list = new ArrayList<CmtIrtInterCurUserObjectExt>();
			for(CmtIrtInterCurUserObject v : result.getItems()) {
				CmtIrtInterCurUserObjectExt objExt = new CmtIrtInterCurUserObjectExt();
				objExt.copyContent(v);
				list.add(objExt);
			}
		}
		return list;
	}


	/**
	 * 点赞
	 * @throws DaoException
	 */
	public MicroblogInterActionExt praiseMicroblog(MicroblogScope scope, long objectUid, String objectId, String bizId) throws DaoException{
		// scope is dereferenced without a check, so a null scope throws NullPointerException
		// before any request is sent.
		CmtIrtPostInterAction request = new CmtIrtPostInterAction();
		request.setObjectId(objectId);
		request.setObjectUid(objectUid);
		
		request.setScopeType(scope.scopeType);
		request.setScopeId(scope.scopeId);
		
		request.setBizType("MICROBLOG");
		request.setObjectType("OBJECT");
		
		// The count is fixed at one here; only privilegePraise lets the caller choose it.
		request.setIrtNum(1); // 点赞次数为1
		
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.praiseObject(request, orgId, vOrgId, bizId);
		// The service result is converted with a newly created option; a null service result gives
		// a null return.
		return toMicroblogInterActionExt(rtnVal, MicroblogListOption.createEmptyOption()); 
	}
	
	


	/**
	 * 点赞评论
	 * @throws DaoException
	 */
	public CmtIrtInterAction praiseComment(long objectUid, String objectId, MicroblogCommentExt commentNoneRelatedExt, String bizId) throws DaoException{
		// Unlike praiseMicroblog, no scope is set, and the raw service result is returned without
		// conversion.
		CmtIrtPostInterAction request = new CmtIrtPostInterAction();
		request.setObjectId(objectId);
		request.setObjectUid(objectUid);
		
		request.setBizType("MICROBLOG");
		request.setObjectType("COMMENT");
		
		request.setIrtNum(1); // 点赞次数为1
		
		// Parent fields are filled only when both the comment ext and its microblog are known;
		// otherwise the request carries no parent at all.
		if (commentNoneRelatedExt != null && commentNoneRelatedExt.getMicroblogInfoExt() != null) {
			MicroblogInfoExt microblogParent = commentNoneRelatedExt.getMicroblogInfoExt();
			request.setParentObjectId(microblogParent.getId());
			request.setParentObjectType("OBJECT");
			request.setParentObjectUid(microblogParent.getUid());
		}
		
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		return CmtIrtServiceFactory.INSTANCE
				.getCmtIrtInterActionService()
				.praiseObject(request, orgId, vOrgId, bizId);
	}
	/**
	 * 踩微博
	 * @throws DaoException
	 */
	public MicroblogInterActionExt treadMicroblog(MicroblogScope scope, long objectUid, String objectId, String bizContextId) throws DaoException{
		// Builds the same request as praiseMicroblog but sends it to treadObject; bizContextId
		// fills the position bizId takes in the praise calls.
		CmtIrtPostInterAction request = new CmtIrtPostInterAction();
		request.setObjectId(objectId);
		request.setObjectUid(objectUid);
		
		request.setScopeType(scope.scopeType);
		request.setScopeId(scope.scopeId);
		
		request.setBizType("MICROBLOG");
		request.setObjectType("OBJECT");
		
		request.setIrtNum(1); // 踩次数为1 
		
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.treadObject(request, orgId, vOrgId, bizContextId);
		return toMicroblogInterActionExt(rtnVal,MicroblogListOption.createEmptyOption()); 
	}
	
	

	
	/**
	 * 踩评论
	 * @throws DaoException
	 */
	public CmtIrtInterAction treadComment(long objectUid, String objectId, MicroblogCommentExt commentNoneRelatedExt, String bizContextId) throws DaoException{
		// Mirrors praiseComment, including the optional parent fields, but calls treadObject and
		// returns the unconverted result.
		CmtIrtPostInterAction request = new CmtIrtPostInterAction();
		request.setObjectId(objectId);
		request.setObjectUid(objectUid);
		
		request.setBizType("MICROBLOG");
		request.setObjectType("COMMENT");
		
		request.setIrtNum(1); // 踩次数为1
		
		if (commentNoneRelatedExt != null && commentNoneRelatedExt.getMicroblogInfoExt() != null) {
			MicroblogInfoExt microblogParent = commentNoneRelatedExt.getMicroblogInfoExt();
			request.setParentObjectId(microblogParent.getId());
			request.setParentObjectType("OBJECT");
			request.setParentObjectUid(microblogParent.getUid());
		}
		
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.treadObject(request, orgId, vOrgId, bizContextId);
		return rtnVal;
	}

	
	
	/**
	 * 取消踩微博
	 * @throws DaoException
	 */
	public MicroblogInterActionExt cancelTreadMicroblog(String objectId, String bizContextId) throws DaoException{
		// Delegates with the object type fixed to OBJECT and the business type to MICROBLOG.
		return this.cancelTreadObject2(objectId, "OBJECT", "MICROBLOG", bizContextId);
	}
	
	/**
	 * Unlike the query methods, empty objectType or bizType values are not replaced by defaults;
	 * they are sent as given.
	 */
	public MicroblogInterActionExt cancelTreadObject2(String objectId, 
			String objectType,String bizType, String bizContextId) throws DaoException{
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.cancelTreadObject(
									bizType, objectType, objectId, orgId, vOrgId, bizContextId);
		return toMicroblogInterActionExt(rtnVal,MicroblogListOption.createEmptyOption()); 
	}
	
	/**
	 * 特权点赞
	 * @param functionId 打赏功能id
	 * @param userFunctionId 用户应用下身份id
	 * @throws DaoException 
	 */
	public MicroblogInterActionExt privilegePraise(MicroblogScope scope, int irtNum, long objectUid, String objectId, String functionId, String userFunctionId, String bizId) throws DaoException {
		// scope must be non-null, as in praiseMicroblog; irtNum is passed through without range
		// checks.
		CmtIrtPostInterAction request = new CmtIrtPostInterAction();
		request.setObjectId(objectId);
		request.setObjectUid(objectUid);
		
		request.setScopeType(scope.scopeType);
		request.setScopeId(scope.scopeId);
		
		request.setBizType("MICROBLOG");
		request.setObjectType("OBJECT");
		
		request.setIrtNum(irtNum);
		
		// 功能id与身份id都有时才附带打赏信息
		if (!TextUtils.isEmpty(functionId) && !TextUtils.isEmpty(userFunctionId)) {
			Reward reward = new Reward();
			reward.setFunctionId(functionId);
			reward.setUserFunctionId(userFunctionId);
			request.setReward(reward);
		}
		
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.privilegePraiseObject(request, orgId, vOrgId, bizId);
		return toMicroblogInterActionExt(rtnVal, MicroblogListOption.createEmptyOption());
	}
	
	/**
	 * 取消赞微博
	 * @throws DaoException
	 */
	public MicroblogInterActionExt cancelPraiseMicroblog(String objectId, String bizContextId) throws DaoException{
		// Fixes the object type to OBJECT; the comment variant below differs only in using
		// COMMENT.
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.cancelPraiseObject(
									"MICROBLOG", "OBJECT", objectId, orgId, vOrgId, bizContextId);
		return toMicroblogInterActionExt(rtnVal,MicroblogListOption.createEmptyOption()); 
	}
	
	/**
	 * 取消点赞评论
	 * @throws DaoException
	 */
	public MicroblogInterActionExt cancelPraiseComment(String objectId, String bizContextId) throws DaoException{
		long orgId = WeiboConfig.getOrgId();
		long vOrgId = WeiboConfig.getVOrgId();
		CmtIrtInterAction rtnVal = CmtIrtServiceFactory.INSTANCE
									.getCmtIrtInterActionService()
									.cancelPraiseObject(
									"MICROBLOG", "COMMENT", objectId, orgId, vOrgId, bizContextId);
		return toMicroblogInterActionExt(rtnVal,MicroblogListOption.createEmptyOption()); 
	}


	/**
	 * Static so other helpers can convert service results with their own option; option is
	 * validated first, even when rtnVal is null.
	 */
	public static MicroblogInterActionExt toMicroblogInterActionExt(
			CmtIrtInterAction rtnVal, MicroblogListOption option) {
		MicroblogListUtils.validateOption(option);
		
		MicroblogInterActionExt ret = null;
		if (rtnVal != null) {
			MicroblogInterActionExt ext = new MicroblogInterActionExt();
			ext.copyFromSuper(rtnVal);
			// The user is resolved from the uid and display name copied from the service result,
			// using the same option.
			ext.setUser(MicroblogUserHelper.getUser(ext.getUid(), ext.getDisplayName(), option));
			
			// A missing operation time falls back to the current time, so the timestamp is never
			// left unset by a null date.
			Date optDate = ext.getOpTime();
			if (optDate == null) {
				optDate = new Date();
			}
			ext.setLTimestamp(optDate.getTime());

			// All lookups below run only in praise mode; otherwise the ext carries just the copied
			// fields, user and timestamp.
			if (option.praiseMode) {
				String objectType = ext.getObjectType();
				String objectId = ext.getObjectId();
				if (option.localOnly) {
					if (objectType.equals("OBJECT")) {
						// 获取点赞的微博
						try {
							// In local-only mode the praised microblog is fetched; a DaoException
							// is printed and swallowed, so the ext is still returned, just without
							// its microblog info.
							MicroblogInfoExt objectMSG = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogInfoExt(objectId, option, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId());
							ext.setMicroblogInfoExt(objectMSG);
						} catch (DaoException e) {
							e.printStackTrace();
						}
						
					} else if (objectType.equals("COMMENT")) {
						// TODO 获取点赞的评论信息
						
					}
				} else {
					// Outside local-only mode the praised microblog id is added to
					// option.excludeTopicIds, which mutates the caller's option, so reusing one
					// option across several results collects all their ids.
					if (objectType.equals("OBJECT")) {
						// 微博
						option.excludeTopicIds.add(objectId);
					} else if (objectType.equals("COMMENT")) {
						// TODO 回复信息
						
					}
				}
			}
			
			ret = ext;
		}
		return ret;
	}

	/**
	 * 根据业务类型、业务对象类型以及业务对象ID列表查询指定赞（踩）数量信息
	 * @param bizType 业务类型(默认MICROBLOG)
	 * @param irtType 互动类型(默认PRAISE)
	 * @throws DaoException 
	 */
	public Map<String, Object> getPraiseInfoList(String bizType, String irtType, List<String> objectIds, boolean isNeedPraiseCount,
			String sequence, boolean isNeedCount, int limit, int page) throws DaoException {
		// Empty or null bizType and irtType fall back to MICROBLOG and PRAISE, the same defaults
		// getCurUserObjects applies.
		if (TextUtils.isEmpty(bizType)) {
		    bizType = "MICROBLOG";
		}
		if (TextUtils.isEmpty(irtType)) {
		    irtType = "PRAISE";
		}
		long orgId = WeiboConfig.getOrgId();
		long vOrgIt = WeiboConfig.getVOrgId();
		
		// The map comes back from the service unchanged; its keys and value types are defined by
		// the service, and limit and page are forwarded unchecked.
		Map<String, Object> result = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService()
                .getCmtIrtPraiseInfoList(bizType, irtType, objectIds, isNeedPraiseCount, sequence, isNeedCount, limit, page, orgId, vOrgIt);
		return result;
	}
	
}
