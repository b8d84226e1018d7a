// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package util;

public interface FeatureToggle { boolean isEnabled(); }
