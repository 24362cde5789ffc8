// Stand-in for Play Core's ReviewInfo (not served by the registry): the ticket a requested review
// flow gives, needed to launch it.
package com.google.android.play.core.review;

public class ReviewInfo {
  ReviewInfo() {}
}
