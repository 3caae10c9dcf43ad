/*
 * Lets a user set a new password for the mobile number passed in the "USER_MOBILE" argument. Text
 * watchers on the two fields enable submit only when both hold the same text. Submit runs the
 * required-field checks, compares the fields again and posts the new password. A successful
 * response shows a non-cancelable dialog whose OK button pops the back stack up to and including
 * the login screen entry.
 */
package com.telvatro.consumerapp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.ChangePasswordModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentChangePassword extends FragmentWrapper implements View.OnClickListener {

    public static final String TAG = "FragmentChangePassword";

    /**
     * Orders 1 and 2 make the validator check the new-password field before the confirmation
     * field. Both use the same message.
     */
    @Required(order = 2, message = "Please enter password")
    private EditText etCnfPassword;
    @Required(order = 1, message = "Please enter password")
    private EditText etNewPassword;
    private View btnSubmit;
    private View rootView;
    /**
     * Null when the fragment has no arguments. It is sent as is in the request.
     */
    private String mMobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        init();
        if (getArguments() != null) {
            mMobileNumber = getArguments().getString("USER_MOBILE");
        }

        ((ImageView) rootView.findViewById(R.id.ivAvatar)).setImageResource(R.drawable.avatar);

        etNewPassword = (EditText) rootView.findViewById(R.id.etNewPassword);
        etCnfPassword = (EditText) rootView.findViewById(R.id.etCnfPassword);

        etNewPassword.addTextChangedListener(new CustomTextWatcher(etNewPassword.getId()));
        etCnfPassword.addTextChangedListener(new CustomTextWatcher(etCnfPassword.getId()));

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The fields are compared after trimming, so "abcd " and "abcd" count as equal. A mismatch
        // is reported on the confirmation field and nothing is sent.
        if (!etNewPassword.getText().toString().trim().equals(etCnfPassword.getText().toString().trim())) {
            onValidationFailedCustom(etCnfPassword, "Passwords don't match");
        } else {
            requestToResetPassword();
        }
    }

    private void requestToResetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mMobileNumber);
        // Sends the trimmed confirmation value, which at this point equals the trimmed new
        // password.
        params.put("new_password", "" + etCnfPassword.getText().toString().trim());
        Call<ChangePasswordModel> call = RetrofitRequest.changePassword(params);
        call.enqueue(new MyCallback<ChangePasswordModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.CHANGE_PASSWORD));
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case CHANGE_PASSWORD:
                showDialogOnChangePassword();
                break;
        }
    }

    private void showDialogOnChangePassword() {
        new AlertDialog.Builder(getActivity())
                .setMessage("Your password has been changed successfully. Kindly login with new password.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // POP_BACK_STACK_INCLUSIVE also removes the FragmentLogin.TAG entry
                        // itself, along with everything above it.
                        getActivity().getSupportFragmentManager()
                                .popBackStack(FragmentLogin.TAG,
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * One watcher class serves both fields. The view id passed in selects which other field the
     * text is compared against.
     */
    private class CustomTextWatcher implements TextWatcher {
        private int viewId;

        CustomTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (viewId) {
                case R.id.etNewPassword:
                    // The length test uses the raw text, while the equality test uses trimmed
                    // text. For example, "abcd" in both fields enables submit, while "abc" keeps
                    // it disabled. Any edit that breaks the match disables it again.
                    if (s.length() > 3 && s.toString().trim().equals(etCnfPassword.getText().toString().trim())) {
                        Utility.hideSoftKeyBoard(etNewPassword, getActivity());
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                    break;
                case R.id.etCnfPassword:
                    if (s.length() > 3 && s.toString().trim().equals(etNewPassword.getText().toString().trim())) {
                        // Both branches pass etNewPassword when hiding the keyboard, whichever
                        // field is being edited.
                        Utility.hideSoftKeyBoard(etNewPassword, getActivity());
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
