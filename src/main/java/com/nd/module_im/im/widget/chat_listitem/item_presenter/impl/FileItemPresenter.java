/*
 * Binds a file message row and opens its file. setData records whether the file is encrypted, then
 * shows the formatted size and the name, with an encryption tag appended when the file is
 * encrypted. It also starts an icon load that checks the local disk file before falling back to a
 * thumbnail URL or a type icon. openFile reads the encryption flag left by the last setData: plain
 * files open in an image gallery or through the system, and encrypted ones go to an encryption
 * component page with group parameters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.module_im.IMConst;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.FileUtils2;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.adapter.ChatImageAdapter;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.dataProvider.GroupSecretKeySignDataProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件消息Item的逻辑实现类，主要包括文件名显示，文件大小显示
 */


public class FileItemPresenter {
	
	private static final String TAG = "FileItemPresenter";

	public interface View {

		void setFileSize(String size);
		void setFileName(CharSequence fileName);
		void setFileIcon(String path, String realFileName, boolean isLocal );
		CharSequence getEncryptTag();

	}
	
	/**
	 * Carries the disk lookup result and the chosen storage service name from the map step to the
	 * subscriber.
	 */
	private static class FileIConInfo {
		File file;
		String serviceName;
		boolean exist;
	}
	
	private View mView;

	/**
	 * 是否是加密文件标识
	 */
	private boolean mIsEncrypted = false;
	/**
	 * Holds at most the current icon load, since setFileIcon clears it before adding a new one.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	public FileItemPresenter(View view){
		mView = view;
	}

	public void setData( ISDPMessage msg, ISDPFile file, IBaseItemFileManager fileSvc ) {
		
		// A null file returns before anything is set, so the view keeps whatever the previous bind
		// showed.
		if ( file == null )
			return;

		// Any exception stops the remaining steps and is only logged, so a failure can leave the
		// row partly bound.
		try {
			// Must run first: the name tag below and openFile later both read the flag it sets.
			setEncryptFlag(file);

			String fileName = file.getName();
			// A null or empty name becomes "", so later steps get a non-null string.
			if ( TextUtils.isEmpty(fileName)) {
				fileName = "";
			}

			//设置文件大小
			long filesize = file.getFilesize();
			String convertedSize = Util.getSize(filesize);
			mView.setFileSize(convertedSize);

			//设置文件名
			setFileName(fileName);
			
			//设置文件图标
			setFileIcon(msg, fileSvc, file, fileName);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.w("ChatListItemVIew_File", "makeContent error : " + e.toString());
		}
	}

	private void setFileName(String originFileName) {
		CharSequence fileName = getFileNameWithTag(originFileName);
		mView.setFileName(fileName);
	}

	/**
	 * Appending through a SpannableStringBuilder keeps any spans the tag carries; unencrypted
	 * names pass through unchanged.
	 */
	private CharSequence getFileNameWithTag(CharSequence fileName) {
		if (isFileEncrypted()) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(fileName);
			ssb.append(mView.getEncryptTag());
			fileName = ssb;
		}

