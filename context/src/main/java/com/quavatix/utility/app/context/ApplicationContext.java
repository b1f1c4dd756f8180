/*
 * Loads a properties resource from the classpath on first use and shares it through static methods
 * for reading and changing settings. Each public method checks the volatile initialized flag and,
 * if it is unset, calls the synchronized init. Because initialized becomes true only after a
 * successful load, a failed load is tried again on the next call. Changes made through the setters
 * live only in memory.
 */
package com.quavatix.utility.app.context;

import com.quavatix.utility.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ApplicationContext
{
  private ApplicationContext()
  {
  }

  /**
   * Returns the shared Properties object itself, so changes a caller makes to it affect every
   * later lookup.
   */
  public static Properties getProperties() throws CannotLoadAppConfigException
  {
    if (!initialized)
      init();
    return applicationConfig;
  }

  /**
   * Gives null when the name is absent from the loaded properties.
   */
  public static String getProperty(String property_name) throws CannotLoadAppConfigException
  {
    if (!initialized)
      init();

    return getProperties().getProperty(property_name);
  }

  /**
   * Locks on the class, so only one thread at a time can create the context or load the file.
   */
  private static synchronized void init() throws CannotLoadAppConfigException
  {
    Log.entry();
    if (context == null)
      context = new ApplicationContext();
    // A caller that waited here while another loaded the file must not load it again.
    if (!initialized)
      context.loadProperties();
    Log.exit();
  }

  private void loadProperties() throws CannotLoadAppConfigException
  {
    Log.entry();
    try
    {
      // A fresh Properties object is assigned before loading, so a failed attempt leaves an empty
      // or partial set while initialized stays false.
      applicationConfig = new Properties();
      System.out.println("before loading config:" + APP_CONFIG_FILE);
      // The leading slash makes the path resolve from the classpath root rather than from this
      // class's package.
      try (InputStream config_stream = getClass().getResourceAsStream(APP_CONFIG_FILE))
      {
        System.out.println("before getting classpath:" + APP_CONFIG_FILE);
        applicationConfig.load(config_stream);
      }
      System.out.println("after loading config:" + APP_CONFIG_FILE);
      initialized = true;
    }
    catch (IOException ex)
    {
    	ex.printStackTrace();
      Log.fatal("Unable to load application config file", ex);
      throw new CannotLoadAppConfigException("Unable to load application config file", ex);
    }
    catch (Throwable t)
    {
      Log.fatal("Unable to load application config file", t);
      throw new CannotLoadAppConfigException("Unable to load application config file", t);
    }
    Log.exit();
  }

  /**
   * Replaces any existing value, and Hashtable.put rejects a null name or value with
   * NullPointerException.
   */
  public static void setProperty(String _pname, String _pvalue) throws CannotLoadAppConfigException
  {
    if (!initialized)
      init();

    applicationConfig.remove(_pname);
    applicationConfig.put(_pname, _pvalue);
  }

  /**
   * Like setProperty, this overwrites an existing value for the same name.
   */
  public static void addProperty(String _pname, String _pvalue) throws CannotLoadAppConfigException
  {
    if (!initialized)
      init();

    applicationConfig.put(_pname, _pvalue);
  }

  private static Properties applicationConfig                   = null;
  private final static String APP_CONFIG_FILE             			= "/ctal_app.properties";
  /**
   * Volatile so that the unlocked checks in the public methods see the value set inside init.
   */
  private static volatile boolean initialized                    		= false;
  private static ApplicationContext context                 		= null;
}
