/*
 * Routes APF component events for the vote module to handlers and returns their answers as
 * MapScriptable, and fires the module's own outbound events. receiveEvent picks a handler by
 * method name; handlers build or update vote views, fetch votes or delete them. Three of them hand
 * work to another thread or a presenter and block on a one-count CountDownLatch, so the APF caller
 * still gets a filled result map synchronously. The trigger methods go the other way, packing vote
 * id, vote JSON and success flags into params for AppFactory's event bus under publishVote, doVote
 * and deleteVote.
 */
package com.nd.sdp.android.ndvote;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.sdp.android.ndvote.module.VoteExtPresenter;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePreviewView;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * APF组件事件处理
 *
 */
public final class EventProcessor {
	/* 日志TAG */
	public static final String TAG = "EventProcessor";
	/* 获取投票视图事件 */
	public static final String HANDLER_VOTE_GET_REFRESH_VOTE_VIEW = "event_ndvote_get_refresh_vote_view";
	/**
	 * Alternate name for the view event, handled by onGetVoteViewEventOld, which answers with a
	 * VoteView under voteView rather than a VotePreviewView under view.
	 */
	public static final String HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD = "onGetVoteViewMethod";
	/* 删除投票事件 */
	public static final String HANDLER_VOTE_DELETE_VOTES = "event_ndvote_delete_votes";
	/**
	 * Alternate delete event; it deletes a single vote named by a String voteId, synchronously
	 * through VoteManager.
	 */
	public static final String HANDLER_VOTE_DELETE_VOTES_OLD = "onDeleteVoteMethod";
	public static final String HANDLER_VOTE_CREATE_VOTE = "event_ndvote_create_vote";
	/* 批量获取投票信息事件 */
	public static final String HANDLER_VOTE_GET_VOTES = "event_ndvote_get_votes";
	
	/* 内部事件 */
	/* 发布投票使用 */
	private static final String EVENT_PUBLISH_VOTE = "publishVote";
	
	/* 投票事件 */
	private static final String EVENT_DO_VOTE = "doVote";
	
	/* 删除投票事件 */
	private static final String EVENT_DELETE_VOTE = "deleteVote";

	/* 事件参数 */
	public static final String EVENT_PARAM_VOTE_ID = "voteId";

	/* 投票成功失败 */
	private static final String PARAM_DO_VOTE_IS_SUCCESS = "isSuccess";

	/* 错误码 */
	private static final String PARAM_DO_VOTE_ERROR_CODE = "errorCode";

	/**
	 * 发布vote对象
	 */
	public static final String EVENT_PARAM_VOTE_INFO = "voteInfo";

	/**
	 * show view
	 */
	public static final String EVENT_PARAM_VOTE_VIEW = "voteView";
	
	/* 删除投票成功失败 */
	private static final String PARAM_DELETE_VOTE_IS_SUCCESS = "isSuccess";

	/* 错误码 */
	private static final String PARAM_DELETE_VOTE_ERROR_CODE = "errorCode";

	/* 投票ID */
	private static final String PARAM_VOTE_ID = "voteId";

	/**
	 * 获取APF中的bizContextId
	 */
	static String getBizContextId(MapScriptable params) {
		// Null when params is null or the entry is missing or not a String; handlers pass that
		// null on unchanged.
		String bizContextId = null;
		if (null != params) {
			Object id = params.get("bizContextId");
			if (id instanceof String) {
				bizContextId = (String) id;
			}
		}
		return bizContextId;
	}

	/**
	 * 组件接受APF触发的事件处理
	 * 
	 * @param methodName
	 *            事件名
	 * @param params
	 *            组件APf传递过来的参数
	 * @return 返回组件处理APF事件返回的结果
	 */
	static MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {
		MapScriptable result = null;
		// The thread name is logged because several handlers block the calling thread on a latch.
		Logger.d(TAG, "receiveEvent: methodName:" + methodName + ", thread name: " + Thread.currentThread().getName());
		// A null context or empty method name returns null, as does any name no branch matches.
		if (null == context || TextUtils.isEmpty(methodName)) {
			return result;
		}
		String bizContextId = getBizContextId(params);
		if (HANDLER_VOTE_GET_REFRESH_VOTE_VIEW.equals(methodName)) {
			result = onGetVoteViewEvent(context, params);
		} else if (HANDLER_VOTE_DELETE_VOTES.equals(methodName)) {
			result = onDeleteVoteEvent(context, params);
		} else if (HANDLER_VOTE_CREATE_VOTE.equals(methodName)) {
			result = publishVoteEvent(bizContextId, context, params);
		} else if (HANDLER_VOTE_GET_VOTES.equals(methodName)) {
			result = onGetVoteInfos(bizContextId, context, params);
		} else if (HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD.equals(methodName)) {
			result = onGetVoteViewEventOld(context, params);
		} else if (HANDLER_VOTE_DELETE_VOTES_OLD.equals(methodName)) {
			// The single-vote delete runs only when voteId is a String; otherwise the result stays
			// null.
			if (null != params && params.get(EVENT_PARAM_VOTE_ID) instanceof String) {
				result = onDeleteVoteEventOld(bizContextId, context, params);
			}
		}
		return result;
	}
	