		return fileName;
	}

	private void setEncryptFlag(ISDPFile file) {
        // Only the value "1" marks encryption; null or any other value clears the flag, and
        // calling equalsIgnoreCase on the literal avoids dereferencing a null value.
        mIsEncrypted = "1".equalsIgnoreCase(file.getEncryption());
    }
	
	public boolean isFileEncrypted() {
        return mIsEncrypted;
    }

    /**
     * clear() cancels the pending icon load but keeps the container usable, so setData may be
     * called again afterwards.
     */
    public void destroy(){
    	mCompositeSubscription.clear();
    }

    private void setFileIcon(final ISDPMessage msg, IBaseItemFileManager fileSvc, final ISDPFile sdpFile, String fileName) {
    	// Each setData cancels the icon load still pending from the previous bind.
    	mCompositeSubscription.clear();
    	// The map step builds FileIConInfo from the (exists, file) pair and chooses a service
    	// name; applyDefaultSchedulers sets the threads, and the view is touched only in the
    	// subscriber.
    	mCompositeSubscription.add(fileSvc.getDiskFile()
    			.map(new Func1<Pair<Boolean, File>, FileIConInfo>() {
					@Override
					public FileIConInfo call(Pair<Boolean, File> pair) {
						FileIConInfo iconInfo = new FileIConInfo();
						iconInfo.file = pair.second;
						iconInfo.exist = pair.first;
				    	// Group messages use the group's file service name, or "fake_share" when
				    	// the conversation's group is not found locally; other messages use the
				    	// default transmit service.
				    	if ( MessageUtils.isGroupMessage(msg) ) {
				            Group group = MyGroups.INSTANCE.getGroupByConversationId(msg.getConversationId());
				            if (group != null) {
				                iconInfo.serviceName = GroupFileTransmitConfig.getGroupServiceName(group.getGid() + "");
				            } else {
				                iconInfo.serviceName = "fake_share";
				            }
				        } else {
				        	iconInfo.serviceName = TransmitConfig.getServiceName();
				        }
						return iconInfo;
					}
				})
    			.compose(RxJavaUtils.applyDefaultSchedulers())
    			.subscribe(new Action1<FileIConInfo>() {
					@Override
					public void call(FileIConInfo iconInfo) {
						// A file already on disk is shown from its absolute path as local;
						// otherwise the icon is derived from the file's metadata.
						if ( iconInfo.exist ) {
							mView.setFileIcon(iconInfo.file.getAbsolutePath(), null, true);
						} else {
							setFileIconBySdpFile(iconInfo.serviceName, sdpFile, fileName);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						t.printStackTrace();
					}
				}));
    }

    /**
     * The MIME type is preferred, and the extension of the name is used only when it is empty. The
     * types jpg, jpeg, png, bmp and gif, matched without case, get a remote thumbnail URL at
     * DEFAULT_THUMB_SIZE. Any other type passes the file name as a local path.
     */
    private void setFileIconBySdpFile(String serviceName, ISDPFile sdpFile, String fileName) {
    	String fileType = sdpFile.getMimeType();
        if (TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileName)) {
        	fileType = FileUtils2.getFileExtension(fileName);
        }
        if ("jpg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)
                || "jpeg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType)
                || "gif".equalsIgnoreCase(fileType)) {
            String path = IMStringUtils.getFullImageUrl(serviceName,
                    sdpFile.getUrl(), IMConst.DEFAULT_THUMB_SIZE);
            if ("gif".equalsIgnoreCase(fileType)) {
                path += "&ext=webp"; // gif转成webp后显示
            }
            mView.setFileIcon(path, fileName, false);
        } else {
            mView.setFileIcon(fileName, null, true);
        }
    }

	public void openFile(Context context, ISDPMessage msg, String file) {
		// Needs a context, a message and a path to an existing file; otherwise it logs and does
		// nothing.
		if ( context == null || msg == null || TextUtils.isEmpty(file) || !FileUtils2.fileExists(file)) {
		    Log.w(TAG, "openFile failed");
		    return;
		}
		
		//如果文件未加密直接打开
		if ( !mIsEncrypted ) {
			// A bitmap file opens in a one-item gallery that uses the same file URI for both image
			// slots plus the local message id; nothing opens if the context has no live activity.
			if ( FileInfoUtil.isBitmapFile(file)) {
				Activity activity = StyleUtils.contextWrapperToActivity(context);
				if ( null != activity && !activity.isFinishing() ) {
					File tmpFile = new File(file);
					List<GalleryData> data = new ArrayList<>();
					data.add(ChatImageData.create(Uri.fromFile(tmpFile), Uri.fromFile(tmpFile), msg.getLocalMsgID()));
					Gallery.with(activity).data(data).loader(Loader.with(activity)
							.plugin(ChatImageGallery.createLongClickPlugin())
							.gesture(ChatImageGallery.createGestureOptions())
							.register(ChatImageData.class, new ChatImageAdapter<>()))
							.start();
				}
				return;
			}
			
			FileInfoUtil.openFileBySystem(context, file);
			return;
		}
		
		// Encrypted files are only opened for group conversations whose group is known locally;
		// other cases return silently.
		IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
		if ( null == conversation || !(conversation instanceof ConversationImpl_GRP) ) {
			return;
		}
		
		Group group = MyGroups.getInstance().getGroupByConversationId(conversation.getConversationId());
		if ( null == group ) {
			return;
		}
		
		String groupId = String.valueOf(group.getGid());
		String dentryId = ((IFileMessage)msg).getFile().getUrl();
		
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("file_path", file);
        params.put("dentry_id", dentryId);
        params.put("provider_name", new GroupSecretKeySignDataProvider().getProviderName());

        // The joined parameters are URL-encoded once more as a whole, so their separators are
        // escaped inside the cmp address; if UTF-8 encoding fails, nothing is opened.
        String paramsStr = UrlUtils.getUrlParamsByMap(params);
        try {
        	paramsStr = URLEncoder.encode(paramsStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.w(TAG, "openFile: URLEncoder error");
            return;
        }
        final String cmp = "cmp://com.nd.sdp.component.encryptionservice/encrypt_file_open_file?" + paramsStr;
        AppFactory.instance().goPage(context, cmp);
	}
}
