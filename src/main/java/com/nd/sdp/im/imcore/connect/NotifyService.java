/*
 * Android service that, on creation, builds its binder and on versions below Android 7.1 (API 25)
 * puts itself in the foreground with notification id 888; from API 18 up to 24 it also starts
 * InnerService at once and again after two seconds. InnerService takes the foreground with the
 * same id and stops itself immediately. Static helpers start, bind, unbind and stop the service
 * from a Context, each doing nothing when the context is null.
 */
package com.nd.sdp.im.imcore.connect;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.im_adapter.service.ServiceCompat;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 前台服务<br>
 */
public class NotifyService extends Service {

	
	private ICoreLayerNotificationOperator.Stub binder;
	
	public NotifyService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void start(Context context){
		if(context != null){
			Intent intent = new Intent(context, NotifyService.class);
			try {
				// If startService throws, ServiceCompat.startService is tried with the same
				// intent; an exception from that fallback propagates to the caller.
				context.startService(intent);
			} catch (Exception e) {
				ServiceCompat.startService(context, intent);
			}
		}
	}
	
	public static void bind(Context context, ServiceConnection connection){
		if(context != null){
			// BIND_AUTO_CREATE creates the service if it is not running, so onCreate has built the
			// binder before the connection receives it.
			context.bindService(new Intent(context, NotifyService.class), connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public static void unBind(Context context, ServiceConnection connection){
		if(context != null && connection != null){
			context.unbindService(connection);
		}
	}

	public static void stop(Context context){
		if(context != null){
			context.stopService(new Intent(context, NotifyService.class));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The binder must exist before any client binds, because onBind returns this field.
		initBinder();
		startForegroundCompat();
	}

	private void initBinder() {
		binder = new NotifyServiceBinder();
	}

	private void startForegroundCompat() {
        // From API 25 upward the service is not made foreground at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Log.i("NotifyService", "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18 to 24: foreground with id 888, then InnerService is started now and again two
            // seconds later, using the same id.
            startForeground(888, new Notification());
            InnerService.actionStart(this);
            scheduleInnerService();
        } else {
            startForeground(888, new Notification());
        }
	}

	private void scheduleInnerService(){
		TransportLogUtils.UploadLogE("NotifyService", "startDelayedInnerService");
		// new Handler() binds to the calling thread's looper, the main thread in onCreate, so the
		// second start runs there after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				InnerService.actionStart(NotifyService.this);
			}
		}, 2000);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("NotifyService", "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns the binder built in onCreate.
		return binder;
	}

	public static class InnerService extends Service {
		public static void actionStart(Context context) {
			context.startService(new Intent(context, InnerService.class));
		}

		public InnerService() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// startForeground with id 888 and stopSelf happen in the same call, so the service
			// ends right after it starts.
			startForeground(888, new Notification());
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Binding is not supported; InnerService is only started through actionStart.
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}

}
