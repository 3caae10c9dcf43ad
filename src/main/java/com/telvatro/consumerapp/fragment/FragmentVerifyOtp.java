/*
 * Runs the one-time-code step that follows sign-in, registration, forgot-password or a customer
 * edit. Four one-digit boxes collect the code, typed by hand or filled from an incoming SMS, and
 * Continue sends it to the server. The launch arguments give a launch mode and an
 * OtpRelatedDetails, and the mode picks the verify endpoint and what follows it. Each request is
 * enqueued through MyCallback with a SERVICE_MODE, and onSuccess, onError and onFailure switch on
 * that mode to chain the next step: verify, then register or update, then store the login data,
 * then fetch the plan, then leave for MainActivity, card details or password change. A one-minute
 * countdown hides the resend button until it ends.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.CustomProgressDialog;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.OtpRelatedDetails;
import com.telvatro.consumerapp.model.OtpRequestResponseModel;
import com.telvatro.consumerapp.model.OtpVerifyResponseModel;
import com.telvatro.consumerapp.model.UpdateUserModel;
import com.telvatro.consumerapp.receiver.SmsReaderReceiver;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Gets SMS text through SmsCallback and both button clicks through OnClickListener. The network
 * callbacks it overrides come from FragmentWrapper, whose onError and onFailure it still calls.
 */
