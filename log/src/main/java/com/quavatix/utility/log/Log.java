/*
 * Static logging facade over log4j. Each level method checks the root category's threshold, then
 * logs to a category named after the calling class, which it finds from a stack trace. entry and
 * exit log the caller's method name at debug level. fatal also forwards its message to the TEC
 * logger.
 */
package com.quavatix.utility.log;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LocationInfo;

public class Log {
	/**
	 * Read only by isEnabled and getCategory, which call init the first time they run.
	 */
	private static boolean initialized = false;

	private static String Log_Utility_CONFIG_FILE_NAME = "log4j.properties";
	/**
	 * Must equal this class's fully qualified name, because LocationInfo skips frames of this
	 * class to find the caller.
	 */
	private static String Log_Utility_CLASS_NAME = "com.quavatix.utility.log.Log";

	private static TECLogger tec = new TECLogger();
	private static StdListLogger stdList = new StdListLogger();

	private Log() {

	}

	public static final void debug(String msg) {
		if (!isEnabled(Priority.DEBUG)) {
			return;
		}
		Category cat = getCategory();
		cat.debug(msg);
	}

	public static final void entry() {
		if (!isEnabled(Priority.DEBUG)) {
			return;
		}
		// The stack trace gives the first frame outside this class, so a call from Foo.bar logs
		// "Enter method: bar".
		LocationInfo loc = new LocationInfo(new Throwable(),
				Log_Utility_CLASS_NAME);
		String methodName = loc.getMethodName();
		String msg = new StringBuffer("Enter method: ").append(methodName)
				.toString();
		debug(msg);
	}

	public static final void error(String msg, Throwable t) {
		if (!isEnabled(Priority.ERROR)) {
			return;
		}
		Category cat = getCategory();
		cat.error(msg, t);
	}

	public static final void exit() {
		if (!isEnabled(Priority.DEBUG)) {
			return;
		}
		LocationInfo loc = new LocationInfo(new Throwable(),
				Log_Utility_CLASS_NAME);
		String methodName = loc.getMethodName();
		String msg = new StringBuffer("Exit method: ").append(methodName)
				.toString();
		debug(msg);
	}

	public static final void fatal(String msg, Throwable t) {
		if (!isEnabled(Priority.FATAL)) {
			return;
		}
		Category cat = getCategory();
		cat.fatal(msg, t);

		// Logs the message again, without the throwable, under the TEC logger's own category.
		tec.fatal(msg);
	}

	/**
	 * Tests the root category's level only, so a caller's category set lower than the root does
	 * not let messages through here.
	 */
	private static final boolean isEnabled(Priority p) {
		if (initialized == false) {
			init();
		}
		Category cat = Category.getRoot();
		return cat.isEnabledFor(p);
	}

	private static final Category getCategory() {
		if (initialized == false) {
			init();
		}
		LocationInfo loc = new LocationInfo(new Throwable(),
				Log_Utility_CLASS_NAME);
		// A call from com.x.Foo logs under category com.x.Foo.
		return Category.getInstance(loc.getClassName());
	}

	public static final void info(String msg) {
		if (!isEnabled(Priority.INFO)) {
			return;
		}
		Category cat = getCategory();
		cat.info(msg);
	}

	public static final void info_StdList(String msg) {
		stdList.info(msg);
	}

	private static final synchronized void init() {
		// Only marks the utility as initialized; log4j configures itself.
		initialized = true;
	}

	/**
	 * Unlike the other levels, warn has no isEnabled check, so log4j's category threshold alone
	 * decides whether it is logged.
	 */
	public static final void warn(String msg) {
		Category cat = getCategory();
		cat.warn(msg);
	}

	public static final void warn_TEC(String msg) {
		tec.warn(msg);
	}

}
