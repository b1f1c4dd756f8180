package com.quavatix.utility.log;

import org.apache.log4j.Category;

public class StdListLogger {

	public StdListLogger() {

	}

	/**
	 * Always the StdListLogger category, whatever class called info_StdList.
	 */
	private final Category getCategory() {
		Category cat = Category.getInstance(this.getClass());
		return cat;
	}

	final void info(String msg) {
		Category cat = getCategory();
		cat.info(msg);
	}
}