public class FragmentVerifyOtp extends FragmentWrapper implements SmsReaderReceiver.SmsCallback,
        View.OnClickListener {

    /**
     * Passed to Utility.checkForPermission together with the two SMS permissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    public static final String TAG = FragmentVerifyOtp.class.getCanonicalName();
    private View rootView;
    private SmsReaderReceiver mSmsReceiver;
    private View btnContinue;
    private View btnResendOtp;

    private CountDownTimer mTimer;
    /**
     * The countdown lasts 60,000 ms and ticks every 1,000 ms, so the resend message changes once a
     * second.
     */
    private int time = 1 * 60 * 1000;
    private int interval = 1 * 1000;

    private TextView tvOtpStatusMessage;
    private OtpRelatedDetails details;

    public static final String LAUNCH_FROM = "LAUNCH_FROM";
    /**
     * Starts empty so the equals checks never run on null before getDetails. When a bundle is
     * present, the LAUNCH_FROM value replaces it, and that value must be non-null because equals
     * is called on it.
     */
    private String launchFrom = "";
    public static final String DETAILS = "DETAILS";
    /**
     * requestOtp maps these four launch values to the server's otp_for field. Sign-in and edit
     * send "login", register sends "reg" and forgot-password sends "forgot".
     */
    public static final String LAUNCH_SIGN_IN_OTP = "SIGN_IN_OTP";
    public static final String LAUNCH_REGISTER = "REGISTER_USER";
    public static final String LAUNCH_FORGOT_PASSWORD = "LAUNCH_FORGOT_PASSWORD";
    public static final String LAUNCH_EDIT_CUSTOMER = "EDIT_CUSTOMER";

    private Location curLocation;
    private LocationManager locationManager;
    private EditText etOtp1;
    private EditText etOtp2;
    private EditText etOtp3;
    private EditText etOtp4;
    /**
     * Holds the login-verify reply in the edit flow while the customer update runs. It is written
     * to preferences only when UPDATE_CUSTOMER succeeds.
     */
    private Response mResponse;
    /**
     * The last plan reply. launchNextFragment reads it to choose between MainActivity and card
     * details, and it stays null if the plan call failed.
     */
    private CustomerPlanModel customerPlanModel;
    /**
     * Set only when Continue sends a code. Every later handler closes it through a
     * null-and-showing check.
     */
    private CustomProgressDialog customDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE lets the keyboard shrink the window, so the boxes and Continue stay in
        // view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fragment_verify_otp, container, false);

        btnContinue = rootView.findViewById(R.id.btnVerifyOtp);
        btnContinue.setOnClickListener(this);
        btnResendOtp = rootView.findViewById(R.id.btnResendOtp);
        tvOtpStatusMessage = (TextView) rootView.findViewById(R.id.tvOtpStatusMessage);

        etOtp1 = (EditText) rootView.findViewById(R.id.etOtp1);
        etOtp1.requestFocus();
        etOtp2 = (EditText) rootView.findViewById(R.id.etOtp2);
        etOtp3 = (EditText) rootView.findViewById(R.id.etOtp3);
        etOtp4 = (EditText) rootView.findViewById(R.id.etOtp4);

        btnResendOtp.setOnClickListener(this);
        // The order matters: startTimer and getDetails need the views found above, and the
        // watchers need all four boxes. The receiver is registered on every view creation and
        // removed in onDestroyView.
        registerSmsListener();
        getDetails();
        startTimer();
        addTextWatchers();
        // With these permissions the receiver can fill the code. Without them the user types it.
        Utility.checkForPermission(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS}, PERMISSION_REQUEST_CODE
        );

        return rootView;
    }

    private void addTextWatchers() {
        etOtp1.addTextChangedListener(new CustomTextWatcher(etOtp1.getId()));
        etOtp2.addTextChangedListener(new CustomTextWatcher(etOtp2.getId()));
        etOtp3.addTextChangedListener(new CustomTextWatcher(etOtp3.getId()));
        etOtp4.addTextChangedListener(new CustomTextWatcher(etOtp4.getId()));
    }

    /**
     * Moves focus to the next box once a box holds one character, and re-evaluates Continue after
     * every edit. viewId tells it which box it belongs to.
     */
    private class CustomTextWatcher implements TextWatcher{

        private int viewId;
        CustomTextWatcher(int viewId) {
           this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming stops a lone space from advancing focus. For example, typing "7" into
            // etOtp2 moves focus to etOtp3, and a two-character paste does not advance.
            if(s.toString().trim().length() == 1){
                switch (viewId){
                    case R.id.etOtp1:
                        etOtp2.requestFocus();
                        break;
                    case R.id.etOtp2:
                        etOtp3.requestFocus();
                        break;
                    case R.id.etOtp3:
                        etOtp4.requestFocus();
                        break;
                    case R.id.etOtp4:
                        // The last box puts the cursor after its digit and hides the keyboard,
                        // because entry is complete.
                        etOtp4.setSelection(1);
                        Utility.hideSoftKeyBoard(etOtp4, getActivity());
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs on every edit, including deletes and the SMS fill, so Continue always
            // matches the current boxes.
            checkAndResetBG();
        }
    }

    /**
     * Enables Continue only when each of the four boxes holds exactly one character. It does not
     * trim, so a box holding a single space passes here, but getOtp then rejects it with a toast.
     */
    private void checkAndResetBG() {
        if(etOtp1.getText().length() != 1){
            btnContinue.setEnabled(false);
        }else if(etOtp2.getText().length() != 1){
            btnContinue.setEnabled(false);
        }else if(etOtp3.getText().length() != 1){
            btnContinue.setEnabled(false);
        }else if(etOtp4.getText().length() != 1){
            btnContinue.setEnabled(false);
        }else{
            btnContinue.setEnabled(true);
        }
    }

    /**
     * Reads the launch mode and the details from the arguments and appends "+91 " and the number
     * to the layout's sent-message text. A bundle must carry DETAILS. With no bundle, launchFrom
     * stays empty and details stays null.
     */
    private void getDetails() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            launchFrom = bundle.getString(LAUNCH_FROM);
            details = (OtpRelatedDetails) bundle.getSerializable(DETAILS);

            TextView tvMessageSent = (TextView) rootView.findViewById(R.id.tvMessageSent);
            String messageSent = tvMessageSent.getText().toString().trim();
            tvMessageSent.setText(messageSent + "\n+91 " + details.getMobileNumber());
        }
    }

    /**
     * Unregisters the receiver and cancels the countdown so neither touches views after they are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeSmsListener();
        stopTimer();
    }

    /**
     * Creates the receiver once per fragment instance and reuses it. It is registered on the host
     * activity for the SMS_RECEIVED broadcast.
     */
    private void registerSmsListener() {
        if(mSmsReceiver == null) {
            mSmsReceiver = new SmsReaderReceiver();
            mSmsReceiver.setListener(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(mSmsReceiver, intentFilter);
    }

    @Override
    public void onSmsReceived(String msg, String callerNumber) {
        if(msg != null){
            // Keep only the digits of the message; the first four fill the OTP boxes
            String otp = msg.replaceAll("\\D+","");
            // The message must hold at least four digits, and the sender must contain one of three
            // sender tags. For example, "Code 4821" becomes "4821", and "1234 ref 56" becomes
            // "123456", which fills the boxes with 1, 2, 3 and 4.
            if(otp.length() >= 4 && callerNumber != null && (callerNumber.contains("SrvDek") || callerNumber.contains("iGAADI") ||
                    callerNumber.contains("CARDEK"))){
                char[] chars = otp.toCharArray();
                // Each setText fires that box's watcher, which moves focus along and enables
                // Continue once the fourth box is filled.
                etOtp1.setText(chars[0] + "");
                etOtp2.setText(chars[1] + "");
                etOtp3.setText(chars[2] + "");
                etOtp4.setText(chars[3] + "");
                // Stops the countdown and shows the received message. The resend button stays
                // hidden because onFinish never runs.
                stopTimer();
            }
        }
    }

    /**
     * Exceptions from the receiver are ignored, and the user can still type the code.
     */
    @Override
    public void onExceptionOccurred(Exception ex) {

    }

    private void removeSmsListener() {
        getActivity().unregisterReceiver(mSmsReceiver);
    }

    ///////////////////////////////////// Timer /////////////////////////////////////////////
    private void startTimer() {
        // Hides resend and cancels any earlier timer before starting a new one, so two countdowns
        // never write to the message at once.
        btnResendOtp.setVisibility(View.GONE);
        if(mTimer != null){
            mTimer.cancel();
        }
        tvOtpStatusMessage.setTextColor(getResources().getColor(R.color.textColorNormal));
        tvOtpStatusMessage.setVisibility(View.VISIBLE);
        mTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 59,400 ms shows as 59 seconds.
                tvOtpStatusMessage.setText(String.format(getResources().getString(R.string.resend_otp_message),
                        (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the minute runs out, resend appears, the message is cleared and its colour
                // changes.
                btnResendOtp.setVisibility(View.VISIBLE);
                tvOtpStatusMessage.setText("");
                tvOtpStatusMessage.setTextColor(getResources().getColor(R.color.colorEnableBtnDark));
            }
        }.start();
    }

    private void stopTimer() {
        // The message is written only if a timer exists; onCreateView always starts one before an
        // SMS can arrive.
        if (mTimer != null) {
            mTimer.cancel();
            tvOtpStatusMessage.setText("OTP received. Press continue to proceed.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnVerifyOtp:
                String otpEntered = getOtp();
                // getOtp returns "" and has already shown a toast when a box is blank, so no
                // dialog or request follows. Otherwise the dialog stays up until the handlers of
                // the reply chain close it.
                if (!otpEntered.equals("")) {
                    customDialog = Utility.showCustomLoadingDialog(getActivity(), "");
                    requestToVerifyOtp(otpEntered);
                }
                break;
            case R.id.btnResendOtp:
                requestOtp();
                break;
        }
    }

    /**
     * Asks for a fresh code with blank otp_id and otp_code. A launch mode outside the four known
     * values sends no otp_for. The OTP_REQUEST success handler stores the new otp_id in details
     * for the next verify.
     */
    private void requestOtp() {
        HashMap<String, String> params = new HashMap<>();
        String mobileNumber = details.getMobileNumber();
        params.put("mobile", "" + mobileNumber);
        params.put("otp_id", "");
        if (launchFrom.equals(LAUNCH_SIGN_IN_OTP)) {
            params.put("otp_for", "login");
        } else if (launchFrom.equals(LAUNCH_FORGOT_PASSWORD)) {
            params.put("otp_for", "forgot");
        } else if (launchFrom.equals(LAUNCH_REGISTER)) {
            params.put("otp_for", "reg");
        } else if (launchFrom.equals(LAUNCH_EDIT_CUSTOMER)) {
            params.put("otp_for", "login");
        }
        params.put("otp_code", "");

        Call<OtpRequestResponseModel> call = RetrofitRequest.requestOtp(params);
        call.enqueue(new MyCallback<OtpRequestResponseModel>(getActivity(), this, true, true, null,
                "Loading..", ConstantsRsa.SERVICE_MODE.OTP_REQUEST));
    }

    /**
     * Sign-in and edit go to the login-verify endpoint and return early, answering as
     * OTP_VERIFY_FOR_LOGIN. Forgot-password and register fall through to the plain verify
     * endpoint, answering as OTP_VERIFY. For example, LAUNCH_REGISTER skips the first block, gets
     * otp_for "reg" and calls verifyOtp.
     */
    private void requestToVerifyOtp(String otpEntered) {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", details.getMobileNumber());
        // Resend replaces this id, so verify always uses the id of the latest code request.
        params.put("otp_id", details.getOtpId());
        params.put("otp_code", otpEntered);
        params.put("is_customer", "1");

        if (launchFrom.equals(LAUNCH_FORGOT_PASSWORD)) {
            params.put("otp_for", "forgot");
        } else if (launchFrom.equals(LAUNCH_SIGN_IN_OTP) || launchFrom.equals(LAUNCH_EDIT_CUSTOMER)) {
            params.put("otp_for", "login");
            Call<LogInRegisterResponseModel> call = RetrofitRequest.verifyOtpForLogin(params);
            call.enqueue(new MyCallback<LogInRegisterResponseModel>(getActivity(), this, false, true, null,
                    "Loading..", ConstantsRsa.SERVICE_MODE.OTP_VERIFY_FOR_LOGIN));
            return;
        }

        if (launchFrom.equals(LAUNCH_FORGOT_PASSWORD)) {
            params.put("otp_for", "forgot");
        } else if (launchFrom.equals(LAUNCH_REGISTER)) {
            params.put("otp_for", "reg");
        }

        Call<OtpVerifyResponseModel> call = RetrofitRequest.verifyOtp(params);
        call.enqueue(new MyCallback<OtpVerifyResponseModel>(getActivity(), this, false, true, null,
                "Loading..", ConstantsRsa.SERVICE_MODE.OTP_VERIFY));
    }

    /**
     * Returns the four trimmed digits joined, for example "4", "8", "2", "1" becomes "4821". If
     * any box is blank it shows a toast and returns "", which onClick treats as no code.
     */
    private String getOtp() {
        String otp = "";
        if (etOtp1.getText().toString().trim().equals("") || etOtp2.getText().toString().trim().equals("") ||
                etOtp3.getText().toString().trim().equals("") || etOtp4.getText().toString().trim().equals("")) {
            Utility.showToast(getActivity(), "Please enter otp.");
        } else {
            otp = etOtp1.getText().toString().trim() + etOtp2.getText().toString().trim() +
                    etOtp3.getText().toString().trim() + etOtp4.getText().toString().trim();
        }
        return otp;
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case OTP_REQUEST:
                // A successful resend hides the button again and restarts the minute.
                startTimer();
                Utility.showToast(getActivity(), "OTP sent to your number.");
                OtpRequestResponseModel otpResponseModel = (OtpRequestResponseModel) response.body();
                // Appending "" turns the id into the string that requestToVerifyOtp sends.
                details.setOtpId(otpResponseModel.getData().getOtpId() + "");
                break;
            case OTP_VERIFY:
                TextView tvOtpStatusMessage = (TextView) rootView.findViewById(R.id.tvOtpStatusMessage);
                tvOtpStatusMessage.setText("OTP verified.");
                // Only the register and forgot-password modes reach OTP_VERIFY. Register goes on
                // to create the account with an empty uuid; forgot-password stores the token and
                // opens the password change.
                if (launchFrom.equalsIgnoreCase(LAUNCH_REGISTER)) {
                    requestToRegister("");
                } else if (launchFrom.equalsIgnoreCase(LAUNCH_FORGOT_PASSWORD)) {
                    saveInfoAndResetPassword(response.body());
                }
                break;
            case OTP_VERIFY_FOR_LOGIN:
                // In the edit flow, the profile update is sent first and the login reply is kept
                // in mResponse. It is stored only when UPDATE_CUSTOMER succeeds. Every other
                // login-verify reply is stored at once and followed by the plan fetch.
                if(launchFrom.equals(LAUNCH_EDIT_CUSTOMER) && details != null) {
                    updateCustomer();
                    mResponse = response;
                }else {
                    saveUserRelatedInfoAndGetPlan(response);
                }
                break;
            case REGISTER_USER:
                saveUserRelatedInfoAndGetPlan(response);
                break;
            case CUSTOMER_PLAN:
                customerPlanModel = (CustomerPlanModel) response.body();
                // The plan is stored as JSON under "customerPlan" before the next screen is
                // chosen.
                String planJson = new Gson().toJson(customerPlanModel);
                SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
                sharedPreference.saveString("customerPlan", planJson);
                launchNextFragment();
                break;
            case UPDATE_CUSTOMER:
                // The edit flow ends by closing the dialog, storing the held login data and
                // popping back to the previous screen instead of opening MainActivity.
                if(customDialog != null && customDialog.isShowing()){
                    customDialog.dismiss();
                }
                if(mResponse != null) {
                    saveUserRelatedInfo(mResponse);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
        }
    }

    /**
     * Sends the profile fields from details. The auth id, token and uuid are read from preferences
     * before the held login reply is saved, so they are the values stored earlier.
     */
    private void updateCustomer() {

        HashMap<String, String> params = new HashMap<>();
        params.put("first_name", details.getName());
        params.put("mobile", details.getMobileNumber());
        params.put("email", details.getEmail());
        params.put("is_customer", "1");
        params.put("address_line_1", details.getAddress());
        params.put("city", details.getCity());
        params.put("state", details.getState());
        params.put("postal_code", details.getPostalCode());
        params.put("country_code", details.getCountry());

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");
        String uuid = sharedPreference.getString("CUSTOMER_UUID");

        Call<UpdateUserModel> call = RetrofitRequest.updateUser(params, uuid, authId, authToken);
        call.enqueue(new MyCallback<UpdateUserModel>(getActivity(), this, true, false, null,
                null, ConstantsRsa.SERVICE_MODE.UPDATE_CUSTOMER));
    }

    /**
     * Writes the auth id, token, logged-in flag, name, mobile, the whole reply as JSON and the
     * customer uuid. Appending "" turns a null id or token into "null".
     */
    private void saveUserRelatedInfo(Response response) {
        LogInRegisterResponseModel userDetailsModel = (LogInRegisterResponseModel) response.body();

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());

        sharedPreference.saveString("AUTH_ID", userDetailsModel.getData().getAuthUserId() + "");
        sharedPreference.saveString("AUTH_TOKEN", userDetailsModel.getData().getAuthToken() + "");
        sharedPreference.saveBoolean("IS_LOGGED_IN", true);
        sharedPreference.saveString("FIRST_NAME", details.getName());
        sharedPreference.saveString("USER_MOBILE", details.getMobileNumber());

        String userInfoJson = new Gson().toJson(userDetailsModel);
        sharedPreference.saveString("ALL_USER_RELATED_INFO", userInfoJson);
        sharedPreference.saveString("CUSTOMER_UUID",
                userDetailsModel.getData().getCustomer().getCustomerUuid());
    }

    /**
     * Makes the same writes as saveUserRelatedInfo, then fetches the plan.
     */
    private void saveUserRelatedInfoAndGetPlan(Response response) {
        LogInRegisterResponseModel userDetailsModel = (LogInRegisterResponseModel) response.body();

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());

        sharedPreference.saveString("AUTH_ID", userDetailsModel.getData().getAuthUserId() + "");
        sharedPreference.saveString("AUTH_TOKEN", userDetailsModel.getData().getAuthToken() + "");
        sharedPreference.saveBoolean("IS_LOGGED_IN", true);
        sharedPreference.saveString("FIRST_NAME", details.getName());
        sharedPreference.saveString("USER_MOBILE", details.getMobileNumber());

        String userInfoJson = new Gson().toJson(userDetailsModel);
        sharedPreference.saveString("ALL_USER_RELATED_INFO", userInfoJson);
        sharedPreference.saveString("CUSTOMER_UUID",
                userDetailsModel.getData().getCustomer().getCustomerUuid());

        // Must run after CUSTOMER_UUID is saved above, because getCustomerPlanInfo reads it from
        // preferences.
        getCustomerPlanInfo();
    }

    /**
     * Sign-in goes straight to MainActivity. Other modes go there only when the plan holds at
     * least one entry; otherwise they open card details. For example, a registration with an empty
     * or missing plan lands on FragmentCardDetails.
     */
    private void launchNextFragment() {
        if(customDialog != null && customDialog.isShowing()){
            customDialog.dismiss();
        }
        if (launchFrom.equalsIgnoreCase(LAUNCH_SIGN_IN_OTP)) {
            launchMainActivity();
        } else if (customerPlanModel != null && customerPlanModel.getData() != null &&
                customerPlanModel.getData().size() > 0) {
            launchMainActivity();
        } else {
            Utility.navigateFragment(new FragmentCardDetails(), FragmentCardDetails.TAG,
                    null, getActivity());
        }
    }

    /**
     * Takes the last known location, GPS first and then network, only when both location
     * permissions are granted. The coordinates go into the intent only if one was found. Finishing
     * the host activity keeps Back from returning to this step.
     */
    private void launchMainActivity() {

        locationManager = (LocationManager) getActivity().getSystemService(getActivity()
                .LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission
                        .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (MapUtil.gpsProviderEnabled(locationManager)) {
                curLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Falls back to the network provider when GPS is off or has no last fix.
            if (curLocation == null) {
                if (MapUtil.networkProviderEnabled(locationManager)) {
                    curLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }

        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (curLocation != null) {
            intent.putExtra("KEY_LATITUDE", curLocation.getLatitude());
            intent.putExtra("KEY_LONGITUDE", curLocation.getLongitude());
        }
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Requests the plan for the stored uuid with a blank registration number; the reply arrives as
     * CUSTOMER_PLAN.
     */
    private void getCustomerPlanInfo() {

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String uuid = sharedPreference.getString("CUSTOMER_UUID");

        HashMap<String, String> params = new HashMap<>();
        params.put("customer_uuid", uuid);
        params.put("registration_number", "");
        Call<CustomerPlanModel> callPlan = RetrofitRequest.getCustomerPlan(params);
        callPlan.enqueue(new MyCallback<>(getActivity(), this, false, true,
                null, null, ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN));
    }

    /**
     * Stores the verify reply's token as AUTH_TOKEN, opens the password change with the mobile
     * number in the bundle, and closes the dialog.
     */
    private void saveInfoAndResetPassword(Object body) {
        OtpVerifyResponseModel responseModel = (OtpVerifyResponseModel) body;
        String userToken = responseModel.getData().getToken();
        SharedPreference.getInstance(getActivity()).saveString("AUTH_TOKEN", userToken);

        FragmentChangePassword fragmentChangePassword = new FragmentChangePassword();
        Bundle bundle = new Bundle();
        bundle.putString("USER_MOBILE", details.getMobileNumber());
        Utility.navigateFragment(fragmentChangePassword, FragmentChangePassword.TAG, bundle, getActivity());
        dismissCustomDialog();
    }

    /**
     * The mobile number serves as both user_name and mobile, with the password and name from
     * details. onSuccess passes an empty uuid. Appending to "" turns a null field into "null", and
     * the auth id and token are whatever preferences hold.
     */
    private void requestToRegister(String uuid) {

        OtpRelatedDetails registrationDetails = details;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", "" + registrationDetails.getMobileNumber());
        params.put("password", "" + registrationDetails.getPassword());
        params.put("name", "" + registrationDetails.getName());
        params.put("gender", "");
        params.put("mobile", "" + registrationDetails.getMobileNumber());
        params.put("customer_uuid", "" + uuid);
        params.put("is_customer", "1");

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");

        Call<LogInRegisterResponseModel> call = RetrofitRequest.registerUser(params, authId, authToken);
        call.enqueue(new MyCallback<>(getActivity(), this, false, true,
                null, "Loading..", ConstantsRsa.SERVICE_MODE.REGISTER_USER));
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        // A null error skips the per-mode handling, except for the plan lookup, which moves on
        // below; every other error closes the loading dialog from Continue.
        if(error == null && mode != ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN){
            dismissCustomDialog();
            super.onError(error, mode);
        }else {
            switch (mode) {
                case OTP_VERIFY:
                    dismissCustomDialog();
                    super.onError(error, mode);
                    break;
                case OTP_VERIFY_FOR_LOGIN:
                    dismissCustomDialog();
                    super.onError(error, mode);
                    break;
                case CUSTOMER_PLAN:
                    // A failed plan lookup does not block login: the next screen is chosen with
                    // whatever customerPlanModel holds, so a first lookup that fails leads to card
                    // details unless the mode is sign-in.
                    launchNextFragment();
                    break;
                default:
                    dismissCustomDialog();
                    super.onError(error, mode);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {
        super.onFailure(response, mode);
        // A request that got no answer closes the loading dialog from Continue too; a plan lookup
        // moves on as its error does.
        dismissCustomDialog();
        if (mode == ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN)
            launchNextFragment();
    }

    /**
     * The null-and-showing check lets every handler call this even when no dialog was shown.
     */
    private void dismissCustomDialog() {
        if(customDialog != null && customDialog.isShowing()){
            customDialog.dismiss();
        }
    }
}
