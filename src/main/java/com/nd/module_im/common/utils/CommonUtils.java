package com.nd.module_im.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.link.KeywordLinkDecoder;
import com.nd.module_im.im.widget.action.ActionClickSpan;
import com.nd.module_im.im.widget.action.PhoneNumberActionItem;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

/**
 * All members are static, and the class keeps no state other than mDevicesID.
 */
public class CommonUtils {

	/**
	 * 数据异常里的前部message
	 */
	public static final String DAO_EXCEPTION_MESSAGE = "message=";

	/**
	 * Intent extra key under which shareContent repeats the shared text, alongside
	 * Intent.EXTRA_TEXT.
	 */
	private static final String ND_IM_TEXT = "content";

	/**
	 * emotion url
	 */
	public static final String ADD_SMILEY = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
	/**
	 * The {code} placeholder is replaced literally by gotoViewSmileyAlbum; the value is identical
	 * to ADD_SMILEY.
	 */
	public static final String PAGE_VIEW_SMILEY_ALBUM = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
	/**
	 * Filled the same way by gotoViewSmileyDetail to open a single emotion's page.
	 */
	public static final String PAGE_VIEW_SMILEY_DETAIL = "cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code={code}";

	/**
	 * Lazily filled cache for getDeviceID; once it is non-empty, later calls return it without
	 * querying the phone again.
	 */
	public static String mDevicesID = null;
	public final static String URL_WWW = "www.";

	/**
	 * Divides in float and floors toward negative infinity, e.g. 2999 gives 2.999 and then 2,
	 * while -1500 gives -1.5 and then -2.
	 */
	public static int millsec2Sec(long time) {
		return Double.valueOf(Math.floor(time / 1000F)).intValue();
	}

