// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): empty loader placeholder, argument of the fallback z1_2.
package com.google.android.gms.ads.internal.client;

public class a2_2 {}
