/*
 * Takes a vehicle registration number and opens the registration details screen. A button press
 * passes the typed number along with a main-screen flag, while a successful FASTLANE reply with
 * status "T" passes the returned data with a fastlane flag instead. Failure and error callbacks do
 * nothing.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.FastLaneData;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.util.Utility;

import retrofit2.Response;

public class FragmentVehicleRegistration extends Fragment implements View.OnClickListener,RestCallback{
    /**
     * The canonical class name is used as the back stack tag.
     */
    public static final String TAG = FragmentVehicleRegistration.class.getCanonicalName();
    private Button btnDoneVehicleRegistration;
    private EditText mRegNumber;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_vehicle_registration, container, false);
        btnDoneVehicleRegistration = (Button) rootView.findViewById(R.id.btnDoneVehicleRegistration);
        btnDoneVehicleRegistration.setOnClickListener(this);
        // The registration number is read from this field only when the button is pressed.
        mRegNumber = (EditText) rootView.findViewById(R.id.etNameRegister);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnDoneVehicleRegistration:
                // The plain button path hands on the typed number, with no fastlane data; this
                // screen is opened from the main screen.
                Bundle bundle = new Bundle();
                // The number is passed exactly as typed, with no trimming or checks.
                bundle.putString("REG_NO", mRegNumber.getText().toString());
                bundle.putBoolean("from_main", true);
                Utility.navigateFragment(new FragmentVehicleRegistrationDetails(), FragmentVehicleRegistrationDetails.TAG, bundle, getActivity());

                break;
        }

    }

    /**
     * Only FASTLANE replies are handled; any other mode is ignored.
     */
    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case FASTLANE:
                FastLaneData data = (FastLaneData) response.body();
                // The status comparison ignores case, so "t" also passes; any other status leaves
                // this screen in place.
                if ( data.getStatus().equalsIgnoreCase("T") ) {
                    FastLaneData.Data model = data.getData();
                    Bundle bundle = new Bundle();
                    // The details screen receives the whole returned data object in place of a
                    // typed number.
                    bundle.putSerializable("fastlaneData", model);
                    bundle.putBoolean("fromfastlane", true);

                    Utility.navigateFragment(new FragmentVehicleRegistrationDetails(), FragmentVehicleRegistrationDetails.TAG, bundle, getActivity());
                }
                break;
        }
    }

    /**
     * Failures and errors are ignored, so the screen stays as it is.
     */
    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {

    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {

    }
}
