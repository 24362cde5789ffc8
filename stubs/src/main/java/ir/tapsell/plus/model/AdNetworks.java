// Stand-in for the Tapsell Plus SDK's AdNetworks (not served by the registry): the networks the
// SDK started; this stand-in serves only its own.
package ir.tapsell.plus.model;

public enum AdNetworks {
  TAPSELL
}
