// Stand-in for the Play Billing Library's BillingClient (not served by the registry). The store is
// not rebuilt: it answers unpaid. startConnection reports BILLING_UNAVAILABLE on the main looper,
// as on a device without the Play Store, and nothing is ever bought. Only a test sets
// billingAvailable, after which connections succeed (still with nothing bought).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
  /** When true the store service is reachable and connections succeed. Set only by a test. */
  public static volatile boolean billingAvailable = false;
  /** How many times startConnection was called, on any client. */
  public static int startConnectionCount = 0;

  public interface BillingResponseCode {
    int OK = 0;
    int BILLING_UNAVAILABLE = 3;
  }

  private final Context context;
  private final PurchasesUpdatedListener listener;

  private BillingClient(Context context, PurchasesUpdatedListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public void startConnection(BillingClientStateListener stateListener) {
    synchronized (BillingClient.class) {
      startConnectionCount++;
    }
    // Unlike the Play Billing Library, no store service is ever bound here, so
    // onBillingServiceDisconnected is never called.
    new Handler(Looper.getMainLooper()).post(() -> {
      BillingResult result = billingAvailable
          ? new BillingResult(BillingResponseCode.OK, "")
          : new BillingResult(
              BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
      stateListener.onBillingSetupFinished(result);
    });
  }

  public static final class Builder {
    private final Context context;
    private PurchasesUpdatedListener listener;
    private boolean pendingPurchasesEnabled = false;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      this.pendingPurchasesEnabled = true;
      return this;
    }

    public BillingClient build() {
      if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
      if (listener == null) {
        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      if (!pendingPurchasesEnabled) {
        throw new IllegalArgumentException("Support for pending purchases must be enabled.");
      }
      return new BillingClient(context, listener);
    }
  }
}
