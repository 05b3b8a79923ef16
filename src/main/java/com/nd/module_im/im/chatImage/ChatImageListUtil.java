/*
 * Static entry points that open the picture grid for a conversation, passing the conversation id
 * in a Bundle under "convId" and choosing the default or the group provider. The message-id
 * variant first looks up the picture's index on the IO scheduler, then opens the grid on the main
 * thread with that index as the start position.
 */
package com.nd.module_im.im.chatImage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatImage.grid.GridActivity;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.lang.ref.WeakReference;

import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * UU图片查看器管理类 提供快捷查看方法
 *
 */
@Keep
public class ChatImageListUtil {
	/**
	 * Message id of the open request still in flight. A repeat call for the same id is dropped
	 * until the lookup completes or fails and this field is cleared.
	 */
	private static String lastPictureId;

	/**
	 * 打开默认会话的图片浏览器
	 *
	 * @param context
	 * @param convId
	 * @param startMsgId 开始展示的图片MessageId
	 */
	public static void startChatImageListDefaultByStartMsgId(final Context context,final String convId, final String startMsgId) {
		if (TextUtils.isEmpty(startMsgId) || startMsgId.equals(lastPictureId)) {
			return;
		}
		lastPictureId = startMsgId;
		// The context is held weakly so a pending lookup does not keep the caller alive; if it has
		// been collected by the time the index arrives, the grid is not opened.
		final WeakReference<Context> reference = new WeakReference<>(context);
		Observable.create(new Observable.OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				emitIndex(subscriber);
			}

			public void emitIndex(Subscriber<? super Integer> subscriber) {
				subscriber.onNext(PictureKeyTableOperator.index(convId, startMsgId));
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Integer>() {
					@Override
					public void onNext(Integer integer) {
						openGrid(integer);
					}

					public void openGrid(Integer integer) {
						Context hardReference = reference.get();
						if (hardReference != null) {
							Bundle b = new Bundle();
							b.putString("convId", convId);
							GridActivity.start(hardReference, ChatImageProvider.class, R.string.im_chat_image_list_title, integer, b);
						}
					}

					// This runs after onNext, so the same message can be opened again once the
					// grid has been started.
					@Override
					public void onCompleted() {
						lastPictureId = null;
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						lastPictureId = null;
					}
				});
	}

	/**
	 * 打开默认会话的图片浏览器
	 * 
	 * @param context
	 * @param convId
	 * @param startPosition 开始展示的图片Position
	 */
	public static void startChatImageListDefault(Context context,String convId, int startPosition) {
		// Opens at once at the given position, with no lookup and no duplicate guard.
		Bundle b = new Bundle();
		b.putString("convId", convId);
		GridActivity.start(context, ChatImageProvider.class, R.string.im_chat_image_list_title ,startPosition, b);
	}
	
	/**
	 * 打开群图片浏览器
	 * 
	 * @param context
	 * @param convId 会话id
	 * @param startPosition 开始展示的图片Position
	 */
	public static void startChatImageListGroup(Context context,String convId, int startPosition) {
		Bundle b = new Bundle();
		b.putString("convId", convId);
		GridActivity.start(context, ChatImageGroupProvider.class, R.string.im_chat_image_list_title, startPosition, b);
	}
}
