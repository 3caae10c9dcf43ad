/*
 * Runs the login screen, where the user enters a 10-digit mobile number and a password. The main
 * button validates both fields, then sends a login request with a loading dialog. A successful
 * login stores the token and customer fields in SharedPreference, fetches the customer plan, saves
 * it as JSON and opens MainActivity with the last known location. The forgot-password and OTP
 * sign-in buttons check only the number, request an OTP, and on success open FragmentVerifyOtp.
 * Every network reply returns through onSuccess, onError or onFailure, and the SERVICE_MODE picks
 * the branch.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.annotations.FirstCharValidation;
import com.telvatro.consumerapp.annotations.MobileNumber;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.CustomProgressDialog;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.OtpRelatedDetails;
import com.telvatro.consumerapp.model.OtpRequestResponseModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;

import retrofit2.Response;

public class FragmentLogin extends FragmentWrapper implements View.OnClickListener {
    public static final String TAG = FragmentLogin.class.getCanonicalName();

    /**
     * The order values number the rules from 1 to 4 across both fields, so the number's three
     * rules come before the password's required check.
     */
    @Required(order = 1, message = "Please enter mobile number")
    @FirstCharValidation(order = 2, message = "Mobile no should start with 7,8,9", notAllowedFirstChars = "0123456")
    @MobileNumber(order = 3, maxLength = 10, minLength = 10,
            message = "Please enter valid mobile number.")
    private EditText etNumber;
    @Required(order = 4, message = "Please enter password")
    private EditText etPassword;
    private View rootView;
    private View btnLetsGetStarted;
    /**
     * Null until the first validated login attempt, which is why dismissCustomProgressBar checks
     * for null before dismissing.
     */
    private CustomProgressDialog customProgressDialog;
    private LocationManager locationManager;
    /**
     * Kept as a field, so it is set only when both location permissions are granted and a provider
     * returns a fix.
     */
    private Location curLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_RESIZE);//Resizes the layout when the keyboard appears
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        init();
        rootView.findViewById(R.id.btnForgotPassword).setOnClickListener(this);
        rootView.findViewById(R.id.btnSignInUsingOtp).setOnClickListener(this);
        btnLetsGetStarted = rootView.findViewById(R.id.btnLetsGetStarted);
        btnLetsGetStarted.setOnClickListener(this);
        etNumber = (EditText) rootView.findViewById(R.id.etMobileNumber);
        // The digit-only filter means the number field can hold only digits, so later checks need
        // only test its length.
        etNumber.setFilters(new InputFilter[]{Utility.getFilter(Utility.FilterType.FILTER_ONLY_DIGITS)});
        etPassword = (EditText) rootView.findViewById(R.id.etPassword);
        // Each watcher takes the field's view id, so one watcher class can tell which field
        // changed.
        etNumber.addTextChangedListener(new CustomTextWatcher(etNumber.getId()));
        etPassword.addTextChangedListener(new CustomTextWatcher(etPassword.getId()));

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnForgotPassword:
                if (isMobileNoFilled())
                    requestOtp(ConstantsRsa.SERVICE_MODE.OTP_REQUEST_FORGOT_PWD, "forgot");
                break;
            case R.id.btnSignInUsingOtp:
                if (isMobileNoFilled())
                    requestOtp(ConstantsRsa.SERVICE_MODE.OTP_REQUEST_SIGN_IN, "login");
                break;
            case R.id.btnLetsGetStarted:
                // Runs the annotated rules on both fields; the login request itself is sent from
                // onValidationSucceeded.
                mValidator.validate();
                Utility.hideSoftKeyBoard(etNumber, getActivity());
                break;
        }
    }


    /**
     * Checks only emptiness and length, not the first digit, because the OTP buttons skip the
     * annotation validator. For example, "98765" trims to 5 characters and shows the invalid
     * message, while "9876543210" returns true.
     */
    private boolean isMobileNoFilled() {
        boolean flag = false;
        if (etNumber.getText().toString().trim().equals("")) {
            onValidationFailedCustom(etNumber, "Please enter mobile number");
        } else {
            if (etNumber.getText().toString().trim().length() != 10) {
                onValidationFailedCustom(etNumber, "Please enter valid mobile number.");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The initial request leaves otp_id and otp_code empty. The mode passed to MyCallback comes
     * back in onSuccess, where it decides whether the sign-in or forgot-password OTP screen opens.
     */
    private void requestOtp(ConstantsRsa.SERVICE_MODE mode, String otpFor) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "" + etNumber.getText().toString().trim());
        params.put("otp_id", "");
        params.put("otp_for", otpFor);
        params.put("otp_code", "");

        retrofit2.Call<OtpRequestResponseModel> call = RetrofitRequest.requestOtp(params);
        // Passing this fragment to MyCallback is how the reply reaches the onSuccess and onError
        // overrides below.
        call.enqueue(new MyCallback<OtpRequestResponseModel>(getActivity(), this, true, true, null, "", mode));
    }

    private void requestToLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", "" + etNumber.getText().toString().trim());
        params.put("password", "" + etPassword.getText().toString().trim());
        params.put("is_customer", "1");
        // The loading text is sent to MyCallback with the LOGIN_USER mode, which routes a success
        // to the branch that saves the session.
        retrofit2.Call<LogInRegisterResponseModel> call = RetrofitRequest.loginUser(params);
        call.enqueue(new MyCallback<LogInRegisterResponseModel>(getActivity(), this,
                false, true, null, "Login..", ConstantsRsa.SERVICE_MODE.LOGIN_USER));

    }

    @Override
    public void onValidationSucceeded() {
        // The dialog stays up across both the login and the plan request. It is dismissed in
        // launchMainActivity or in the error and failure paths.
        customProgressDialog = Utility.showCustomLoadingDialog(getActivity(), "");
        requestToLogin();
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        // Login runs as a chain: LOGIN_USER saves the session and calls getCustomerPlan, then
        // CUSTOMER_PLAN saves the plan and calls launchMainActivity.
        switch (mode) {
            case OTP_REQUEST_SIGN_IN:
                launchOtpFragment(FragmentVerifyOtp.LAUNCH_SIGN_IN_OTP, response);
                break;
            case OTP_REQUEST_FORGOT_PWD:
                launchOtpFragment(FragmentVerifyOtp.LAUNCH_FORGOT_PASSWORD, response);
                break;
            case LOGIN_USER:
                LogInRegisterResponseModel responseModel = (LogInRegisterResponseModel) response.body();
                SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
                LogInRegisterResponseModel.Data data = responseModel.getData();
                // CUSTOMER_UUID must be saved before getCustomerPlan runs, because that method
                // reads it back from SharedPreference.
                sharedPreference.saveString("AUTH_TOKEN", data.getAuthToken());
                sharedPreference.saveString("AUTH_ID", "" + data.getAuthUserId());
                LogInRegisterResponseModel.Customer dataCustomer = data.getCustomer();
                sharedPreference.saveString("NAME", dataCustomer.getFirstName());
                sharedPreference.saveString("USER_MOBILE", dataCustomer.getMobile());
                sharedPreference.saveString("CUSTOMER_UUID", dataCustomer.getCustomerUuid());
                sharedPreference.saveBoolean("IS_LOGGED_IN", true);

                Gson gson = new Gson();
                // Also stores the whole login response as one JSON string, besides the single
                // fields saved above.
                String userInfoJson = gson.toJson(responseModel);
                SharedPreference.getInstance(getActivity()).saveString("ALL_USER_RELATED_INFO", userInfoJson);

                getCustomerPlan();
                break;
            case CUSTOMER_PLAN:
                CustomerPlanModel customerPlanModel = (CustomerPlanModel) response.body();
                Gson gson2 = new Gson();
                String planJson = gson2.toJson(customerPlanModel);
                SharedPreference.getInstance(getActivity()).saveString("customerPlan", planJson);
                launchMainActivity();
                break;
        }
    }

    private void launchMainActivity() {
        // The dialog is dismissed first, because this method ends the login flow on success, on a
        // plan error and on a plan failure.
        dismissCustomProgressBar();
        locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        if (ActivityCompat
                .checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.
                checkSelfPermission(getActivity(), Manifest.permission.
                        ACCESS_COARSE_LOCATION) == PackageManager.
                                                                                   PERMISSION_GRANTED) {
            // GPS is tried first and the network provider is the fallback when GPS gives no fix.
            // Without both permissions no lookup is made, and the intent then carries no
            // coordinates.
            if (MapUtil.gpsProviderEnabled(locationManager))
                curLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (curLocation == null && MapUtil.networkProviderEnabled(locationManager)) {
                curLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (curLocation != null) {
            intent.putExtra("KEY_LATITUDE", curLocation.getLatitude());
            intent.putExtra("KEY_LONGITUDE", curLocation.getLongitude());
        }
        startActivity(intent);
        // Finishing the host activity means the back button does not return to the login screen
        // from MainActivity.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void getCustomerPlan() {
        // The uuid comes from the LOGIN_USER branch. The registration number is sent empty.
        String uuid = SharedPreference.getInstance(getActivity()).getString("CUSTOMER_UUID");
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_uuid", uuid);
        params.put("registration_number", "");

        retrofit2.Call<CustomerPlanModel> callPlan = RetrofitRequest.getCustomerPlan(params);
        callPlan.enqueue(new MyCallback<CustomerPlanModel>(getActivity(), this,
                false, true, null, null, ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN));

    }


    /**
     * The number and password are taken from the fields at the moment the reply arrives. The OTP
     * id from the response is converted to a string so it can travel in the serializable details.
     */
    private void launchOtpFragment(String launchFor, Response response) {
        OtpRequestResponseModel otpResponseModel = (OtpRequestResponseModel) response.body();

        // The toast is shown before the next screen opens, so the user sees it while
        // FragmentVerifyOtp loads.
        Utility.showToast(getActivity(), "OTP sent to your number.");
        Bundle bundle = new Bundle();

        bundle.putString(FragmentVerifyOtp.LAUNCH_FROM, launchFor);//launch from parent view ie. SiginIn & forgot pwd

        FragmentVerifyOtp fragmentVerifyOtp = new FragmentVerifyOtp();
        OtpRelatedDetails loginDetails = new OtpRelatedDetails();
        loginDetails.setMobileNumber(etNumber.getText().toString().trim());
        loginDetails.setPassword(etPassword.getText().toString().trim());
        loginDetails.setOtpId("" + otpResponseModel.getData().getOtpId());
        bundle.putSerializable(FragmentVerifyOtp.DETAILS, loginDetails);
        fragmentVerifyOtp.setArguments(bundle);
        Utility.navigateFragment(fragmentVerifyOtp, FragmentVerifyOtp.TAG, null, getActivity());
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        // A null error closes the login dialog and falls back to the wrapper's default handling,
        // except for the plan lookup, which goes on to MainActivity below.
        if (error == null && mode != ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN) {
            dismissCustomProgressBar();
            super.onError(error, mode);
        } else {
            // An error reaching this branch may be null only for CUSTOMER_PLAN, and that case
            // never reads the error.
            switch (mode) {
                case LOGIN_USER:
                    dismissCustomProgressBar();
                    // A login error shows the server message in a snackbar and leaves the user on
                    // this screen to try again.
                    Utility.showSnackBar(getActivity(), error.getMessage());
                    break;
                case CUSTOMER_PLAN:
                    launchMainActivity();
                    break;
                // OTP request errors go to the wrapper's default handling, and no progress dialog
                // is dismissed for them.
                default:
                    super.onError(error, mode);
                    break;
            }
        }
    }

    private void dismissCustomProgressBar() {
        // Guards against dismissing a dialog that was never created or is already closed.
        if (customProgressDialog != null && customProgressDialog.isShowing())
            customProgressDialog.dismiss();
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {
        super.onFailure(response, mode);
        // The base handler runs first, then the dialog is dismissed in every mode; a failed plan
        // lookup still opens MainActivity, as a plan error does.
        dismissCustomProgressBar();
        if (mode == ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN)
            launchMainActivity();
    }

    /**
     * Updates the number field's tick icon and focus, and keeps the submit button's enabled state
     * in step with both fields.
     */
    private class CustomTextWatcher implements TextWatcher {
        private int viewId;

        CustomTextWatcher(int id) {
            viewId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (viewId) {
                case R.id.etMobileNumber:
                    // On the tenth digit, the field shows a tick, focus moves to the password and
                    // the keyboard hides. With any other length, only the mobile icon remains.
                    if (s.toString().trim().length() == 10) {
                        etNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_mobile, 0, R.drawable.green_tick_selector, 0);
                        etPassword.requestFocus();
                        Utility.hideSoftKeyBoard(etNumber, getActivity());
                    } else {
                        etNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_mobile, 0, 0, 0);
                    }
                    break;

                case R.id.etPassword:
                    if (s.toString().trim().length() >= 5 && etNumber.getText().toString().trim().length() == 10) {
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit to either field, so the button state follows each keystroke.
            checkSubmitButton();
        }
    }

    /**
     * Enabled only when both fields are non-empty. The text is not trimmed here, so a password of
     * only spaces still enables the button. The validator and the trimmed request values handle
     * that case later.
     */
    private void checkSubmitButton() {
        if (!etNumber.getText().toString().equalsIgnoreCase("")
                && !etPassword.getText().toString().equalsIgnoreCase(""))
            btnLetsGetStarted.setEnabled(true);
        else
            btnLetsGetStarted.setEnabled(false);
    }
}
