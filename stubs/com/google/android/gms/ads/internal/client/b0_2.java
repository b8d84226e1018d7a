// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal (the IAdManager stub).
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import app.ads.*;
import app.internal.AdInfo;
import app.internal.AdRequestInfo;
import com.google.android.gms.internal.ads.*;

public abstract class b0_2 {
    public abstract void C0(String s);
    public abstract void C1(AdListener l);
    public abstract void d1(AdEventListener l);
    public abstract void F1(r4_2 l);
    public abstract void R3(tc_2 l);
    public abstract void S2(f0_2 l);
    public abstract void U1(com.google.android.gms.dynamic.IObjectWrapper w);
    public abstract void H1(AdCallback c);
    public abstract void k1(h1_2 s);
    public abstract void h3(boolean b);
    public abstract void G3(AdRequestInfo r, String s);
    public abstract void z1(String s);
    public abstract void j2(p_2 l);
    public abstract void D3(AdInfo a);
    public abstract p_2 c0();
    public abstract void a4(boolean b);
    public abstract void f2(i0_2 l);
    public abstract com.google.android.gms.dynamic.IObjectWrapper h0();
    public abstract void h2(AdSize s);
    public abstract String o0();
    public abstract r1_2 g0();
    public abstract o1_2 f0();
    public abstract i0_2 e0();
    public abstract boolean q1(AdRequest r);
    public abstract void n1(m_2 l);
    public abstract AdSize d();
    public abstract void q0();
    public abstract boolean x0();
    public abstract Bundle d0();
    public abstract void t0();
    public abstract String r0();
    public abstract boolean O3();
    public abstract String p0();
    public abstract void u0();
    public abstract void v2(AdMetadataListener l);
    public abstract void j3(AdRequest r, s_2 l);
    public abstract void v0();
    public abstract void J1(t6_2 o);
    public abstract void w0();
    public abstract void J0(o0_2 l);
}
