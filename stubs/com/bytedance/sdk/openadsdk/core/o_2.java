// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.core;
public class o_2 { public static android.content.Context a() { return null; } }
