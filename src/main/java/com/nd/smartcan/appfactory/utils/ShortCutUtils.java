package com.nd.smartcan.appfactory.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 快捷方式工具类
 */
public final class ShortCutUtils {
	//添加快捷方式
	private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT" ;
	//删除快捷方式
	private static final String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT" ;
	//安卓O 默认id
	private static final String APF_SHORTCUT_ID = "com.nd.smartcan.appfactory.INSTALL_SHORTCUT";
	//Intent绑定广播Action
	private static final String SHORTCUT_BIND_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
	//Intent绑定Category
	private static final String SHORTCUT_BIND_CATEGORY = "com.android.launcher.action.INSTALL_SHORTCUT";
	//TAG
	private static String TAG = ShortCutUtils.class.getSimpleName();
	//查询数据库地址
	private static String AUTHORITY=null;

	/**
	 * 安装快捷方式,安卓O以下也支持
	 *
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param bmp        app图标
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 */
	public static void installShortCut(Context context, String name, Bitmap bmp, Intent intent){
		installShortCut(context,name,bmp,0,intent);
	}
	/**
	 * 安装快捷方式,安卓O以下也支持
	 *
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param icon       app图标资源id
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 */
	public static void installShortCut(Context context, String name, int icon, Intent intent){
		installShortCut(context,name,null,icon,intent);
	}
	/**
	 * 安装快捷方式,安卓O以下也支持
	 *
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param icon       app图标资源id
	 * @param bmp        优先设置bmp
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 */
	public static void installShortCut(Context context, String name, Bitmap bmp, int icon, Intent intent){
		installShortCut(context,name,bmp,icon,intent,false);
	}
	/**
	 * 安装快捷方式,安卓O以下也支持
	 *
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param bmp        app图标bitmap
	 * @param iconRes    app图标资源id
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 * @param withBindAction     是否为intent设置绑定Action
	 */
	public static void installShortCut(Context context, String name, Bitmap bmp, int iconRes, Intent intent, boolean withBindAction){
		installShortCut(context,name,bmp,iconRes,intent,withBindAction,null);
	}
	/**
	 * 安装快捷方式,安卓O以下也支持
	 *
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param bmp        app图标bitmap
	 * @param iconRes    app图标资源id
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 * @param shortcut_id     安卓O设备id
	 * @param withBindAction     是否为intent设置绑定Action
	 */
	public static void installShortCut(Context context, String name, Bitmap bmp, int iconRes, Intent intent, boolean withBindAction, String shortcut_id) {
		if (context == null){
			Logger.i(TAG, "installShortCut: context param is null");
			return;
		}
		if (TextUtils.isEmpty(name)){
			Logger.i(TAG, "installShortCut: name param is null");
			return;
		}
		if (intent == null) {
			Logger.i(TAG, "installShortCut: intent param is null");
			return;
		}
		// A non-null bitmap is always rescaled to 142x142 before either path, so callers cannot
		// set the icon size.
		if(bmp != null) {
			//统一图标尺寸
			bmp = Bitmap.createScaledBitmap(bmp,142,142,true);
		}
		//创建快捷方式操作，分安卓8.0和以下
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			Logger.i(TAG, "installShortCut: android version is 8.0 or later");
			addShortCutAndroidO(context,name,bmp,iconRes,intent,shortcut_id);
		}else{
			// Before Android 8.0 the shortcut is requested by broadcasting the launcher install
			// action; the launcher reads the name, icon and target intent from the extras set
			// below.
			Intent shortcut = new Intent(ACTION_ADD_SHORTCUT);
			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			// Asks the launcher not to add a second shortcut with the same name; launchers are
			// free to ignore this extra.
			shortcut.putExtra("duplicate", false); // 不允许重复创建
			if (bmp != null) { // 快捷方式的图标
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
			} else {
				try {
					// Only reached when bmp is null; an unusable iconRes throws NotFoundException
					// and then no shortcut is created at all.
					Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, iconRes);
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
				} catch (Resources.NotFoundException e) {
					//当传入的资源id不可用时，不创建快捷方式
					Logger.w(TAG, "installShortCut: 当前resID不可用:"+e.getMessage());
					return;
				}
			}

