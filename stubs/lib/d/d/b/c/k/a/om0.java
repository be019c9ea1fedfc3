package d.d.b.c.k.a;

import android.util.Log;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * logs a warning.
 */
public class om0 {
    public static void g(String message) {
        Log.w("Ads", message);
    }
}
