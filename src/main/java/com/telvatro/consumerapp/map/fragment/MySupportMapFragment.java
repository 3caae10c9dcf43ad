package com.telvatro.consumerapp.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.telvatro.consumerapp.map.util.TouchableWrapper;

/**
 * Map fragment whose view sits inside a TouchableWrapper, so the host hears when the map is touched
 * and released.
 */
public class MySupportMapFragment extends SupportMapFragment {

    private TouchableWrapper mTouchView;
    private TouchableWrapper.TouchActionDown mTouchActionDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        mTouchView = new TouchableWrapper(inflater.getContext());
        mTouchView.addView(mapView);
        mTouchView.setTouchDownListener(mTouchActionDown);
        return mTouchView;
    }

    /**
     * May be called before the view exists; the listener is kept and handed to the wrapper when it
     * is made. Null stops the callbacks.
     */
    public void setTouchDownListener(TouchableWrapper.TouchActionDown touchActionDown) {
        mTouchActionDown = touchActionDown;
        if (mTouchView != null) {
            mTouchView.setTouchDownListener(touchActionDown);
        }
    }
}
