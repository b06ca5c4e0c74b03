// Stand-in for Google Mobile Ads' AdView: only declared as a field type; no banner shows here.
package com.google.android.gms.ads;

public class AdView {
}
