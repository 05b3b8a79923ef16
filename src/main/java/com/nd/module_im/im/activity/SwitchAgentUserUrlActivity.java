/*
 * Opened when a user taps a message notification for an agent-served user, this activity has no UI
 * of its own. It forwards to the given URL page through AppFactory, clears IM notifications and
 * marks the conversation read on an IO scheduler, then finishes at once. createIntent prepares
 * that URL by appending the openId as a "uri" query parameter when none is present, and start
 * launches the activity with it.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.module_im.notification.ImNotificationManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;

/**
 * 接待用户点击 消息通知  跳转控制器
 */
public class SwitchAgentUserUrlActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		AppFactory.instance().goPage(this, url);
		final String convId = getIntent().getStringExtra("convId");
		
		//掉到第三方后直接把通知缓存清掉
        ImNotificationManager.INSTANCE.cancel();
		  // 个人会话  将未读消息清除
    	Observable.create(new Observable.OnSubscribe<Void>() {
            // Runs on ImComExecutor's IO scheduler, so the conversation lookup and the read
            // marking stay off the main thread.
            @Override
            public void call(Subscriber<? super Void> sub) {
                // 获取会话并mark read
                IConversation conv = _IMManager.instance.getConversation(convId);
                // An unknown convId yields no conversation, and the read marking is then skipped.
                if (conv != null) {
                    conv.setAllMessagesRead();
                }
                
                // A single null item followed by completion; the subscriber ignores both.
                sub.onNext(null);
                sub.onCompleted();
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onNext(Void ignored) {
            }

            @Override
            public void onCompleted() {
            }

            // Errors from the lookup or the read marking are swallowed here.
            @Override
            public void onError(Throwable throwable) {
            }
        });
		finish();
	}

	// 构建页面跳转的Intent
	public static Intent createIntent(Context context, String convId, String url, String openId) {
		Intent intent = new Intent(context, SwitchAgentUserUrlActivity.class);
        if (!url.contains("uri=")) {
        	Uri uri = Uri.parse(url);
    	  	Uri.Builder uriBuilder = uri.buildUpon();
    	  	uriBuilder.appendQueryParameter("uri", openId);
    	  	url = uriBuilder.toString();
        }
		intent.putExtra("url", url);
		intent.putExtra("convId", convId);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		// Identity with the application context detects that case, and Activity contexts skip the
		// flag.
		if (context == context.getApplicationContext()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	// 用户点击消息通知跳转到第三方会话界面
	public static void start(Context context, String convId, String url, String openId) {
		context.startActivity(createIntent(context, convId, url, openId));
	}

 
}
