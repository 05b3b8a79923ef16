/*
 * Implements the shared presenter behaviour for a group's chat files: paged listing, keyword
 * search, downloads with pause and resume through the shared download manager, and deletion of
 * uploads or stored files. Each query runs on an IM executor scheduler and reports to the view on
 * the Android main thread. The running refresh, search and conversation subscriptions are kept in
 * fields, so a repeated call can skip or replace them. initialize must run first to set the ids
 * and register the download listener, and release undoes both.
 */
package com.nd.module_im.chatfilelist.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.ChatFileChecker;
import com.nd.module_im.chatfilelist.ChatUploadManager;
import com.nd.module_im.chatfilelist.presenter.ChatFilePresenter;
import com.nd.module_im.chatfilelist.presenter.ChatFilePresenter.ChatFileView;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.model.ChatFileQuery;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.SearchResult;
import com.nd.module_im.chatfilelist.model.TransmitState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.service.DownloadOptionsFactory;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Leaves getConversation abstract. canDelete, checkPermission, hasMore, emptyList,
 * onFileListLoaded, onItemClick and onSearchCleared default to refusing, returning empty or doing
 * nothing, so a subclass overrides them to enable those features.
 */
public abstract class AbstractChatFilePresenter implements ChatFilePresenter {

	protected DownloadOptionsFactory optionsFactory;

	protected int userId;
	protected long groupId;
	protected String conversationId;
	protected ChatFileView view;
	/**
	 * Holds the subscriptions from downloadFile. release unsubscribes it as a whole, and after
	 * that an RxJava CompositeSubscription unsubscribes anything added to it straight away.
	 */
	protected CompositeSubscription subscriptions = new CompositeSubscription();

	protected Context context;

	/**
	 * Non-null while a conversation load is running; loadConversation ignores new calls until the
	 * subscriber clears it.
	 */
	protected Subscription conversationSubscription;
	/**
	 * Turns a content-service directory and a dentry id into the download URL, and that same
	 * string is the download manager's key for starting, pausing and looking up info.
	 */
	protected NameResolver urlProvider;
	/**
	 * Non-null while a list refresh is running. refresh drops a load-more call during that time,
	 * but cancels and replaces the running refresh for a full reload.
	 */
	protected Subscription refreshSubscription;

	/**
	 * Set to the singleton in initialize; pause, downloadFile and the listener's onComplete rely
	 * on it being set.
	 */
	protected DownloadManager downloadManager;
	/**
	 * Non-null while a search is running; a new search unsubscribes the previous one before
	 * replacing it.
	 */
	protected Subscription searchSubscription;

	public AbstractChatFilePresenter(Context context, ChatFileView view, NameResolver urlProvider, DownloadOptionsFactory optionsFactory) {
		this.view = view;
		this.context = context;
		this.urlProvider = urlProvider;
		this.optionsFactory = optionsFactory;
	}

	@Override
	public boolean pause(MessageFileInfo2 file) {
		if (file.getType() != TransmitType.DOWNLOAD) {
			return false;
		}
		String url = urlProvider.resolveName(ChatFileUtils.getCsDirectory(file.getCsPath()), file.getDentryId());
		downloadManager.pause(context, url);
		return true;
	}

	@Override
	public boolean resumeDownload(MessageFileInfo2 file) {
		if (file.getType() != TransmitType.DOWNLOAD) {
			return false;
		}

		startDownload(file);
		return true;
	}

