// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): mediation adapter creator; nothing is mediated offline.
package com.google.android.gms.internal.ads;

public class s9_2 {}
