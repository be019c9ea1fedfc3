package d.d.b.c.k.a;

import java.io.IOException;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the schema of a message type's extensions.
 */
public abstract class ur3 {
    public abstract yr3 a(Object message);

    public abstract yr3 b(Object message);

    public abstract Object c(tr3 registry, tt3 containingType, int fieldNumber);

    public abstract Object d(eu3 reader, Object extension, tr3 registry, yr3 fields, Object containingType, ev3 wireType) throws IOException;

    public abstract void e(Object message);

    public abstract void f(eu3 reader, Object message, tr3 registry, yr3 fields) throws IOException;

    public abstract void g(yq3 data, Object message, tr3 registry, yr3 fields) throws IOException;

    public abstract boolean h(tt3 message);
}
