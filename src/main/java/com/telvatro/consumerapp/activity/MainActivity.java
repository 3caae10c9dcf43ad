package com.telvatro.consumerapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.firebase.UpdateFcmResponse;
import com.telvatro.consumerapp.fragment.FragmentCardDetails;
import com.telvatro.consumerapp.fragment.FragmentFeedback;
import com.telvatro.consumerapp.fragment.FragmentMyPackageDetails;
import com.telvatro.consumerapp.fragment.FragmentMyPlanList;
import com.telvatro.consumerapp.fragment.FragmentPlanToBuyList;
import com.telvatro.consumerapp.fragment.FragmentServiceHistory;
import com.telvatro.consumerapp.fragment.FragmentTrackServiceRequest;
import com.telvatro.consumerapp.fragment.FragmentUserProfile;
import com.telvatro.consumerapp.fragment.FragmentVehicleRegistration;
import com.telvatro.consumerapp.fragment.NetBankingFragment;
import com.telvatro.consumerapp.fragment.ProfileHistoryFragment;
import com.telvatro.consumerapp.listener.OnFragmentInteractionListener;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.model.LastTicketDetail;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.PlanListModel;
import com.telvatro.consumerapp.model.ServiceHistoryModel;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The logged-in home screen. Its drawer, toolbar, options menu and fragment container come from
 * NavigationDrawerActivity. The home is MapDataFragment; on start a waiting push token is
 * registered and the last ticket is resumed (tracking while it is ongoing, feedback when it is done
 * and not rated). The drawer opens the account, vehicle, plan and history screens and logs out.
 */
public class MainActivity extends NavigationDrawerActivity implements OnFragmentInteractionListener, RestCallback {

