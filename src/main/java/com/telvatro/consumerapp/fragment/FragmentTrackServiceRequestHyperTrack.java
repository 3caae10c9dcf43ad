/*
 * A fragment that only passes onCreate through to FragmentWrapper and adds no behaviour of its
 * own.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class FragmentTrackServiceRequestHyperTrack extends FragmentWrapper {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
