/*
 * Shows the signed-in customer's profile for editing and saves the changes. onCreateView binds the
 * fields and loads state names from the local database, then fills the form from the login reply
 * cached as JSON in shared preferences. Touching the state or city field opens a shared popup
 * list, and the picked index comes back through itemSelected, which relies on editTextId to tell
 * the two fields apart. Submit runs the annotation validator, and on success the form is sent to
 * the update service. When that call succeeds, the full user info is fetched again, cached under
 * the same preference key, and the screen is popped.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.annotations.Email;
import com.telvatro.consumerapp.annotations.MobileNumber;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.annotations.rules.Rule;
import com.telvatro.consumerapp.annotations.rules.Validator;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.CustomListPopupWindow;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.OtpRelatedDetails;
import com.telvatro.consumerapp.model.OtpRequestResponseModel;
import com.telvatro.consumerapp.model.UpdateUserModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import databaseTables.City;
import databaseTables.State;

import genericdb.AccessDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentUserProfile extends FragmentWrapper implements View.OnTouchListener, View.OnClickListener, CustomListPopupWindow.onItemClickListener {
    //Tag to identify current fragment
    public static final String TAG = FragmentUserProfile.class.getSimpleName();

    /**
     * Order numbers run from 1 for name to 9 for pincode, with state 7 and city 8, which is not
     * the order the fields are declared in.
     */
    @Required(order = 1, messageResId = R.string.enter_name)
    private EditText mName;

    /**
     * The mobile field must be present and must also pass the mobile-number rule, which is given a
     * maxLength of 10.
     */
    @Required(order = 2, messageResId = R.string.enter_mobile_number)
    @MobileNumber(order = 3, messageResId = R.string.enter_valid_mobile_number, maxLength = 10)
    private EditText mMobile;

    @Required(order = 4, messageResId = R.string.enter_email)
    @Email(order = 5, messageResId = R.string.enter_valid_email)
    private EditText mEmail;

    @Required(order = 6, messageResId = R.string.enter_address)
    private EditText mAddress;

    @Required(order = 9, messageResId = R.string.enter_pincode)
    private EditText mPincode;

    @Required(order = 8, messageResId = R.string.enter_city)
    private EditText mCityText;

    @Required(order = 7, messageResId = R.string.enter_state)
    private EditText mStateText;
    private Button mSubmitButton;
    /**
     * Display names that match stateList and cityList index for index, so a popup position maps
     * straight back to the model object in itemSelected.
     */
    private ArrayList<String> states;
    private ArrayList<String> cities;
    List<City> cityList;
    private CustomListPopupWindow listPopupWindow;
    List<State> stateList;
    /**
     * Records which field opened the popup, because itemSelected receives only a position.
     */
    private int editTextId;
    private View rootView;
    /**
     * Set from the saved address or from a state pick, and sent as "state" in both the update and
     * the OTP details; it stays null if no saved state is found and none is picked.
     */
    private Integer stateId;
    /**
     * Set from the saved address's city or from a city pick; updateUserInfo and launchOtpFragment
     * read its cityId, so one of these must have set it.
     */
    private City mSelectedCity;
    private LogInRegisterResponseModel.Customer customer;
    private Validator mValidator;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //resize the layout when the keyboard is shown
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ((NavigationDrawerActivity)getActivity()).getSupportActionBar().setTitle("My Profile");
        setHasOptionsMenu(true);
        setLayoutMargin();
        // The validator is built over this fragment so that it can read the annotated fields,
        // which are assigned just below; validation itself runs only on submit, after they are
        // set.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mStateText = (EditText) rootView.findViewById(R.id.state);
        mCityText = (EditText) rootView.findViewById(R.id.city);
        mName = (EditText) rootView.findViewById(R.id.name);
        mMobile = (EditText) rootView.findViewById(R.id.mobile);
        mEmail = (EditText) rootView.findViewById(R.id.email);
        mAddress = (EditText) rootView.findViewById(R.id.address);
        mPincode = (EditText) rootView.findViewById(R.id.pin);
        mSubmitButton = (Button) rootView.findViewById(R.id.submit);
        mSubmitButton.setOnClickListener(this);
        mStateText.setOnTouchListener(this);
        mCityText.setOnTouchListener(this);
        // A single popup serves both the state field and the city field; the list it shows is
        // passed in each time it opens.
        listPopupWindow = new CustomListPopupWindow(getActivity());
        listPopupWindow.setOnItemClickListener(this);
        stateList = AccessDB.fetchState();
        // On a null list the back stack is popped once this screen's own transaction is done, and
        // the form is left unfilled.
        if ( stateList == null ) {
            Utility.showToast(getActivity(), "Unable to load your profile. Please try again later.");
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            }catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
        // The two name lists start empty here; setDataOnUi and itemSelected fill cities later.
        states = new ArrayList<>();
        cities = new ArrayList<>();
        cityList = new ArrayList<>();
        // Names are copied in database order, so states index i stays matched with stateList index
        // i.
        for (int i = 0; i < stateList.size(); i++) {
            states.add(stateList.get(i).stateName);
        }
        // The form is filled only after the state list has loaded, because the saved state's city
        // list is built on top of it.
        setDataOnUi();
        return rootView;
    }

    /**
     * Parses the cached login reply, shows the customer and the first saved address, and preloads
     * the city list for the saved state.
     */
    private void setDataOnUi() {
        String jsonString = SharedPreference.getInstance(getActivity()).getString("ALL_USER_RELATED_INFO");
        LogInRegisterResponseModel logInRegisterResponseModel = new Gson().fromJson(jsonString, LogInRegisterResponseModel.class);

        customer = logInRegisterResponseModel.getData().getCustomer();
        if ( customer != null ) {
            // The full name is shown as first and last name joined by a single space, for example
            // "Asha" and "Rao" become "Asha Rao".
            mName.setText(customer.getFirstName() + " " + customer.getLastName());
            mEmail.setText(customer.getEmail());
            mMobile.setText(customer.getMobile());
        }

        List<LogInRegisterResponseModel.Address> address = logInRegisterResponseModel.getData().getAddress();
        // Only the first saved address is used; an empty list leaves the address, city, state and
        // pincode fields blank.
        if (address.size() > 0) {
            LogInRegisterResponseModel.Address userAddress = address.get(0);
            // Line two is appended after a comma only when it is non-empty: "12 Main St" and
            // "Block B" give "12 Main St,Block B", while an empty line two gives just "12 Main
            // St".
            String s = userAddress.getAddressLine2().equals("") ? "" : "," + userAddress.getAddressLine2();
            mAddress.setText(userAddress.getAddressLine1() + s);

            // The saved address stores ids, so the name is looked up locally and the first match
            // is taken.
            List<City> cities = AccessDB.fetchCityFromCityId(userAddress.getCity());
            // On a null list the toast is shown and the city field stays empty.
            if ( cities == null ) {
                Utility.showToast(getActivity(), "Unable to load city. Please try again.");
            } else if (cities.size() > 0) {
                mCityText.setText(cities.get(0).cityName);
                mSelectedCity = cities.get(0);
            }

            // This local list shadows the states field, which is why the loop below writes to
            // this.cities explicitly.
            List<State> states = AccessDB.fetchStateFromStateId(userAddress.getState());
            if ( states == null ) {
                Utility.showToast(getActivity(), "Unable to load state. Please try again.");
            } else if (states.size() > 0) {
                mStateText.setText(states.get(0).stateName);
                stateId = states.get(0).stateId;
                // The saved state's cities fill the city list, so a city can be picked without
                // picking the state again.
                cityList = AccessDB.fetchCityFromStateId(stateId);
                if ( cityList == null ) {
                    cityList = new ArrayList<>();
                }
                for (int i = 0; i < cityList.size(); i++) {
                    this.cities.add(cityList.get(i).cityName);
                }
            }

            // The pincode is filled even when the city or state lookups fail.
            mPincode.setText(userAddress.getPostalCode());
        }
    }

    private void setLayoutMargin() {

    }

    /**
     * The keyboard is hidden when the press starts, and the list opens when the finger is
     * released. Returning true consumes the release, so the state and city fields open the list
     * instead of acting as plain text fields.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
            Utility.hideKeyBoard(v);
        }
        // Only ACTION_UP is handled here; both branches return, so a touch on any other view or
        // any other action falls through to false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.state) {
                    editTextId = v.getId();
                    listPopupWindow.createCustomListPopWindow(getActivity(), states, v.getId());
                    return true;
                } else if (v.getId() == R.id.city) {
                    editTextId = v.getId();
                    // cities holds the saved state's cities, or those of the state picked here.
                    listPopupWindow.createCustomListPopWindow(getActivity(), cities, v.getId());
                    return true;
                }
        }
        return false;
    }

    /**
     * The index is a position in the list most recently shown, and it is mapped back through
     * cityList or stateList according to which field opened the popup.
     */
    @Override
    public void itemSelected(int index) {
        switch (editTextId) {
            case R.id.city:
                mCityText.setText(cityList.get(index).cityName);
                mSelectedCity = cityList.get(index);
                break;

            // Picking a state empties the city text and rebuilds both city lists for the new state
            // id; for example, choosing position 2 uses stateList.get(2).stateId.
            case R.id.state:
                mStateText.setText(stateList.get(index).stateName);
                stateId = stateList.get(index).stateId;
                cities.clear();
                cityList.clear();
                mCityText.setText("");
                cityList = AccessDB.fetchCityFromStateId(stateId);
                // A failed lookup leaves an empty city list, so the city popup then shows nothing.
                if ( cityList == null ) {
                    Utility.showToast(getActivity(), "Unable to load your city list at the moment. Please try again.");
                    cityList = new ArrayList<>();
                }
                for ( int i = 0; i < cityList.size(); i++) {
                    cities.add(cityList.get(i).cityName);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Validation reports its result through onValidationSucceeded or onValidationFailed rather
        // than returning one.
        switch (v.getId()) {
            case R.id.submit:
                mValidator.validate();
                break;
        }
    }

    /**
     * The whole name goes into first_name, and the mobile number is sent as both mobile and
     * userName. The city and state are sent as ids, and the customer uuid and auth pair are read
     * from shared preferences.
     */
    private void updateUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("first_name", mName.getText().toString().trim());
        params.put("mobile", mMobile.getText().toString().trim());
        params.put("userName", mMobile.getText().toString().trim());
        params.put("email", mEmail.getText().toString());
        params.put("is_customer", "1");
        params.put("address_line_1", mAddress.getText().toString().trim());
        params.put("city", "" + mSelectedCity.cityId);
        params.put("state", "" + stateId);
        params.put("postal_code", mPincode.getText().toString());
        params.put("country_code", "1");

        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");
        String uuid = sharedPreference.getString("CUSTOMER_UUID");

        Call<UpdateUserModel> call = RetrofitRequest.updateUser(params, uuid, authId, authToken);
        // The UPDATE_CUSTOMER mode is passed along with the callback, and onSuccess switches on it
        // to start the refresh step.
        call.enqueue(new MyCallback<>(getActivity(), this, true, false, null, null, ConstantsRsa.SERVICE_MODE.UPDATE_CUSTOMER));

    }

    @Override
    public void onValidationSucceeded() {
        // Runs only after every annotated rule has passed.
        updateUserInfo();
    }

    /**
     * Asks the service to send an OTP to the typed mobile with "login" as the purpose and empty id
     * and code; the reply arrives as OTP_REQUEST and opens the verify screen.
     */
    private void requestOtp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "" + mMobile.getText().toString().trim());
        params.put("otp_id", "");
        params.put("otp_for", "login");
        params.put("otp_code", "");

        Call<OtpRequestResponseModel> call = RetrofitRequest.requestOtp(params);
        call.enqueue(new MyCallback<>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.OTP_REQUEST));
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Shakes the field whose rule failed, giving the user visual feedback.
        Utility.shakeView(getActivity(), failedView);
    }

    @Override
    public void onViewValidationSucceeded(View succeededView) {
        super.onViewValidationSucceeded(succeededView);
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        // Updating the profile and refreshing the cache happen as two calls in a row, because a
        // successful UPDATE_CUSTOMER starts the GET_UUID fetch.
        switch (mode) {
            case UPDATE_CUSTOMER:
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", "" + mMobile.getText());
                SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
                String authId = sharedPreference.getString("AUTH_ID");
                String authToken = sharedPreference.getString("AUTH_TOKEN");

                // The full user record is fetched by the mobile number now in the form, so a
                // changed number is used for the lookup.
                Call<LogInRegisterResponseModel> call = RetrofitRequest.getAllUserInfo(mMobile.getText().toString(), authId, authToken);
                call.enqueue(new MyCallback<>(getActivity(),
                        this, true, false, null, "Loading..", ConstantsRsa.SERVICE_MODE.GET_UUID));
                break;
            case GET_UUID:
                LogInRegisterResponseModel model = (LogInRegisterResponseModel) response.body();
                // The cache is overwritten only when the reply and its data are non-null; the
                // toast, drawer refresh and pop run either way.
                if ( model != null ) {
                    if ( model.getData() != null ) {
                        String json = new Gson().toJson(model);
                        SharedPreference.getInstance(getActivity()).saveString("ALL_USER_RELATED_INFO", json);
                    }
                }
                Utility.showToast(getActivity(), "User Info saved successfully");
                ((NavigationDrawerActivity) getActivity()).updateDrawerContent();
                // Pops at once so that the screen leaves before the next refresh of the
                // drawer-hosting activity.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;


            case OTP_REQUEST:
                launchOtpFragment(FragmentVerifyOtp.LAUNCH_EDIT_CUSTOMER, response);
                break;
        }
    }

    /**
     * Packs the current form values and the returned OTP id into the details object that the
     * verify screen receives.
     */
    private void launchOtpFragment(String launchFor, Response response) {
        OtpRequestResponseModel otpResponseModel = (OtpRequestResponseModel) response.body();
        Utility.showToast(getActivity(), "OTP sent to your number.");
        Bundle bundle = new Bundle();
        bundle.putString(FragmentVerifyOtp.LAUNCH_FROM, launchFor);
        FragmentVerifyOtp fragmentVerifyOtp = new FragmentVerifyOtp();
        OtpRelatedDetails loginDetails = new OtpRelatedDetails();
        loginDetails.setMobileNumber(mMobile.getText().toString().trim());
        loginDetails.setOtpId("" + otpResponseModel.getData().getOtpId());
        loginDetails.setName(mName.getText().toString().trim());
        loginDetails.setCity(String.valueOf(mSelectedCity.cityId));
        loginDetails.setState(String.valueOf(stateId));
        loginDetails.setAddress(mAddress.getText().toString().trim());
        loginDetails.setEmail(mEmail.getText().toString().trim());
        loginDetails.setPostalCode(mPincode.getText().toString().trim());
        // The country is fixed to "1", the same value as country_code in the update request.
        loginDetails.setCountry("1");
        loginDetails.setAddress(mAddress.getText().toString().trim());
        bundle.putSerializable(FragmentVerifyOtp.DETAILS, loginDetails);
        fragmentVerifyOtp.setArguments(bundle);
        Utility.replaceFragment(fragmentVerifyOtp, FragmentVerifyOtp.TAG, null, getActivity());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // These three toolbar actions are hidden on this screen only.
        menu.findItem(R.id.call).setVisible(false);
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
}
