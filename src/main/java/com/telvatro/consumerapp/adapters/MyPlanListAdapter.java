/*
 * Shows a customer's plans as rows inflated from layout_my_plan_item_header, writing plan name,
 * card number, start date, end date and instance count into text views. View creation, per-holder
 * view caching and click forwarding come from RecyclerViewAdapter; this class supplies only the
 * layout and the binding.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.CustomerPlanModel;

import java.util.List;

public class MyPlanListAdapter extends RecyclerViewAdapter<CustomerPlanModel.CustomerPlan> {
    public Context mContext;

    public MyPlanListAdapter(Context mcontext, OnViewHolderClick listener, List<CustomerPlanModel.CustomerPlan> data) {
        super(mcontext, listener);
        mContext = mcontext;
        setList(data);
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.layout_my_plan_item_header, parent, false);
    }

    @Override
    protected void bindView(CustomerPlanModel.CustomerPlan item, ViewHolder holder) {
        if (item != null) {
            TextView tvPlanNameTitle = (TextView) holder.getView(R.id.tvPlanNameTitle);
            tvPlanNameTitle.setText(item.getPlanName());
            TextView tvCardNumber = (TextView) holder.getView(R.id.tvCardNumber);
            // Appending an empty string turns each value into a String before it reaches setText.
            tvCardNumber.setText(item.getCardNumber() + "");
            TextView tvStartDate = (TextView) holder.getView(R.id.tvStartDate);
            // Start and end dates are dereferenced without a check, so every plan bound here needs
            // both.
            tvStartDate.setText(item.getStartDate().getDate() + "");
            TextView tvEndDate = (TextView) holder.getView(R.id.tvEndDate);
            tvEndDate.setText(item.getEndDate().getDate() + "");
            TextView tvTotalInstance = (TextView) holder.getView(R.id.tvTotalInstance);
            tvTotalInstance.setText(item.getPlanInstances() + "");

        }
    }
}