	private static MapScriptable onGetVoteInfos(String bizContextId, Context context, MapScriptable params) {
		final MapScriptable result = new MapScriptable();
		if (params != null) {
			 final String[] voteIds = (String[]) params.get("voteIds");
			if (voteIds != null) {
				final Map<String, Object> votesMap = new HashMap<>();
				final Map<String, String> votesJsonMap = new HashMap<>();
				final CountDownLatch countDownLatch = new CountDownLatch(1);

				// Results are observed on the calling thread's Looper when it has one, else on the
				// main thread.
				Scheduler scheduler = null;
				if (Looper.myLooper() == null) {
					scheduler = AndroidSchedulers.mainThread();
				} else {
					scheduler = AndroidSchedulers.from(Looper.myLooper());
				}
				Observable.create(new Observable.OnSubscribe<List<VoteInfo>>() {
					@Override
					public void call(Subscriber<? super List<VoteInfo>> subscriber) {
						try {
							IVoteService service = VoteServiceFactory.getInstance().getVoteService();
							List<VoteInfo> list = service.getVoteInfoList(bizContextId, Arrays.asList(voteIds));
							if (list != null) {
								for (VoteInfo voteInfo: list) {
									String json = VoteUtil.obj2json(voteInfo);
									votesJsonMap.put(voteInfo.getId(), json);
									votesMap.put(voteInfo.getId(), voteInfo);
								}
							}

							// The result map is filled here on the IO thread before the latch
							// opens: voteList maps each id to its VoteInfo JSON and
							// voteList_object maps it to the VoteInfo itself, so an id returned
							// twice keeps the last entry.
							result.put("voteList", votesJsonMap);
							result.put("voteList_object", votesMap);
							subscriber.onNext(list);
							subscriber.onCompleted();
						} catch (DaoException e) {
							// On a DaoException neither key is written, so the caller gets an
							// empty map and the error is only logged.
							subscriber.onError(e);
						} finally {
							// Counting down in this body rather than in the subscriber matters:
							// the caller may be blocking the very Looper the subscriber is
							// observed on, and a countDown placed there could not run while the
							// caller waits.
							countDownLatch.countDown();
						}
					}
				}).subscribeOn(Schedulers.io())
						.observeOn(scheduler)
						.subscribe(new Subscriber<List<VoteInfo>>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								Log.e(TAG, e.getMessage(), e);
							}

							@Override
							public void onNext(List<VoteInfo> voteInfos) {

							}
						});

				try {
					// Blocks the calling thread until the IO work ends in any outcome; an
					// interrupt is logged and whatever has been put so far is returned.
					countDownLatch.await();
				} catch (InterruptedException e) {
					Log.e(TAG,e.getMessage(), e);
				}
			}
		}
		return result;
	}
	
	private static MapScriptable publishVoteEvent(String bizContextId, Context context, MapScriptable params) {
		MapScriptable result = new MapScriptable();
		if (null != params) {
			String voteId = (String) params.get(EVENT_PARAM_VOTE_ID);
			// An empty or missing voteId returns an empty map without starting a publish.
			if (!TextUtils.isEmpty(voteId)) {
				CountDownLatch countDownLatch = new CountDownLatch(1);
				VoteExtPresenter presenter = new VoteExtPresenter(context);
				// The presenter receives both the result map and the latch; this thread waits on
				// the latch, so the call returns only once the presenter counts it down.
				presenter.publishVote(bizContextId, voteId, result, countDownLatch);
				try {
					countDownLatch.await();
				} catch (InterruptedException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		return result;
	}
	
	private static MapScriptable onGetVoteViewEventOld(Context context, MapScriptable params) {
		View temp = (View) params.get(EventProcessor.EVENT_PARAM_VOTE_VIEW);
		VoteInfo voteInfo = (VoteInfo) params.get(EventProcessor.EVENT_PARAM_VOTE_INFO);
		String bizContextId = EventProcessor.getBizContextId(params);

		VoteView voteView = null;
		// A passed-in view is reused so the caller's existing VoteView is updated in place;
		// without one a new VoteView is created.
		if (null == temp) {
			voteView = new VoteView(context, null);
		} else {
			voteView = (VoteView) temp;
		}
		voteView.setBizContextId(bizContextId);
		voteView.setVoteInfo(voteInfo);
		MapScriptable map = new MapScriptable();
		map.put(EventProcessor.EVENT_PARAM_VOTE_VIEW, voteView);
		return map;
	}
	
	private static MapScriptable onGetVoteViewEvent(Context context, MapScriptable params) {
		MapScriptable result = new MapScriptable();
		if (null != params) {
			VoteInfo voteInfo = null;
			Object vote = params.get("vote");
			if (null != vote && vote instanceof VoteInfo) {
				voteInfo = (VoteInfo) vote;
			}

			// A VoteInfo object under vote takes priority; only when it is absent is the JSON
			// under voteInfo parsed.
			if (null == voteInfo) {
				String voteJson = (String) params.get(EVENT_PARAM_VOTE_INFO);
				voteInfo = PublishHelper.toObject(voteJson, VoteInfo.class);
			}

			// If neither source yields a vote the result map is empty, with no view key.
			if (null != voteInfo) {
				View.OnClickListener deleteListener = null;
				Object temp = params.get("deleteListener");
				if (temp instanceof View.OnClickListener) {
					deleteListener = (View.OnClickListener) temp;
				}
				View.OnClickListener viewClickListener = null;
				temp = params.get("viewClickListener");
				if (temp instanceof View.OnClickListener) {
					viewClickListener = (View.OnClickListener) temp;
				}
				VotePreviewView voteView = null;
				temp = params.get("view");
				if (temp instanceof VotePreviewView) {
					voteView = (VotePreviewView) temp;
				} else {
					voteView = new VotePreviewView(context);
				}
				// showDelete is unboxed, so it must be present as a Boolean whenever a vote
				// resolves.
				boolean showDelete = (boolean) params.get("showDelete");
				voteView.setPreviewCloseVisibility(showDelete ? View.VISIBLE : View.GONE);
				voteView.setVoteInfo(voteInfo);
				voteView.setOnGoPublishClickListener(viewClickListener);
				voteView.setOnDeleteClickListener(deleteListener);
				result.put("view", voteView);
			}
		}
		return result;
	}
	
	private static MapScriptable onDeleteVoteEvent(Context context, MapScriptable params) {
		MapScriptable result = new MapScriptable();
		if (null != params) {
			String[] voteIds = (String[]) params.get("voteIds");
			// No ids means an empty result and no presenter call.
			if (null == voteIds || voteIds.length == 0) {
				return result;
			}

			String bizContextId = getBizContextId(params);
			VoteExtPresenter presenter = new VoteExtPresenter(context);
			CountDownLatch countDownLatch = new CountDownLatch(1);
			// Same handoff as publishing: the presenter fills result and this thread waits on the
			// latch before returning it.
			presenter.deleteVote(bizContextId, voteIds, result, countDownLatch);
			try {
				countDownLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	

	/**
	 * 旧版删除投票处理事件
	 */

	public static MapScriptable onDeleteVoteEventOld(String bizContextId, Context context, MapScriptable params) {
		String voteId = (String) params.get(EVENT_PARAM_VOTE_ID);
		// DAO删除投票
		VoteManager vm = VoteManager.getInstance().init();
		MapScriptable result = new MapScriptable();
		try {
			// Runs the DAO delete on the calling thread; the result carries voteId either way,
			// with isSuccess true, or false when a DaoException was thrown.
			vm.deleteVote(bizContextId, voteId);
			result.put(PARAM_VOTE_ID, voteId);
			result.put(PARAM_DELETE_VOTE_IS_SUCCESS, true);
		} catch (DaoException e) {
			result.put(PARAM_VOTE_ID, voteId);
			result.put(PARAM_DELETE_VOTE_IS_SUCCESS, false);
		}
		return result;
	}

	/**
	 * 触发组件发布投票事件
	 */

	public static void triggerPublishVoteEvent(Context context, VoteInfo vote) {
		MapScriptable params = new MapScriptable();
		params.put(EVENT_PARAM_VOTE_ID, vote.getId());
		// Listeners receive the vote as JSON from PublishHelper.toJson, alongside its id.
		params.put(EVENT_PARAM_VOTE_INFO, PublishHelper.toJson(vote));
		AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_PUBLISH_VOTE, params);
	}

	/**
	 * 触发投票事件
	 */

	public static void triggerDoVoteEvent(Context context, String voteId, VoteInfo vote, boolean success, String errorCode) {
		MapScriptable params = new MapScriptable();
		params.put(EVENT_PARAM_VOTE_ID, voteId);
		params.put(EVENT_PARAM_VOTE_INFO, PublishHelper.toJson(vote));
		// isSuccess and errorCode use the same key strings as the delete event's parameters.
		params.put(PARAM_DO_VOTE_IS_SUCCESS, success);
		params.put(PARAM_DO_VOTE_ERROR_CODE, errorCode);
		Logger.d(TAG, "投票ID:" + voteId + "是否成功:" + success);
		AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_DO_VOTE, params);
	}

	/**
	 * 触发删除投票事件
	 */

	public static void triggerDeleteVoteEvent(Context context, String voteId, boolean isSuccess, String errorCode) {
		Logger.d(TAG, "trigger event, event name: " + EVENT_DELETE_VOTE + ", voteId: " + voteId + ", delete success: "
				+ isSuccess);
		MapScriptable params = new MapScriptable();
		params.put(EVENT_PARAM_VOTE_ID, voteId);
		params.put(PARAM_DELETE_VOTE_IS_SUCCESS, isSuccess);
		params.put(PARAM_DELETE_VOTE_ERROR_CODE, errorCode);
		AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_DELETE_VOTE, params);
	}

}
