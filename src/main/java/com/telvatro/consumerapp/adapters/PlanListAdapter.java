/*
 * Renders purchasable plans, each row showing name and price plus two collapsible sections built
 * from comma-separated service strings. onBindViewHolder fills the header, resets both sections to
 * collapsed and rebuilds their child rows through the two parser methods; the inner ViewHolder
 * then toggles the sections on button taps. Expanded state lives only in the views, so rebinding a
 * recycled holder collapses it again.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.PlanListModel;
import com.telvatro.consumerapp.util.Utility;

import java.util.HashSet;
import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private final List<PlanListModel.Data> planList;
    private final Context context;
    private HashSet<Integer> unfoldedIndexes = new HashSet<Integer>();
    private String TAG = PlanListAdapter.class.getCanonicalName();

    public PlanListAdapter(Context context, List<PlanListModel.Data> planList) {
        this.context = context;
        this.planList = planList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_plan_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlanListModel.Data planItem = planList.get(position);
        holder.tvPlanName.setText(planItem.getDisplayName());
        // The rupee string and the price are joined with no space, so a price of 499 shows as the
        // symbol directly followed by 499.
        holder.tvPlanValue.setText(context.getString(R.string.rupee) + planItem.getPrice());
        // Both sections start collapsed, with plus icons, on each bind.
        holder.lPlanDetails.setVisibility(View.GONE);
        holder.lValueAddedServices.setVisibility(View.GONE);
        holder.ivPlusRoadSideService.setImageResource(R.drawable.ic_plus);
        holder.ivValueAddedService.setImageResource(R.drawable.ic_plus);
        // Child rows are cleared before rebuilding because a recycled holder still holds the
        // service views of the plan it showed earlier; without this they would stack up.
        holder.lRoadSideServices.removeAllViews();
        setAllRoadSideServices(planItem.getRoadsideServices(), holder.lRoadSideServices);
        holder.lValueAddedServices.removeAllViews();
        setAllValueAddedServices(planItem.getValueAddedServices(), holder.lValueAddedServices);

    }

    /**
     * Parses entries like "Towing|Yes,Fuel Delivery|2,Battery": line breaks are stripped, entries
     * are split on commas and each is split on "|". Yes or No in any case shows an available or
     * not-available icon, any other value such as 2 is shown as text, and an entry with no "|",
     * like Battery, adds no row. The string must be non-null.
     */
    private void setAllRoadSideServices(String strRoadSideServices, LinearLayout lRoadSideServices) {
        strRoadSideServices = strRoadSideServices.replaceAll("\\n", "");
        String[] arrRoadSideServices = strRoadSideServices.split(",");
        for (int i = 0; i < arrRoadSideServices.length; i++) {
            // split takes a regex, so the pipe is escaped; an unescaped | would split between
            // every character.
            String[] strServiceNameAndAvailability = arrRoadSideServices[i].split("\\|");
            View view = LayoutInflater.from(context).inflate(R.layout.service_included_in_plan_item, null);
            TextView tv = ((TextView) view.findViewById(R.id.tvServiceName));
            // The name is the text before the first "|", untrimmed, so a space after a comma stays
            // in front of it.
            tv.setText(strServiceNameAndAvailability[0]);
            // An entry without a "|" is skipped; the entries after it are still shown.
            if (strServiceNameAndAvailability.length >= 2) {
                // The value is trimmed before matching, so " Yes " counts as yes, and matching
                // ignores case.
                String strServiceAvailability = strServiceNameAndAvailability[1].trim();

                if (strServiceAvailability.equalsIgnoreCase("yes") || strServiceAvailability.equalsIgnoreCase("no") ){
                    ImageView ivServiceAvailability = (ImageView) view.findViewById(R.id.ivServiceIcon);
                    view.findViewById(R.id.ivServiceIcon).setVisibility(View.VISIBLE);
                    if (strServiceAvailability.equalsIgnoreCase("yes")) {
                        ivServiceAvailability.setImageResource(R.drawable.ic_available);
                    } else {
                        ivServiceAvailability.setImageResource(R.drawable.ic_not_available);
                    }
                } else{
                    // Any value other than yes or no, such as a count like 3, is shown as text in
                    // place of the icon.
                    view.findViewById(R.id.tvServiceInstances).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tvServiceInstances)).setText(strServiceAvailability);
                }

            } else
                continue;
            // Reached only for entries that had a value; the continue above skips this.
            lRoadSideServices.addView(view);
        }
    }

    /**
     * Same parsing and row building as setAllRoadSideServices, applied to the value-added string
     * and its own container.
     */
    private void setAllValueAddedServices(String strValueAddedServices, LinearLayout lValueAddedServices) {
        strValueAddedServices = strValueAddedServices.replaceAll("\\n", "");
        String[] arrValueAddedServices = strValueAddedServices.split(",");
        for (int i = 0; i < arrValueAddedServices.length; i++) {
            String[] strServiceNameAndAvailability = arrValueAddedServices[i].split("\\|");
            View view = LayoutInflater.from(context).inflate(R.layout.service_included_in_plan_item, null);
            TextView tv = ((TextView) view.findViewById(R.id.tvServiceName));
            tv.setText(strServiceNameAndAvailability[0]);
            if (strServiceNameAndAvailability.length >= 2) {
                String strServiceAvailability = strServiceNameAndAvailability[1].trim();

                if (strServiceAvailability.equalsIgnoreCase("yes") || strServiceAvailability.equalsIgnoreCase("no") ){
                    view.findViewById(R.id.ivServiceIcon).setVisibility(View.VISIBLE);
                    ImageView ivServiceAvailability = (ImageView) view.findViewById(R.id.ivServiceIcon);
                    if (strServiceAvailability.equalsIgnoreCase("yes")) {
                        ivServiceAvailability.setImageResource(R.drawable.ic_available);
                    } else {
                        ivServiceAvailability.setImageResource(R.drawable.ic_not_available);
                    }
                } else{
                    view.findViewById(R.id.tvServiceInstances).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tvServiceInstances)).setText(strServiceAvailability);
                }

            } else
                continue;
            lValueAddedServices.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return planList.size();
    }

    /**
     * Non-static so onClick can reach the adapter's context; the four click listeners are attached
     * once, when the holder is created, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPlanName, tvPlanValue;
        LinearLayout lPlanDetails;
        LinearLayout lRoadSideServices;
        LinearLayout lValueAddedServices;
        ImageView ivValueAddedService;
        ImageView ivPlusRoadSideService;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlanName = ((TextView) itemView.findViewById(R.id.tvPlanName));
            tvPlanValue = ((TextView) itemView.findViewById(R.id.tvPlanValue));
            lPlanDetails = (LinearLayout) itemView.findViewById(R.id.lPlanDetails);
            lRoadSideServices = (LinearLayout) itemView.findViewById(R.id.lRoadSideServices);
            lValueAddedServices = (LinearLayout) itemView.findViewById(R.id.lValueAddedServices);
            ivValueAddedService = ((ImageView) itemView.findViewById(R.id.ivValueAddedService));
            ivPlusRoadSideService = ((ImageView) itemView.findViewById(R.id.ivPlusRoadSideService));

            itemView.findViewById(R.id.btnPlanDetails).setOnClickListener(this);
            itemView.findViewById(R.id.btnValueAddedServices).setOnClickListener(this);
            itemView.findViewById(R.id.btnBuyNow).setOnClickListener(this);
            itemView.findViewById(R.id.lPlanItemMainContainer).setOnClickListener(this);
        }

        /**
         * Opening plan details also hides the value-added section, but opening value-added leaves
         * plan details as they are, so both can be open at once. The plus/minus icon for plan
         * details is ivPlusRoadSideService.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPlanDetails:
                    if (lPlanDetails.getVisibility() == View.VISIBLE) {
                        lPlanDetails.setVisibility(View.GONE);
                        ivPlusRoadSideService.setImageResource(R.drawable.ic_plus);
                    } else {
                        ivPlusRoadSideService.setImageResource(R.drawable.ic_minus);
                        lPlanDetails.setVisibility(View.VISIBLE);
                        lValueAddedServices.setVisibility(View.GONE);
                    }
                    break;
                // A tap on the row's main container only collapses plan details; the value-added
                // section keeps its state.
                case R.id.lPlanItemMainContainer:
                    lPlanDetails.setVisibility(View.GONE);
                    ivPlusRoadSideService.setImageResource(R.drawable.ic_plus);
                    break;
                case R.id.btnValueAddedServices:
                    if (lValueAddedServices.getVisibility() == View.VISIBLE) {
                        ivValueAddedService.setImageResource(R.drawable.ic_plus);
                        lValueAddedServices.setVisibility(View.GONE);
                    } else {
                        ivValueAddedService.setImageResource(R.drawable.ic_minus);
                        lValueAddedServices.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btnBuyNow:
                    // Buy Now shows a toast and nothing else here.
                    Utility.showToast(context,"Buy Now");
                    break;
            }
        }
    }
}
