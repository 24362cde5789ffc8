// Stand-in for the Tapsell Plus SDK's AdRequestCallback (not served by the registry): the answer to
// an ad request, each a no-op until overridden.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {
  public void response(TapsellPlusAdModel tapsellPlusAdModel) {}

  public void error(String message) {}
}
