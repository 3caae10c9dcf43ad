/*
 * Collects a card number and an activation key, checks them with annotation-driven validation and
 * sends them to the card-validation endpoint. Text watchers keep the tick icons and the submit
 * button in step with the input, and move focus to the key field once the card number is complete.
 * On a successful response the card details are cached as JSON. The user is then routed to vehicle
 * selection when some saved vehicle has no plan, or to vehicle registration otherwise. The
 * "from_main" argument switches to an in-app variant with its own title, an up arrow and no skip
 * button, and it is passed on to the next screen.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.annotations.TextRule;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.ActivateCardModel;
import com.telvatro.consumerapp.model.CardDetails;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentCardDetails extends FragmentWrapper implements View.OnClickListener {

    public static final String TAG = FragmentCardDetails.class.getCanonicalName();

    /**
     * The exact trimmed length that marks a card number as complete. It drives the focus jump, the
     * tick icon and the submit button.
     */
    private final int LENGTH_CARD_NO = 10;
    /**
     * The minimum trimmed key length. checkSubmitButton shows the tick for 10 or 11 characters,
     * but enables submit for any length of 10 or more.
     */
    private final int LENGTH_ACTIVATION_KEY = 10;

    /**
     * The order numbers set the check sequence: card required, card length, key required, key
     * length. The minLength of 3 here is looser than the 10-character rule that gates the submit
     * button.
     */
    @Required(order = 1, message = "Please enter card number")
    @TextRule(order = 2, message = "Please enter valid card number", minLength = 3)
    private EditText mEtCardNumber;
    @Required(order = 3, message = "Please enter activation key")
    @TextRule(order = 4, message = "Please enter valid activation key", minLength = 3)
    private EditText mEtActivationKey;
    private boolean isFromMain;

    private View rootView;
    private Button mSubmitButton;

    public FragmentCardDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the form stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fragment_card_details, container, false);
        init();
        if (getArguments() != null) {
            isFromMain = getArguments().getBoolean("from_main");
            // In this mode the host activity is cast to both NavigationDrawerActivity and
            // MainActivity, so it must be both. setHasOptionsMenu plus invalidateOptionsMenu make
            // onPrepareOptionsMenu run, which hides the toolbar items.
            if (isFromMain) {
                ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("RSA");
                rootView.findViewById(R.id.vDummyForMain).setVisibility(View.VISIBLE);
                setHasOptionsMenu(true);
                getActivity().invalidateOptionsMenu();
                ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                rootView.findViewById(R.id.btnIdoNotHaveCard).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.tvMessage)).setText(getString(R.string.already_have_package_main));

            }
        }
        mEtCardNumber = (EditText) rootView.findViewById(R.id.etCardNumber);
        mEtActivationKey = (EditText) rootView.findViewById(R.id.etActivationKey);
        mSubmitButton = (Button) rootView.findViewById(R.id.btnSubmitCardDetails);

        mSubmitButton.setOnClickListener(this);
        rootView.findViewById(R.id.btnIdoNotHaveCard).setOnClickListener(this);

        // The watchers are attached after the views are looked up. They move focus and call
        // checkSubmitButton on every edit.
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces do not count. For example, reaching "1234567890"
                // moves the cursor to the key field.
                if (s.toString().trim().length() == LENGTH_CARD_NO) {
                    mEtActivationKey.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitButton();
            }
        });

        mEtActivationKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitButton();
            }
        });

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides these items of the host activity's menu while this screen takes part in the
        // options menu.
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.call).setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    private void checkSubmitButton() {
        // The card field shows the green tick only at exactly 10 trimmed characters; 9 or 11
        // characters show the plain card icon.
        if (mEtCardNumber.getText().toString().trim().length() == LENGTH_CARD_NO) {
            mEtCardNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_card, 0, R.drawable.green_tick_selector, 0);
        } else
            mEtCardNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_card, 0, 0, 0);

        // The key tick needs 10 or 11 characters. A 12-character key gets no tick, yet the next
        // check still enables submit, because that check has no upper bound.
        if (mEtActivationKey.getText().toString().trim().length() >= LENGTH_ACTIVATION_KEY && mEtActivationKey.getText().toString().trim().length() < LENGTH_ACTIVATION_KEY + 2) {
            mEtActivationKey.setCompoundDrawablesWithIntrinsicBounds(R.drawable.locked_selector, 0, R.drawable.green_tick_selector, 0);
        } else
            mEtActivationKey.setCompoundDrawablesWithIntrinsicBounds(R.drawable.locked_selector, 0, 0, 0);

        // Submit needs a card length of exactly 10 and a key length of at least 10. Clicking it
        // still runs the annotation validator.
        if (getString(mEtCardNumber).length() == LENGTH_CARD_NO && getString(mEtActivationKey).length() >= LENGTH_ACTIVATION_KEY) {
            mSubmitButton.setEnabled(true);
        } else
            mSubmitButton.setEnabled(false);

    }

    private String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().equalsIgnoreCase("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitCardDetails:
                // Runs the annotated rules in their order. On success, onValidationSucceeded sends
                // the request.
                mValidator.validate();
                break;

            case R.id.btnIdoNotHaveCard:
                // Skipping goes straight to vehicle registration, flagged as skippable and not
                // validated, and keeps the from_main mode.
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_SKIPPABLE", true);
                bundle.putBoolean("from_main", isFromMain);
                bundle.putBoolean("IS_CARD_VALIDATED", false);
                launchVehicleRegistrationFragment(bundle);
                break;

        }
    }

    @Override
    public void onValidationSucceeded() {
        Utility.hideKeyBoard(rootView);
        HashMap<String, String> params = new HashMap<>();
        // The values are sent untrimmed here, while the bundle built in onSuccess carries the
        // trimmed card number.
        params.put("card_number", mEtCardNumber.getText().toString());
        params.put("activation_key", mEtActivationKey.getText().toString());
        Call<ActivateCardModel> call = RetrofitRequest.validateCard(params);
        // This fragment is the callback, so the response comes back to onSuccess with mode
        // VALIDATE_CARD.
        call.enqueue(new MyCallback<ActivateCardModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.VALIDATE_CARD));

    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        super.onError(error, mode);
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {

    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case VALIDATE_CARD:
                SharedPreference preference = SharedPreference.getInstance(getActivity());
                ActivateCardModel cardModel = (ActivateCardModel) response.body();
                CardDetails data = cardModel.getData();
                // The card data is stored as a JSON string under CARD_DETAILS.
                String jsonString = new Gson().toJson(data);
                preference.saveString("CARD_DETAILS", jsonString);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_CARD_VALIDATED", true);
                bundle.putString("CARD_NUMBER", mEtCardNumber.getText().toString().trim());
                bundle.putBoolean("from_main", isFromMain);

                // Expects a stored login response under ALL_USER_RELATED_INFO. Its vehicle list
                // decides the next screen.
                String userDetail = SharedPreference.getInstance(getActivity()).getString("ALL_USER_RELATED_INFO");
                LogInRegisterResponseModel userDetailModel = new Gson().fromJson(userDetail, LogInRegisterResponseModel.class);
                List<LogInRegisterResponseModel.Vehicle> vehicles = userDetailModel.getData().getVehicles();

                if (vehicles != null && vehicles.size() > 0) {
                    // The first vehicle without a matching plan sends the user to vehicle
                    // selection and returns at once. For example, vehicles A (has a plan) and B
                    // (no plan) lead to selection. If every vehicle has a plan, or there are no
                    // vehicles, the user goes to registration.
                    for (LogInRegisterResponseModel.Vehicle vehicle : vehicles) {
                        if (!isPlanAttachedWithThisCar(vehicle)) {
                            FragmentVehicleSelection fragmentVehicleSelection = new FragmentVehicleSelection();
                            fragmentVehicleSelection.setArguments(bundle);
                            Utility.navigateFragment(fragmentVehicleSelection, FragmentVehicleSelection.TAG,
                                    null, getActivity());
                            return;
                        }
                    }
                    launchVehicleRegistrationFragment(bundle);
                } else {
                    launchVehicleRegistrationFragment(bundle);
                }

                break;

        }
    }

    /**
     * Replaces this screen with vehicle registration through Utility.navigateFragment, carrying
     * the given flags.
     */
    private void launchVehicleRegistrationFragment(Bundle bundle) {
        FragmentVehicleRegistrationDetails fragmentVehicleRegistrationDetails = new
                FragmentVehicleRegistrationDetails();
        fragmentVehicleRegistrationDetails.setArguments(bundle);
        Utility.navigateFragment(fragmentVehicleRegistrationDetails, FragmentVehicleRegistrationDetails.TAG,
                null, getActivity());
    }


    private boolean isPlanAttachedWithThisCar(LogInRegisterResponseModel.Vehicle data) {

        // The plan list is read from the "customerPlan" preference and parsed again on every call,
        // so once for each vehicle checked.
        String planList = SharedPreference.getInstance(getActivity()).getString("customerPlan");
        CustomerPlanModel customerPlanModel = new Gson().fromJson(planList, CustomerPlanModel.class);

        // A null parse result, such as when no plans are stored, counts as no plan.
        if (customerPlanModel != null && customerPlanModel.getData().size() > 0) {
            for (CustomerPlanModel.CustomerPlan customerPlan : customerPlanModel.getData()) {
                // Registration numbers are compared after trimming and ignoring case, so " ab12 "
                // matches "AB12".
                if (customerPlan.getRegistrationNumber().trim().equalsIgnoreCase(data.getRegistrationNo().trim()))
                    return true;
            }
        }

        return false;
    }

}
