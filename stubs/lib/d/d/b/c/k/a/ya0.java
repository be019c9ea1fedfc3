/*
 * Gives only method signatures and no bodies, so callers can rely on these names and parameter
 * types but on no behaviour.
 */
package d.d.b.c.k.a;

import com.google.android.gms.dynamic.ObjectWrapper;

import d.d.b.c.b.j0.a.o2;
import d.d.b.c.b.j0.a.r4;
import d.d.b.c.b.j0.a.w4;

import java.util.List;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a mediation adapter, which vs2 calls.
 */
public interface ya0 {
    void h4(ObjectWrapper context);

    void O();

    boolean K();

    boolean i0();

    gb0 M();

    hb0 E();

    ObjectWrapper k();

    o2 e();

    eb0 i();

    kb0 j();

    dd0 m();

    dd0 o();

    void n();

    void n0();

    void N();

    void Y3(boolean state);

    void G();

    void S3(ObjectWrapper context);

    void A1(ObjectWrapper context);

    void k6(ObjectWrapper context, r4 request, String str, xh0 callback, String extra);

    void q1(ObjectWrapper context, b70 settings, List entries);

    void D2(ObjectWrapper context, xh0 callback, List entries);

    void j5(r4 request, String str);

    void V4(ObjectWrapper context, w4 adSize, r4 request, String str, String extra, bb0 listener);

    void Q2(ObjectWrapper context, w4 adSize, r4 request, String str, String extra, bb0 listener);

    void Y0(ObjectWrapper context, r4 request, String str, String extra, bb0 listener);

    void y3(ObjectWrapper context, r4 request, String str, String extra, bb0 listener, a10 options, List entries);

    void g6(ObjectWrapper context, r4 request, String str, bb0 listener);

    void o2(ObjectWrapper context, r4 request, String str, bb0 listener);
}
