/*
 * Shows service types in which problems from a caller-supplied set are drawn as selected. bindView
 * compares each row's problem id with the set, then styles the row as selected (primary
 * background, tick, white text and white icon) or unselected (white background, no tick,
 * primary-coloured text, blue icon). setServiceImage picks the icon by reading back the id that
 * bindView just wrote into txtServiceId, so that text must be set first.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ServiceTypeModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceTypeAdapter extends RecyclerViewAdapter<ServiceTypeModel> {

    /**
     * Replaced by the constructor with the caller's set, which is only read here; changes the
     * caller makes show up on the next bind.
     */
    private Set<Problem> mSelectedProblems = new HashSet<Problem>();

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_service_type_item, parent, false);

    }

    @Override
    protected void bindView(ServiceTypeModel item, ViewHolder holder) {
        if (item != null) {
            boolean flagServiceFound = false;
            ImageView serviceIcon = (ImageView) holder.getView(R.id.imgServiceType);
            TextView serviceName = (TextView) holder.getView(R.id.txtServiceName);
            TextView serviceId = (TextView) holder.getView(R.id.txtServiceId);
            FrameLayout layout_service = (FrameLayout) holder.getView(R.id.llservice);
            ImageView imgTick = (ImageView) holder.getView(R.id.imgTick);
            // Clicks on the service tile reach the base listener with this row's position;
            // attaching again on each bind just sets the same holder as listener.
            holder.setOnViewClickListener(layout_service);
            // This icon is always overwritten by setServiceImage below, whichever branch runs.
            serviceIcon.setImageResource(item.getServiceIcon());
            // Must come before setServiceImage, which parses this text to choose the icon;
            // txtServiceId and imgServiceType have to sit inside llservice, since that method
            // searches from layout_service.
            serviceId.setText(String.valueOf(item.getProblem().getId()));
            serviceName.setText(item.getProblem().getProblemName());

            // A null or empty set skips the loop and leaves every row unselected.
            if (mSelectedProblems != null && mSelectedProblems.size() > 0) {
                for (Problem model : mSelectedProblems) {
                    // Selection is matched by id, not by Problem equality, so a different Problem
                    // object with the same id still counts.
                    if (model.getId() == item.getProblem().getId()) {
                        layout_service.setBackgroundResource(R.drawable.bg_primary_color);
                        imgTick.setVisibility(View.VISIBLE);
                        setServiceImage(layout_service, true);
                        serviceName.setTextColor(mContext.getResources().getColor(R.color.white));
                        flagServiceFound = true;
                        break;
                    }
                }
            }


            // Every property the selected branch changes is reset here, so a recycled row never
            // keeps another item's selected look.
            if (!flagServiceFound) {
                layout_service.setBackgroundResource(R.color.white);
                imgTick.setVisibility(View.GONE);
                setServiceImage(layout_service, false);
                serviceName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * selectedProblems may be null; bindView then treats every row as unselected.
     */
    public ServiceTypeAdapter(Context context, OnViewHolderClick listener, List<ServiceTypeModel> data, Set<Problem> selectedProblems) {
        super(context, listener);
        mContext = context;
        mSelectedProblems = selectedProblems;
        setList(data);
    }

    // Picks the white (selected) or blue icon for the problem id shown in txtServiceId
    private void setServiceImage(View view, boolean isActivated) {
        // parseInt throws if txtServiceId does not hold a whole number.
        int serviceId = Integer.parseInt(((TextView) view.findViewById(R.id.txtServiceId)).getText().toString());
        switch (serviceId) {
            case 20:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.fueling_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.fueling_blue);
                break;

            case 19:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.battery_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.battery_blue);
                break;

            case 16:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.car_key_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.car_key_blue);
                break;

            // Ids 17 and 18 share the tow icons.
            case 17:
            case 18:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tow_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tow_blue);
                break;
            case 14:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.other_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.other_blue);
                break;
            case 21:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tyre_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tyre_blue);
                break;
            case 13:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.custody_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.custody_blue);
                break;
            case 15:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.onsite_repair_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.onsite_repair_blue);
                break;

            // Any id not listed, for example 22, falls back to the tyre icons, the same as 21.
            default:
                if (isActivated)
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tyre_white);
                else
                    ((ImageView) view.findViewById(R.id.imgServiceType)).setImageResource(R.drawable.tyre_blue);
                break;
        }
    }
}
