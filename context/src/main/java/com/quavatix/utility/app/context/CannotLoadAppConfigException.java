/*
 * Signals that the application config could not be loaded, carrying the cause.
 */
package com.quavatix.utility.app.context;

import com.ctfs.utility.exception.SeriousException;

public class CannotLoadAppConfigException extends SeriousException
{
  public CannotLoadAppConfigException(String s, Throwable t)
  {
    super(s, t);
  }
}
