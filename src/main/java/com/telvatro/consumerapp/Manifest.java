/*
 * Holds the app's custom permission name string for cloud-to-device messaging.
 */
package com.telvatro.consumerapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.telvatro.consumerapp.permission.C2D_MESSAGE";
  }
}
