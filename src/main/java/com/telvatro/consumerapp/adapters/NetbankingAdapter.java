/*
 * Lists net-banking options, one row from item_bank per NetBankingModel, showing each bank's name;
 * row clicks go through the listener handed to RecyclerViewAdapter.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.NetBankingModel;

import java.util.List;

public class NetbankingAdapter extends RecyclerViewAdapter<NetBankingModel> {

    public Context mContext;

    public NetbankingAdapter(Context mcontext, OnViewHolderClick listener, List<NetBankingModel> data) {
        super(mcontext, listener);
        mContext = mcontext;
        setList(data);
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
    }

    @Override
    protected void bindView(NetBankingModel item, ViewHolder holder) {
        // A null item, which getItem returns past the end of the list, leaves the row showing
        // whatever it held before.
        if (item != null) {
            // getView looks each id up once per holder and caches the view, so a recycled row
            // rebinds without searching the layout again.
            TextView bankName = (TextView) holder.getView(R.id.bankname);
            ImageView imgBank = (ImageView) holder.getView(R.id.bankIcon);
            bankName.setText(item.getBankname());

        }
    }

}