    private static final String TAG = MainActivity.class.getCanonicalName();
    private LastTicketDetail mLastTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreference sharedPreference = SharedPreference.getInstance(this);
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");
        // The profile screens show the title block only while they are on top.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setToolBar(getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileHistoryFragment);
            }
        });
        // A token that MyFirebaseInstanceIDService got while logged out waits for the login.
        if (sharedPreference.getBoolean("IS_NEW_TOKEN_TO_UPDATE")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("device_token", sharedPreference.getString("FCM_TOKEN"));
            RetrofitRequest.registerFcmToken(params, authId, authToken).enqueue(new MyCallback<UpdateFcmResponse>(this, this,
                    false, false, null, "", ConstantsRsa.SERVICE_MODE.REGISTER_FCM_TOKEN));
        }
        if (savedInstanceState == null) {
            // A missing fix reads as 0.0, which MapDataFragment takes for "no fix".
            Bundle bundle = new Bundle();
            bundle.putDouble("KEY_LATITUDE", getIntent().getDoubleExtra("KEY_LATITUDE", 0));
            bundle.putDouble("KEY_LONGITUDE", getIntent().getDoubleExtra("KEY_LONGITUDE", 0));
            Utility.navigateFragment(new MapDataFragment(), MapDataFragment.TAG, bundle, this);
            RetrofitRequest.getLastTicket(authId, authToken).enqueue(new MyCallback<LastTicketDetail>(this, this,
                    false, false, null, "", ConstantsRsa.SERVICE_MODE.LAST_TICKET));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        super.onNavigationItemSelected(item);
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.nav_home:
                getSupportFragmentManager().popBackStack(MapDataFragment.TAG, 0);
                break;
            case R.id.nav_profile:
                Utility.navigateFragment(new FragmentUserProfile(), FragmentUserProfile.TAG, null, this);
                break;
            case R.id.nav_vehicles:
                Utility.navigateFragment(new ProfileHistoryFragment(), ProfileHistoryFragment.TAG, null, this);
                break;
            case R.id.nav_rsa_card:
                bundle.putBoolean("from_main", true);
                Utility.navigateFragment(new FragmentCardDetails(), FragmentCardDetails.TAG, bundle, this);
                break;
            case R.id.nav_register_vehicle:
                Utility.navigateFragment(new FragmentVehicleRegistration(), FragmentVehicleRegistration.TAG, null, this);
                break;
            case R.id.nav_service_history:
                Utility.navigateFragment(new FragmentServiceHistory(), FragmentServiceHistory.TAG, null, this);
                break;
            case R.id.nav_my_package:
                Utility.navigateFragment(new FragmentMyPackageDetails(), FragmentMyPackageDetails.TAG, null, this);
                break;
            case R.id.nav_my_plans:
                Utility.navigateFragment(new FragmentMyPlanList(), FragmentMyPlanList.TAG, null, this);
                break;
            case R.id.nav_plans:
                // The plans on sale; onSuccess opens them.
                RetrofitRequest.getPlanList(new HashMap(), SharedPreference.getInstance(this).getString("CUSTOMER_UUID"))
                        .enqueue(new MyCallback<PlanListModel>(this, this, true, false, null, "", ConstantsRsa.SERVICE_MODE.PLAN_LIST));
                break;
            case R.id.nav_net_banking:
                getSupportActionBar().setTitle(R.string.nav_net_banking);
                Utility.navigateFragment(NetBankingFragment.initilize(), NetBankingFragment.class.getCanonicalName(), null, this);
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        return true;
    }

    /**
     * Takes the device's push token off the account, forgets the session (the token stays, waiting
     * for the next login) and opens the login as a new task.
     */
    private void logout() {
        SharedPreference sharedPreference = SharedPreference.getInstance(this);
        String token = sharedPreference.getString("FCM_TOKEN");
        HashMap<String, String> params = new HashMap<>();
        params.put("device_token", token == null ? "" : token);
        RetrofitRequest.unRegisterFcmToken(params, sharedPreference.getString("AUTH_ID"), sharedPreference.getString("AUTH_TOKEN"))
                .enqueue(new MyCallback<UpdateFcmResponse>(this, this, false, false, null, "", ConstantsRsa.SERVICE_MODE.UNREGISTER_FCM_TOKEN));
        sharedPreference.clear();
        sharedPreference.saveString("FCM_TOKEN", token);
        sharedPreference.saveBoolean("IS_NEW_TOKEN_TO_UPDATE", token != null);
        Intent intent = new Intent(this, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * In the map's confirm mode Back (and Up) returns to the service selection.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof MapDataFragment && MapDataFragment.isConfirmService) {
            ((MapDataFragment) top).setVisibleLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The location-settings prompt is started on this activity, so its answer is handed to the map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment home = getSupportFragmentManager().findFragmentByTag(MapDataFragment.TAG);
        if (requestCode == MapDataFragment.ENABLE_LOCATION_SETTING && home != null) {
            home.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentInteraction(String string) {
    }

    /**
     * Shows or hides the title block under the toolbar.
     */
    @Override
    public void setToolBar(boolean flag) {
        findViewById(R.id.main_linearlayout_title).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case REGISTER_FCM_TOKEN:
                SharedPreference.getInstance(this).saveBoolean("IS_NEW_TOKEN_TO_UPDATE", false);
                break;
            case LAST_TICKET:
                LastTicketDetail.Data data = ((LastTicketDetail) response.body()).getData();
                if (data == null) {
                    break;
                }
                if (data.getOngoing() != null && data.getOngoing().getAssignee() != null) {
                    // Tracking needs the mechanic; GET_SERVICE_PERSONAL opens it.
                    mLastTicket = (LastTicketDetail) response.body();
                    RetrofitRequest.getServicePersonalDetail(String.valueOf(data.getOngoing().getAssignee()))
                            .enqueue(new MyCallback<ServicePersonalDetail>(this, this, false, false, null, null,
                                    ConstantsRsa.SERVICE_MODE.GET_SERVICE_PERSONAL));
                } else if (data.getCompleted() != null && "0".equals(data.getCompleted().getIsFeeback())) {
                    LastTicketDetail.Completed completed = data.getCompleted();
                    Bundle feedback = asHistoryTicket(data.getTicket(), completed.getPaymentMode(), completed.getPrice(),
                            completed.getCompletedDate(), completed.getProblemList());
                    Utility.navigateFragment(new FragmentFeedback(), FragmentFeedback.TAG, feedback, this);
                }
                break;
            case GET_SERVICE_PERSONAL:
                // The arguments MapDataFragment gives tracking after an assignment.
                LastTicketDetail.Ticket ticket = mLastTicket.getData().getTicket();
                LastTicketDetail.Ongoing ongoing = mLastTicket.getData().getOngoing();
                Bundle history = asHistoryTicket(ticket, ongoing.getPaymentMode(), ongoing.getPrice(),
                        ongoing.getLastStatusDate(), ongoing.getProblemList());
                Bundle bundle = new Bundle();
                bundle.putSerializable("service_personal", (ServicePersonalDetail) response.body());
                bundle.putString("price", getString(R.string.rupee) + " " + ongoing.getPrice());
                bundle.putString("payment_method", ongoing.getPaymentMode());
                bundle.putParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA",
                        new LatLng(ongoing.getCustomerLatitude(), ongoing.getCustomerLongitude()));
                bundle.putSerializable("service_requested", new HashSet<>((ArrayList<SubProblem>) history.getSerializable("request")));
                bundle.putString("requestId", ticket.getTicketId());
                bundle.putInt("ticketStatus", ticket.getStatusId());
                Utility.navigateFragment(new FragmentTrackServiceRequest(), FragmentTrackServiceRequest.TAG, bundle, this);
                break;
            case PLAN_LIST:
                Bundle plans = new Bundle();
                plans.putParcelableArrayList(FragmentPlanToBuyList.PLAN_LIST,
                        new ArrayList<>(((PlanListModel) response.body()).getData()));
                Utility.navigateFragment(new FragmentPlanToBuyList(), FragmentPlanToBuyList.TAG, plans, this);
                break;
            default:
                break;
        }
    }

    /**
     * The last ticket as a service history row, turned by FragmentServiceHistory into the feedback
     * screen's arguments: the sub-problems under "request" and the ticket JSON under "JSON_OBJECT".
     */
    private Bundle asHistoryTicket(LastTicketDetail.Ticket ticket, String paymentMode, Integer price,
                                   LastTicketDetail.Date date, List<LastTicketDetail.ProblemList> problems) {
        Map<String, Object> row = new HashMap<>();
        row.put("ticketId", ticket.getTicketId());
        row.put("statusName", ticket.getStatusName());
        row.put("paymentMode", paymentMode);
        row.put("amountPaid", price);
        row.put("serviceDate", date);
        row.put("problems", problems);
        Gson gson = new Gson();
        return FragmentServiceHistory.createDataForCompleteTicket(gson.fromJson(gson.toJson(row), ServiceHistoryModel.Ticket.class));
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        if (mode == ConstantsRsa.SERVICE_MODE.PLAN_LIST) {
            Utility.showSnackBar(this, error == null ? "Something went wrong. Please try again." : error.getMessage());
        }
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {
    }
}
