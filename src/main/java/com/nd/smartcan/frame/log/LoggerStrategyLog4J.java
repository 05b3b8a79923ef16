/*
 * Passes each ILoggerStrategy level call on to an ILogger: d, e, i, v and w each forward the tag
 * and message to the matching ILogger method, and write turns a numeric level into one of those
 * five calls. When the no-argument constructor is used, no ILogger is set, and every call does
 * nothing because each method first checks for a null logger.
 */
package com.nd.smartcan.frame.log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.logger.LoggerStrategyRelease;

@Deprecated
public class LoggerStrategyLog4J implements ILoggerStrategy {
    private ILogger mLogger = null;
    
    public LoggerStrategyLog4J() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoggerStrategyLog4J(ILogger log) {
        mLogger = log;
    }
    
	@Override
	public void d(String tag, String msg) {
        if( this.mLogger != null ) {
            this.mLogger.debug(tag, msg);
        }
	}

	@Override
	public void e(String tag, String msg) {
        if( this.mLogger != null ) {
            this.mLogger.error(tag, msg);
        }
	}

	@Override
	public void i(String tag, String msg) {
        if( this.mLogger != null ) {
            this.mLogger.info(tag, msg);
        }
	}

	@Override
	public void v(String tag, String msg) {
        // Verbose maps to the ILogger trace level.
        if( this.mLogger != null ) {
            this.mLogger.trace(tag, msg);
        }
	}

	@Override
	public void w(String tag, String msg) {
        if( this.mLogger != null ) {
            this.mLogger.warn(tag, msg);
        }
	}

	@Override
	public void write(int level, String tag, String msg) {
        // 2 = verbose, 3 = debug, 4 = info, 5 = warn, 6 = error
        switch (level) {
        case 2: {
            this.v(tag, msg);
            break;
        }
        case 3: {
            this.d(tag, msg);
            break;
        }
        case 4: {
            this.i(tag, msg);
            break;
        }
        case 5: {
            this.w(tag, msg);
            break;
        }
        case 6: {
            this.e(tag, msg);
            break;
        }
        // Levels outside 2 to 6, such as 0, 1 or 7, fall back to verbose, so a message with an
        // unknown level is still logged at the lowest level instead of being dropped.
        default: {
            this.v(tag, msg);
            break;
        }
        }
	}
    
    /**
     * Demonstration entry point. It installs the release strategy, not this class, as the global
     * Logger strategy, then logs one info message and one error message through the static Logger.
     */
    public static void main(String[] argv) {
        
        Logger.setStrategy(new LoggerStrategyRelease());
        Logger.i("jdoe", "This is debug jdoe info .");
        Logger.e("jdoe", "This is debug jdoe error.");
    }
}
