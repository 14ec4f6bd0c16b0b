package com.syrotor;

public final class Manifest {

  public Manifest() {
  }

  public static final class permission {
    /**
     * Permission name is the application id plus a suffix:
     * "com.syrotor.permission.MIPUSH_RECEIVE".
     */
    public static final String MIPUSH_RECEIVE = com.syrotor.BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
  }

}
