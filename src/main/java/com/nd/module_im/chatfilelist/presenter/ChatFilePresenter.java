/*
 * Defines the contract between a chat file list screen and its presenter. The screen calls
 * initialize with the user, group and conversation ids, and then drives loading, searching,
 * download control and file actions through the presenter. The presenter reports results, progress
 * and errors back through the nested view callbacks.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.ChatFileQuery;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.SearchResult;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface ChatFilePresenter {

	/**
	 * In the implementation shown, this must come before the other calls, because it stores the
	 * ids they query with and registers the download listener.
	 */
	void initialize(int uid, long gid, String cid);

	boolean checkPermission(Context context, MessageFileInfo2 file);

	boolean startDownload(MessageFileInfo2 file);

	void onItemClick(MessageFileInfo2 file);

	boolean hasMore();

	void release();

	boolean pause(MessageFileInfo2 item);

	boolean resumeDownload(MessageFileInfo2 item);

	void removeFile(MessageFileInfo2 file);

	void loadConversation(int cidType, long receiverId);

	/**
	 * The timestamp matters only when loadMore is true, where it limits the next page to older
	 * entries.
	 */
	void search(String keyword, boolean loadMore, long timestamp);

	void forward(MessageFileInfo2 item);

	void saveToNetdisk(MessageFileInfo2 item);

	void refresh(boolean loadMore, long timestamp);

	void onSearchCleared(String keyword);

	interface ChatFileView {

		void showLoading();

		void hideLoading();

		void showErrorMessage(String message);

		void showSearchResult(SearchResult result);

		void showFileResult(ChatFileQuery result);

		void onLoadEnded();

		void onDownloadProgress(String fileId, long currentTransmit, long size);

		void onDownloadComplete(String fileId, String filePath);

		void onDownloadPaused(String fileId);

		void onDownloadStopped(String fileId);

		void onError(String fileId, Exception e);

		void onFileUpdated(MessageFileInfo2 file);

		void onConversationLoaded(IConversation conversation);

		void onFileDeleted(boolean succeed, MessageFileInfo2 file);

		void updateProgress(String fileId, long currentTransmit, long size);

		void showFileDetail(String filename, String path, String md5, String uid, String dirPath, String type
			, long updateAt);

		void showToast(int resId);

		void setLoading(boolean loading);
	}
}
