// Stand-in for the Google Mobile Ads SDK (not served here): init status (empty).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
