/*
 * Makes a view shrink to 95% while pressed and spring back on release or cancel, each over 100 ms.
 * setOnClickListener returns this, so a call to setPushDownAnimTo can chain straight into it.
 */
package com.lorvoro.audioguide_kiev.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scales a view down a little while it is pressed; the click still goes through.
 */
public class PushDownAnim {
    private static final float PUSHED_SCALE = 0.95f;
    private static final long DURATION = 100;

    private final View view;

    private PushDownAnim(View view) {
        this.view = view;
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(PUSHED_SCALE).scaleY(PUSHED_SCALE).setDuration(DURATION);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION);
                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still fires.
                return false;
            }
        });
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
