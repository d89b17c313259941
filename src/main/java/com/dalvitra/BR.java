package com.dalvitra;

/** The binding resource ids; no layout declares variables, so only _all exists. */
public class BR {
  public static final int _all = 0;
}