	/**
	 * Any exception from showing the toast, such as a bad resource id, is caught and only printed.
	 */
	public static void displayToast(Context act, int resID) {
		try {
			Toast.makeText(act, resID, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the resource variant, but failures are ignored without printing anything.
	 */
	public static void displayToast(Context act, String toast) {
		try {
            Toast.makeText(act, toast, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * @return 没有网络返回false，否则返回true
	 * 
	 */
	public static boolean isNetWorkConnected(Context context) {
		// A null context or no active network both yield false.
		if (context != null) {
			NetworkInfo workinfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (workinfo != null) {
				// Uses isAvailable rather than isConnected, so a network that is available but
				// still connecting counts as true.
				return workinfo.isAvailable();
			}
		}
		return false;
	}

	public static boolean isExitsSdcard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or an unmounted card returns false.
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * 取得当前栈顶Activity的类名。
     * @param context
     * @return 当前栈顶Activity的类名。
     */
	public static String getTopActivity(Context context) {
		// Asks for just one running task, the foreground one, and returns "" when the list is null
		// or empty; on recent Android versions getRunningTasks only reports the caller's own
		// tasks.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
				.getRunningTasks(1);
		return (runningTaskInfos != null && !runningTaskInfos.isEmpty()) ? (runningTaskInfos.get(0).topActivity
				.getClassName()) : "";
	}

    /**
     * 判断给定类是否为栈顶Activity
     * @param context
     * @param clazz
     */
	public static boolean isTopActivity(Context context, Class<?> clazz) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        // Compares the fully qualified top class name with clazz.getName(), and returns false when
        // no task is reported.
        if (runningTaskInfos.size() > 0) {
            String name = runningTaskInfos.get(0).topActivity.getClassName();
            return name.equals(clazz.getName());
        }
        return false;
    }
	/**
	 * 获取数据异常中的message信息：
	 * 截取 message= 之后到下一个逗号之前的内容（没有逗号则截取到末尾）
	 * @param message
	 * @return
	 */
	public static String getDaoExceptionMessage(String message) {
		// Example: "code=4, message=not found, id=7" finds "message=", starts after it, stops at
		// the next comma and returns "not found"; input without the marker, or null or empty
		// input, is returned unchanged.
		if (!TextUtils.isEmpty(message)) {
			int messageIndex = message.indexOf(DAO_EXCEPTION_MESSAGE);
			if (messageIndex != -1) {
				int startIndex = messageIndex + DAO_EXCEPTION_MESSAGE.length(); 
				int endIndex = message.indexOf(',', startIndex);
				if (endIndex != -1) {
					message = message.substring(startIndex, endIndex);
				} else {
					message = message.substring(startIndex);
				}
			}
		}
		return message;
	}
	
	/**
	 * Mutates the given spannable in place and returns the same object. URLs are marked first so
	 * the phone pass can skip digits inside them; keyword links and emotions are decoded last, on
	 * top of those spans.
	 */
	public static Spannable appendSpan (Context context, Spannable spannable, int emotionImageSize, @ColorInt int colorId) {
		List<Pair<Integer,Integer>> urlPlaceList = new ArrayList<Pair<Integer, Integer>>();
		Matcher matcher = UrlUtils.WEB_URL.matcher(spannable);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Each URL's [start, end] range is kept for the overlap test in the phone loop below.
			urlPlaceList.add(new Pair<Integer, Integer>(start,end));
			String mUrl = matcher.group();
			// Unlike getHtml, the raw matched text is stored in the span without normalizing it
			// through UrlUtils.makeUrl.
			spannable.setSpan(new MyUrlSpan(mUrl), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					colorId);
			spannable.setSpan(colorSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		Matcher matcher2 = UrlUtils.PHONE_URL.matcher(spannable);

		while (matcher2.find()) {
			int start = matcher2.start();
			int end = matcher2.end();
			boolean find = false;
			for (int i = 0; i < urlPlaceList.size(); i++) {
				// The bounds are inclusive. Example: with a URL at (0,20), a phone match at
				// (20,31) has start 20 <= 20, so it counts as overlapping and gets no span.
				if( (start >= urlPlaceList.get(i).first && start <= urlPlaceList.get(i).second) || (end >= urlPlaceList.get(i).first && end <= urlPlaceList.get(i).second)){
					find = true;
				}
			}
			if(!find){
				String phone = matcher2.group();

				// The phone span gets the same colour as URLs, and a tap goes through
				// PhoneNumberActionItem.
				spannable.setSpan(new ActionClickSpan(
						new PhoneNumberActionItem(phone)), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						colorId);
				spannable.setSpan(colorSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// 关键字添加 短链接
		KeywordLinkDecoder.INSTANCE.decode(colorId,
				spannable);
		//emotion parse
		EmotionManager.getInstance().decode(spannable,
				(int) (emotionImageSize * 1.3),
				(int) (emotionImageSize * 1.3));
		return spannable;
	}

	/**
	 * 将接收到的消息转换为特殊显示格式带有 链接的消息
	 * 
	 * @param text
	 * @return
	 */
	public static SpannableStringBuilder changeToSpan(Context context,
			String text, int size, int colorId) {

		// 设置匹配格式

		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Emotions are decoded into the builder first, but the link matcher below runs on the raw
		// text. Its offsets are applied to the builder, so they line up only while decoding keeps
		// the raw text's length.
		CharSequence  emotionText = EmotionManager.getInstance()
				.decode(text, size, size);

		builder.append(emotionText);
		Matcher matcher = UrlUtils.ALL_PATTERN_URL.matcher(text);

		// Each match is copied into its own SpannableString, decorated, and then written back over
		// the same range.
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			String clickText = text.substring(start, end);
			SpannableString spanText = new SpannableString(clickText);

			// For URLs, getHtml attaches a MyUrlSpan with the normalized address, and the colour
			// span covers the whole clipped text.
			if (UrlUtils.isUrl(clickText)) {// url匹配
				spanText = getHtml(spanText, clickText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);

				spanText.setSpan(colorSpan, 0, clickText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (UrlUtils.isPhone(clickText)) {// 电话匹配

				// A 10-character phone match without a dash is checked with isTelPhone; the other
				// phone matches go straight to the else branch below.
				if (clickText.length() == 10
						&& clickText.indexOf("-") == -1) {
					if (UrlUtils.isTelPhone(clickText)) {
						spanText.setSpan(
								new ActionClickSpan(new PhoneNumberActionItem(
										clickText)), 0,
								clickText.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								colorId);
						spanText.setSpan(colorSpan, 0, clickText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else {
						spanText.setSpan(
								new ActionClickSpan(new PhoneNumberActionItem(
										clickText)), 0,
								clickText.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								colorId);
						spanText.setSpan(colorSpan, 0, clickText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					// Phone numbers of other lengths, or containing dashes, still get a click span
					// that calls through PhoneNumberActionItem.
					spanText.setSpan(
							new ActionClickSpan(new PhoneNumberActionItem(
									clickText)), 0, clickText.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							colorId);
					spanText.setSpan(colorSpan, 0, clickText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// The replacement has the same length as the replaced range, so offsets of later
			// matches in the builder stay valid.
			builder.replace(start, end, spanText);
		}
		
		// 关键字添加 短链接
		KeywordLinkDecoder.INSTANCE.decode(colorId,
				builder);
		return builder;
	}

	//跳转页面
	static class MyUrlSpan extends URLSpan {
		public MyUrlSpan(String mUrl) {
			super(mUrl);
		}

		/**
		 * A non-null view tag acts as a one-shot flag: this click only clears the tag, and the
		 * next click with no tag navigates.
		 */
		@Override
		public void onClick(View widget) {
			Object tag = widget.getTag();
			if (tag != null) {
				widget.setTag(null);
			} else {
				handleUrlEventCMPAndHttp(widget.getContext(), getURL());
			}
		}
	}

	/**
	 * Matches on txt but sets spans on stringText, clamping end to stringText's length.
	 * changeToSpan passes the same text for both, so the ranges coincide.
	 */
	public static SpannableString getHtml(SpannableString stringText, String txt) {
		if (!TextUtils.isEmpty(txt)) {
			Matcher matcher = UrlUtils.WEB_URL.matcher(txt);
			int max = stringText.length();
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				// makeUrl normalizes the matched address before it is stored, and that normalized
				// form is what a tap opens.
				String mUrl = UrlUtils.makeUrl(matcher.group());

				MyUrlSpan span = new MyUrlSpan(mUrl);

				stringText
						.setSpan(span, start, Math.min(end, max),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return stringText;
	}

	// 获取当前手机系统语言。
	public static String getCurrSysLanguage() {
		// Delegates to ClientResourceUtils, so the value is the app's configured accept-language
		// rather than a locale read here.
		return ClientResourceUtils.getAppMafAcceptLanguage();
	}

	/**
	 * 
	 * @param bitmap
	 *            位图
	 * @param wid
	 *            新的宽度
	 * @param hid
	 *            新的高带
	 * @return 返回 位图
	 */
	public static Bitmap zoomImg(Bitmap bitmap, int wid, int hid) {
		// Scale factors are target size over source size. Example: 200x100 scaled to 100x100 gives
		// 0.5 and 1.0. On OutOfMemoryError the original bitmap is returned unchanged.
		try {
			// 定义你想要的大小 app
			int newWidth = wid;// 分别是缩放后的宽高

			int newHeight = hid;

			// 跟源处理后的比例
			int width = bitmap.getWidth();

			int height = bitmap.getHeight();

			Matrix matrix = new Matrix();

			float scaleWidth = ((float) newWidth) / width;

			float scaleHeight = ((float) newHeight) / height;

			matrix.postScale(scaleWidth, scaleHeight);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/***
	 * 
	 * @param bitmap
	 *            位图
	 * @param scale
	 *            比例
	 * @return 返回处理后的位图
	 */
	public static Bitmap zoomImg(Bitmap bitmap, float scale) {
		// The same factor is applied to both axes, e.g. 0.5 turns 400x300 into about 200x150; on
		// OutOfMemoryError the input is returned.
		try {
			// 跟源处理后的比例
			int width = bitmap.getWidth();

			int height = bitmap.getHeight();

			Matrix matrix = new Matrix();

			matrix.postScale(scale, scale);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/***
	 * 
	 * @param string
	 * @param matchRegex 模糊字段
	 * @return 是否包含在其中 true:包含在其中 false：否
	 */
	public static boolean fuzzyMatch(String string, String matchRegex) {
		// 对模糊匹配做简单支持，长度的模糊支持没有做
		// 每遍历到一个字符与模糊字段比较，当完全等于的时候，再依次和下一个字符比较
		// 如果字符串剩余长度比未匹配的字段短，返回false
		char aim = matchRegex.charAt(0);
		// Checks whether matchRegex's characters appear in order, not necessarily adjacent.
		// Example: "hello world" with "hwd" matches h at 0, w at 6 and d at 10, so it returns
		// true. An empty matchRegex makes the charAt(0) above throw.
		int sLong = string.length();
		int matchRegexnum = 0;
		int mRLong = matchRegex.length();
		for (int i = 0; i < sLong; i++) {
			// Early exit: if fewer characters remain than pattern characters are still unmatched,
			// no match is possible.
			if (sLong - i < mRLong - matchRegexnum) {
				return false;
			}
			if (aim == string.charAt(i)) {

				// Returns before reading the next pattern character, so charAt never reads past
				// the pattern's end.
				if (++matchRegexnum == mRLong) {
					return true;
				}
				aim = matchRegex.charAt(matchRegexnum);
				
			}
		}
		return false;
	}

	/**
	 * 获取手机设备
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceID(Context context) {
		// The IMEI is hashed with MD5 before caching. A missing IMEI, including one blocked by an
		// exception from TelephonyManager, caches "NO_DEVICES_ID". If MD5 itself fails, the cache
		// stays empty and the next call tries again.
		if (TextUtils.isEmpty(mDevicesID)) {
			String deviceIMEI = null;
			try {				
				deviceIMEI = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(deviceIMEI)) {
				try {
					mDevicesID = MD5ArithmeticUtils.getMd5(deviceIMEI);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			} else {
				mDevicesID = "NO_DEVICES_ID";
			}
		}
		return mDevicesID;
	}

	

	/**
	 * 处理CMP Url请求,如果scheme为：event://，会解析为触发CMP事件，其余的请求CMP处理
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean handleUrlEventAndCMP(Context context, String url) {
		// Passes null params, so only the menu keys are combined into web URLs.
		return handleUrlEventAndCMP(context, url, null);
	}
	
	/**
	 * 处理CMP Url请求,如果scheme为：event://，会解析为触发CMP事件，其余的请求CMP处理
	 * @param context
	 * @param url
	 * @param params
	 * @return
	 */
	public static boolean handleUrlEventAndCMP(Context context, String url, Map<String, String> params) {
		// Only the final branch, or null input, can return false; web and event URLs always report
		// true.
		boolean result = true;
		if (url == null || context == null) {
			Logger.w("imcomponent", "handleUrlEventAndCMP url is null!");
			return false;
		}
		Logger.d("imcomponent", "handleUrlEventAndCMP url=" + url);
		// 前端 推送链接，有简写形式，没有'/"，浏览器可打开页面的。由于判断scheme类型，
		// 发现没有 ’/“ 时，并没有认为是scheme。同时认为实效链接，但实际上是浏览器可打开
		// 因此，添加https:
		PageUri pageUri = new PageUri(url);
		if(TextUtils.isEmpty(pageUri.getProtocol())){
			url = "https://" + url;
		}
		if (URLUtil.isNetworkUrl(url) || url.toLowerCase().startsWith(URL_WWW)) { 
			// Adds the caller's params and the four web-view menu keys before the page is opened
			// through AppFactory.
			url = WebViewManager.combineParams(url, params, 
					"chat_web_view_menu_reload",
					"chat_web_view_menu_share",
					"chat_web_view_menu_copy",
					"chat_web_view_menu_open_with"
                    );
			AppFactory.instance().goPage(context, url); 			
		} else if (url.startsWith("event://")) { 
			// The host-path part is passed as the event name, and the URI's query parameters are
			// copied into a MapScriptable as its arguments.
			String trimUrl = RequestUtils.getHostPath(url); 
			Map<String, String> params2 = RequestUtils.getUriParams(url); 
			MapScriptable mapScriptable = new MapScriptable();
			mapScriptable.putAll(params2); 
			AppFactory.instance().triggerEvent(context, trimUrl, mapScriptable);
		} else {
			// Other schemes open only if AppFactory reports the URL as available; otherwise a
			// toast asks the user to check the app version, and false is returned.
			result = AppFactory.instance().urlAvailable(url);
			if (result) {
				AppFactory.instance().goPage(context, url);
			} else {
				Logger.w("CommonUtils", "handleUrlEventAndCMP uri is not valid, uri=" + url);
				displayToast(context, R.string.im_chat_fun_not_support_check_version);
			}
		}
		return result;
	}
	
	/**
	 * 处理CMP/http协议,如果是邮件地址则打开邮箱
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean handleUrlEventCMPAndHttp(Context context, String url) {
		if (url == null || context == null) {
			return false;
		}
		
		boolean result = true;
		// Email addresses open a mail app with empty subject and body, so no extras are added; the
		// result stays true even if no mail app exists.
		if (UrlUtils.isEmailAddress(url)) {
			mailTo(context, url, "", "");
		} else {
			result = handleUrlEventAndCMP(context, url);
		}
		return result;
	}
	
	/**
	 * 邮件地址，打开邮箱，并填入收件人
	 * @param context
	 * @param emailAddress	收件人邮箱地址
	 * @param subject		主题
	 * @param text			内容
	 * @return	是否成功
	 */
	public static boolean mailTo(Context context, final String emailAddress, String subject, String text) {
		// ACTION_SENDTO with a mailto: URI limits the choice to email apps and puts the address in
		// the recipient field.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + emailAddress));

		if (!StringUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		
		if (!StringUtils.isEmpty(text)) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		
		// This returns false when no app can handle the intent.
		try {
			// Returns false instead of crashing when no installed app handles mailto.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Extra key that marks a share as a link; only shareLink sets it.
	 */
	public static final String ND_IM_LINK = "url";
	public static void shareContent(Context context, String url, String subject, final String title) {
		// Plain text share: the ND_IM_LINK extra is not added.
		shareContent(context, url, subject, title, false);
	}
	public static void shareLink(Context context, String url, String subject, final String title) {
		// Same as shareContent but also sets ND_IM_LINK, so a receiver can treat the text as a
		// link.
		shareContent(context, url, subject, title, true);
	}

	private static void shareContent(Context context, String url, String subject, final String title, boolean bIsLink) {
		// Does nothing for a null context or empty text, without any feedback to the caller.
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}

		// The same string goes into EXTRA_TEXT, ND_IM_TEXT and, for links, ND_IM_LINK, so
		// receivers can read any of these keys.
		intent.putExtra(Intent.EXTRA_TEXT, url);

		if (bIsLink) {
			intent.putExtra(ND_IM_LINK, url);
		}

		//文字消息 内容
		intent.putExtra(ND_IM_TEXT, url);
		String dialogTitle = !TextUtils.isEmpty(title) ? title : context.getString(R.string.im_chat_share);
		// No FLAG_ACTIVITY_NEW_TASK is added here, unlike shareFile, so the context passed in is
		// expected to be one that can start activities directly.
		context.startActivity(Intent.createChooser(intent, dialogTitle));
	}

	public static void shareFile(Context context, String mimeType, File file, String title) {
		// Returns silently if any input is missing, the file does not exist, or the mime type or
		// title is empty.
		if (context == null || file == null || !file.exists()
				|| TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(title)) {
			return;
		}
		// The file is exposed through NdFileProvider as a content URI, and the chooser intent
		// carries the read grant for it.
		Uri uri = NdFileProvider.getProviderUriForFile(context, file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(mimeType);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_SUBJECT, title);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent dlgIntent = Intent.createChooser(share, title);
		dlgIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Reference comparison: NEW_TASK is added to the chooser only when the caller passed the
		// application context itself, which cannot start activities without it.
		if (context == context.getApplicationContext()) {
			dlgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(dlgIntent);
	}

	public static void setCompatButtonSupportBackgroundTintList(AppCompatButton button, final Context context, @ColorRes int normalBgColor, @ColorRes int pressBgColor) {
		// Colours are matched to states by index, so pressed comes first and normal second.
		int[] colorTmp = new int[]{
				context.getResources().getColor(pressBgColor),
				context.getResources().getColor(normalBgColor)
		};
		// The empty state set matches any state, so it must stay last as the fallback;
		// ColorStateList uses the first set that matches.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_pressed},
				new int[]{}
		};
		ColorStateList colorSstateList = new ColorStateList(states, colorTmp);
		button.setSupportBackgroundTintList(colorSstateList);
	}

	public static void callPhoneNumber(final Context context, final String phoneNumber) {
		// Requests CALL_PHONE at runtime. onNext receives the grant result as a Boolean, and a
		// stream error shows the same denial toast.
		RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(new Subscriber() {
			@Override
			public void onNext(Object o) {
				handlePermissionResult((Boolean) o);
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {
				ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
			}

			public void handlePermissionResult(Boolean result) {
				if (!result) {
					ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
				} else {
					try {
						// Checks the permission again before ACTION_CALL, which needs it; any
						// exception while starting the call also ends in the toast.
						if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
								!= PackageManager.PERMISSION_GRANTED) {
							ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
							return;
						}
						Intent intent_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
						context.startActivity(intent_phone);
					} catch (Exception e) {
						ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
					}
				}
			}
		});
	}

	/**
	 * Uses the application context. Returns true as soon as any network whose type name equals
	 * "WIFI", ignoring case, is connected.
	 */
	public static boolean isWiFiActive(final Context context) {
		Context mContext = context.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					String typeName = info[i].getTypeName();
					if (typeName.equalsIgnoreCase("WIFI")) {
						if (info[i].isConnected()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取String 转为Int
	 * 
	 * @param value
	 * @return
	 */
	public static int getInt(String value) {
		// Returns 0 for null, non-numeric or out-of-range input, so 0 cannot be told apart from a
		// parsed "0".
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * <p>
	 * 打开表情页面
	 * 
	 * @param context
	 */
	public static void gotoViewSmileyAlbum(Context context, String code) {
		// code must be non-null, because String.replace throws NullPointerException on a null
		// replacement.
		String url = PAGE_VIEW_SMILEY_ALBUM.replace("{code}", code);
		AppFactory.instance().goPage(context, url);
	}

	/**
	 * <p>
	 * 打开表情详情页
	 * @param context
	 */
	public static void gotoViewSmileyDetail(Context context, String code) {
		String url = PAGE_VIEW_SMILEY_DETAIL.replace("{code}", code);
		AppFactory.instance().goPage(context, url);
	}

	/**
	 * <p>
	 * 是否是表情消息
	 * @param mMessage
	 * @return
	 */
	public static boolean isSmileyMessage(String mMessage) {
		return !TextUtils.isEmpty(mMessage)
                && (mMessage.startsWith("smiley://"));
	}



	/**
	 * 根据消息的实体类型返回头像缓存类型
	 * @param entryUri 消息ID
	 * @return ContactCacheTpe 边类型
	 */
	public static ContactCacheType getContactCacheTypeFromUri(String entryUri) {
		// Any entity type not listed below, including null, falls back to USER.
		ContactCacheType returnType = ContactCacheType.USER;
		MessageEntity messageEntity = MessageEntity.getType(entryUri);
		if (MessageEntity.PERSON == messageEntity) {
			returnType = ContactCacheType.USER;
		} else if (messageEntity == MessageEntity.ANONYMOUS) {
			returnType = ContactCacheType.ANONYMOUS;
		} else if (MessageEntity.PUBLIC_NUMBER == messageEntity) {
			returnType = ContactCacheType.PSP;
		} else if (MessageEntity.APP_AGENT == messageEntity 
				|| MessageEntity.FILE_ASSISTANT == messageEntity
				|| MessageEntity.PSP_AGENT == messageEntity
				|| MessageEntity.FRIEND_AGENT == messageEntity
				|| MessageEntity.GROUP_AGENT == messageEntity) {
			returnType = ContactCacheType.AGENT;
		}
		return returnType;
	}

    /***
	 * 获取缓存文件
	 * @param context
	 * @param uri 媒体服务获取文件的key
	 * @return
	 */
	public static File getDownloadFile(Context context, String uri) {
		// Returns null unless a download record exists with a non-null state and a path to an
		// existing, non-empty file; lookup exceptions are printed and also give null.
		IDownloadInfo downInfo = null;
		try {
			downInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		File oFile = null;
		if(downInfo != null && downInfo.getState() != null 
				&& !TextUtils.isEmpty(downInfo.getFilePath())) {
			File tempFile = new File(downInfo.getFilePath());
			if(tempFile.exists() && tempFile.length() > 0) {
				oFile = tempFile;
			}
		}
		return oFile;
	}

	/**
	 * 根据对象不同返回头像缓存类型
	 * @param searchResult   群，个人，公众号 都属于搜索结果官方类型
	 * @return 返回头像缓存类型， 供头像使用
	 */
	public static ContactCacheType getContactCacheTypeFromSearchResult(SearchResult searchResult) {
		// instanceof is false for null, so a null result and unknown subtypes fall back to USER.
		ContactCacheType returnType = ContactCacheType.USER;
		if (searchResult instanceof UserResultItem) {
			returnType = ContactCacheType.USER;
		} else if (searchResult instanceof GroupResultItem) {
			returnType = ContactCacheType.GROUP;
		} else if (searchResult instanceof PublicNumberResultItem) {
			returnType = ContactCacheType.PSP;
		} else if (searchResult instanceof EntityResultItem) {
			returnType = ContactCacheType.AGENT;
		}
		return returnType;
	}

	//获取全屏高度
	public static int getWindowDpi(Context context) {
		int screenHeight = 0;
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(defaultDisplay, dm);
			screenHeight = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenHeight;
	}

	/**
	 * 获取导航虚拟栏的高度
	 * @param context
	 * @return
	 */
	public static int getNavigationBarHeight(Context context) {
		// Full height minus usable height, e.g. 2340 - 2210 = 130 pixels. If the reflection call
		// fails, the result is negative.
		return getWindowDpi(context) - getScreenHeight(context);
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// getMetrics reports the usable area without system decorations, which is what
		// getNavigationBarHeight subtracts.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		// -1 signals that the internal resource id could not be read by reflection.
		int statusBarHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public static int getIntFromMap(Map map, String key){
		int result = 0;
		if (map != null && key != null){
			Object object = map.get(key);
			try {
				// A missing key gives a null object whose toString throws, so it is caught and the
				// result stays 0, like non-numeric values.
				result = Integer.parseInt(object.toString());
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 从map中返回string类型或不存在则返回null
	 * @param map
	 * @param key
	 * @return
	 */
	public static String getStringFromMap(Map map, String key){
		String result = null;
		if(map != null && key != null){
			Object object = map.get(key);
			if(object != null){
				// Returns toString of whatever is stored, so non-string values become their string
				// forms.
				result = object.toString();
			}
		}
		return result;
	}

	/**
	 * 计算文本长度，每个表情按一个字符计算
	 * @param text
	 * @return
	 */
	public static int checkTextLength(CharSequence text) {
		// Counts each emotion as one character. Existing EmotionSpans are stripped, the text is
		// decoded again at size 1 (only span positions matter), and each span's extra length is
		// subtracted. Example: 10 characters with one emotion over 6 gives 10 - 5 = 5.
		int datalength = 0;
		if (TextUtils.isEmpty(text)) {
			return datalength;
		}
		SpannableStringBuilder sText = new SpannableStringBuilder(text);
		EmotionSpan[] spans = sText.getSpans(0, sText.length(), EmotionSpan.class);
		if (spans != null && spans.length > 0) {
			for (EmotionSpan span : spans) {
				// Stripping the caller's spans first keeps them from being counted next to the
				// freshly decoded ones.
				sText.removeSpan(span);
			}
		}
		EmotionManager.getInstance().decode(sText, 1, 1);
		spans = sText.getSpans(0, sText.length(), EmotionSpan.class);
		// No emotions found means the plain character count is the result.
		if (spans == null || spans.length == 0) {
			return sText.length();
		}
		datalength = sText.length();
		for (EmotionSpan span : spans) {
			int start = sText.getSpanStart(span);
			int end = sText.getSpanEnd(span);
			int spanSize = end - start - 1;
			datalength = datalength - spanSize;
		}
		return datalength;
	}
}
