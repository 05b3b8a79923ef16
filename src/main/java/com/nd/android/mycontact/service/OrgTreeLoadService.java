/*
 * A started service that triggers the current user's organization synchronization at most once a
 * day and then stops itself. onStartCommand hands the work to TaskExecutor. The task compares the
 * stored last run time in OrgTreePrefs with the clock and records a new time only after it
 * triggers a sync.
 */
package com.nd.android.mycontact.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.android.mycontact.common.OrgTreePrefs;
import com.nd.android.mycontact.manager.TaskExecutor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * 后台加载组织机构树
 */
@Deprecated
public class OrgTreeLoadService extends Service {
	
	// 定义上下文，便于调用函数
	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// A missing user or organization throws here; the catch swallows it, no time
					// is recorded, and the service still stops.
					Organization org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
					org.setLocal(true);

					// A missing key reads as 0, so the first run always passes the one-day check.
					long lastTime = OrgTreePrefs.getInstance(context).getLong("load_local_time", 0);
					long curTime = System.currentTimeMillis();
					long diff = curTime - lastTime;
					
					// 距上次同步满一天才再次同步
					if(diff >= 86400000L){
						org.triggerSynchronize();
						OrgTreePrefs.getInstance(context).putLong("load_local_time", System.currentTimeMillis());	// 记录执行时间
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				stopSelf();
				
			}
		});
		
		return super.onStartCommand(intent, flags, startId);
	}
}
