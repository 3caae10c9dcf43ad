/*
 * Shows the customer's active and forthcoming plans for the selected vehicle, and lets the user
 * switch vehicles from a dialog opened from the toolbar. onCreateView shows a plan handed on by
 * FragmentMyPlanList, or else starts a CUSTOMER_PLAN request. MyCallback routes the reply back to
 * onSuccess or onError, and onSuccess fills one or both plan cards through setDataOnViews and
 * addServicesIncluded. Picking a vehicle in the dialog
 * writes the choice into MapDataFragment's static fields and SharedPreference, then repeats the
 * request. The request reads the registration number back from MapDataFragment.selectedVehical, so
 * the selection and the plan shown stay tied to the same vehicle.
 */
package com.telvatro.consumerapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ProblemModel;
import com.telvatro.consumerapp.model.SelectedVehicleDetail;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentMyPackageDetails extends FragmentWrapper implements RecyclerViewAdapter.OnViewHolderClick {

    /**
     * Tag used when this fragment is pushed through Utility.navigateFragment.
     */
    public static final String TAG = FragmentMyPackageDetails.class.getCanonicalName();
    /**
     * Bundle key under which FragmentMyPlanList stores the chosen plan when it opens this screen.
     */
    public static final String PACKAGE_DETAILS = "PACKAGE_DETAILS";
    private View rootView;
    /**
     * Reset at the start of each CUSTOMER_PLAN reply and set when any plan card is filled, so the
     * "No active plans found." toast reflects only the latest reply.
     */
    private boolean planFound;
    /**
     * Rebuilt on every showDialogForCar call; onRecyclerItemClick dismisses it only if it is still
     * showing.
     */
    private Dialog carDialog;
    private CarSelectionAdapter adapter;
    /**
     * Vehicle list read from the stored login JSON; onRecyclerItemClick indexes it by the adapter
     * position, so it must match what the adapter was given.
     */
    private List<LogInRegisterResponseModel.Vehicle> mCustomerVehicalDetail;
    private RecyclerView carDialogRecyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_package_details, container, false);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("My Package");
        // A plan handed on by FragmentMyPlanList is shown on the active card as it is. Otherwise the
        // request goes out before the view is returned; the reply later writes into rootView, so
        // rootView must already be assigned.
        if (getArguments() != null && getArguments().containsKey(PACKAGE_DETAILS)) {
            rootView.findViewById(R.id.lContainer).setVisibility(View.VISIBLE);
            setDataOnViews((CustomerPlanModel.CustomerPlan) getArguments().getSerializable(PACKAGE_DETAILS), rootView.findViewById(R.id.lActivePlan));
        } else {
            getCustomerPlan();
        }

        return rootView;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides toolbar items that the host activity's menu provides but this screen does not use.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.call).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.car:
                // The result of super is still returned, so the click also reaches the default
                // handling.
                showDialogForCar();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a small untitled dialog pinned near the top-right corner and listing the vehicles
     * saved at login. It opens only when the stored login JSON parses to a non-null model. With no
     * vehicles, the dialog still opens and shows just the add-car button.
     */
    private void showDialogForCar() {
        carDialog = new Dialog(getActivity());
        carDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        carDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        carDialog.setContentView(R.layout.dialog_vehicle_selection);
        carDialog.findViewById(R.id.btnAddCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_main", true);
                // Pops this screen first, so the registration screen replaces it instead of
                // stacking on top of it; the activity is kept, as the popped screen loses it.
                FragmentActivity activity = getActivity();
                activity.getSupportFragmentManager().popBackStackImmediate();
                Utility.navigateFragment(new FragmentVehicleRegistrationDetails(), FragmentVehicleRegistrationDetails.TAG, bundle, activity);
            }
        });

        WindowManager.LayoutParams wmlp = carDialog.getWindow().getAttributes();
        // With TOP|RIGHT gravity, x and y are offsets from the right and top edges, so the dialog
        // sits 50 px in from the right and 90 px down.
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.x = 50;  //x position
        wmlp.y = 90;  //y position

        String jsonString = SharedPreference.getInstance(getActivity()).getString("ALL_USER_RELATED_INFO");
        // Gson returns null for a null or empty string, which the check below turns into no dialog
        // at all.
        LogInRegisterResponseModel logInRegisterResponseModel = new Gson().fromJson(jsonString, LogInRegisterResponseModel.class);

        if (logInRegisterResponseModel != null) {
            // getData() is dereferenced without a check, so the stored model must carry a data
            // block.
            mCustomerVehicalDetail = logInRegisterResponseModel.getData().getVehicles();
            if (mCustomerVehicalDetail != null && mCustomerVehicalDetail.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                carDialogRecyclerView = (RecyclerView) carDialog.findViewById(R.id.vehicle_selection);
                // The list height is fixed in pixels: 110 for a single vehicle and 220 for two or
                // more. Larger lists stay inside that height rather than growing the dialog.
                if (mCustomerVehicalDetail.size() == 1) {
                    carDialogRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 110));
                } else {
                    carDialogRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 220));
                }
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                carDialogRecyclerView.setLayoutManager(linearLayoutManager);
                // This fragment is the click listener, so row taps come back to
                // onRecyclerItemClick.
                adapter = new CarSelectionAdapter(getActivity(), this, mCustomerVehicalDetail);
                carDialogRecyclerView.setAdapter(adapter);
            }
            carDialog.show();

        }

    }

    @Override
    public void onRecyclerItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.llvehicle: {
                MapDataFragment.mVehicalSelected = true;
                // The stored position is also what CarSelectionAdapter.bindView compares against
                // to highlight the selected row the next time the dialog opens.
                MapDataFragment.mVehicalPostion = position;
                String makeId = String.valueOf(mCustomerVehicalDetail.get(position).getMakeId());
                String modelId = String.valueOf(mCustomerVehicalDetail.get(position).getModelId());
                MapDataFragment.selectedVehical = new SelectedVehicleDetail();
                MapDataFragment.selectedVehical.setMakeId(makeId);
                MapDataFragment.selectedVehical.setModelId(modelId);
                MapDataFragment.selectedVehical.setRegNo(mCustomerVehicalDetail.get(position).getRegistrationNo());
                MapDataFragment.selectedVehical.setVehicleId((mCustomerVehicalDetail.get(position).getId()));
                String selectedVehicle = new Gson().toJson(MapDataFragment.selectedVehical);
                SharedPreference.getInstance(getActivity()).saveString("selected_vehicle", selectedVehicle);
                if (carDialog != null && carDialog.isShowing()) {
                    carDialog.dismiss();
                }
                // getCustomerPlan reads MapDataFragment.selectedVehical, which was just replaced,
                // so the new request carries this vehicle's registration number.
                getCustomerPlan();
                // Hides the old plan cards while the new reply is pending; onSuccess shows the
                // container again only if the reply contains an Active or Forthcoming plan.
                rootView.findViewById(R.id.lContainer).setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Sends the customer UUID and the selected registration number to the plan service. When no
     * vehicle has been selected yet, an empty registration number is sent instead.
     */
    private void getCustomerPlan() {
        String uuid = SharedPreference.getInstance(getActivity()).getString("CUSTOMER_UUID");
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_uuid", uuid);
        if (MapDataFragment.selectedVehical != null) {
            // The "" + concatenation turns a null registration number into the text "null" rather
            // than leaving the parameter null.
            params.put("registration_number", "" + MapDataFragment.selectedVehical.getRegNo());

        } else {
            params.put("registration_number", "");
        }

        Call<CustomerPlanModel> callPlan = RetrofitRequest.getCustomerPlan(params);
        // Passing this fragment as the callback target routes the reply to onSuccess or onError
        // with mode CUSTOMER_PLAN.
        callPlan.enqueue(new MyCallback<CustomerPlanModel>(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.CUSTOMER_PLAN));
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        // A screen left before the answer came has no activity to show it on.
        if (getActivity() == null)
            return;

        switch (mode) {

            case CUSTOMER_PLAN:
                planFound = false;
                // Each reply starts with both cards hidden and the active services unfolded, so
                // another vehicle's cards and the folded active services do not stay behind.
                rootView.findViewById(R.id.lActivePlan).setVisibility(View.GONE);
                rootView.findViewById(R.id.lForthcomingPlan).setVisibility(View.GONE);
                rootView.findViewById(R.id.lActivePlan).findViewById(R.id.lMyPlanServicesContainer).setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.lActivePlan).findViewById(R.id.ivOpenCloseServices)).setImageResource(R.drawable.ic_minus);
                CustomerPlanModel customerPlanModel = (CustomerPlanModel) response.body();
                String planJson = new Gson().toJson(customerPlanModel);
                SharedPreference.getInstance(getActivity()).saveString("customerPlan", planJson);
                final List<CustomerPlanModel.CustomerPlan> customerPlanList = customerPlanModel.getData();
                // An empty plan list shows a blocking alert whose OK button pops this screen off
                // the back stack.
                if (customerPlanList.size() <= 0) {

                    showAlertDialog(getActivity(), "No Plan", getString(R.string.no_plan));
                } else {
                    for (final CustomerPlanModel.CustomerPlan customerPlan : customerPlanList) {
                        final View lActivePlan = rootView.findViewById(R.id.lActivePlan);
                        // The status comparison ignores case, so "active" and "ACTIVE" both count.
                        if (customerPlan.getCardStatus().equalsIgnoreCase("Active")) {
                            planFound = true;
                            rootView.findViewById(R.id.lContainer).setVisibility(View.VISIBLE);
                            lActivePlan.setVisibility(View.VISIBLE);
                            lActivePlan.findViewById(R.id.lMyPlanServices).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The active card's services section only toggles while the
                                    // forthcoming card is visible. With no forthcoming plan,
                                    // tapping the active card changes nothing.
                                    if (rootView.findViewById(R.id.lForthcomingPlan).getVisibility() == View.VISIBLE) {
                                        final View servicesContainer = lActivePlan.findViewById(R.id.lMyPlanServicesContainer);
                                        final ImageView iv = (ImageView) lActivePlan.findViewById(R.id.ivOpenCloseServices);
                                        if (servicesContainer.getVisibility() == View.VISIBLE) {
                                            servicesContainer.setVisibility(View.GONE);
                                            iv.setImageResource(R.drawable.ic_plus);

                                        } else {
                                            iv.setImageResource(R.drawable.ic_minus);
                                            servicesContainer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });

                            setDataOnViews(customerPlan, lActivePlan);
                        } else if (customerPlan.getCardStatus().equalsIgnoreCase("Forthcoming")) {
                            planFound = true;
                            rootView.findViewById(R.id.lContainer).setVisibility(View.VISIBLE);
                            // When a forthcoming plan is present, the active card's services
                            // section starts collapsed with the plus icon, so the two cards can be
                            // expanded one at a time.
                            lActivePlan.findViewById(R.id.lMyPlanServicesContainer).setVisibility(View.GONE);
                            ((ImageView) lActivePlan.findViewById(R.id.ivOpenCloseServices)).setImageResource(R.drawable.ic_plus);
                            final View lForthcomingPlan = rootView.findViewById(R.id.lForthcomingPlan);
                            lForthcomingPlan.setVisibility(View.VISIBLE);
                            lForthcomingPlan.findViewById(R.id.lMyPlanServices).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final View servicesContainer = lForthcomingPlan.findViewById(R.id.lMyPlanServicesContainer);
                                    final ImageView iv = (ImageView) lForthcomingPlan.findViewById(R.id.ivOpenCloseServices);
                                    if (servicesContainer.getVisibility() == View.VISIBLE) {
                                        servicesContainer.setVisibility(View.GONE);
                                        iv.setImageResource(R.drawable.ic_plus);

                                    } else {
                                        iv.setImageResource(R.drawable.ic_minus);
                                        servicesContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            setDataOnViews(customerPlan, lForthcomingPlan);

                        } else {
                            continue;
                        }
                    }
                    // Reached only when the list is non-empty but no plan has an Active or
                    // Forthcoming status.
                    if (!planFound) {
                        Utility.showToast(getActivity(), "No active plans found.");
                    }
                }
                break;
            default:
                // Other service modes fall through to FragmentWrapper's handling.
                super.onSuccess(response, mode);
                break;

        }
    }

    /**
     * Shows a non-cancelable alert, so the user can leave only through OK. OK dismisses the alert
     * and pops the current back-stack entry.
     */
    private void showAlertDialog(FragmentActivity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        switch (mode) {
            case CUSTOMER_PLAN:
                // Only error code 131 produces the toast; other CUSTOMER_PLAN errors are ignored
                // here. error.getCode() is parsed as an integer.
                if (Integer.parseInt(error.getCode()) == 131) {
                    Utility.showToast(getActivity(), "No active plans found.");
                }
                break;
            default:
                super.onError(error, mode);
                break;
        }

    }

    /**
     * Fills one plan card with the plan's details and then rebuilds its services list.
     * lPlanItemContainer is either lActivePlan or lForthcomingPlan, and both share the same child
     * view ids.
     */
    private void setDataOnViews(CustomerPlanModel.CustomerPlan customerPlan, View lPlanItemContainer) {
        TextView tvPlanNameTitle = (TextView) getView(R.id.tvPlanNameTitle, lPlanItemContainer);
        tvPlanNameTitle.setText(customerPlan.getPlanName().toUpperCase());
        TextView tvCardNumber = (TextView) getView(R.id.tvCardNumber, lPlanItemContainer);
        tvCardNumber.setText("" + customerPlan.getCardNumber());
        TextView tvStartDate = (TextView) getView(R.id.tvStartDate, lPlanItemContainer);
        // Dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy through Utility.getDate.
        tvStartDate.setText("" + Utility.getDate(customerPlan.getStartDate().getDate(), "yyyy-MM-dd", "dd MMM yyyy"));
        TextView tvEndDate = (TextView) getView(R.id.tvEndDate, lPlanItemContainer);
        tvEndDate.setText("" + Utility.getDate(customerPlan.getEndDate().getDate(), "yyyy-MM-dd", "dd MMM yyyy"));
        TextView tvTotalInstance = (TextView) getView(R.id.tvTotalInstance, lPlanItemContainer);
        tvTotalInstance.setText("" + customerPlan.getPlanInstances());
        TextView tvPlanStatus = (TextView) getView(R.id.tvPlanStatus, lPlanItemContainer);
        tvPlanStatus.setText("" + customerPlan.getCardStatus());
        addServicesIncluded(customerPlan.getServices(), lPlanItemContainer);
    }

    /**
     * Shorthand for findViewById scoped to a single card, so that the same ids resolve within the
     * right plan card.
     */
    private View getView(int id, View lPlanItemContainer) {
        return lPlanItemContainer.findViewById(id);
    }

    /**
     * Rebuilds a card's service rows. Each row's icon comes from the problem catalogue cached
     * under "problemModel". A service is matched to a problem when one of that problem's
     * sub-problems has the service's id as its serviceFeatureId. The icon then comes from
     * Utility.imageMap for that problem id, with entry 14 used when the problem id fails
     * Utility.checkProblem or nothing matches.
     */
    private void addServicesIncluded(List<CustomerPlanModel.Service> services, View lPlanItemContainer) {
        List<Problem> problemList = new ArrayList<>();
        String jsonProblemList = SharedPreference.getInstance(getActivity()).getString("problemModel");
        ProblemModel problemModel = new Gson().fromJson(jsonProblemList, ProblemModel.class);
        LinearLayout lServicesContainer = (LinearLayout) lPlanItemContainer.findViewById(R.id.lMyPlanServicesContainer);
        // Clears the previous rows first, because this runs again on every reply and would
        // otherwise duplicate them.
        lServicesContainer.removeAllViews();
        for (int i = 0; i < services.size(); i++) {
            final CustomerPlanModel.Service service = services.get(i);
            final View lServicesCustomerPlan = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_included_item, null);
            ImageView ivService = (ImageView) lServicesCustomerPlan.findViewById(R.id.ivServiceIcon);
            Integer serviceId = service.getId();
            if (problemModel == null) {
                Utility.showSnackBar(getActivity(), "Unable to update the services provided in this plan. Please try after some time.");
                // With no cached catalogue, the loop stops at the first service, so the card shows
                // no service rows at all, only the snackbar.
                break;
            }
            problemList = problemModel.getData();
            if (problemList != null && problemList.size() > 0) {

                boolean isImageSet = false;

                for (int j = 0; j < problemList.size(); j++) {
                    List<SubProblem> subProblems = problemList.get(j).getSubProblems();
                    for (int k = 0; k < subProblems.size(); k++) {
                        if (subProblems.get(k).getServiceFeatureId() == serviceId) {
                            isImageSet = true;
                            Integer problemId = problemList.get(j).getId();
                            if (Utility.checkProblem(problemId)) {
                                ivService.setImageResource(Utility.imageMap.get(problemId));
                            } else {
                                ivService.setImageResource(Utility.imageMap.get(14));
                            }
                            // This break exits only the sub-problem loop. The outer loop keeps
                            // scanning problems, so when several problems match, the last one sets
                            // the icon.
                            break;
                        }
                    }
                }
                if (!isImageSet) {
                    ivService.setImageResource(Utility.imageMap.get(14));
                }
            } else {
                Utility.showSnackBar(getActivity(), "Unable to update the services provided in this plan. Please try after some time.");
                // A cached catalogue with an empty problem list stops the loop the same way as a
                // missing catalogue.
                break;
            }
            TextView tvServiceName = (TextView) lServicesCustomerPlan.findViewById(R.id.tvServiceName);
            tvServiceName.setText(service.getName());
            TextView tvServicesAvailableCount = (TextView) lServicesCustomerPlan.findViewById(R.id.tvServicesAvailableCount);
            tvServicesAvailableCount.setText("" + service.getInstances());
            TextView tvServicesUsedCount = (TextView) lServicesCustomerPlan.findViewById(R.id.tvServicesUsedCount);
            tvServicesUsedCount.setText("" + service.getTimesConsumed());
            // Rows are added in the order the services are listed, each with a 10 px top margin
            // set just after it is added.
            lServicesContainer.addView(lServicesCustomerPlan);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 0);
            lServicesCustomerPlan.setLayoutParams(layoutParams);
        }
    }

    /**
     * Row adapter for the vehicle dialog. It shows make, model and registration number for each
     * vehicle, and forwards taps to this fragment's onRecyclerItemClick.
     */
    private class CarSelectionAdapter extends RecyclerViewAdapter<LogInRegisterResponseModel.Vehicle> {

        public CarSelectionAdapter(Context context, RecyclerViewAdapter.OnViewHolderClick listener, List<LogInRegisterResponseModel.Vehicle> list) {
            super(context, listener);
            setList(list);
        }

        @Override
        protected View createView(Context context, ViewGroup viewGroup, int viewType) {
            View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_vehicle_selection_item, viewGroup, false);
            LinearLayout ll = (LinearLayout) listItem.findViewById(R.id.llvehicle);
            // Forces each row to full width and content height, whatever the item layout declares.
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return listItem;
        }

        @Override
        protected void bindView(LogInRegisterResponseModel.Vehicle item, RecyclerViewAdapter.ViewHolder viewHolder) {
            TextView make = (TextView) viewHolder.getView(R.id.make_vehicle_selector);
            TextView model = (TextView) viewHolder.getView(R.id.model_vehicle_selector);
            TextView regNo = (TextView) viewHolder.getView(R.id.regNo_vehicle_selector);
            make.setText(item.getMakeName());
            model.setText(item.getModelName());
            regNo.setText(item.getRegistrationNo());
            // A recycled row drops the highlight of the vehicle it showed before.
            viewHolder.getView(R.id.llvehicle).setBackgroundResource(0);
            if (MapDataFragment.mVehicalSelected) {
                // Only a match with the stored position gets the highlight colour.
                if (getItemPositionInAdapter() == MapDataFragment.mVehicalPostion) {
                    viewHolder.getView(R.id.llvehicle).setBackgroundColor(getResources().getColor(R.color.bg_sub_service));
                }
            }
        }
    }

}
