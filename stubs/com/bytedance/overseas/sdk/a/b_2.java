// Stand-in (compile-only) for an obfuscated Pangle (ByteDance) SDK internal: the base of the deep-link opener a_2.
package com.bytedance.overseas.sdk.a;

import android.content.Context;
import com.bytedance.sdk.openadsdk.core.model.c_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class b_2 {
    protected c_2 a;
    protected static o_2 b;
    protected static String c;
    protected boolean d_4;
    protected AtomicBoolean f;

    public b_2(Context context, o_2 adInfo, String tag) {}

    public Context c() { return null; }

    public abstract boolean a();

    public abstract boolean b();
}
