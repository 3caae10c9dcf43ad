/*
 * Callback a host implements so a fragment can pass it a string and switch its toolbar.
 */
package com.telvatro.consumerapp.listener;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(String string);

    public void setToolBar(boolean flag);
}
