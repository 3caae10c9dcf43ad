/*
 * Shows the chosen service types as rows from item_service_request, each with the model's icon
 * resource and its problem's name.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.ServiceTypeModel;

import java.util.List;

public class SelectedServiceAdapter extends RecyclerViewAdapter<ServiceTypeModel> {

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        // Inflates through the parent's context.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_request, parent, false);

    }

    @Override
    protected void bindView(ServiceTypeModel item, ViewHolder holder) {
        if (item != null) {
            ImageView serviceIcon = (ImageView) holder.getView(R.id.imgServiceType);
            TextView serviceName = (TextView) holder.getView(R.id.txtServiceName);
            // getServiceIcon is used as a drawable resource id, and getProblem must be non-null
            // for the name.
            serviceIcon.setImageResource(item.getServiceIcon());
            serviceName.setText(item.getProblem().getProblemName());
        }
    }

    /**
     * Context and listener go to the base class; the list is kept as given.
     */
    public SelectedServiceAdapter(Context context, OnViewHolderClick listener, List<ServiceTypeModel> data) {
        super(context, listener);
        setList(data);
    }


}
