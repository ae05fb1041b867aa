package com.dralenix.yatzyTJ;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
