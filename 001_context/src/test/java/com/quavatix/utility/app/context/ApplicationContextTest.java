package com.quavatix.utility.app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavatix.utility.log.Log;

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
    assertNull(ApplicationContext.getProperty("no_such_key"));
    assertTrue(ApplicationContext.getProperties().containsKey(Constants.WEB_HOME_PAGE));
  }

  @Test
  public void changesSettingsInMemory() throws Exception
  {
    ApplicationContext.setProperty(Constants.DATA_FILE_NAME, "other.txt");
    ApplicationContext.addProperty("added_key", "added");
    assertEquals("other.txt", ApplicationContext.getProperty(Constants.DATA_FILE_NAME));
    assertEquals("added", ApplicationContext.getProperty("added_key"));
  }

  /** Hides ctal_app.properties from a fresh copy of the classes, then shows it for the retry. */
  @Test
  public void failedLoadThrowsWithCauseAndIsRetried() throws Exception
  {
    final boolean[] hidden = { true };
    URL[] urls = { codeOf(ApplicationContext.class), codeOf(Log.class), codeOf(Category.class) };
    ClassLoader loader = new URLClassLoader(urls, null)
    {
      public URL getResource(String name)
      {
        return hidden[0] && name.equals("ctal_app.properties") ? null : super.getResource(name);
      }
    };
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
      assertEquals(CannotLoadAppConfigException.class.getName(), e.getCause().getClass().getName());
      assertNotNull(e.getCause().getCause());
      hidden[0] = false;
      assertEquals("localhost", getProperty.invoke(null, Constants.PROP_DB_HOST_NAME));
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(previous);
    }
  }

  private static URL codeOf(Class<?> c)
  {
    return c.getProtectionDomain().getCodeSource().getLocation();
  }
}
