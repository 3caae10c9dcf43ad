/*
 * Lists service problems with their price charts as rows from dialog_service_requested_item,
 * turning the first two chart entries into readable rate lines.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.RateCard;

import java.util.List;

public class ServiceRequestRateCard extends RecyclerViewAdapter<RateCard> {

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_service_requested_item, parent, false);

    }

    @Override
    protected void bindView(RateCard item, ViewHolder holder) {
        if (item != null) {
            // Views are fetched through the holder cache, so only the first bind of a row searches
            // the layout.
            ImageView serviceIcon = (ImageView) holder.getView(R.id.serviceIcon);
            TextView serviceName = (TextView) holder.getView(R.id.serviceName);
            TextView rateCard1 = (TextView) holder.getView(R.id.rateCard1);
            TextView rateCard2 = (TextView) holder.getView(R.id.rateCard2);
            serviceIcon.setImageResource(item.getServiceIcon());
            serviceName.setText(item.getProblem());
            // Both rate lines start empty, so a recycled row keeps no text of another item.
            rateCard1.setText("");
            rateCard2.setText("");
            // With one chart {price 150, end 10} the first line reads the rupee string, then "150
            // upto 10 km"; with two or more, a second chart price of 20 adds "20 per km
            // afterwards" on the second line. Charts past the second are ignored, and a null or
            // empty list leaves both lines blank.
            if (item.getPriceCharts() != null) {
                if (item.getPriceCharts().size() == 1) {
                    // mContext here is the context set by the base constructor.
                    rateCard1.setText(mContext.getResources().getString(R.string.rupee) + " " + item.getPriceCharts().get(0).getPrice()
                            + " upto " + item.getPriceCharts().get(0).getEnd() + " km");
                } else if (item.getPriceCharts().size() >= 2) {
                    rateCard1.setText(mContext.getResources().getString(R.string.rupee) + " " + item.getPriceCharts().get(0).getPrice()
                            + " upto " + item.getPriceCharts().get(0).getEnd() + " km");
                    rateCard2.setText(mContext.getResources().getString(R.string.rupee) + " " + item.getPriceCharts().get(1).getPrice()
                            + " per km afterwards");
                }
            }
        }
    }

    public ServiceRequestRateCard(Context context, OnViewHolderClick listener, List<RateCard> data) {
        super(context, listener);
        setList(data);
    }


}
