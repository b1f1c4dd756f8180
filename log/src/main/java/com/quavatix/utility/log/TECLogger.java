/*
 * Logs fatal and warn messages, without throwables, under a category named after this class rather
 * than after the caller.
 */
package com.quavatix.utility.log;

import org.apache.log4j.Category;

public class TECLogger {

	public TECLogger() {

	}

	final void fatal(String msg) {
		Category cat = getCategory();
		cat.fatal(msg);
	}

	private final Category getCategory() {
		return Category.getInstance(this.getClass());
	}

	final void warn(String msg) {
		Category cat = getCategory();
		cat.warn(msg);
	}
}
