/*
 * Checks ApplicationContext's settings: values read from the shipped properties, changes made in
 * memory, loading only once when first reads race, and a failed load that throws and can be
 * retried. The last two tests work on a copy of the classes from a fresh class loader made by
 * freshCopy, so each starts with its own unloaded static state. They reach that copy only by
 * reflection, because its classes are distinct from the ones imported here. One-element arrays
 * shared with the loader let a test hide the settings file and see whether a stream was closed.
 */
package com.quavatix.utility.app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavatix.utility.log.Log;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Category;
import org.junit.Test;

public class ApplicationContextTest
{
  @Test
  public void readsShippedSettings() throws Exception
  {
    assertEquals("localhost", ApplicationContext.getProperty(Constants.PROP_DB_HOST_NAME));
    assertEquals("1521", ApplicationContext.getProperty(Constants.PROP_DB_PORT_NUMBER));
    // An unknown key yields null rather than an exception.
    assertNull(ApplicationContext.getProperty("no_such_key"));
    assertTrue(ApplicationContext.getProperties().containsKey(Constants.WEB_HOME_PAGE));
  }

  @Test
  public void changesSettingsInMemory() throws Exception
  {
    // The fresh-copy tests below do not see these changes, because they use their own copy of the
    // class.
    ApplicationContext.setProperty(Constants.DATA_FILE_NAME, "other.txt");
    ApplicationContext.addProperty("added_key", "added");
    assertEquals("other.txt", ApplicationContext.getProperty(Constants.DATA_FILE_NAME));
    assertEquals("added", ApplicationContext.getProperty("added_key"));
  }

  /** A second reader that waited for the first load must not load again over its changes. */
  @Test
  public void concurrentFirstReadsLoadOnce() throws Exception
  {
    // Neither flag is set, so nothing is hidden and the copy only isolates static state.
    ClassLoader loader = freshCopy(new boolean[1], new boolean[1]);
    // The class is initialized here so that class initialization is not what the reader later
    // waits on.
    final Class<?> context = Class.forName(ApplicationContext.class.getName(), true, loader);
    final Method getProperty = context.getMethod("getProperty", String.class);
    Thread reader = new Thread()
    {
      public void run()
      {
        try
        {
          getProperty.invoke(null, Constants.DATA_FILE_NAME);
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    };
    ClassLoader previous = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(loader);
    try
    {
      // While this thread holds the class monitor, the reader's getProperty waits on it. Spinning
      // until the reader is BLOCKED makes sure setProperty runs while that first read is still
      // pending, which is the race under test.
      synchronized (context)
      {
        reader.start();
        while (reader.getState() != Thread.State.BLOCKED)
          Thread.yield();
        context.getMethod("setProperty", String.class, String.class)
            .invoke(null, Constants.DATA_FILE_NAME, "other.txt");
      }
      reader.join();
      // The reader ran after the change, so if its pending call had loaded the file again, this
      // would read the shipped value instead of other.txt.
      assertEquals("other.txt", getProperty.invoke(null, Constants.DATA_FILE_NAME));
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previous);
    }
  }

  /** Hides ctal_app.properties from a fresh copy of the classes, then shows it for the retry. */
  @Test
  public void failedLoadThrowsWithCauseAndIsRetried() throws Exception
  {
    final boolean[] hidden = { true };
    final boolean[] closed = { false };
    ClassLoader loader = freshCopy(hidden, closed);
    Method getProperty = loader.loadClass(ApplicationContext.class.getName())
        .getMethod("getProperty", String.class);
    ClassLoader previous = Thread.currentThread().getContextClassLoader();
    // The copied log4j loads its appenders through the context class loader.
    Thread.currentThread().setContextClassLoader(loader);
    try
    {
      getProperty.invoke(null, Constants.PROP_DB_HOST_NAME);
      fail("load without the file succeeded");
    }
    catch (InvocationTargetException e)
    {
      // Classes are compared by name because the exception class from the fresh loader is not the
      // one imported here.
      assertEquals(CannotLoadAppConfigException.class.getName(), e.getCause().getClass().getName());
      assertNotNull(e.getCause().getCause());
      // Showing the file again lets the same copy retry, which proves the failed load left it able
      // to load.
      hidden[0] = false;
      assertEquals("localhost", getProperty.invoke(null, Constants.PROP_DB_HOST_NAME));
      assertTrue("config stream left open", closed[0]);
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previous);
    }
  }

  /** Loads the classes again, hiding the settings file while hidden[0] is set; closed[0] tells of a close. */
  private static ClassLoader freshCopy(final boolean[] hidden, final boolean[] closed)
  {
    // The context classes, the log classes and log4j each come from their own code location. A
    // null parent keeps the system class loader from supplying its own copies.
    URL[] urls = { codeOf(ApplicationContext.class), codeOf(Log.class), codeOf(Category.class) };
    return new URLClassLoader(urls, null)
    {
      public URL getResource(String name)
      {
        // The inherited getResourceAsStream looks names up through getResource, so hiding the file
        // here also hides its stream.
        return hidden[0] && name.equals("ctal_app.properties") ? null : super.getResource(name);
      }

      public InputStream getResourceAsStream(String name)
      {
        InputStream in = super.getResourceAsStream(name);
        // Every stream is wrapped, not only the settings file, so closed[0] records a close of any
        // resource read through this loader.
        return in == null ? null : new FilterInputStream(in)
        {
          public void close() throws IOException
          {
            closed[0] = true;
            super.close();
          }
        };
      }
    };
  }

  private static URL codeOf(Class<?> c)
  {
    return c.getProtectionDomain().getCodeSource().getLocation();
  }
}
