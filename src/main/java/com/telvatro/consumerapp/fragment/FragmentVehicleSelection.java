/*
 * Lists the signed-in user's saved vehicles and sends the tapped vehicle on to the
 * registration-details screen. The vehicles come from the login response cached as JSON in shared
 * preferences. When a card has already been validated, the list leaves out vehicles that already
 * carry a plan. A tap in that mode first asks the server whether the card covers the vehicle's
 * make and model, and only the success callback moves on. In both modes the card number, the
 * card-validated flag and the from-main flag travel forward in the bundle, together with the
 * chosen vehicle's identifiers.
 */
package com.telvatro.consumerapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.ServiceRateCardModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import databaseTables.Version;

import genericdb.AccessDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for its own buttons and as the row-click target that the inner
 * adapter's view holders call back into.
 */
public class FragmentVehicleSelection extends FragmentWrapper implements View.OnClickListener, RecyclerViewAdapter.OnViewHolderClick {
    private RecyclerView mRecyclerView;
    /**
     * Backs the adapter, so click positions index straight into it; in card mode it holds only the
     * filtered vehicles, not the full cached list.
     */
    private List<LogInRegisterResponseModel.Vehicle> mCarList;
    public static final String TAG = FragmentVehicleSelection.class.getCanonicalName();
    private String mCardNumber;
    /**
     * Kept because the asynchronous coverage check reports back only a service mode, not which row
     * was tapped.
     */
    private int mPositionSelected;
    public static final String IS_SKIPPABLE = "IS_SKIPPABLE";
    /**
     * When true, rows for vehicles with plans are hidden and a tap triggers a server coverage
     * check before navigating.
     */
    private boolean isCardValidated;
    private boolean isFromMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_vehicle_selection, container, false);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Missing arguments read as false, so the skip button is wired only when the caller
            // asks for it.
            if (mBundle.getBoolean(IS_SKIPPABLE)) {
                mView.findViewById(R.id.btnSkipToNext).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.btnSkipToNext).setOnClickListener(this);
            }
            isCardValidated = mBundle.getBoolean("IS_CARD_VALIDATED");
            mCardNumber = mBundle.getString("CARD_NUMBER");
            isFromMain = mBundle.getBoolean("from_main");

            // The options menu is enabled only in this case, which is the only time
            // onPrepareOptionsMenu runs to hide items.
            if (isFromMain) {
                setHasOptionsMenu(true);
                mView.findViewById(R.id.vDummyForMain).setVisibility(View.VISIBLE);
            }

        }
        mView.findViewById(R.id.btnAddNewCar).setOnClickListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.vehicle_selection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Needs the flags read above, since isCardValidated decides whether the list is filtered.
        setCustomerVehicleList();
        return mView;
    }

    /**
     * Parses the cached login response and builds the adapter; with no vehicles no adapter is set,
     * and the list stays empty apart from the add-car button.
     */
    private void setCustomerVehicleList() {
        String mUserDetails = SharedPreference.getInstance(getActivity()).getString("ALL_USER_RELATED_INFO");
        Gson gson = new Gson();
        LogInRegisterResponseModel logInSuccessDataModel = gson.fromJson(mUserDetails, LogInRegisterResponseModel.class);// String to Object
        List<LogInRegisterResponseModel.Vehicle> vehicleList = logInSuccessDataModel.getData().getVehicles();
        if (vehicleList != null && vehicleList.size() > 0) {
            // Example: three vehicles, one whose registration matches a stored plan, leave two
            // rows, and row 1 then means the second of those two.
            if (isCardValidated) {
                mCarList = new ArrayList<>();
                for (LogInRegisterResponseModel.Vehicle vehicleData : vehicleList) {
                    if (!isPlanAttachedWithThisCar(vehicleData))
                        mCarList.add(vehicleData);
                }
            } else
                mCarList = vehicleList;
            RecyclerListAdapter recyclerListAdapter = new RecyclerListAdapter(mCarList);
            mRecyclerView.setAdapter(recyclerListAdapter);
        }


    }

    /**
     * Only the card-coverage check is handled; it reuses the row saved at tap time and marks the
     * make as validated.
     */
    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case IS_CARD_VALID_FOR_CAR:
                launchNextFragment(mPositionSelected, true);
                break;
        }

    }

    private class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.PersonalViewHolder> {
        /**
         * Holds the list it is given, so rows reflect mCarList as passed at creation.
         */
        List<LogInRegisterResponseModel.Vehicle> userVehicleDataList = null;

        public RecyclerListAdapter(List<LogInRegisterResponseModel.Vehicle> userVehicleDataList) {
            this.userVehicleDataList = userVehicleDataList;
        }

        @Override
        public PersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_selection_item, parent, false);
            return new PersonalViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PersonalViewHolder holder, int position) {
            holder.make.setText(userVehicleDataList.get(position).getMakeName());
            holder.model.setText(userVehicleDataList.get(position).getModelName());
            // Registration numbers are shown in upper case whatever the stored casing, and every
            // row uses the same placeholder image.
            holder.regNo.setText(userVehicleDataList.get(position).getRegistrationNo().toUpperCase());
            holder.vehicleImage.setImageResource(R.drawable.car_dummy);
        }


        @Override
        public int getItemCount() {
            return userVehicleDataList.size();
        }

        /**
         * Listeners are attached to the row, its container and the three text views, but only a
         * click carrying the container's id selects the vehicle; the other ids match no case and
         * do nothing.
         */
        public class PersonalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView vehicleImage;
            TextView make, model, regNo;
            LinearLayout vehicleSingleItem;
            String versionId;

            public PersonalViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                vehicleSingleItem = (LinearLayout) itemView.findViewById(R.id.vehicle_single_item);
                vehicleImage = (ImageView) itemView.findViewById(R.id.img_vehicle_selector);
                make = (TextView) itemView.findViewById(R.id.make_vehicle_selector);
                model = (TextView) itemView.findViewById(R.id.model_vehicle_selector);
                regNo = (TextView) itemView.findViewById(R.id.regNo_vehicle_selector);

                vehicleSingleItem.setOnClickListener(this);

                make.setOnClickListener(this);
                model.setOnClickListener(this);
                regNo.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vehicle_single_item:
                        // getLayoutPosition gives the row's current position, which matches
                        // mCarList because the adapter uses that same list.
                        onRecyclerItemClick(v, getLayoutPosition());
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding a car forwards only the card and origin flags, since no existing vehicle is
            // chosen yet.
            case R.id.btnAddNewCar:
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("IS_CARD_VALIDATED", isCardValidated);
                mBundle.putString("CARD_NUMBER", mCardNumber);
                mBundle.putBoolean("from_main", isFromMain);
                FragmentVehicleRegistrationDetails vehicleRegistrationDetails = new FragmentVehicleRegistrationDetails();
                Utility.navigateFragment(vehicleRegistrationDetails, FragmentVehicleRegistrationDetails.TAG, mBundle, getActivity());
                break;
            case R.id.btnSkipToNext:
                // Finishing this activity after starting MainActivity keeps back navigation from
                // returning to the selection list.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * In card mode a tap may end in a snackbar, a server call, or nothing; otherwise it navigates
     * at once with the make not validated.
     */
    @Override
    public void onRecyclerItemClick(View view, int position) {
        mPositionSelected = position;
        LogInRegisterResponseModel.Vehicle currentSelectedUserVehicleData = mCarList.get(position);
        if (isCardValidated) {
            // Checks the stored plans again at tap time, even though the list was already filtered
            // when it was built.
            if (isPlanAttachedWithThisCar(currentSelectedUserVehicleData))// check if plan is already attached with this car
                Utility.showSnackBar(getActivity(), getString(R.string.plan_attached_to_car));
            else {
                // The make id is not stored on the vehicle, so it is taken from the local version
                // table by model id; if no row matches, the tap has no visible effect.
                List<Version> mVersion = AccessDB.fetchMakeDetailsByModelId(currentSelectedUserVehicleData.getModelId() + "");
                if (mVersion.size() > 0) {
                    String makeId = mVersion.get(0).make_id;
                    validateCardForThisMakeModel(makeId, currentSelectedUserVehicleData.getModelId() + "");
                }
            }
        } else
            launchNextFragment(position, false);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Hides these three actions while this screen is shown from the main flow.
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.call).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Returns true when any stored plan's registration number equals the vehicle's after trimming
     * and ignoring case, so "ka01ab1234 " matches "KA01AB1234"; returns false when no plans are
     * stored or the plan list is empty.
     */
    private boolean isPlanAttachedWithThisCar(LogInRegisterResponseModel.Vehicle currentSelectedUserVehicleData) {
        boolean isAttached = false;
        String allPlans = SharedPreference.getInstance(getActivity()).getString("customerPlan");
        CustomerPlanModel customerPlan = new Gson().fromJson(allPlans, CustomerPlanModel.class);
        if (customerPlan != null && customerPlan.getData().size() > 0) {
            for (CustomerPlanModel.CustomerPlan currentPlan : customerPlan.getData()) {
                if (currentPlan.getRegistrationNumber().trim().equalsIgnoreCase(currentSelectedUserVehicleData.getRegistrationNo().trim())) {
                    isAttached = true;
                    break;
                }
            }
        }
        return isAttached;
    }


    /**
     * isMakeValidated is true only when reached from the successful coverage check and false on
     * the direct path without a card.
     */
    private void launchNextFragment(int positionSelected, boolean isMakeValidated) {
        LogInRegisterResponseModel.Vehicle currentSelectedUserVehicleData = mCarList.get(positionSelected);

        Bundle mBundle = new Bundle();
        mBundle.putBoolean("from_main", isFromMain);
        mBundle.putString("CARD_NUMBER", mCardNumber);
        mBundle.putBoolean("IS_CARD_VALIDATED", isCardValidated);
        // Numeric ids are turned into strings by concatenation, so the next screen reads every id
        // with getString.
        mBundle.putString("MODEL_ID", currentSelectedUserVehicleData.getModelId() + "");
        mBundle.putString("FUEL_TYPE", currentSelectedUserVehicleData.getFuelType() + "");
        mBundle.putString("VARIANT_ID", currentSelectedUserVehicleData.getVariantId() + "");
        mBundle.putString("VEHICLE_ID_PRIMARY", currentSelectedUserVehicleData.getId() + "");
        mBundle.putString("REG_NO", currentSelectedUserVehicleData.getRegistrationNo());
        mBundle.putBoolean("IS_CARD_VALID_FOR_MAKE", isMakeValidated);
        // Only the date part of the registration-date object is passed on.
        mBundle.putString("REG_DATE", currentSelectedUserVehicleData.getRegistrationDate().getDate());
        FragmentVehicleRegistrationDetails fragmentVehicleRegistrationDetails = new FragmentVehicleRegistrationDetails();
        Utility.navigateFragment(fragmentVehicleRegistrationDetails, FragmentVehicleRegistrationDetails.TAG, mBundle, getActivity());
    }

    /**
     * Sends the card number with the make and model ids; the callback is told its mode, so a
     * successful reply reaches onSuccess, which then uses mPositionSelected.
     */
    private void validateCardForThisMakeModel(String makeId, String modelId) {
        HashMap<String, String> mBodyMap = new HashMap<>();
        mBodyMap.put("cardNumber", mCardNumber);
        mBodyMap.put("makeId", makeId);
        mBodyMap.put("modelId", modelId);
        Call<ServiceRateCardModel> mCall = RetrofitRequest.getMakeModelCoverageInCard(mBodyMap);
        // The two boolean flags and the "validating.." text are handed to MyCallback, and this
        // fragment is passed in as the listener that receives the result.
        mCall.enqueue(new MyCallback<ServiceRateCardModel>(getActivity(), this, true, true, null, "validating..", ConstantsRsa.SERVICE_MODE.IS_CARD_VALID_FOR_CAR));
    }
}
