// Stand-in for the Play In-App Review library's ReviewInfo: the token requestReviewFlow gives for
// launchReviewFlow. Nothing is read from it.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
