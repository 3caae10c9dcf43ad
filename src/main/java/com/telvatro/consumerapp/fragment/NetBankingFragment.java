/*
 * Shows a vertical RecyclerView list of bank entries for net banking. Each onCreateView call
 * builds a fresh list of one HSBC entry followed by fifteen ICICI entries. It passes that list to
 * NetbankingAdapter with this fragment as the click listener. Item clicks currently have no
 * effect.
 */
package com.telvatro.consumerapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.adapters.NetbankingAdapter;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.model.NetBankingModel;

import java.util.ArrayList;
import java.util.List;

public class NetBankingFragment extends Fragment implements RecyclerViewAdapter.OnViewHolderClick {

    private View rootView;
    private RecyclerView listbanks;

    /**
     * Factory with no arguments; the instance carries no bundle, so the list is the same every
     * time.
     */
    public static NetBankingFragment initilize() {
        return new NetBankingFragment();

    }

    /**
     * Replaced in onCreateView, so recreating the view yields sixteen entries again rather than
     * adding more.
     */
    List<NetBankingModel> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_net_banking, container, false);

        list = new ArrayList<>();
        list.add(new NetBankingModel("HSBC"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));
        list.add(new NetBankingModel("ICICI"));

        // This fragment is passed as the OnViewHolderClick, so item taps reach onRecyclerItemClick
        // below.
        NetbankingAdapter adapter = new NetbankingAdapter(getActivity(),
                this, list);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listbanks = (RecyclerView) rootView.findViewById(R.id.listbank);
        listbanks.setLayoutManager(lm);
        listbanks.setAdapter(adapter);
        return rootView;
    }

    /**
     * Taps are received but ignored, so choosing a bank does nothing here.
     */
    @Override
    public void onRecyclerItemClick(View view, int pos) {

    }
}
