/*
 * Exposes the app's C2D_MESSAGE permission name, prefixed with its package, as a constant.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.Dalretec.nature.animals.cute.wallpaper.permission.C2D_MESSAGE";
  }
}
