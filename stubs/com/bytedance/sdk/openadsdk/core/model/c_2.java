// Stand-in (compile-only) for an obfuscated Pangle SDK internal used by the decompiled com/bytedance/overseas/sdk/a/a_2.java.
package com.bytedance.sdk.openadsdk.core.model;
public class c_2 { public String c() { return null; } }
