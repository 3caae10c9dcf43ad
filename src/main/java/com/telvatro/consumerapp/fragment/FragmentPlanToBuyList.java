/*
 * Shows a list of plans that the caller passes in, with no network request of its own. The plans
 * arrive as a parcelable array list under PLAN_LIST in the fragment arguments and are bound to a
 * vertical PlanListAdapter. When no arguments are set, the RecyclerView gets no adapter and stays
 * empty.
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
import com.telvatro.consumerapp.adapters.PlanListAdapter;
import com.telvatro.consumerapp.model.PlanListModel;

import java.util.List;

public class FragmentPlanToBuyList extends FragmentWrapper {


    public static final String TAG = FragmentPlanToBuyList.class.getCanonicalName();
    /**
     * Arguments key the caller must use for the parcelable plan list.
     */
    public static final String PLAN_LIST = "PLAN_LIST";
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_plan_list, container, false);
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("Plan List");

        if(getArguments()!=null){
            // getParcelableArrayList returns null when the key is absent, and that null is passed
            // straight on to PlanListAdapter.
            List<PlanListModel.Data> data = getArguments().getParcelableArrayList(PLAN_LIST);
            setDataOnList(data);

        }

        return rootView;
    }

    private void setDataOnList(List<PlanListModel.Data> planList) {
        RecyclerView mRecyclerView =(RecyclerView)rootView.findViewById(R.id.planListView);
        PlanListAdapter adapter = new PlanListAdapter(getActivity(),planList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }




}
