package com.telvatro.consumerapp.map.util;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telvatro.consumerapp.activity.NavigationDrawerActivity;

/**
 * Frame that watches every touch before its children see it, so a map inside can be tracked
 * without consuming any events.
 */
public class TouchableWrapper extends FrameLayout {

    public interface TouchActionDown {
        void onTouchUp(MotionEvent event);

        void onTouchDown(MotionEvent event);
    }

    private TouchActionDown mTouchActionDown;

    public TouchableWrapper(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only DOWN and UP (or CANCEL, which ends a gesture like UP) are handled. MOVE and pointer
        // events fall through untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Shared static flag read elsewhere. It stays true until the gesture ends.
                NavigationDrawerActivity.mMapIsTouched = true;

                if (mTouchActionDown != null) {
                    mTouchActionDown.onTouchDown(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                NavigationDrawerActivity.mMapIsTouched = false;

                if (mTouchActionDown != null) {
                    mTouchActionDown.onTouchUp(event);
                }
                break;
        }
        // Always forwards to the children, so the wrapped view still receives the full gesture.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setTouchDownListener(TouchActionDown touchListener) {
        mTouchActionDown = touchListener;
    }
}
