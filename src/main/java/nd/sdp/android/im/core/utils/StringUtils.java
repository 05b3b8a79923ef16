/*
 * Static string helpers: lenient number parsing that falls back to 0, a digits-only check, regex
 * replacement through a callback, converting a throwable to text, and truncation.
 */
package nd.sdp.android.im.core.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名：StringUtils描述：字符串工具类
 */
public final class StringUtils {
	private StringUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static long getLong(final String str) {
		// Null, empty, non-numeric or out-of-range input all give 0, so "0" can't be told apart
		// from bad input. For example, "12a" gives 0.
		long temp = 0;

		try {
			temp = Long.parseLong(str);
		} catch (Exception ignore) {
		}
		return temp;
	}

	public static int getInt(final String str) {
		int temp = 0;

		try {
			temp = Integer.parseInt(str);
		} catch (Exception ignore) {
		}
		return temp;
	}

	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// With matches(), the whole string must be ASCII digits, so "-5" and "1.5" are false. The
		// empty case is handled above.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public interface StrReplacement {
		String replace(String key);
	}

	public static String replace(String str, String regEx,
			StrReplacement replacement) {
		// Each match is passed to the callback. Its result is quoted, so "$" and "\" are inserted
		// literally. For example, with regex "\\d" and a callback that returns "#", "a1b2" becomes
		// "a#b#".
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		matcher = matcher.reset();
		StringBuffer sb = new StringBuffer();
		while (matcher.find())
			matcher.appendReplacement(sb,
					Matcher.quoteReplacement(replacement.replace(matcher.group())));
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 将throwable 转换成字符串
	 */
	public static String getErrorInfoFromException(Throwable throwable) {
		// A null throwable gives null. Otherwise the result is the printed stack trace wrapped in
		// CRLF pairs.
		String ret = null;
		if (throwable != null) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				throwable.printStackTrace(pw);
				pw.close();
				ret = "\r\n" + sw.toString() + "\r\n";
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 将字符串截取成固定的最大长度
	 * @param content 待截取的内容
	 * @param maxLength 最大长度
	 */
	public static String fitMaxLength(String content,int maxLength){
		// Null or empty content is returned as is. maxLength must not be negative, or substring
		// throws. For example, "abcdef" with 4 gives "abcd".
		if(TextUtils.isEmpty(content)){
			return content;
		}
		int length = content.length();
		if(length > maxLength){
			content = content.substring(0,maxLength);
		}
		return content;
	}
}
