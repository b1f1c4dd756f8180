package com.quavatix.utility.log;

import org.apache.log4j.Category;

public class TECLogger {

	public TECLogger() {

	}

	final void fatal(String msg) {
		Category cat = getCategory();
		cat.fatal(msg);
	}

	/**
	 * Always the TECLogger category, regardless of which class logged the message.
	 */
	private final Category getCategory() {
		Category cat = Category.getInstance(this.getClass());
		return cat;
	}

	final void warn(String msg) {
		Category cat = getCategory();
		cat.warn(msg);
	}
}
