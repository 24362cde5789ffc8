// Stand-in for the Play Billing Library's Purchase (not served by the registry): the type
// PurchasesUpdatedListener reports; the stand-in store sells nothing, so none is ever made.
package com.android.billingclient.api;

/**
 * This stub has no getters and no public constructor, unlike the library's Purchase.
 */
public final class Purchase {
  private Purchase() {}
}
