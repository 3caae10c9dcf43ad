/*
 * Fills a tab with one text row for each vehicle in the stored ALL_USER_RELATED_INFO JSON. It
 * reads that value once, when the view is created.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.util.SharedPreference;

/**
 * A tab of ProfileHistoryFragment: lists the customer's vehicles from the saved login reply
 * (ALL_USER_RELATED_INFO), one row each with make, model and registration number.
 */
public class VehicleProfileFragment extends Fragment {
    public static final String TAG = VehicleProfileFragment.class.getCanonicalName();

    public static Fragment newInstance() {
        return new VehicleProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_profile, container, false);
        LinearLayout llVehicles = (LinearLayout) rootView.findViewById(R.id.llVehicles);
        // The key is written by FragmentVehicleRegistrationDetails, among others; if it is
        // missing, Gson returns null for the null string and no rows are added.
        String json = SharedPreference.getInstance(getActivity()).getString("ALL_USER_RELATED_INFO");
        LogInRegisterResponseModel model = new Gson().fromJson(json, LogInRegisterResponseModel.class);
        // A missing data or vehicle list leaves the layout empty, with no placeholder.
        if (model != null && model.getData() != null && model.getData().getVehicles() != null) {
            for (LogInRegisterResponseModel.Vehicle vehicle : model.getData().getVehicles()) {
                TextView row = new TextView(getActivity());
                // Padding is in raw pixels, 16 at the top and the bottom.
                row.setPadding(0, 16, 0, 16);
                // Two lines per row: "make model", then the registration number.
                row.setText(vehicle.getMakeName() + " " + vehicle.getModelName() + "\n" + vehicle.getRegistrationNo());
                llVehicles.addView(row);
            }
        }
        return rootView;
    }
}
