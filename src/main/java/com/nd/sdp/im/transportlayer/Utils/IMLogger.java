/*
 * Gives static logging calls that all end in one shared ILoggerStrategy, whether the tag is a
 * class or a string. The strategy starts as LoggerStrategyDefault, and setStrategy replaces it for
 * every later call in the process. A class tag is cut down to the part of its name after the last
 * dot.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.LoggerStrategyDefault;

public class IMLogger {

	private static ILoggerStrategy strategy = new LoggerStrategyDefault();

	public IMLogger() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passing null makes every later log call throw a NullPointerException.
	 */
	public static void setStrategy(ILoggerStrategy strategy) {
		IMLogger.strategy = strategy;
	}

	public static void d(Class<? extends Object> tag, String msg) {
		d(simpleClassName(tag), msg);
	}
	public static void e(Class<? extends Object> tag, String msg) {
		e(simpleClassName(tag), msg);
	}
	
	public static void i(Class<? extends Object> tag, String msg) {
		i(simpleClassName(tag), msg);
	}

	public static void v(Class<? extends Object> tag, String msg) {
		v(simpleClassName(tag), msg);
	}

	public static void w(Class<? extends Object> tag, String msg) {
		w(simpleClassName(tag), msg);
	}

	public static void write(Class<? extends Object> tag, int level, String msg) {
		write(level, simpleClassName(tag), msg);
	}

	/**
	 * For example, com.a.Outer$Inner becomes Outer$Inner; a class in the default package keeps its
	 * whole name, because lastIndexOf returns -1.
	 */
	private static String simpleClassName(Class<? extends Object> cls) {
		return cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
	}

	public static void v(String tag, String msg) {
		strategy.v(tag, msg);
	}
	public static void write(int level, String tag, String msg) {
		strategy.write(level, tag, msg);
	}

	public static void w(String tag, String msg) {
		strategy.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		strategy.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		strategy.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		strategy.i(tag, msg);
	}
	
}
