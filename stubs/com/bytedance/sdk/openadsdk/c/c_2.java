// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.c;
public class c_2 { public static void e(android.content.Context c, com.bytedance.sdk.openadsdk.core.model.o_2 o, String t, String l, Object x) {} }
