package com.ctfs.utility.exception;

/**
 * A checked failure that the caller must handle, keeping its message and cause.
 */
public class SeriousException extends Exception
{
  public SeriousException(String s, Throwable t)
  {
    super(s, t);
  }
}
