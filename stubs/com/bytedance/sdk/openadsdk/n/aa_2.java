// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.n;
public class aa_2 { public static android.content.Intent a(android.content.Context c, String u) { return null; } }
