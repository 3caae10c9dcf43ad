package com.telvatro.consumerapp.activity;

/**
 * The logged-in home screen. Its drawer, toolbar, options menu and fragment container come from
 * NavigationDrawerActivity.
 */
public class MainActivity extends NavigationDrawerActivity {

    private static final String TAG = MainActivity.class.getCanonicalName();
}
