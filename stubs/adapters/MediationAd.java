// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package adapters;

public class MediationAd {}
