/*
 * Lists the customer's plans in a RecyclerView and opens FragmentMyPackageDetails for a tapped
 * plan. onCreateView sends a CUSTOMER_PLAN request for the stored customer. The reply reaches
 * onSuccess through MyCallback, and setDataOnAdapter then stores the list and binds
 * MyPlanListAdapter with this fragment as click listener. onRecyclerItemClick indexes that stored
 * list, so taps can only be handled after a reply has arrived.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.adapters.MyPlanListAdapter;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentMyPlanList extends FragmentWrapper implements RecyclerViewAdapter.OnViewHolderClick {
    public static final String TAG = FragmentMyPlanList.class.getCanonicalName();
    private View rootView;
    private List<CustomerPlanModel.CustomerPlan> customerPlanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_plan_list, container, false);
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("Plan List");
        // The list stays empty until the asynchronous reply calls onSuccess.
        getMyPackages();
        return rootView;

    }
    public void getMyPackages() {
        HashMap<String,String> params = new HashMap<>();
        params.put("customer_uuid", SharedPreference.getInstance(getActivity()).getString("CUSTOMER_UUID"));
        params.put("registration_number","");
        Call<CustomerPlanModel> callPlan = RetrofitRequest.getCustomerPlan(params);
        callPlan.enqueue(new MyCallback<CustomerPlanModel>(getActivity(), this, true,false,null,null,ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN));
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        // No default branch, so other modes are ignored rather than passed to FragmentWrapper.
        switch (mode) {

            case CUSTOMER_PLAN:
                CustomerPlanModel customerPlanModel = (CustomerPlanModel) response.body();
                setDataOnAdapter(customerPlanModel);

                break;

        }
    }

    private void setDataOnAdapter(CustomerPlanModel customerPlanModel) {
        RecyclerView rvMyPlan = (RecyclerView) rootView.findViewById(R.id.listMyPlan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyPlan.setLayoutManager(linearLayoutManager);
        // Kept in a field because onRecyclerItemClick maps the adapter position back to a plan.
        customerPlanList = customerPlanModel.getData();
        MyPlanListAdapter myPlanListAdapter = new MyPlanListAdapter(getActivity(), this, customerPlanList);
        rvMyPlan.setAdapter(myPlanListAdapter);
    }


    @Override
    public void onRecyclerItemClick(View view, int position) {
        // The position comes from MyPlanListAdapter, which was built from this same list, so the
        // two indexes line up.
        CustomerPlanModel.CustomerPlan customerPlan = customerPlanList.get(position);
        Bundle bundle = new Bundle();
        // The plan is stored as a Serializable under FragmentMyPackageDetails.PACKAGE_DETAILS and
        // attached with setArguments before navigation.
        bundle.putSerializable(FragmentMyPackageDetails.PACKAGE_DETAILS,customerPlan);
        FragmentMyPackageDetails fragmentMyPackageDetails = new FragmentMyPackageDetails();
        fragmentMyPackageDetails.setArguments(bundle);
        Utility.navigateFragment(fragmentMyPackageDetails, FragmentMyPackageDetails.TAG, null, getActivity());
    }
}
