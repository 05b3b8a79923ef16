/*
 * Forwards each log level of the SDK's logger interface to the same level of the app's Logger.
 * Overloads that take a Throwable fold its stack trace into the message after a newline, because
 * the Logger calls used here pass only a tag and a text.
 */
package nd.sdp.android.im.core.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Sends the IM SDK's logs to the app's logger (which keeps them with the app's other logs).
 */
public class CustomeLoggerImpl implements LogUtils.CustomLogger {

    @Override
    public void d(String caller, String msg) {
        Logger.d(caller, msg);
    }

    @Override
    public void d(String caller, String msg, Throwable t) {
        // Log.getStackTraceString gives an empty string for a null throwable, so such a call logs
        // the message followed by a bare newline.
        Logger.d(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    @Override
    public void v(String caller, String msg) {
        Logger.v(caller, msg);
    }

    @Override
    public void v(String caller, String msg, Throwable t) {
        Logger.v(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    @Override
    public void i(String caller, String msg) {
        Logger.i(caller, msg);
    }

    @Override
    public void i(String caller, String msg, Throwable t) {
        Logger.i(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    @Override
    public void w(String caller, String msg) {
        Logger.w(caller, msg);
    }

    @Override
    public void w(String caller, Throwable t) {
        // This overload has no message, so only the stack trace is logged.
        Logger.w(caller, android.util.Log.getStackTraceString(t));
    }

    @Override
    public void w(String caller, String msg, Throwable t) {
        Logger.w(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    @Override
    public void e(String caller, String msg) {
        Logger.e(caller, msg);
    }

    @Override
    public void e(String caller, String msg, Throwable t) {
        Logger.e(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }
}
