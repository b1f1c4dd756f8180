/*
 * Verifies the logger name, level and message that each Log call produces, using an appender that
 * collects events and is attached to the root category before each test and removed after it.
 * Because the appender sits on the root, it sees events from the caller's category and from the
 * separate TEC and StdList channels alike, in the order they are logged.
 */
package com.quavatix.utility.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogTest {
	private static final String ME = LogTest.class.getName();
	private static final String TEC = TECLogger.class.getName();

	private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

	/**
	 * No layout is needed because the assertions read the raw event message, not formatted text.
	 */
	private final AppenderSkeleton capture = new AppenderSkeleton() {
		protected void append(LoggingEvent event) {
			events.add(event);
		}

		public boolean requiresLayout() {
			return false;
		}

		public void close() {
		}
	};

	@Before
	public void addCapture() {
		Category.getRoot().addAppender(capture);
	}

	@After
	public void removeCapture() {
		Category.getRoot().removeAppender(capture);
		// Resetting the root to DEBUG keeps a test that raised the level from silencing the tests
		// that follow.
		Category.getRoot().setLevel(Level.DEBUG);
	}

	private void assertEvent(int i, String category, Level level, String msg) {
		LoggingEvent e = events.get(i);
		assertEquals(category, e.getLoggerName());
		assertEquals(level, e.getLevel());
		assertEquals(msg, e.getMessage());
	}

	@Test
	public void logsAtEachLevelUnderCallersClass() {
		Throwable t = new IllegalStateException("boom");
		Log.debug("d");
		Log.info("i");
		Log.warn("w");
		Log.error("e", t);
		assertEquals(4, events.size());
		assertEvent(0, ME, Level.DEBUG, "d");
		assertEvent(1, ME, Level.INFO, "i");
		assertEvent(2, ME, Level.WARN, "w");
		assertEvent(3, ME, Level.ERROR, "e");
		assertSame(t, events.get(3).getThrowableInformation().getThrowable());
	}

	@Test
	public void tracesCallingMethod() {
		Log.entry();
		Log.exit();
		assertEquals(2, events.size());
		assertEvent(0, ME, Level.DEBUG, "Enter method: tracesCallingMethod");
		assertEvent(1, ME, Level.DEBUG, "Exit method: tracesCallingMethod");
	}

	@Test
	public void fatalAndWarnTecGoToTecChannel() {
		Log.fatal("f", new IllegalStateException());
		Log.warn_TEC("tw");
		// One fatal call yields two events, the first under this class and the second on the TEC
		// channel, followed by the warn_TEC event.
		assertEquals(3, events.size());
		assertEvent(0, ME, Level.FATAL, "f");
		assertEvent(1, TEC, Level.FATAL, "f");
		assertEvent(2, TEC, Level.WARN, "tw");
	}

	@Test
	public void infoStdListGoesToStdListChannel() {
		Log.info_StdList("s");
		assertEquals(1, events.size());
		assertEvent(0, StdListLogger.class.getName(), Level.INFO, "s");
	}

	@Test
	public void rootLevelGatesDebugInfoAndEntry() {
		Category.getRoot().setLevel(Level.WARN);
		Log.debug("d");
		Log.info("i");
		Log.entry();
		// With the root at WARN, debug, info and entry traces produce nothing.
		assertTrue(events.isEmpty());
	}
}
