/*
 * Android logging facade that uses the caller's simple class name, method and line, read from the
 * current thread's stack, as the tag. Each public level method formats the caller first. It then
 * sends the message to the installed CustomLogger if there is one, otherwise to android.util.Log
 * at the same level. The logger lives in one static field shared by all threads, and passing null
 * restores plain Log output. printInvokeStack dumps the current stack as a warning on its own and
 * ignores the custom logger.
 */
package nd.sdp.android.im.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * LogUtils shows where the logs are from.<br>
 * 1.no need to add a <code>TAG</code> for every class, <code>LogUtils</code>
 * uses the calling class, method and line as the <code>TAG</code>. <br>
 * 2.a <code>CustomLogger</code> can be set to take over the output<br>
 * 
 */
public class LogUtils {

	/**
	 * Implementations get the formatted caller as their tag. The two-string overloads join their
	 * text before calling, so a logger only ever sees one message string.
	 */
	public static interface CustomLogger {

		public void d(final String caller, final String msg);

		public void d(final String caller, final String msg, final Throwable t);

		public void v(final String caller, final String msg);

		public void v(final String caller, final String msg, final Throwable t);

		public void i(final String caller, final String msg);

		public void i(final String caller, final String msg, final Throwable t);

		public void w(final String caller, final String msg);

		public void w(final String caller, final Throwable t);

		public void w(final String caller, final String msg, final Throwable t);

		public void e(final String caller, final String msg);

		public void e(final String caller, final String msg, final Throwable t);
	}

	private LogUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Read on every log call without synchronization; it stays null until setCustomLogger is
	 * called.
	 */
	private static CustomLogger customLogger;
	/**
	 * 格式化打印日志的调用源（格式：类名.方法名(L:行号)）
	 */
	private static String formatCaller(StackTraceElement caller) {
		String printCaller = "%s.%s(L:%d)";
		try {
			String printHeader = "";// 要添加在前面的内容
			String callerClass = caller.getClassName();
			// For a class with no package, lastIndexOf gives -1, so +1 keeps the whole name. A
			// nested class stays as "Outer$Inner".
			String callerClazzName = callerClass.substring(callerClass
					.lastIndexOf(".") + 1);
			printCaller = String.format(printCaller, callerClazzName,
					caller.getMethodName(), caller.getLineNumber());
			if (!TextUtils.isEmpty(printHeader))
				printCaller = printHeader + ":" + printCaller;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return printCaller;
	}

	public static void setCustomLogger(CustomLogger l) {
		customLogger = l;
	}

	public static void d(final String msg) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.d(caller, msg);
		}
		else
		{
			Log.d(caller, msg);
		}

	}

	/**
	 * The URL and the action are joined with a single space.
	 */
	public static void d(final String url, final String action) {
		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.d(caller, url + " " + action);
		}
		else
		{
			Log.d(caller, url + " " + action);
		}
	}

	public static void d(final String msg, final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.d(caller, msg, tr);
		}
		else
		{
			Log.d(caller, msg, tr);
		}
	}

	public static void e(final String msg) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.e(caller, msg);
		}
		else
		{
			Log.e(caller, msg);
		}
	}

	/**
	 * The e, i and v two-string overloads join their parts with a comma, while w joins them with a
	 * space.
	 */
	public static void e(final String msg, final String msg0) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.e(caller, msg + "," + msg0);
		}
		else
		{
			Log.e(caller, msg + "," + msg0);
		}
	}

	public static void e(final String msg, final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.e(caller, msg, tr);
		}
		else
		{
			Log.e(caller, msg, tr);
		}
	}

	public static void i(final String msg) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.i(caller, msg);
		}
		else
		{
			Log.i(caller, msg);
		}
	}

	public static void i(final String msg, final String msg0) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.i(caller, msg+","+msg0);
		}
		else
		{
			Log.i(caller, msg+","+msg0);
		}
	}

	public static void i(final String msg, final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.i(caller, msg, tr);
		}
		else
		{
			Log.i(caller, msg, tr);
		}
	}

	public static void v(final String msg) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.v(caller, msg);
		}
		else
		{
			Log.v(caller, msg);
		}
	}

	public static void v(final String msg, final String msg0) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.v(caller, msg + "," + msg0);
		}
		else
		{
			Log.v(caller, msg + "," + msg0);
		}
	}

	public static void v(final String msg, final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.v(caller, msg, tr);
		}
		else
		{
			Log.v(caller, msg, tr);
		}
	}

	public static void w(final String msg) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.w(caller, msg);

		}
		else
		{
			Log.w(caller, msg);
		}
	}

	public static void w(final String msg, final String msg0) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.w(caller, msg + " " + msg0);
		}
		else
		{
			Log.w(caller,msg + " " + msg0);
		}
	}

	public static void w(final String msg, final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.w(caller, msg, tr);
		}
		else
		{
			Log.w(caller, msg, tr);
		}
	}

	/**
	 * Uses the throwable-only overload, so no message text is logged, only the trace.
	 */
	public static void w(final Throwable tr) {

		String caller = formatCaller(getCallerStackTraceElement());
		if (customLogger != null) {
			customLogger.w(caller, tr);
		}
		else
		{
			Log.w(caller, tr);
		}
	}

	public static final boolean allowWtf = true;

	/**
	 * get the StackTraceElement of the code that called the logging method
	 * 
	 * @return the caller's StackTraceElement
	 */
	public static StackTraceElement getCallerStackTraceElement() {
		
		// The fixed index assumes exactly one LogUtils method sits between the real caller and
		// this call. Calling it from any other depth, or wrapping the log methods, shifts the
		// reported caller to a different frame.
		return Thread.currentThread().getStackTrace()[4];
	}

	/**
	 * Frame 0 is printInvokeStack itself. A level of zero or less prints every frame. Otherwise it
	 * prints min(level, depth) frames, so level 3 with 20 frames prints 3 lines. The text is
	 * written with Log.w and also returned.
	 */
	public static String printInvokeStack(String TAG, int level) {

		StringBuilder sb = new StringBuilder("");
		// The exception is created only to capture its stack trace. Its message is never printed.
		Exception ex = new Exception("hhhhhhhhhhhhhhhhhhh");
		StackTraceElement[] stackTrace = null;
		stackTrace = ex.getStackTrace();
		int maxLevel;
		if (level <= 0) {
			maxLevel = stackTrace.length;
		} else {
			maxLevel = (stackTrace.length >= level) ? level : stackTrace.length;
		}
		for (int i = 0; i < maxLevel; i++) {
			sb.append(" " + stackTrace[i] + "\n");
		}
		Log.w(TAG, sb.toString());
		return sb.toString();
	}
}
