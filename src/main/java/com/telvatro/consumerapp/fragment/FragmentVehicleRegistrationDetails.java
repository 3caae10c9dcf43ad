/*
 * Collects a vehicle's registration number and date, its make and model and its variant, with the
 * choices drawn from the local reference data through AccessDB, and saves them to the server.
 * Picking a model loads its variants, and the two selection methods fill the ids and fuel type
 * that the save request sends. Submit goes through mValidator, and success lands in
 * onValidationSucceeded. From there each request is started from onSuccess of the one before, told
 * apart by SERVICE_MODE: optional IS_CARD_VALID_FOR_CAR, then ADD_EDIT_VEHICLE, with a card
 * ADD_RSA and ADD_RSA_IN_CRM, then GET_UUID and CUSTOMER_PLAN, and finally goOn.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.CustomListPopupWindow;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.model.ActivateCardModel;
import com.telvatro.consumerapp.model.AddEditVehicleResponseModel;
import com.telvatro.consumerapp.model.CardDetails;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.Model;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.ServiceRateCardModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import databaseTables.Version;
import genericdb.AccessDB;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Vehicle details form: registration number and date, then make and model and the variant, picked
 * from the local reference data. Submit adds the vehicle, or edits the one VEHICLE_ID_PRIMARY
 * names; with a validated card (CARD_DETAILS) it then attaches the card to the vehicle. It ends by
 * refreshing ALL_USER_RELATED_INFO and customerPlan, and goes back to the main screen's previous
 * entry (from_main) or opens MainActivity.
 */
