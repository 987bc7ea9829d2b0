/*
 * Holds the app's custom permission name as a constant string.
 */
package com.zalranex.sneeze;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zalranex.sneeze.permission.JPUSH_MESSAGE";
  }
}