	/**
	 * Forwards download manager events to the view. Errors and cancellations both become
	 * onDownloadStopped, and the numeric error code is not passed on.
	 */
	protected DownloadObserver.OnDownloadLisener downloadListener = new DownloadObserver.OnDownloadLisener() {

		@Override
		public void onPause(String id) {
			view.onDownloadPaused(id);
		}

		@Override
		public void onProgress(String id, long currentSize, long fullSize) {
			view.onDownloadProgress(id, currentSize, fullSize);
		}

		@Override
		public void onComplete(String url) {
			// Stays null when the info lookup throws or finds nothing, and the view is still told
			// the download completed.
			String filePath = null;
			try {
				IDownloadInfo downloadInfo = downloadManager.getDownloadInfo(context, BaseDownloadInfo.class, url);
				if (downloadInfo != null) {
					filePath = downloadInfo.getFilePath();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.onDownloadComplete(url, filePath);
		}

		@Override
		public void onError(String url, int i) {
			view.onDownloadStopped(url);
		}

		@Override
		public void onCancel(String url) {
			view.onDownloadStopped(url);
		}
	};

	/**
	 * Called on the network scheduler by loadConversation, with the receiverId passed there.
	 */
	public abstract IConversation getConversation(long groupId) throws Exception;

	/**
	 * Builds a download list item from a stored file entry and merges in any local download
	 * record. With a record, its path, mapped state and bytes transferred so far are copied;
	 * without one, the item is marked not started.
	 */
	protected MessageFileInfo2 toFileItem(FileDentry entry) {
		MessageFileInfo2 file = new MessageFileInfo2();
		file.setFileName(entry.getName());
		file.setOwnUid(entry.getUid());
		file.setSize(entry.getSize2());
		file.setDentryId(entry.getDentryId());
		file.setCsPath(entry.getPath());
		file.setType(TransmitType.DOWNLOAD);
		file.setMd5(entry.getMd52());
		file.setMime(entry.getMime());
		file.setTime(entry.getUpdateAt());
		// Uses the same URL key as pause and downloadFile, so the record found here is the one
		// those calls create.
		String url = urlProvider.resolveName(ChatFileUtils.getCsDirectory(file.getCsPath()), entry.getDentryId());
		IDownloadInfo info = ChatFileUtils.findDownloadInfo(context, url);
		if (info != null) {
			file.setFilePath(info.getFilePath());
			file.setState(FileInfoUtil.downloadState2FileState(info.getState()));
			file.setmTransmitSize(info.getCurrentSize());
		} else {
			file.setState(TransmitState.TRANSMIT_UNSTART);
		}
		return file;
	}

	/**
	 * Keeps the input order, converting each entry through toFileItem.
	 */
	protected List<MessageFileInfo2> toFileItems(List<FileDentry> entries) {
		List<MessageFileInfo2> result = new ArrayList<MessageFileInfo2>();
		for (FileDentry entry : entries) {
			result.add(toFileItem(entry));
		}
		return result;
	}

	// Converts cached uploads into list items; the base class shows none.
	protected List<MessageFileInfo2> emptyList(List<CachedFile> items) {
		List<MessageFileInfo2> files = new ArrayList<>();

		return files;
	}

	@Override
	public void loadConversation(final int cidType, final long receiverId) {
		// A second call while one is running does nothing, so its receiverId is ignored.
		if (conversationSubscription == null) {
			view.showLoading();
			conversationSubscription = Observable.create(new Observable.OnSubscribe<IConversation>() {

				@Override
				public void call(final Subscriber<? super IConversation> subscriber) {
					try {
						subscriber.onNext(getConversation(receiverId));
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally {
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<IConversation>() {

						@Override
						public void onNext(IConversation conversation) {
							onConversation(conversation);
						}

						@Override
						public void onCompleted() {
							view.hideLoading();
							conversationSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							view.hideLoading();
							conversationSubscription = null;
							// The error message and onLoadEnded are shown only on failure; a
							// normal completion does not call onLoadEnded.
							if (e != null) {
								view.showErrorMessage(e.getMessage());
								view.onLoadEnded();
							}
						}

						private void onConversation(IConversation conversation) {
							view.onConversationLoaded(conversation);
						}
					});
		}
	}

	/**
	 * Fills result, cleared first, with one page and returns whether another page may exist.
	 * Offline it copies the whole local list and reports no more pages. Online it asks for up to
	 * 20 entries, newest updateAt first. With loadMore it adds the condition "updateAt lt
	 * timestamp", so passing the oldest shown updateAt, e.g. 1500, returns only entries older than
	 * 1500. A full page of 20 sets hasMore, so a final page of exactly 20 leads to one more
	 * request that returns fewer.
	 */
	protected boolean fetchFiles(boolean loadMore, long timestamp, List<FileDentry> result)
			throws Exception {
		
		boolean hasMore = false;
		result.clear();
		if(!NetWorkUtils.isNetworkAvaiable(context)) {
			// Offline: fall back to the locally stored file list
			List<FileDentry> items = ChatUploadManager.getInstance().getFileHandler().getLocalFiles(userId, groupId);
			if (items != null) {
				result.addAll(items);
			}
		}else{
			String condition = null;
			if (loadMore) {
				condition = "updateAt lt " + timestamp;
			}
			result.addAll(ChatUploadManager.getInstance().getFileHandler().queryFiles(condition, 20, "updateAt desc", userId, groupId));
			if(result.size() == 20) {
				hasMore = true;
			}
		}
		
		
		return hasMore;
	}

	/**
	 * Reads the upload cache for this user and group; refresh uses it only on a full reload.
	 */
	protected List<CachedFile> queryUploadList() throws Exception {
		return ChatUploadManager.getInstance().getHandler(userId).getUploadCache().getFiles(userId, groupId);
	}

	@Override
	public void refresh(final boolean loadMore, final long timestamp) {
		// If a refresh is running, a load-more call gives way to it, while a full reload cancels
		// it so the newer request wins.
		if (refreshSubscription != null) {
			if (loadMore) {
				return;
			} else {
				refreshSubscription.unsubscribe();
				refreshSubscription = null;
			}
		}
		view.showLoading();
		refreshSubscription = Observable.create(new Observable.OnSubscribe<ChatFileQuery>() {

			@Override
			public void call(final Subscriber<? super ChatFileQuery> subscriber) {
				try {
					List<MessageFileInfo2> dataSource = new ArrayList<MessageFileInfo2>();
					ChatFileQuery query = new ChatFileQuery();
					query.setLoadMore(loadMore);
					// Cached uploads appear only on the first page, so paging never repeats them.
					if (!loadMore) {
						List<CachedFile> unfinished = queryUploadList();
						List<MessageFileInfo2> filtered = emptyList(unfinished);
						for (MessageFileInfo2 file : filtered) {
							if (file.getState() != TransmitState.TRANSMIT_SUCCESS) {
								dataSource.add(file);
							}
						}
					}

					List<FileDentry> result = new ArrayList<FileDentry>();
					boolean hasMore = fetchFiles(loadMore, timestamp, result);
					dataSource.addAll(toFileItems(result));
					query.setItems(dataSource);
					query.setHasMore(hasMore);
					subscriber.onNext(query);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ChatFileQuery>() {

					@Override
					public void onNext(final ChatFileQuery result) {
						onQueryResult(result);
					}

					@Override
					public void onCompleted() {
						view.hideLoading();
						refreshSubscription = null;
					}

					@Override
					public void onError(final Throwable e) {
						view.hideLoading();
						refreshSubscription = null;

						// A DAO error with status code 400 is shown as an empty, final list
						// instead of an error message.
						if (e instanceof DaoException) {
							DaoException ex = (DaoException) e;
							if (ex.getStatus().getCode() == 400) {
								showEmptyResult();
								return;
							}
						}

						view.showErrorMessage(e.getMessage());

					}

					private void onQueryResult(ChatFileQuery query) {
						view.showFileResult(query);
						// Runs on the main thread after showFileResult has been given the same
						// query.
						AbstractChatFilePresenter.this.onFileListLoaded(query);
					}
				});
	}

	protected void onFileListLoaded(final ChatFileQuery items) {
	}

	/**
	 * Builds a first-page query with no items and nothing more to load.
	 */
	private void showEmptyResult() {
		ChatFileQuery query = new ChatFileQuery();
		query.setLoadMore(false);
		query.setHasMore(false);
		query.setItems(new ArrayList<MessageFileInfo2>());
		view.showFileResult(query);
	}

	protected String getConversationId() {
		return conversationId;
	}

	/**
	 * By default every stored-file deletion is denied, so removeFile deletes only uploads unless a
	 * subclass overrides this.
	 */
	protected boolean canDelete(MessageFileInfo2 file) {
		return false;
	}

	/**
	 * Deletes a stored file by its dentry id on the network scheduler. Offline, or while the item
	 * is transmitting, it shows a toast and stops. Otherwise it passes the handler's boolean and
	 * the file to the view, and an exception shows a generic delete-failure message.
	 */
	protected void deleteFile(final MessageFileInfo2 file) {
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			view.showToast(R.string.im_chat_net_not_work);
			return;
		}

		if (file.getState() == TransmitState.TRANSMITTING) {
			view.showToast(R.string.im_chat_cant_delte_file_transmiting);
			return;
		}
		view.showLoading();
		Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(final Subscriber<? super Boolean> subscriber) {

				try {
					// Only the dentry id is set, so the handler gets no other field of the item.
					FileDentry dentry = new FileDentry();
					dentry.setDentryId(file.getDentryId());
					boolean result = ChatUploadManager.getInstance().getFileHandler().deleteFile(dentry, userId, groupId);
					subscriber.onNext(result);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}

			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {

					@Override
					public void onNext(final Boolean deleted) {
						onDeleteResult(deleted);
					}

					@Override
					public void onCompleted() {
						view.hideLoading();
					}

					@Override
					public void onError(final Throwable e) {
						view.hideLoading();
						view.showErrorMessage(context.getString(R.string.im_chat_delete_file_faild));
					}

					private void onDeleteResult(Boolean deleted) {
						view.onFileDeleted(deleted, file);
					}
				});
	}

	@Override
	public void forward(final MessageFileInfo2 item) {
		new ChatFileChecker() {

			@Override
			public void onSuccess(Context context, ISDPMessage message) {
				SelectContactManager
						.startSelectContactActivityByForward(
								AbstractChatFilePresenter.this.context, message);
			}
		}.startCheck(context, item, conversationId);
	}

	/**
	 * Removes an upload item. A transmitting upload is refused with a toast. A failed upload is
	 * looked up in the upload cache by its local path and deleted, together with its chat message
	 * when the cache entry has a message id. Items in any other state are left alone, and the view
	 * is told only when a cache entry was found.
	 */
	protected void deleteUploadFile(MessageFileInfo2 file) {
		if (file.getState() == TransmitState.TRANSMITTING) {
			view.showToast(R.string.im_chat_cant_delete_uploading_file);
			return;
		}
		if (file.getState() == TransmitState.TRANSMIT_FAIL) {
			CachedFile cachedFile = null;
			try {
				cachedFile = ChatUploadManager.getInstance().getHandler(userId).getUploadCache()
						.getFile(userId, groupId, file.getFilePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Even if deleting the cache entry threw, the message is still removed and the view
			// still gets onFileDeleted(true).
			if (cachedFile != null) {
				try {
					ChatUploadManager.getInstance().getHandler(userId).getUploadCache()
							.delete(cachedFile);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(cachedFile.getMessageId())) {
					IConversation conv = _IMManager.instance
							.getConversation(conversationId);
					if (conv != null) {
						ISDPMessage message = conv.getMessageById(cachedFile.getMessageId());
						if (message != null) {
							conv.deleteMessage(message);
						}
					}
				}
				view.onFileDeleted(true, file);
			}
		}
	}

	@Override
	public void removeFile(MessageFileInfo2 file) {
		if (file.getType() == TransmitType.UPLOAD) {
			deleteUploadFile(file);
		} else if (canDelete(file)) {
			deleteFile(file);
		}
	}

	@Override
	public boolean checkPermission(Context context, MessageFileInfo2 file) {
		return false;
	}

	/**
	 * Starts a download into the personal chat local path for the file name, using options from
	 * the factory. It returns false without starting when the item is already transmitting or the
	 * URL resolves empty. true only means the start was scheduled: the start itself runs on the
	 * network scheduler, and a failure there reaches the view as onDownloadStopped.
	 */
	protected boolean downloadFile(final MessageFileInfo2 file) {
		// Fires before the checks, so it also fires for attempts that are refused.
		EventAspect.triggerEvent("IM_talk_set_file", "下载文件");
		if (file.getState() == TransmitState.TRANSMITTING) {
			return false;
		}
		String url = urlProvider.resolveName(ChatFileUtils.getCsDirectory(file.getCsPath()), file.getDentryId());
		if (TextUtils.isEmpty(url)) {
			Log.w("ChatFileListPresenter_B", "download url return empty");
			return false;
		}
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(final Subscriber<? super Object> subscriber) {
				try {
					String md5 = file.getMd5();
					String absolutePath = FileInfoUtil.getPersonChatLocalPath(AbstractChatFilePresenter.this.context, file.getFileName());
					DownloadOptions options = optionsFactory.buildDownloadOptions(absolutePath, conversationId, file.getDentryId());
					// The md5 goes with the URL key; progress and completion then arrive through
					// downloadListener.
					downloadManager.start(context, url, md5, options);
					subscriber.onNext(url);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(final Throwable e) {
						view.onDownloadStopped(url);
					}

					@Override
					public void onNext(final Object o) {
					}
				});
		// Kept so that release can cancel a start that has not run yet.
		subscriptions.add(subscription);
		return true;
	}

	@Override
	public boolean startDownload(MessageFileInfo2 file) {
		return downloadFile(file);
	}

	@Override
	public void onSearchCleared(String keyword) {

	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void onItemClick(MessageFileInfo2 item) {

	}

	@Override
	public void initialize(int uid, long gid, String cid) {
		this.userId = uid;
		this.groupId = gid;
		this.conversationId = cid;
		downloadManager = DownloadManager.INSTANCE;
		downloadManager.registerDownloadListener(context, downloadListener);
	}

	@Override
	public void release() {
		if (downloadManager != null) {
			downloadManager.unregisterDownloadListener(downloadListener);
		}
		if (conversationSubscription != null) {
			conversationSubscription.unsubscribe();
			conversationSubscription = null;
		}
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
			refreshSubscription = null;
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
		subscriptions.unsubscribe();
	}

	@Override
	public void saveToNetdisk(final MessageFileInfo2 item) {
		if (item == null) {
			return;
		}
		new ChatFileChecker() {

			@Override
			public void onSuccess(Context context, ISDPMessage message) {
				final MapScriptable params = new MapScriptable();
				params.put("md5", item.getMd5());
				params.put("filename", item.getFileName());
				AppFactory.instance().triggerEvent(
						AbstractChatFilePresenter.this.context, "event_save_to_netdisk",
						params);
			}
		}.startCheck(context, item, conversationId);
	}

	@Override
	public void search(final String keyword, final boolean loadMore, final long timestamp) {
		if (keyword == null) {
			return;
		}
		final String trimmed = keyword.trim();
		if (TextUtils.isEmpty(trimmed)) {
			return;
		}

		// The field is not cleared here because the new subscription replaces it just below.
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
		}
		// Only a first-page search shows the loading state; load-more searches run without it.
		if (!loadMore) {
			view.setLoading(true);
		}
		searchSubscription = Observable.create(new Observable.OnSubscribe<SearchResult>() {

			@Override
			public void call(final Subscriber<? super SearchResult> subscriber) {
				try {
					List<FileDentry> result = null;
					SearchResult searchResult = new SearchResult();
					searchResult.setKeyword(trimmed);
					if(NetWorkUtils.isNetworkAvaiable(context)) {
						String condition = null;
						if (loadMore) {
							condition = "updateAt lt " + timestamp;
						}
						result = ChatUploadManager.getInstance().getFileHandler().searchFiles(trimmed, condition, 20
							, "updateAt desc", userId, groupId);
						searchResult.setHasMore(result.size() == 20);
					}else {
						result = ChatUploadManager.getInstance().getFileHandler().searchLocalFiles(trimmed, userId, groupId);
						searchResult.setHasMore(false);
					}
					
					List<MessageFileInfo2> files = toFileItems(result);
					searchResult.setItems(files);
					searchResult.setLoadMore(loadMore);

					subscriber.onNext(searchResult);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SearchResult>() {

					@Override
					public void onNext(final SearchResult result) {
						onSearchResult(result);
					}

					@Override
					public void onCompleted() {
						searchSubscription = null;
						view.setLoading(false);
					}

					@Override
					public void onError(final Throwable e) {
						searchSubscription = null;
						view.setLoading(false);

						// As in refresh, a 400 DAO error becomes an empty first-page result for
						// the keyword instead of an error message.
						if (e instanceof DaoException) {
							DaoException ex = (DaoException) e;
							if (ex.getStatus().getCode() == 400) {
								SearchResult result = new SearchResult();
								result.setKeyword(trimmed);
								result.setLoadMore(false);
								result.setHasMore(false);
								result.setItems(new ArrayList<MessageFileInfo2>());
								view.showSearchResult(result);
								return;
							}
						}
						view.showErrorMessage(e.getLocalizedMessage());
					}

					private void onSearchResult(SearchResult result) {
						view.showSearchResult(result);
					}
				});

	}
}
