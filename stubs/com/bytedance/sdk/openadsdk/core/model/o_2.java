// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.core.model;
public class o_2 { public o_2 ab() { return null; } public String a() { return null; } public int as() { return 0; } }
