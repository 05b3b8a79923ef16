/*
 * Backs the chat file list for uploads in a group conversation: listing files, starting uploads,
 * and tracking their progress. initialize registers a broadcast receiver and attaches
 * uploadListener to the upload manager for this conversation, and release detaches both, so
 * initialize must run before any method that touches uploadManager. fetchFiles loads local or
 * remote entries depending on connectivity. toFileItem turns each entry into a list item whose
 * state comes from upload records first and download records second. onSearchCleared starts an
 * upload off the main thread, and the listener pushes progress, success and failure to the view.
 */
package com.nd.module_im.chatfilelist.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.ChatUploadManager;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.TransmitState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.model.UploadDentry;
import com.nd.module_im.chatfilelist.model.UploadSession;
import com.nd.module_im.chatfilelist.presenter.ChatFilePresenter.ChatFileView;
import com.nd.module_im.chatfilelist.service.DownloadOptionsFactory;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChatFileUploadPresenter extends AbstractChatFilePresenter {
    /**
     * Stays null until initialize runs, so release unregisters it only when it was actually
     * registered.
     */
    private UploadCommandReceiver uploadReceiver = null;

    /**
     * Assigned in initialize; toFileItem, emptyList, the delete methods and onSearchCleared
     * dereference it without a null check.
     */
    private CSFileUploadManager uploadManager;
	public ChatFileUploadPresenter(Context context, ChatFileView view, NameResolver resolver, DownloadOptionsFactory optionsFactory) {
		super(context, view, resolver, optionsFactory);
	}
	
    @Override
	public void initialize(int conversationType, long chatObjectId, String conversationId) {
		super.initialize(conversationType, chatObjectId, conversationId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHAT_FILE_LIST_ACTION");
        uploadReceiver = new UploadCommandReceiver();
        // A broadcast with this action carrying KEY_COMMAND 100 makes the list refresh; see
        // UploadCommandReceiver.
        context.registerReceiver(uploadReceiver, filter);

        // The manager is looked up by the combined key from getConversationId, so upload records
        // are scoped to this conversation and group.
        uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(getConversationId());
        uploadManager.addUploadListener(uploadListener);
	}

	@Override
	public void release() {
		super.release();
        if (uploadManager != null){
            uploadManager.removeUploadListener(uploadListener);
        }
        if (uploadReceiver != null) {
            context.unregisterReceiver(uploadReceiver);
        }
	}

	@Override
	protected String getConversationId() {
		// Joins both ids with an underscore, e.g. conversationId "abc" and groupId 42 give
		// "abc_42".
		return conversationId + "_" + groupId;
	}

	@Override
	public IConversation getConversation(long uid) throws Exception {
		return null;
	}

	@Override
	protected boolean canDelete(MessageFileInfo2 m) {
		return true;
	}

	@Override
	protected boolean fetchFiles(boolean loadMore, long offset, List<FileDentry> resultFiles) throws Exception {
		// The caller's list is cleared first, so it holds only this fetch; loadMore and offset are
		// not read, and false is returned on both paths.
		resultFiles.clear();
		// Without a network, locally stored entries are shown; otherwise the remote list is
		// fetched.
		if (!NetWorkUtils.isNetworkAvaiable(context)){
			resultFiles.addAll(ChatUploadManager.getInstance().getFileHandler().getLocalFiles(userId, groupId));
		}else{
			resultFiles.addAll(ChatUploadManager.getInstance().getFileHandler().getRemoteFiles(userId, groupId));
		}
		return false;
	}

	@Override
	protected MessageFileInfo2 toFileItem(FileDentry item) {
		MessageFileInfo2 fileInfo = new MessageFileInfo2();
		fileInfo.setFileName(item.getFileName());
		fileInfo.setOwnUid(item.getOwnUid());
		fileInfo.setSize(item.getSize());
		fileInfo.setDentryId(item.getDentryId());
		fileInfo.setCsPath(item.getCsPath());
		fileInfo.setType(TransmitType.DOWNLOAD);
		fileInfo.setMd5(item.getMd5());
		fileInfo.setMime(item.getMime());
		fileInfo.setTime(item.getTime());
		// The download key is built before the upload check but is used only when no finished
		// upload settles the state.
		String key = nameResolver.getDownloadKey(ChatFileUtils.parseCsPath(fileInfo.getCsPath()),item.getDentryId());
		fileInfo.setState(TransmitState.TRANSMIT_UNSTART);
		IUploadInfo uploadInfo = uploadManager.getUploadInfoByMD5(item.getMd5());
		// An upload record counts as done only when it has a dentry id and its local file still
		// exists; the item then points at that local path.
		if (uploadInfo != null && !TextUtils.isEmpty(uploadInfo.getDentryId()) && new File(uploadInfo.getPath()).exists()){
			fileInfo.setFilePath(uploadInfo.getPath());
			fileInfo.setState(TransmitState.TRANSMIT_SUCCESS);
		}
        // Only an item still unstarted falls back to a download record, taking its path, mapped
        // state and bytes transferred so far.
        if (fileInfo.getState() == TransmitState.TRANSMIT_UNSTART){
            IDownloadInfo downloadInfo = ChatFileUtils.getDownloadInfo(context, key);
            if (downloadInfo != null){
                fileInfo.setFilePath(downloadInfo.getFilePath());
                fileInfo.setState(FileInfoUtil.downloadState2FileState(downloadInfo.getState()));
                fileInfo.setmTransmitSize(downloadInfo.getCurrentSize());
            }
        }
		return fileInfo;
	}
	
	/**
	 * Linear scan that returns the first record whose MD5 matches, or null when the list is empty
	 * or nothing matches.
	 */
	private IUploadInfo findUploadInfoByMd5(String md5){
		List<IUploadInfo> uploadInfoList = uploadManager.getUploadInfoList();
		if (!uploadInfoList.isEmpty()){
			for (IUploadInfo info : uploadInfoList){
				if (info.getMD5().equals(md5)){
					return info;
				}
			}
		}
		return null;
	}
	
	/**
	 * The owner is always the current user and the state starts as transmitting; the name comes
	 * from the last part of the file path.
	 */
	protected MessageFileInfo2 buildUploadItem(UploadDentry s){
		String key = s.getFilePath();
		String fileName = ChatFileUtils.getFileName(key);
		MessageFileInfo2 fileInfo = new MessageFileInfo2();
		fileInfo.setFileName(fileName);
		fileInfo.setOwnUid(IMGlobalVariable.getCurrentUid());
		fileInfo.setMd5(s.getMd5());
		fileInfo.setType(TransmitType.UPLOAD);
		fileInfo.setFilePath(key);
		fileInfo.setState(TransmitState.TRANSMITTING);
		fileInfo.setSize(s.getSize());
		return fileInfo;
	}
	
	@Override
	protected List<MessageFileInfo2> emptyList(List<UploadDentry> uploadSessionList) {
		List<MessageFileInfo2> itemList = new ArrayList<>();
		for(UploadDentry s : uploadSessionList){
			IUploadInfo uploadInfo = findUploadInfoByMd5(s.getMd5());
			if (uploadInfo == null){
				continue;
			}
			MessageFileInfo2 fileInfo = buildUploadItem(s);
			if (fileInfo != null){
				if (uploadManager.isUploading(uploadInfo.getPath())){
					fileInfo.setState(TransmitState.TRANSMITTING);
				}else{
					if(!TextUtils.isEmpty(uploadInfo.getDentryId())){
						fileInfo.setState(TransmitState.TRANSMIT_SUCCESS);
					}else{
						fileInfo.setState(TransmitState.TRANSMIT_FAIL);
					}
				}
				fileInfo.setSize(uploadInfo.getTotal());
				fileInfo.setmTransmitSize(uploadInfo.getNow());
				fileInfo.setDentryId(uploadInfo.getDentryId());
				itemList.add(fileInfo);
			}
		}
		return itemList;
	}
	
	@Override
	protected void deleteUploadFile(MessageFileInfo2 fileInfo) {
		// Removes only the upload record for the local path; the superclass deletion is not
		// invoked here, unlike deleteFile.
		uploadManager.deleteUploadInfo(fileInfo.getFilePath());
	}
	
	@Override
	protected void deleteFile(MessageFileInfo2 fileInfo) {
		super.deleteFile(fileInfo);
		// After the superclass deletion, the upload record keyed by the same local path is dropped
		// too.
		uploadManager.deleteUploadInfo(fileInfo.getFilePath());
	}


    private class UploadCommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is ignored; only command 100 triggers a
            // non-loadMore refresh from offset 0.
            int command = intent.getIntExtra("KEY_COMMAND", 0);
            switch (command) {
                case 100:
                    refresh(false,0);
                    break;
                default:
                    break;
            }
        }
    }
	
	protected ICSFileUploadListener uploadListener = new ICSFileUploadListener() {
		
		@Override
		public void onSuccess(Dentry upload, String path) {
			// The remote dentry id, MD5, MIME and update time are passed to the view together with
			// the local path that was uploaded.
			String did = upload.getDentryId().toString();
			String md5 = upload.getINode().getMd5();
			String mime = upload.getINode().getMIME();
			long time = upload.getUpdateAt();
			view.showFileDetail(upload.getPath(), upload.getName(),path,md5,did,mime,time);
			// The app component is notified after the view is updated.
			notifyUploadSuccess(upload);
		}
		
		@Override
		public void onFail(String key, Exception e) {
			// Failures and progress are forwarded by upload key unchanged; the view matches them
			// to its items.
			view.onError(key, e);
		}
		
		@Override
		public void onProgress(String key, long now, long total) {
			view.updateProgress(key, now, total);
		}
	};

	@Override
	public void onSearchCleared(String path) {
		// A path already uploading is rejected with a formatted message instead of starting a
		// second upload.
		if (uploadManager.isUploading(path)){
			String message = String.format(context.getString(R.string.im_chat_file_uploading_now), path);
			view.showErrorMessage(message);
			return;
		}
		// createUpload runs on the network scheduler and its result is delivered on the main
		// thread, so view calls stay on the UI thread.
		Observable.create(new Observable.OnSubscribe<UploadDentry>() {
			
			@Override
			public void call(Subscriber<? super UploadDentry> subscriber) {
				try {
					UploadDentry uploadDentry = ChatUploadManager.getInstance().getHandler(userId)
							.createUpload(getConversationId(), path, null, userId, groupId);
					if (uploadDentry == null) {
						// A null result is turned into an error so it reaches onError and shows
						// the failure toast instead of emitting nothing.
						throw new RuntimeException("uploadDentry is null");
					}
					subscriber.onNext(uploadDentry);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<UploadDentry>() {
			@Override
			public void onCompleted() {
			}
			
			@Override
			public void onError(Throwable arg0) {
				Logger.d("upload faild...", "haha");
				arg0.printStackTrace();
				view.showToast(R.string.im_chat_uploading_file_faild);
			}
			
			@Override
			public void onNext(UploadDentry entry) {
				handleUploadItem(entry);
			}
			
			// The new item is shown as transmitting; later progress and completion arrive through
			// uploadListener.
			private void handleUploadItem(UploadDentry entry) {
				MessageFileInfo2 fileItem = buildUploadItem(entry);
				if (fileItem != null) {
					view.onFileUpdated(fileItem);
				}
			}
		});
	}

	private void notifyUploadSuccess(Dentry uploadDentry){
        // The dentry id is converted to a string, and the name and INode MD5 come from the
        // uploaded dentry.
        IMComponent.onFileUploadSuccess(context,uploadDentry.getDentryId().toString(),uploadDentry.getName(),uploadDentry.getINode().getMd5());
    }

	@Override
	public boolean checkPermission(final Context context, MessageFileInfo2 item) {
        // A null item yields false without any lookup.
        if (item != null) {
            UploadSession uploadSession = null;
            try {
                // A failed session lookup is only printed; uploadSession stays null and the else
                // branch passes an empty session id.
                uploadSession = ChatUploadManager.getInstance().getFileHandler().getSession(userId, groupId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Items without a local path get the default personal chat path built from the file
            // name before sharing.
            if (TextUtils.isEmpty(item.getFilePath())){
                item.setFilePath(FileInfoUtil.getPersonChatLocalPath(this.context,item.getFileName()));
            }

            // Both branches pass the same arguments except the session id, which is empty when no
            // session was found.
            if (uploadSession != null) {
                return IMComponent.onShareFileSelected(context,
                        item.getFilePath(),
                        item.getFileName(),
                        item.getMd5(),
                        item.getDentryId(),
                        conversationId,
                        "" + groupId,
                        uploadSession.sessionId,
                        item.getSize());
            }else {
                return IMComponent.onShareFileSelected(context,
                        item.getFilePath(),
                        item.getFileName(),
                        item.getMd5(),
                        item.getDentryId(),
                        conversationId,
                        "" + groupId,
                        "",
                        item.getSize());
            }
        }
        return  false;
	}
}
