package d.d.b.c.k.a;

import d.d.b.c.b.j0.a.o2;
import d.d.b.c.b.j0.a.r4;
import d.d.b.c.b.j0.a.w4;
import d.d.b.c.i.f_2;

import java.util.List;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a mediation adapter, which vs2 calls.
 */
public interface ya0 {
    void h4(f_2 context);

    void O();

    boolean K();

    boolean i0();

    gb0 M();

    hb0 E();

    f_2 k();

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

    void S3(f_2 context);

    void A1(f_2 context);

    void k6(f_2 context, r4 request, String str, xh0 callback, String extra);

    void q1(f_2 context, b70 settings, List entries);

    void D2(f_2 context, xh0 callback, List entries);

    void j5(r4 request, String str);

    void V4(f_2 context, w4 adSize, r4 request, String str, String extra, bb0 listener);

    void Q2(f_2 context, w4 adSize, r4 request, String str, String extra, bb0 listener);

    void Y0(f_2 context, r4 request, String str, String extra, bb0 listener);

    void y3(f_2 context, r4 request, String str, String extra, bb0 listener, a10 options, List entries);

    void g6(f_2 context, r4 request, String str, bb0 listener);

    void o2(f_2 context, r4 request, String str, bb0 listener);
}
