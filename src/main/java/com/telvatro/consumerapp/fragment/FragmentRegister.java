/*
 * Runs the user registration screen, which collects a name, a mobile number and a password typed
 * twice, then requests an OTP for that number. Four text watchers enable the register button only
 * while every field is non-empty. A click hides the keyboard and runs the inherited validator,
 * which checks the annotated rules by their order numbers. When validation passes,
 * onValidationSucceeded compares the two passwords and sends the OTP request. The response returns
 * through onSuccess, which packs the entered details and the returned OTP id into a bundle and
 * opens FragmentVerifyOtp.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.annotations.FirstCharValidation;
import com.telvatro.consumerapp.annotations.MobileNumber;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.annotations.TextRule;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.OtpRelatedDetails;
import com.telvatro.consumerapp.model.OtpRequestResponseModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

public class FragmentRegister extends FragmentWrapper implements View.OnClickListener {
    public static final String TAG = FragmentRegister.class.getCanonicalName();
    /**
     * Rules 1 and 2 for the name: it must be present, then at least 3 characters long.
     */
    @Required(order = 1, message = "Please enter name")
    @TextRule(order = 2, minLength = 3, message = "Please enter valid name")
    private EditText etNameRegister;

    /**
     * Rules 3 to 5 for the mobile number: it must be present, must not start with any character
     * listed in notAllowedFirstChars, and must be exactly 10 characters long.
     */
    @Required(order = 3, message = "Please enter mobile number")

    @FirstCharValidation(order = 4,
            notAllowedFirstChars = "0123456",
            message = "Mobile no should start with 7,8,9")

    @MobileNumber(order = 5, minLength = 10, maxLength = 10,
            message = "Please enter valid mobile number.")
    private EditText etNumberRegister;

    /**
     * Both password fields only need to be present here; onValidationSucceeded checks that they
     * match.
     */
    @Required(order = 6, message = "Please enter password")
    private EditText etPassword;

    @Required(order = 7, message = "Please enter confirm password")

    private EditText etConfirmPassword;
    private Button btnRegister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode makes the window shrink to fit above the soft keyboard, so the lower fields
        // and the button stay reachable.
        getActivity().getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);

        btnRegister = (Button) rootView.findViewById(R.id.btnUserRegister);
        btnRegister.setOnClickListener(this);

        init();
        rootView.findViewById(R.id.vAvatar).setBackgroundResource(R.drawable.avatar);

        etNameRegister = (EditText)rootView.findViewById(R.id.etNameRegister);
        etNumberRegister = (EditText)rootView.findViewById(R.id.etNumberRegister);
        etPassword = (EditText)rootView.findViewById(R.id.etPasswordRegister);
        etConfirmPassword = (EditText)rootView.findViewById(R.id.etCnfPasswordRegister);

        // Masks both password fields as the user types.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());

        // Called only after all four fields are assigned, because each watcher reads those fields
        // when text changes.
        addCustomTextWatcher();

        return rootView;
    }

    private void addCustomTextWatcher(){
        etNameRegister.addTextChangedListener(new CustomTextWatcher(etNameRegister.getId()));
        etNumberRegister.addTextChangedListener(new CustomTextWatcher(etNumberRegister.getId()));
        etPassword.addTextChangedListener(new CustomTextWatcher(etPassword.getId()));
        etConfirmPassword.addTextChangedListener(new CustomTextWatcher(etConfirmPassword.getId()));
    }

    /**
     * Remembers which field it watches, so one class can serve all four fields and react
     * differently to the confirm field.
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
            // Only the confirm-password field gets extra handling; edits to the other fields go
            // straight to afterTextChanged.
            switch (viewId) {
                case R.id.etCnfPasswordRegister:
                    if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                        btnRegister.setEnabled(false);
                    } else {
                        checkSubmitButton();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged on every edit to any of the four fields and sets the button
            // from field emptiness alone.
            checkSubmitButton();
        }

    }

    /**
     * Emptiness is the only test here, so a two-letter name such as "Al" still enables the button
     * and is rejected later by the minLength 3 rule.
     */
    private void checkSubmitButton() {
        if (!isEmpty(etNameRegister) && !isEmpty(etNumberRegister) && !isEmpty(etPassword) && !isEmpty(etConfirmPassword)) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    /**
     * Whitespace-only text counts as non-empty, because nothing is trimmed before the comparison.
     */
    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().equalsIgnoreCase("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUserRegister:

                Utility.hideSoftKeyBoard(etConfirmPassword, getActivity());

                // Rules are checked on click. A pass leads to onValidationSucceeded below.
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        Bundle bundle;
        switch (mode) {
            case OTP_REQUEST:

                OtpRequestResponseModel otpResponseModel = (OtpRequestResponseModel) response.body();
                bundle = new Bundle();
                bundle.putString(FragmentVerifyOtp.LAUNCH_FROM, FragmentVerifyOtp.LAUNCH_REGISTER);

                FragmentVerifyOtp fragmentVerifyOtp = new FragmentVerifyOtp();

                OtpRelatedDetails registrationDetails = new OtpRelatedDetails();
                // Values are trimmed the same way as in requestOtp and the password check, so the
                // verify screen gets exactly what was sent and compared.
                registrationDetails.setMobileNumber(etNumberRegister.getText().toString().trim());
                registrationDetails.setName(etNameRegister.getText().toString().trim());
                registrationDetails.setPassword(etPassword.getText().toString().trim());
                // Concatenating with "" turns the returned OTP id into the String the details
                // object stores.
                registrationDetails.setOtpId("" + otpResponseModel.getData().getOtpId());

                bundle.putSerializable(FragmentVerifyOtp.DETAILS, registrationDetails);
                fragmentVerifyOtp.setArguments(bundle);

                Utility.navigateFragment(fragmentVerifyOtp, FragmentVerifyOtp.TAG, null, getActivity());
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Compares trimmed text, so "abc " and "abc" count as matching, while "abc" and "ABC" do
        // not.
        if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            onValidationFailedCustom(etConfirmPassword, "Passwords don't match");
        } else {
            requestOtp();
        }
    }

    private void requestOtp() {
        // This is the first step of the OTP flow, so otp_id and otp_code go out empty and otp_for
        // is "reg".
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "" + etNumberRegister.getText().toString().trim());
        params.put("otp_id", "");
        params.put("otp_for", "reg");
        params.put("otp_code", "");

        Call<OtpRequestResponseModel> call = RetrofitRequest.requestOtp(params);
        // Passing this as the listener with mode OTP_REQUEST routes the response back to onSuccess
        // above.
        call.enqueue(new MyCallback<OtpRequestResponseModel>(getActivity(), this, true, true,
                null, "", ConstantsRsa.SERVICE_MODE.OTP_REQUEST));
    }
}
