/*
 * Fixed values for a release build of the standard flavor with debug off; each field is a
 * compile-time constant, inlined into code that reads it.
 */
package io.zentetia.plankton;

/**
 * Build configuration values.
 */
public final class PlanktonConstants {
  public static final boolean debug = false;
  public static final String applicationId = "io.zentetia.plankton";
  public static final String buildType = "release";
  public static final String flavor = "standard";
  public static final int versionCode = 176;
  public static final String versionName = "3.0.4";
}
