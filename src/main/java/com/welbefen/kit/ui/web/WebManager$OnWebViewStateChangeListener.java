package com.welbefen.kit.ui.web;

public abstract interface WebManager$OnWebViewStateChangeListener
{
  public abstract void closeWindow();

  public abstract void disableBackKey();

  public abstract void hideOptionMenu();

  public abstract void hideToolbar();

  public abstract void hideWebViewTitle();

  public abstract void showOptionMenu();

  public abstract void showToolbar();

  public abstract void showWebViewTitle(String title);
}
