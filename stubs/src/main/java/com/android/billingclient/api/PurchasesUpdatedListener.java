// Stand-in for the Play Billing Library's PurchasesUpdatedListener (not served by the registry):
// the purchase listener a BillingClient must be built with.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
