// Stand-in for Google Mobile Ads: AdError, the error type passed to failure callbacks.
package com.google.android.gms.ads;

public class AdError {
}
