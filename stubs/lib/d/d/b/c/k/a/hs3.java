package d.d.b.c.k.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the base of generated messages, with their unknown fields (zzc).
 */
public abstract class hs3 implements tt3 {
    public fv3 zzc;

    /** A copy of this message, for a builder about to change it. */
    public abstract hs3 y();

    /** Calls a message's getter; a failure is a RuntimeException. */
    public static Object z(Method method, Object message) {
        try {
            return method.invoke(message);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }
}