public class FragmentVehicleRegistrationDetails extends FragmentWrapper implements View.OnClickListener,
        CustomListPopupWindow.onItemClickListener {

    /**
     * goOn searches for this value among the back stack entry names when it unwinds the flow.
     */
    public static final String TAG = FragmentVehicleRegistrationDetails.class.getCanonicalName();

    @Required(order = 1, message = "Please enter registration number")
    private EditText mEtRegNumber;
    /**
     * Filled only as yyyy-MM-dd, either by the date picker or by the first ten characters of
     * REG_DATE in prefill.
     */
    @Required(order = 2, message = "Please select registration date")
    private EditText mEtRegDate;
    /**
     * Shows "make model" for the user; the ids that are sent live in mModelId and mMakeId.
     */
    @Required(order = 3, message = "Please select make and model")
    private EditText mEtMakeModel;
    @Required(order = 4, message = "Please select variant")
    private EditText mEtVariant;

    private View rootView;
    private boolean isFromMain;
    /**
     * From IS_CARD_VALIDATED; decides whether the coverage check and the addRsa and addRsaInCrm
     * calls run at all.
     */
    private boolean isCardValidated;
    /**
     * When true, the coverage request is skipped. It becomes true after a successful
     * IS_CARD_VALID_FOR_CAR answer and false again whenever the user picks a model from the popup.
     */
    private boolean isCardValidForMake;
    private String mCardNumber;
    /**
     * A purely numeric value makes saveVehicle edit that vehicle; null, "null" or any other text
     * makes it add one.
     */
    private String mVehicleId;
    /**
     * These four stay null until a model and a variant are chosen, and they are sent as they are.
     */
    private String mMakeId;
    private String mModelId;
    private String mVariantId;
    private String mFuelType;
    /**
     * Loaded once in onCreateView; a popup position indexes straight into it, because the popup
     * items are built in the same order.
     */
    private List<Version> mModelList;
    /**
     * Empty until a model is selected, so the variant popup lists nothing before that.
     */
    private List<Version> mVariantList = new ArrayList<>();
    private CustomListPopupWindow mListPopupWindow;
    /**
     * One popup serves both fields, so the id of the field that opened it tells itemSelected which
     * list a position belongs to.
     */
    private int mPopupFieldId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vehicle_registration_details, container, false);
        init();
        mEtRegNumber = (EditText) rootView.findViewById(R.id.etRegNumber);
        mEtRegDate = (EditText) rootView.findViewById(R.id.etRegDate);
        mEtMakeModel = (EditText) rootView.findViewById(R.id.etMakeModel);
        mEtVariant = (EditText) rootView.findViewById(R.id.etVariant);
        mEtRegDate.setOnClickListener(this);
        mEtMakeModel.setOnClickListener(this);
        mEtVariant.setOnClickListener(this);
        rootView.findViewById(R.id.btnSubmitVehicle).setOnClickListener(this);
        mListPopupWindow = new CustomListPopupWindow(getActivity());
        mListPopupWindow.setOnItemClickListener(this);
        // Must be loaded before prefill, which looks up MODEL_ID in this list.
        mModelList = AccessDB.fetchMakeDistinctModelFromDb();

        // Without arguments the form opens blank for adding, shows no skip button and keeps
        // isFromMain false, so goOn opens MainActivity.
        Bundle args = getArguments();
        if (args != null) {
            isFromMain = args.getBoolean("from_main");
            isCardValidated = args.getBoolean("IS_CARD_VALIDATED");
            isCardValidForMake = args.getBoolean("IS_CARD_VALID_FOR_MAKE");
            mCardNumber = args.getString("CARD_NUMBER");
            mVehicleId = args.getString("VEHICLE_ID_PRIMARY");
            // Skip opens MainActivity without saving anything.
            if (args.getBoolean("IS_SKIPPABLE")) {
                rootView.findViewById(R.id.btnSkipVehicle).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btnSkipVehicle).setOnClickListener(this);
            }
            // setHasOptionsMenu is needed so that onPrepareOptionsMenu runs and hides the three
            // menu items on the drawer screen.
            if (isFromMain) {
                ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("Vehicle Details");
                setHasOptionsMenu(true);
            }
            prefill(args);
        }
        return rootView;
    }

    /**
     * Fills the form from a stored vehicle. REG_DATE comes as "yyyy-MM-dd HH:mm:ss" and only its
     * date is shown; make, model and variant are found in the local data by MODEL_ID and VARIANT_ID.
     */
    private void prefill(Bundle args) {
        // A missing REG_NO leaves the field empty; a REG_DATE shorter than ten characters does the
        // same for the date.
        if (args.getString("REG_NO") != null)
            mEtRegNumber.setText(args.getString("REG_NO"));
        String regDate = args.getString("REG_DATE");
        if (regDate != null && regDate.length() >= 10)
            mEtRegDate.setText(regDate.substring(0, 10));
        // The loop does not stop at a match, so the last matching row wins. With no match,
        // mVariantList stays empty and VARIANT_ID finds nothing.
        for (Version model : mModelList) {
            if (TextUtils.equals(model.model_id, args.getString("MODEL_ID")))
                selectModel(model);
        }
        // This must run after the model loop: selectModel is what fills mVariantList, and it also
        // clears any variant chosen earlier.
        for (Version variant : mVariantList) {
            if (TextUtils.equals(variant.version_id, args.getString("VARIANT_ID")))
                selectVariant(variant);
        }
    }

    /**
     * A new model clears the variant and loads the model's variants for the next popup.
     */
    private void selectModel(Version model) {
        // Uses the same "make model" text as the popup items.
        mEtMakeModel.setText(model.make + " " + model.model);
        mModelId = model.model_id;
        // The make id comes from the first row that the model id returns.
        mMakeId = AccessDB.fetchMakeDetailsByModelId(mModelId).get(0).make_id;
        mVariantList = AccessDB.fetchVersionFromDbByModelId(mModelId);
        // Clears the variant so that one belonging to the previous model is never saved with the
        // new one.
        mVariantId = null;
        mEtVariant.setText("");
    }

    private void selectVariant(Version variant) {
        mEtVariant.setText(variant.version);
        mVariantId = variant.version_id;
        // Kept to be sent as fuel_type.
        mFuelType = variant.fuelName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etRegDate:
                showDatePicker();
                break;
            case R.id.etMakeModel:
                // Built in mModelList order so that the chosen position maps back to the same
                // Version.
                List<String> models = new ArrayList<>();
                for (Version model : mModelList)
                    models.add(model.make + " " + model.model);
                mPopupFieldId = v.getId();
                mListPopupWindow.createCustomListPopWindow(getActivity(), models, v.getId());
                break;
            case R.id.etVariant:
                List<String> variants = new ArrayList<>();
                for (Version variant : mVariantList)
                    variants.add(variant.version);
                mPopupFieldId = v.getId();
                mListPopupWindow.createCustomListPopWindow(getActivity(), variants, v.getId());
                break;
            case R.id.btnSubmitVehicle:
                // Only a successful validation reaches onValidationSucceeded and the requests.
                mValidator.validate();
                break;
            case R.id.btnSkipVehicle:
                launchMainActivity();
                break;
        }
    }

    @Override
    public void itemSelected(int position) {
        // For a make-model pick the position indexes mModelList; otherwise it indexes
        // mVariantList.
        if (mPopupFieldId == R.id.etMakeModel) {
            selectModel(mModelList.get(position));
            // The card's coverage was checked for the model passed in, not for this one.
            isCardValidForMake = false;
        } else
            selectVariant(mVariantList.get(position));
    }

    private void showDatePicker() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month 0 is written as 01. Locale.US keeps the
                // digits ASCII, giving yyyy-MM-dd.
                mEtRegDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * With a validated card whose coverage of this make and model is not yet known, the server is
     * asked first; the vehicle is saved when it answers.
     */
    @Override
    public void onValidationSucceeded() {
        Utility.hideKeyBoard(rootView);
        // Without a validated card, or when coverage is already known, the vehicle is saved at
        // once.
        if (isCardValidated && !isCardValidForMake) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cardNumber", mCardNumber);
            params.put("makeId", mMakeId);
            params.put("modelId", mModelId);
            Call<ServiceRateCardModel> call = RetrofitRequest.getMakeModelCoverageInCard(params);
            // The answer comes back to onSuccess as IS_CARD_VALID_FOR_CAR, which then calls
            // saveVehicle. An error goes to onError and then to FragmentWrapper, and nothing is
            // saved.
            call.enqueue(new MyCallback<ServiceRateCardModel>(getActivity(), this, true, true, null, "validating..", ConstantsRsa.SERVICE_MODE.IS_CARD_VALID_FOR_CAR));
        } else
            saveVehicle();
    }

    /**
     * Edits the vehicle when VEHICLE_ID_PRIMARY holds an id (callers may send the text "null"),
     * else adds a new one.
     */
    private void saveVehicle() {
        HashMap<String, String> params = new HashMap<>();
        // Trimmed and upper-cased, so " ab12 " is sent as "AB12".
        params.put("registration_number", getRegNumber());
        params.put("registration_date", mEtRegDate.getText().toString().trim());
        params.put("make_id", mMakeId);
        params.put("model_id", mModelId);
        params.put("variant_id", mVariantId);
        params.put("fuel_type", mFuelType);
        SharedPreference preference = SharedPreference.getInstance(getActivity());
        String authId = preference.getString("AUTH_ID");
        String authToken = preference.getString("AUTH_TOKEN");
        Call<AddEditVehicleResponseModel> call;
        // For example "42" edits vehicle 42, while "null" or "" adds a new vehicle.
        if (mVehicleId != null && mVehicleId.matches("\\d+"))
            call = RetrofitRequest.editVehicle(params, authId, authToken, mVehicleId);
        else
            call = RetrofitRequest.addVehicle(params, authId, authToken);
        // The answer continues in onSuccess under ADD_EDIT_VEHICLE.
        call.enqueue(new MyCallback<AddEditVehicleResponseModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.ADD_EDIT_VEHICLE));
    }

    private String getRegNumber() {
        return mEtRegNumber.getText().toString().trim().toUpperCase();
    }

    /**
     * The validated card (CARD_DETAILS) and the vehicle it goes on, for addRsa and addRsaInCrm.
     */
    private HashMap<String, String> getRsaParams() {
        SharedPreference preference = SharedPreference.getInstance(getActivity());
        // CARD_DETAILS is read again on each call. Both RSA requests send the same card and the
        // same registration number that the vehicle was saved with.
        CardDetails card = new Gson().fromJson(preference.getString("CARD_DETAILS"), CardDetails.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("card_number", card.getCardNumber());
        params.put("activation_key", card.getActivationKey());
        params.put("customer_uuid", preference.getString("CUSTOMER_UUID"));
        params.put("registration_number", getRegNumber());
        return params;
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        SharedPreference preference = SharedPreference.getInstance(getActivity());
        switch (mode) {
            case IS_CARD_VALID_FOR_CAR:
                // Set before the save, so a resubmit after a failed save does not ask about
                // coverage again.
                isCardValidForMake = true;
                saveVehicle();
                break;
            case ADD_EDIT_VEHICLE:
                // Without a card both RSA calls are skipped and the flow goes straight to
                // refreshing the user info.
                if (isCardValidated) {
                    Call<ActivateCardModel> call = RetrofitRequest.addRsa(getRsaParams());
                    call.enqueue(new MyCallback<ActivateCardModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.ADD_RSA));
                } else
                    getAllUserInfo();
                break;
            case ADD_RSA:
                // Unlike addRsa, this call also carries the stored AUTH_ID and AUTH_TOKEN.
                Call<Model> call = RetrofitRequest.addRsaInCrm(getRsaParams(), preference.getString("AUTH_ID"),
                        preference.getString("AUTH_TOKEN"));
                call.enqueue(new MyCallback<Model>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.ADD_RSA_IN_CRM));
                break;
            case ADD_RSA_IN_CRM:
                getAllUserInfo();
                break;
            case GET_UUID:
                // Replaces the stored user info with the fresh reply; VehicleProfileFragment
                // builds its vehicle list from this key.
                preference.saveString("ALL_USER_RELATED_INFO", new Gson().toJson(response.body()));
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_uuid", preference.getString("CUSTOMER_UUID"));
                // The plan is asked for by customer only, with an empty registration number.
                params.put("registration_number", "");
                Call<CustomerPlanModel> callPlan = RetrofitRequest.getCustomerPlan(params);
                callPlan.enqueue(new MyCallback<CustomerPlanModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN));
                break;
            case CUSTOMER_PLAN:
                preference.saveString("customerPlan", new Gson().toJson(response.body()));
                // The plan is stored before goOn runs, so the screen that follows reads the new
                // value.
                goOn();
                break;
        }
    }

    private void getAllUserInfo() {
        SharedPreference preference = SharedPreference.getInstance(getActivity());
        Call<LogInRegisterResponseModel> call = RetrofitRequest.getAllUserInfo(preference.getString("USER_MOBILE"),
                preference.getString("AUTH_ID"), preference.getString("AUTH_TOKEN"));
        // The answer arrives tagged GET_UUID, which stores it and then asks for the customer plan.
        call.enqueue(new MyCallback<LogInRegisterResponseModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.GET_UUID));
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        // As at login, a customer without a plan (or a failed plan fetch) still goes on.
        if (mode == ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN)
            goOn();
        else
            super.onError(error, mode);
    }

    /**
     * From the main screen, pops the card and vehicle screens off the back stack, back to the entry
     * shown before the first of them; from the login host, opens MainActivity.
     */
    private void goOn() {
        // The toast shows whichever way the flow continues, even when nothing is popped.
        Utility.showToast(getActivity(), "Vehicle details saved");
        if (isFromMain) {
            // The screens of the card and vehicle flow, matched by their back stack entry names.
            List<String> flowTags = Arrays.asList(FragmentCardDetails.TAG, FragmentVehicleSelection.TAG,
                    FragmentVehicleRegistration.TAG, TAG);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Scanning from index 0 finds the oldest flow entry, and popping it inclusively also
            // removes everything above it. For a stack of X, card details, vehicle selection and
            // this screen, only X is left. If no name matches, nothing is popped.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                String name = fragmentManager.getBackStackEntryAt(i).getName();
                if (flowTags.contains(name)) {
                    fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
        } else
            launchMainActivity();
    }

    /**
     * Opens MainActivity with the last known location, when there is one, and finishes the login
     * host, as the login screens do.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Location is added only when both permissions are granted; otherwise MainActivity starts
        // without coordinates.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = null;
            // GPS is tried first, and the network provider is used only when GPS gives no fix.
            if (MapUtil.gpsProviderEnabled(locationManager))
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && MapUtil.networkProviderEnabled(locationManager))
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                intent.putExtra("KEY_LATITUDE", location.getLatitude());
                intent.putExtra("KEY_LONGITUDE", location.getLongitude());
            }
        }
        startActivity(intent);
        // Finishing the hosting activity keeps Back from returning to it; the transition is set
        // right after.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // These items are hidden only while this screen shows the options menu, which happens only
        // when it is opened from the main screen.
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.call).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
}
