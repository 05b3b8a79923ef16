/*
 * Long-press menu entry that shares a chat message through the system share flow. doOnAllowClick
 * sends smiley pictures to a CheckEmotionMsgValidPresenter first, whose answer comes back through
 * onGetCheckResult, and sends every other message straight to shareMessage. Text and rich messages
 * are shared as decoded text. Picture and file messages first request storage write permission.
 * Pictures are then resolved to a local file and copied into a share folder on an IO thread, while
 * files are shared from their local path or from the download manager's copy found by MD5. The
 * share title is mLabel, which only getLabel sets.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 菜单项：分享
 * 目前支持的分享方式有：
 * <ul>
 * <li>分享文字</li>
 * <li>分享图片，网络图片需已有缓存</li>
 * <li>分享文件，需要先下载文件</li>
 * </ul>
 *
 */

@Keep
public class MenuItemShare extends MenuItemQuitUserCheck implements ICheckEmotionMsgValidPresenter.IView {

	private static final String ND_IM_TEXT = "content";

	/**
	 * Set by getLabel and reused as the title for every share call, so a share that runs before
	 * any getLabel call passes null.
	 */
	private String mLabel;
	/**
	 * Created by showProgress and reused on later calls; dismissProgress closes it.
	 */
	private ProgressDialog mProgressDialog;
	private ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);

	public MenuItemShare() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	@Override
	public String getLabel(@NonNull Context context) {
		mLabel = context.getString(R.string.im_chat_share);
		return mLabel;
	}

	/**
	 * 分享文字，带表情转码
	 */
	private void shareText(String text, Context context) {
		CommonUtils.shareContent(context, EmotionManager.getInstance().decodeToText(context, text), mLabel, mLabel);
	}

	/**
	 * 分享任意类型的文件，用户自己选择分享的目标程序
	 */
	private void shareFile(IFileMessage msg, Context context) {
		ISDPFile file = msg.getFile();

		String localPath = file.getLocalPath();
		// A downloaded file that still exists is shared directly with a wildcard MIME type.
		if (!TextUtils.isEmpty(localPath)) { 		// 已下载
			File objFile = new File(localPath);
			if (objFile.exists()) {
				CommonUtils.shareFile(context, "*/*", objFile, mLabel);
				return;
			}
		}

		String md5 = file.getMd5();
		// Without an MD5 the download manager cannot be queried, so a literal message is shown
		// instead.
		if (TextUtils.isEmpty(md5)) {
			ToastUtils.display(context, "md5 is empty");
		} else {
			// The application context is used for the background lookup and the toasts, so the
			// pending subscription does not hold the calling activity.
			final Context needContext = context.getApplicationContext();
			Observable.create(new Observable.OnSubscribe<File>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super File> subscriber) {
					// This lookup runs on the IO scheduler. A null or missing file leads to the
					// "download first" toast in onNext, and an error shows the same toast.
					subscriber.onNext(DownloadManager.INSTANCE.getDownloadedFile(needContext, md5));
					subscriber.onCompleted();
				}
			})
					.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<File>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							ThrowableExtension.printStackTrace(e);
							ToastUtils.display(needContext, R.string.im_chat_download_file_first);
						}

						@Override
						public void onNext(File file) {
							if (file != null && file.exists()) {
								CommonUtils.shareFile(needContext, "*/*", file, mLabel);
							} else {
								ToastUtils.display(needContext, R.string.im_chat_download_file_first);
							}
						}
					});
		}
	}

	private void sharePicture(IPictureMessage msg , Context context) {
		if (msg == null || msg.getOriPicture() == null || context == null) {
			return;
		}

		IPictureFile rawPic = msg.getOriPicture();

		String localPath = rawPic.getPath();
		if (localPath != null && new File(localPath).exists()) {// 本地文件存在,使用本地文件
			share(context, new File(localPath), rawPic.getMimeType());
		} else {
			String url = MessageUtils.getImageUrlFromPic(rawPic, IMConst.DEFAULT_BIG_SIZE);
			if (url.startsWith("file://")) { // 本地地址
				String cachePath = url.replace("file://", "");
				share(context, new File(cachePath), rawPic.getMimeType());
			} else { // 分享网络图片，需先下载

				File cache = ChatImageLoader.getImageLoader().getDiskCache().get(url);
				if (cache != null && cache.exists()) {
					share(context, cache, rawPic.getMimeType());
				} else {
					final IPictureFile finalPic = rawPic;
					final Context finalContext = context;
					GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader()
							.checkCache(context, Uri.parse(url), new GalleryImageLoader.CheckCallback() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void onChecked(boolean isImgCacheExist) {
									// When the gallery cache has no copy, a toast says the
									// original is missing; a hit arrives through onCacheHit and is
									// shared.
									if (!isImgCacheExist) {
										ToastUtils.display(finalContext, R.string.im_chat_org_file_not_exist);
									}

								}

								@Override
								public void onCacheHit(File imgFile) {
									share(finalContext, imgFile, finalPic.getMimeType());
								}
							});
				}
			}
		}
	}

	private void share(Context context, File imageFile, String mime) {
		Observable<File> ob = Observable
				.create(new CheckCopyImgOnSubscribe(mime, imageFile));
		// Binding to the activity's destroy event ends the copy and share when the activity goes
		// away; other kinds of context get no binding.
		if (context instanceof BaseIMCompatActivity) {
			ob = ob.compose(RxUtils.<File>BaseIMCompatActivityBindLifeCycleOnDestory(((BaseIMCompatActivity) context)));
		} else if (context instanceof BaseChatSkinActivity){
			ob = ob.compose(RxUtils.<File>BaseChatSkinActivityBindLifeCycleOnDestory(((BaseChatSkinActivity) context)));
		}
		// The copy runs on the IO scheduler, and the share intent starts on the main thread.
		ob.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new ShareImgSubscriber(context, mLabel));

	}

	@Override
	public void doOnAllowClick(final Context context, final ISDPMessage message) {
		EventAspect.triggerEvent("IM_talk_news", "\u5206\u4eab");
		// The analytics event is recorded before the null check, so it fires even when nothing is
		// shared.
		if (context == null || message == null) {
			return;
		}
		if (MessageUtils.isSmileyMessage(message)) {
			// Smiley messages are cast to IPictureMessage and checked by the presenter first;
			// sharing resumes in onGetCheckResult only if the check allows it.
			mPresenter.checkForward(context, (IPictureMessage) message);
		} else {
			shareMessage(context, message);
		}

	}

	@Override
	public int getIConResId() {
		return R.drawable.chat_popup_longpress_button_share;
	}

	/**
	 * 分享消息
	 */
	private void shareMessage(final Context context, final ISDPMessage message) {
		// Any other message type matches neither branch, and nothing is shared.
		if (message instanceof ITextMessage || message instanceof IRichMessage) { // 分享文字
			shareText(MessageUtils.rich2Text(message), context);
		} else if (message instanceof IPictureMessage || message instanceof IFileMessage) {//再获取存储读写权限
            RxPermissions.getInstance(context).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Subscriber<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                    ToastUtils.display(context, R.string.im_chat_no_permission);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // A denied permission and a permission error both end in the same
                    // no-permission toast.
                    if (aBoolean) {
                        if (message instanceof IPictureMessage) {
                            // 分享图片
                            sharePicture((IPictureMessage) message, context);
                        } else {
                            // 分享文件
                            shareFile((IFileMessage) message, context);
                        }
                    } else {
                        ToastUtils.display(context, R.string.im_chat_no_permission);
                    }
                }
            });

		}
	}

	@Override
	public void onGetCheckResult(Context context, ISDPMessage message, boolean allowed, String errorMsg) {
		if (allowed) {
			shareMessage(context, message);
		} else {
			// Example: with the error text "busy", the toast shows the cannot-share string
			// followed by "(busy)".
			if (TextUtils.isEmpty(errorMsg)) {
				ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
			} else {
				ToastUtils.display(context, String.format("%s(%s)", context.getString(R.string.im_chat_cant_share_smiley), errorMsg));
			}
		}
	}

	@Override
	public void onGetCheckResultError(Context context, Throwable e) {
		ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
	}

	@Override
	public void showProgress(Context context) {
		String shareingMsg = context.getString(R.string.im_chat_shareing);
		// The existing dialog is passed in so it can be reused, and cancelling it cancels the
		// presenter's pending check.
		mProgressDialog = ActivityUtil.showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, null, shareingMsg);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				mPresenter.cancel();
			}
		});
	}

	@Override
	public void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Copies the picture into a share_images folder in the app's external cache, so the share
	 * target gets a file whose extension comes from the MIME value.
	 */
	private static class CheckCopyImgOnSubscribe implements Observable.OnSubscribe<File> {
		private String mime;
		private File image;

		public CheckCopyImgOnSubscribe(String mime, File image) {
			this.mime = mime;
			this.image = image;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super File> subscriber) {
			File shareImgDir = AppFactory.instance().getIApfApplication().getApplicationContext().getExternalCacheDir();
			// Without external cache storage the copy cannot happen; the thrown exception ends the
			// stream in ShareImgSubscriber.onError, which only logs it.
			if (shareImgDir == null) {
				throw new RuntimeException("NO SD CARD");
			}
			shareImgDir = new File(shareImgDir, "share_images");

			File trueFile;
			String trueFileName = image.getPath();

			// The suffix is "." plus the mime value, or the source file's own suffix when mime is
			// empty. Example: with mime "jpg", an image named "abc" becomes share_images/abc.jpg,
			// while "abc.jpg" keeps its name.
			String suffix = TextUtils.isEmpty(mime) ? Utils.getFileSuffix(image) : "." + mime;
			if (!trueFileName.endsWith(mime)) {
				trueFile = new File(shareImgDir, image.getName() + suffix);
			} else {
				trueFile = new File(shareImgDir, image.getName());
			}
			// An existing copy with the same name is reused instead of being copied again.
			if (!trueFile.exists()) {
				Utils.copyfile(image, trueFile, false);
			}


			subscriber.onNext(trueFile);
			subscriber.onCompleted();
		}
	}

	/**
	 * Holds the context weakly, so a share that finishes after the activity has been collected
	 * starts nothing.
	 */
	private static class ShareImgSubscriber extends Subscriber<File> {

		private String mLabel;

		private WeakReference<Context> mContextWeakReference;

		public ShareImgSubscriber(Context context, String label) {
			mContextWeakReference = new WeakReference<>(context);
			this.mLabel = label;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCompleted() {
		}

		@Override
		public void onError(Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}

		@Override
		public void onNext(File file) {
			Context context = mContextWeakReference.get();
			if (context != null) {
				CommonUtils.shareFile(context, "image/*", file, mLabel);
			}

		}
	}
}
