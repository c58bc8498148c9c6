/*
 * Checked exception for download failures that can carry an optional extra string beside the
 * message; the one-argument constructor leaves that extra null.
 */
package com.welbefen.kit.internal.core.downloader;

public class DownloadException
  extends Exception
{
  private static final long serialVersionUID = 1L;
  private String mExtra;
  
  public DownloadException(String message)
  {
    super(message);
  }
  
  public DownloadException(String message, String extra)
  {
    super(message);
    this.mExtra = extra;
  }
  
  public String getExtra()
  {
    return this.mExtra;
  }
}
