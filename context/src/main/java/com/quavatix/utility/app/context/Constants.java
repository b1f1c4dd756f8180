/*
 * Holds constants shared across the application: the keys read from the application config
 * properties, an Oracle error code for a busy resource, and the retry limits for a locked database
 * resource. Classes that implement this interface can use these names without a qualifier.
 */
package com.quavatix.utility.app.context;

public interface Constants
{
  public static final String JAVA_APP_VERSION_NUMBER = "1.00";

  // property names in the application config file
  public static final String PROP_DB_AUTO_COMMIT = "db_auto_commit";
  public static final String PROP_DB_ISOLATION_LEVEL = "db_isolation_level";
  public static final String PROP_DB_IS_SINGLE_CONNECTION = "db_single_connection";
  public static final String PROP_DB_HOST_NAME = "db_host_name";
  public static final String PROP_DB_USER_ID = "db_user_id";
  public static final String PROP_DB_PASSWORD = "db_password";
  public static final String PROP_DB_PORT_NUMBER = "db_port_number";
  public static final String PROP_DB_INSTANCE_NAME = "db_instance_name";
  public static final String PROP_DB_COMMIT_FREQUENCY = "db_commit_frequency";
  public static final String PROP_DB_BATCH_FREQUENCY = "db_batch_frequency";
  /**
   * The keys from here on name input files, progress logging and the web home page rather than
   * database settings.
   */
  public static final String XML_FILE_NAME = "xml_file_name";
  public static final String LOG_LINE_PROGRESS_FREQ = "log_line_progress_freq";
  public static final String DATA_FILE_NAME = "data_file_name";
  public static final String WEB_HOME_PAGE = "web_home_page";

  // error codes for oracle SQLExceptions
  public static final int    ORACLE_RESOURCE_BUSY_SQL_ERROR_CD                    = 54;

  // constants related to retry attempts on a locked database resource
  public static final int    DB_LOCK_ATTEMPTS                                        = 5;
  // seconds to wait between retries
  public static final int    DB_LOCK_WAIT_INTERVAL_SECS                              = 60;
}
