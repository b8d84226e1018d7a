// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.ads;

public class AdMetadataListener {}
