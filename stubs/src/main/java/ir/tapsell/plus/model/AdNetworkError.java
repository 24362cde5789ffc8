// Stand-in for the Tapsell Plus SDK's AdNetworkError (not served by the registry): why
// initialization failed.
package ir.tapsell.plus.model;

public class AdNetworkError {
  private final String errorMessage;

  public AdNetworkError(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Override
  public String toString() {
    return "AdNetworkError{errorMessage=" + errorMessage + "}";
  }
}
