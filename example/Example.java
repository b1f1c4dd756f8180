/*
 * Prints a few settings, including a missing key that shows as null, then changes the database
 * port in memory and prints it again. It then writes one message through each Log channel between
 * an entry trace and an exit trace.
 */
import com.quavatix.utility.app.context.ApplicationContext;
import com.quavatix.utility.app.context.Constants;
import com.quavatix.utility.log.Log;

/**
 * Reads settings through ApplicationContext and logs through Log, as a caller of both parts does.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    Log.entry();
    show(Constants.PROP_DB_HOST_NAME);
    show(Constants.PROP_DB_PORT_NUMBER);
    show("no_such_key");
    ApplicationContext.setProperty(Constants.PROP_DB_PORT_NUMBER, "1522");
    show(Constants.PROP_DB_PORT_NUMBER);

    Log.info("settings read");
    Log.warn("a warning");
    Log.error("an error", new IllegalStateException("example error"));
    // A fatal message is recorded both under this class and on the TEC channel.
    Log.fatal("a fatal error", new IllegalStateException("example fatal"));
    Log.info_StdList("a standard list line");
    Log.warn_TEC("a TEC warning");
    Log.exit();
  }

  private static void show(String key) throws Exception
  {
    System.out.println(key + " = " + ApplicationContext.getProperty(key));
  }
}
