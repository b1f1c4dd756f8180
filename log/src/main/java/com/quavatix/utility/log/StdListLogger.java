/*
 * Logs info messages under a category named after this class, keeping them apart from callers'
 * categories.
 */
package com.quavatix.utility.log;

import org.apache.log4j.Category;

public class StdListLogger {

	public StdListLogger() {

	}

	private final Category getCategory() {
		return Category.getInstance(this.getClass());
	}

	final void info(String msg) {
		Category cat = getCategory();
		cat.info(msg);
	}
}
