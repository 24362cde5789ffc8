// Stand-in for a helper class of the Tenjin SDK (not served by the registry), written from the
// project's calls only: a(s) starts a StringBuilder holding s.
package com.tenjin.android;

public final class a_2 {
  private a_2() {}

  public static StringBuilder a(String s) {
    return new StringBuilder(s);
  }
}
