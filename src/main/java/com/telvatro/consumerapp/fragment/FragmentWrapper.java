/*
 * Base fragment that turns form-validation results and REST callbacks into on-screen feedback.
 * Subclasses call init() to create a Validator that reports back to this fragment. Each failure is
 * shown on the failing field's TextInputLayout, or as a toast if there is none, and the field is
 * then focused and shaken. The fragment remembers one failed view in previousView so the next
 * failure or init() can clear that error first. Network errors and failures are shown as a snack
 * bar, except errors from the address lookup mode.
 */
package com.telvatro.consumerapp.fragment;

import android.content.res.ColorStateList;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.EditText;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.annotations.rules.Rule;
import com.telvatro.consumerapp.annotations.rules.Validator;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.util.Utility;

import retrofit2.Response;

public class FragmentWrapper extends Fragment implements Validator.ValidationListener, RestCallback {
    /**
     * Rebuilt on every init() call, which also registers this fragment as its listener.
     */
    protected Validator mValidator;
    /**
     * Last view that failed validation; set by both failure handlers and cleared by init(), or
     * when a different field fails and sits in a TextInputLayout.
     */
    protected View previousView;

    /**
     * Call before validating. Any previously failed field gets its tint reset to textColorNormal,
     * its inline error cleared, and stops being tracked, so a new validation pass starts clean.
     */
    public void init() {
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        if (previousView != null) {
            ViewCompat.setBackgroundTintList(previousView, ColorStateList.valueOf(getResources().getColor(R.color.textColorNormal)));
            if (previousView.getParent() instanceof TextInputLayout)
                ((TextInputLayout) previousView.getParent()).setErrorEnabled(false);
        }

        previousView = null;

    }

    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Views are compared by id, so a repeat failure on the same field keeps its error, while a
        // new field first clears the old one; this keeps at most one inline error on screen.
        if (previousView != null && failedView.getId() != previousView.getId()) {
            if (previousView.getParent() != null && previousView.getParent() instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) previousView.getParent();
                til.clearFocus();
                til.setErrorEnabled(false);
                // Here the tint goes back to the field's own current text colour, whereas init()
                // uses the textColorNormal resource.
                ViewCompat.setBackgroundTintList(previousView, ColorStateList.valueOf(((EditText) previousView).getCurrentTextColor()));
                previousView.requestFocus();
                previousView = null;
            }
        }

        // Recorded so the next failure, or init(), can undo this field's error display.
        previousView = failedView;

        // A wrapped field gets the message inline under the field; any other view falls back to a
        // toast.
        if (failedView.getParent() != null && failedView.getParent() instanceof TextInputLayout) {
            TextInputLayout til = (TextInputLayout) failedView.getParent();
            til.setError(failedRule.getFailureMessage());
            til.setErrorEnabled(true);
        } else
            Utility.showToast(getActivity(), failedRule.getFailureMessage());


        failedView.requestFocus();

        // Shaking comes after requestFocus so the field the user is moved to is the one that
        // moves.
        Utility.shakeView(getActivity(), failedView);
    }

    /**
     * Same sequence as onValidationFailed, but the message comes from the caller instead of a
     * Rule, for checks the Validator does not cover.
     */
    public void onValidationFailedCustom(View failedView, String failedMessage) {
        if (previousView != null && failedView.getId() != previousView.getId()) {
            if (previousView.getParent() != null && previousView.getParent() instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) previousView.getParent();
                til.clearFocus();
                til.setErrorEnabled(false);
                ViewCompat.setBackgroundTintList(previousView, ColorStateList.valueOf(((EditText) previousView).getCurrentTextColor()));
                previousView.requestFocus();
                previousView = null;
            }
        }

        previousView = failedView;

        if (failedView.getParent() != null && failedView.getParent() instanceof TextInputLayout) {
            TextInputLayout til = (TextInputLayout) failedView.getParent();
            til.setError(failedMessage);
            til.setErrorEnabled(true);
        } else
            Utility.showToast(getActivity(), failedMessage);

        failedView.requestFocus();

        Utility.shakeView(getActivity(), failedView);
    }

    @Override
    public void onViewValidationSucceeded(View succeededView) {
        // Only text fields are refocused; other passing views leave focus where it is.
        if (succeededView instanceof EditText) {
            succeededView.requestFocus();
        }
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {

    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        // Errors in GET_ADDRESS_FROM_API mode produce no message at all; every other mode shows
        // the server's message, or the generic text when error is null.
        if (mode != ConstantsRsa.SERVICE_MODE.GET_ADDRESS_FROM_API) {
            String errorMessage = "Something went wrong. Please try again.";
            if (error != null)
                errorMessage = error.getMessage();
            Utility.showSnackBar(getActivity(), errorMessage);
        }
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {
        // The response is not inspected; every failure shows the same generic text.
        Utility.showSnackBar(getActivity(), "Something went wrong. Please try again.");
    }
}
