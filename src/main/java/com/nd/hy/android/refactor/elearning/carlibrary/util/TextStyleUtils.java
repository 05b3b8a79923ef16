/*
 * Builds styled CharSequences for TextViews: text from a string resource or a plain string gets
 * foreground or background color spans over its whole length. The background variants pad the text
 * with one space on each side so the color extends past the glyphs. Colors come either as resource
 * ids or as strings parsed by Color.parseColor; a failed lookup or parse is logged, and the text
 * is returned without that span. dip2px converts density-independent pixels to pixels.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

public class TextStyleUtils {
	public static final String TAG = TextStyleUtils.class.getSimpleName();

	private TextStyleUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 给文本添加颜色
	 */
	public static CharSequence getColorfulText(Context context,
											   @StringRes int strId, @ColorRes int colorId, Object... formatArgs){
		String tempString = context.getString(strId, formatArgs);
		SpannableStringBuilder style = new SpannableStringBuilder(tempString);
		try {
			// SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start take the color, but not
			// text appended at the end.
			style.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(colorId)), 0, tempString
					.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}catch (Exception e){
			Log.e(TAG, "" + e.getMessage());
		}
		return style;
	}

	/**
	 * 设置带背景色的文本
	 */
	public static CharSequence getBackgroundColorfulText(Context context,
											   @StringRes int strId, @ColorRes int colorId, Object... formatArgs){
		String tempString = " " + context.getString(strId, formatArgs) + " ";
		SpannableStringBuilder style = new SpannableStringBuilder(tempString);
		try {
			style.setSpan(new BackgroundColorSpan(context.getResources()
					.getColor(colorId)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}catch (Exception e){
			Log.e(TAG, "" + e.getMessage());
		}
		return style;
	}

	/**
	 * 设置带背景色的文本
	 */
	public static CharSequence getBackgroundColorfulText(String content,
														 String colorId, Object... formatArgs){
		String tempString = " " + content + " ";
		SpannableStringBuilder style = new SpannableStringBuilder(tempString);
		try {
			style.setSpan(new BackgroundColorSpan(Color.parseColor(colorId)), 0,
					  style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}catch (Exception e){
			Log.e(TAG, "" + e.getMessage());
		}
		return style;
	}

	/**
	 * 设置带背景色的文本
	 */
	public static CharSequence getBackgroundColorAndColorfulText(String content,
														 String colorId2, String colorId, Object... formatArgs){
		// colorId2 is the background and colorId the foreground; each is skipped when
		// StringUtil.isBlank reports it blank. Example: "VIP" with "#FF0000" and "#FFFFFF" becomes
		// " VIP " with both spans over all 5 characters.
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		if(!StringUtil.isBlank(colorId2)) {
			try {
				String tempString = " " + content + " ";
				// style is replaced before parseColor runs, so a bad background color still yields
				// the padded text, only without the background span.
				style = new SpannableStringBuilder(tempString);
				style.setSpan(new BackgroundColorSpan(Color.parseColor(colorId2)), 0,
						style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				Log.e(TAG, "" + e.getMessage());
			}
		}

		if(!StringUtil.isBlank(colorId)) {
			try {
				// When a background was set, the foreground span covers the padding spaces too.
				style.setSpan(new ForegroundColorSpan(Color.parseColor(colorId)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				Log.e(TAG, "" + e.getMessage());
			}
		}
		return style;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
