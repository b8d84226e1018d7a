// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.c;
public class k_2 { public static k_2 a() { return null; } public void a(com.bytedance.sdk.openadsdk.core.model.o_2 o, String t) {} }
