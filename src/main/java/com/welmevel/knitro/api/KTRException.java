package com.welmevel.knitro.api;

/**
 * An exception thrown by KNITRO.
 */
public class KTRException extends Exception
{
  /**
   * Exception is Serializable. A fixed UID keeps serialized instances readable after changes to
   * this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * @param message  A String that includes details of the exception.
   */
  public KTRException(String message)
  {
    super(message);
  }

  /**
   * Constructor.
   * @param  message  A string that includes details of the exception.
   * @param  cause    An exception which is the cause of this KTRException.
   */
  public KTRException(String message, Throwable cause)
  {
    // Keeps the underlying error as the cause. This is a checked exception, so callers must catch
    // or declare it.
    super(message, cause);
  }

  /**
   * Constructor.
   * @param cause An exception which is the cause of this KTRException.
   */
  public KTRException(Throwable cause)
  {
    super(cause);
  }
}
