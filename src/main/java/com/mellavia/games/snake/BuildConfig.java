package com.mellavia.games.snake;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
