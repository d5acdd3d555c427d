package com.lenovo.lenovomall;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * JPush message permission name, prefixed with this application ID.
     */
    public static final String JPUSH_MESSAGE="com.lenovo.lenovomall.permission.JPUSH_MESSAGE";
  }
}