			if(withBindAction){
				intent.setAction(SHORTCUT_BIND_ACTION);
			}
			// The category is added to the caller's intent on every call, so the caller's Intent
			// object is changed; the action is set only when withBindAction is true.
			intent.addCategory(SHORTCUT_BIND_CATEGORY);
			// NEW_TASK is needed because the launcher starts this intent outside any task of this
			// app; EXCLUDE_FROM_RECENTS keeps it out of the recents list.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			// 点击快捷方式的操作
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			// 发送广播
			context.sendBroadcast(shortcut);
		}
	}

	/**
	 * 安卓8.0及以上版本通用快捷方式添加
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param bmp        app图标bitmap
	 * @param iconRes    app图标资源id
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void addShortCutAndroidO(Context context, String name, Bitmap bmp, int iconRes, Intent intent) {
		addShortCutAndroidO(context,name,bmp,iconRes,intent,null);
	}
	/**
	 * 安卓8.0及以上版本通用快捷方式添加
	 * @param context    上下文对象
	 * @param name       快捷方式名称
	 * @param bmp        app图标bitmap
	 * @param iconRes    app图标资源id
	 * @param intent     点击快捷方式需要打开显示的内容，一般只需要填写Intent.setComponent();，其他的内容会自动填充
	 * @param shortcut_id 快捷方式id,为空时使用默认值
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void addShortCutAndroidO(Context context, String name, Bitmap bmp, int iconRes, Intent intent, String shortcut_id) {
		if (context == null){
			Logger.i(TAG, "installShortCut: context param is null");
			return;
		}
		if (TextUtils.isEmpty(name)){
			Logger.i(TAG, "installShortCut: name param is null");
			return;
		}
		if (intent == null) {
			Logger.i(TAG, "installShortCut: intent param is null");
			return;
		}
		ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
		if (shortcutManager == null){
			Logger.i(TAG, "installShortCut: shortcutManager param is null");
			return;
		}
		// Pinning is only possible when the launcher supports it; otherwise the call only logs and
		// creates nothing.
		if (shortcutManager.isRequestPinShortcutSupported()) {
			Icon icon;
			if(bmp == null) {
				icon = Icon.createWithResource(context, iconRes);
			}else{
				icon = Icon.createWithBitmap(bmp);
			}
			// The action is always overwritten with ACTION_VIEW, because ShortcutInfo requires an
			// intent with an action; a caller's own action is lost.
			intent.setAction(Intent.ACTION_VIEW);
			// With no id every pinned shortcut shares APF_SHORTCUT_ID, so a second request uses
			// the same id as the first instead of adding a separate shortcut.
			if(TextUtils.isEmpty(shortcut_id))
				shortcut_id = APF_SHORTCUT_ID;
			//占位intent
			Intent bindIntent = new Intent(context, DefaultReceiver.class);

			ShortcutInfo pinShortcutInfo =
					new ShortcutInfo.Builder(context, shortcut_id)
							.setIcon(icon)
							.setShortLabel(name)
							.setIntent(intent)
							.build();
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all requests;
			// the system sends it to DefaultReceiver once the user confirms the pin.
			PendingIntent pinnedShortcutCallbackIntent =
					PendingIntent.getBroadcast(context, 0, bindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			shortcutManager.requestPinShortcut(pinShortcutInfo,
					pinnedShortcutCallbackIntent.getIntentSender());
		}else{
			Logger.i(TAG, "addShortCutAndroidO: the creating of shortcut is not support in this device");
		}
	}

	/**
	 * 删除快捷方式
	 * @param context    上下文对象
	 * @param action     快捷方式对应的Intent
	 * @param name       快捷方式名称
	 */
	public static void removeShortcut(Context context,Intent action,String name) {
		if (context == null){
			Logger.i(TAG, "removeShortcut: context param is null");
			return;
		}
		if (action == null) {
			Logger.i(TAG, "removeShortcut: intent param is null");
			return;
		}
		if (TextUtils.isEmpty(name)){
			Logger.i(TAG, "removeShortcut: name param is null");
			return;
		}
		// Removal matches by name and target intent, so action must match the intent used at
		// install time.
		Intent intent = new Intent(ACTION_REMOVE_SHORTCUT);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra("duplicate", false); //不允许重复创建
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, action);
		context.sendBroadcast(intent);
	}

	/**
	 * 查看快捷方式是否存在
	 * @param context    上下文对象
	 * @param title     查找的快捷方式title
	 */
	public static boolean isShortCutExist(Context context,String title){
		boolean result = false;
		if (context == null){
			Logger.w(TAG, "isShortCutExist: context param is null");
			return result;
		}

		if (TextUtils.isEmpty(title)){
			Logger.w(TAG, "isShortCutExist: title param is null");
			return result;
		}

		// The provider URI is looked up once and cached in a static field for the life of the
		// process; a launcher change after that is not seen.
		if(TextUtils.isEmpty(AUTHORITY))
			AUTHORITY = getAuthorityFromPermission(context);
		if (TextUtils.isEmpty(AUTHORITY)) //重新获取后仍不存在则返回
		{
			Logger.w(TAG,"could not get the Authority");
			return result;
		}
		ContentResolver cr = context.getContentResolver();
		final Uri CONTENT_URI = Uri.parse(AUTHORITY);
		// Any row with the exact title counts as existing; a null cursor (no provider or no read
		// permission) gives false.
		Cursor c = cr.query(CONTENT_URI, new String[] { "title","iconResource" }, "title=?", new String[]{title}, null);
		if(c!=null && c.getCount()>0){
			result = true;
		}
		if(c!= null && !c.isClosed()) c.close();
		return result;
	}

	/**
	 * 获取数据库地址
	 * @param context    上下文对象
	 */
	public static String getAuthorityFromPermission(Context context) {
		if (context == null){
			Logger.w(TAG, "getAuthorityFromPermission: context param is null");
			return "";
		}
		String url;
		Logger.i(TAG,"try to get default authority");
		String authority = getAuthorityFromPermissionDefault(context);
		// Lookup order: the stock launcher permission, then "<current launcher
		// package>.permission.READ_SETTINGS", then a fixed launcher2/launcher3 authority chosen by
		// API level 19.
		if (authority == null || authority.trim().equals("")) {
			Logger.i(TAG,"try to get third authority");
			String AUTHORITIES = ShortCutUtils.getCurrentLauncherPackageName(context);
			// When no home launcher is resolved the package name is "", so the permission searched
			// for becomes ".permission.READ_SETTINGS".
			AUTHORITIES += ".permission.READ_SETTINGS";
			authority = getThirdAuthorityFromPermission(context,AUTHORITIES);
		}
		if (TextUtils.isEmpty(authority)){
			Logger.i(TAG,"use universal authority");
			String maybe_authority;
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				maybe_authority = "com.android.launcher2.settings";
			} else {
				maybe_authority = "com.android.launcher3.settings";
			}
			authority = maybe_authority;
		}
		// Always returns a URI, even when only the fixed fallback authority was used, so callers
		// cannot tell whether that provider exists.
		url = "content://" + authority + "/favorites?notify=true";
		return url;
	}

	/**
	 * 获取桌面包名
	 * @param context    上下文对象
	 */
	public static String getCurrentLauncherPackageName(Context context) {
		if (context == null){
			Logger.w(TAG, "getCurrentLauncherPackageName: context param is null");
			return "";
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
		if (res == null || res.activityInfo == null) {
			return "";
		}
		String packageName = res.activityInfo.packageName;
		// "android" is the system resolver, returned when no default launcher is chosen, so it is
		// treated as no launcher.
		if (packageName.equals("android")) {
			return "";
		}
		return packageName;
	}
	/**
	 * 获取数据库地址，默认为桌面
	 * @param context    上下文对象
	 */
	public static String getAuthorityFromPermissionDefault(Context context) {
		if (context == null){
			Logger.w(TAG, "getAuthorityFromPermissionDefault: context param is null");
			return "";
		}
		String permission_string="com.android.launcher.permission.READ_SETTINGS";
		return getThirdAuthorityFromPermission(context, permission_string);
	}

	/**
	 * 获取数据库地址，
	 * @param context    上下文对象
	 * @param permission_string 权限名称
	 */
	public static String getThirdAuthorityFromPermission(Context context, String permission_string) {
		if (context == null){
			Logger.w(TAG, "getThirdAuthorityFromPermission: context param is null");
			return "";
		}
		if (TextUtils.isEmpty(permission_string)) return "";
		try {
			// Scans every installed package's providers; any failure is logged and gives "", which
			// callers treat as not found.
			List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packs == null) return "";
			for (PackageInfo pack : packs) {
				ProviderInfo[] providers = pack.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission_string.equals(provider.readPermission)
								|| permission_string.equals(provider.writePermission)) {
							// Needs both a matching read or write permission and an authority
							// containing ".launcher.settings"; the first such provider found is
							// used.
							if (!TextUtils.isEmpty(provider.authority) && provider.authority.contains(".launcher.settings")) {
								return provider.authority;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return "";
	}


	/**
	 * Static nested class, so the system can create it from a manifest entry; the
	 * PendingIntent only targets it by class name.
	 */
	public static class DefaultReceiver extends BroadcastReceiver{

		/**
		 * This method is called when the BroadcastReceiver is receiving an Intent
		 * broadcast.  During this time you can use the other methods on
		 * BroadcastReceiver to view/modify the current result values.  The function
		 * is normally called within the main thread of its process, so you should
		 * never perform long-running operations in it (there is a timeout of
		 * 10 seconds that the system allows before considering the receiver to
		 * be blocked and a candidate to be killed). You cannot launch a popup dialog
		 * in your implementation of onReceive().
		 * <p>
		 * <p><b>If this BroadcastReceiver was launched through a &lt;receiver&gt; tag,
		 * then the object is no longer alive after returning from this
		 * function.</b>  This means you should not perform any operations that
		 * return a result to you asynchronously -- in particular, for interacting
		 * with services, you should use
		 * {@link Context#startService(Intent)} instead of
		 * {@link Context#bindService(Intent, ServiceConnection, int)}.  If you wish
		 * to interact with a service that is already running, you can use
		 * {@link #peekService}.
		 * <p>
		 * <p>The Intent filters used in {@link Context#registerReceiver}
		 * and in application manifests are <em>not</em> guaranteed to be exclusive. They
		 * are hints to the operating system about how to find suitable recipients. It is
		 * possible for senders to force delivery to specific recipients, bypassing filter
		 * resolution.  For this reason, {@link #onReceive(Context, Intent) onReceive()}
		 * implementations should respond only to known actions, ignoring any unexpected
		 * Intents that they may receive.
		 *
		 * @param context The Context in which the receiver is running.
		 * @param intent  The Intent being received.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.i(TAG,"onReceive: Android O add shortcut success!");
		}
	}

}
