package d.d.b.c.k.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * handles a touch event, keeping the last one.
 */
public class bs1 {
    public MotionEvent lastEvent;

    public void h(View view, MotionEvent motionEvent) {
        lastEvent = motionEvent;
    }
}
