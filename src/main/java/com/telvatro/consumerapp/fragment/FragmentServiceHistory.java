/*
 * Shows the signed-in customer's service tickets and routes a tapped ticket to tracking or
 * feedback. onCreateView asks for the ticket history, and every network reply comes back through
 * onSuccess, onError or onFailure, keyed by SERVICE_MODE. A non-empty history fills a RecyclerView
 * whose rows list each ticket and its services. Tapping an ongoing row stores that ticket's
 * location, price, payment mode, id, status and matched sub-problems in fields, then asks for the
 * assignee's details. That reply starts the mechanic-location request, and the location reply
 * combines the stored fields into a bundle for FragmentTrackServiceRequest. A completed, paid
 * ticket with no feedback yet opens FragmentFeedback with data from createDataForCompleteTicket.
 */
package com.telvatro.consumerapp.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.MechanicLatestLocation;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ProblemModel;
import com.telvatro.consumerapp.model.ServiceHistoryModel;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements RestCallback so that each MyCallback created here reports back to this fragment,
 * tagged with the SERVICE_MODE it was built with.
 */
public class FragmentServiceHistory extends FragmentWrapper implements RestCallback {

    private View rootView;
    private RecyclerView mRecyclerView;
    /**
     * Overwritten on every onBindViewHolder with the bound row's problems, so it only ever holds
     * the last bound row's list.
     */
    private List<ServiceHistoryModel.Problem> mServiceList;
    public static final String TAG = FragmentServiceHistory.class.getCanonicalName();
    /**
     * Tickets from the latest history reply; the adapter holds this same list and the view holder
     * indexes it by adapter position.
     */
    private List<ServiceHistoryModel.Ticket> list;
    /**
     * Set true once the location request is enqueued and cleared on its success, error or failure;
     * while true, assignee replies are ignored, so only one location request runs at a time.
     */
    private boolean isFetchingMechanicLocation;
    /**
     * Kept from the assignee reply until the location reply writes the mechanic's coordinates into
     * it and passes it on.
     */
    private ServicePersonalDetail servicePersonalDetail;
    private Address locAddress;
    /**
     * Filled from the tapped ongoing ticket during the click, before any reply arrives, and read
     * only when the location reply builds the tracking bundle.
     */
    private String priceServices, mRequestId, mPaymentMode;
    private int mTicketStatus;
    /**
     * Replaced with a fresh set on each ongoing-ticket tap, so it only holds sub-problems of the
     * ticket tapped last.
     */
    private HashSet<SubProblem> listSubProblem = new HashSet<SubProblem>();
    /**
     * Catalogue parsed in setDataOnUi; it stays unset until a history reply with at least one
     * ticket has arrived.
     */
    private ProblemModel problemModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service_history, container, false);
        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("Service History");
        // Needed so onPrepareOptionsMenu runs and hides the activity's menu items on this screen.
        setHasOptionsMenu(true);

        // Customer id and credentials come from shared preferences; authId and authToken travel
        // with the request rather than in params.
        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String uuid = sharedPreference.getString("CUSTOMER_UUID");
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");

        Map<String, String> params = new HashMap<>();
        params.put("customerUuid", uuid);
        params.put(ConstantsRsa.RetrofitConstants.CHANNEL, "APP");
        // Asks the server to sort by creation time in descending order, so the adapter shows
        // tickets in the order the server returns them.
        params.put(ConstantsRsa.RetrofitConstants.SORT_FIELD, "created");


        params.put(ConstantsRsa.RetrofitConstants.SORT_ORDER, "DESC");

        Call<ServiceHistoryModel> call = RetrofitRequest.getServiceHistory(params, authId, authToken);
        // The reply is routed back to onSuccess under GET_SERVICE_HISTORY.
        call.enqueue(new MyCallback<ServiceHistoryModel>(getActivity(), FragmentServiceHistory.this, true, false,
                null, "", ConstantsRsa.SERVICE_MODE.GET_SERVICE_HISTORY));
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Car, search and call items are hidden before the superclass prepares the menu.
        MenuItem carItem = menu.findItem(R.id.car);
        carItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(false);

        MenuItem callItem = menu.findItem(R.id.call);
        callItem.setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE servicemode) {
        // After the base handling, a failed location request clears the flag so a later tap can
        // try again.
        super.onError(error, servicemode);
        switch (servicemode) {

            case GET_MECHANIC_LOCATION:
                isFetchingMechanicLocation = false;
                break;

        }
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE servicemode) {
        // Only a failed location request needs handling here; clearing the flag lets the next
        // ongoing-ticket tap start a new request.
        switch (servicemode) {

            case GET_MECHANIC_LOCATION:
                isFetchingMechanicLocation = false;
                break;
        }

    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE servicemode) {
        // A screen left before the answer came has no activity to show it on.
        if (getActivity() == null)
            return;
        switch (servicemode) {
            case GET_SERVICE_HISTORY:
                ServiceHistoryModel serviceHistoryModel = (ServiceHistoryModel) response.body();

                // A missing body or a ticket list with no entries swaps the list and its prompt
                // for the no-history message.
                if (serviceHistoryModel != null && serviceHistoryModel.getTickets().size() > 0) {
                    list = serviceHistoryModel.getTickets();
                    setDataOnUi();
                } else {
                    rootView.findViewById(R.id.tvSelectAServiceHistory).setVisibility(View.GONE);
                    rootView.findViewById(R.id.service_history_list).setVisibility(View.GONE);
                    rootView.findViewById(R.id.tvNoHistoryFound).setVisibility(View.VISIBLE);
                }
                break;
            case GET_SERVICE_PERSONAL:
                // A reply that arrives while a location request is pending is dropped, so it
                // neither replaces the stored detail nor starts a second request.
                if (!isFetchingMechanicLocation) {
                    servicePersonalDetail = (ServicePersonalDetail) response.body();
                    String authId = SharedPreference.getInstance(getActivity()).getString("AUTH_ID");
                    String authToken = SharedPreference.getInstance(getActivity()).getString("AUTH_TOKEN");
                    // Uses mRequestId from the tap that started this chain.
                    Call<MechanicLatestLocation> call = RetrofitRequest.getMechanicLatestLocation(mRequestId, authId, authToken);
                    call.enqueue(new MyCallback<MechanicLatestLocation>(getActivity(), FragmentServiceHistory.this, true, false,
                            null, null, ConstantsRsa.SERVICE_MODE.GET_MECHANIC_LOCATION));
                    isFetchingMechanicLocation = true;
                }

                break;

            case GET_MECHANIC_LOCATION:
                // Cleared first so a later tap can start a new chain even once this screen has
                // been left.
                isFetchingMechanicLocation = false;
                MechanicLatestLocation mechanicLatestLocationResult = (MechanicLatestLocation) response.body();


                Bundle bundle = new Bundle();

                // This branch relies on servicePersonalDetail already being set, because the only
                // place the location request is started is the assignee-reply branch.
                servicePersonalDetail.getData().setLatitude(mechanicLatestLocationResult.getData().getLocationLat());
                servicePersonalDetail.getData().setLongitude(mechanicLatestLocationResult.getData().getLocationLong());
                bundle.putSerializable("service_personal", servicePersonalDetail);

                bundle.putString("price", priceServices);
                bundle.putString("payment_method", mPaymentMode);
                // The ticket's stuck-up coordinates, taken from locAddress during the tap, go in
                // as a LatLng.
                bundle.putParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA",
                        new LatLng(locAddress.getLatitude(), locAddress.getLongitude()));
                // The set carries the sub-problems of the ongoing ticket tapped last.
                bundle.putSerializable("service_requested", listSubProblem);
                bundle.putString("requestId", mRequestId);
                bundle.putInt("ticketStatus", mTicketStatus);

                Utility.navigateFragment(new FragmentTrackServiceRequest(), FragmentTrackServiceRequest.TAG, bundle, getActivity());
                break;
        }
    }

    private void setDataOnUi() {
        String problemString = SharedPreference.getInstance(getActivity()).
                getString("problemModel");
        // Gson parses the catalogue JSON stored under the preference key "problemModel"; the
        // nested service adapter reads it to turn problem ids into names.
        problemModel = new Gson().fromJson(problemString, ProblemModel.class);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.service_history_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerListAdapter recyclerListAdapter =
                new RecyclerListAdapter(list, problemModel);
        // One row per ticket in the vertical list; the adapter gets the same list reference that
        // the click handler indexes.
        mRecyclerView.setAdapter(recyclerListAdapter);
    }

    /*Complete Service History List*/
    private class ServiceHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView requestStatus, requestId, assigneeName, assigneeNumber;
        TextView requestDayDate, requestTime, paymentMethod, paymentAmount;
        Button btnReportAnIssue;
        ImageView customerImage;
        LinearLayout showHideLayout;
        View leftView;
        TextView feedback;

        LinearLayout serviceSingleItem;

        private RecyclerView serviceRecyclerView;

        public ServiceHistoryViewHolder(final View itemView) {
            super(itemView);

            // The whole row is a click target, and onClick separates it from the report button by
            // view id.
            itemView.setOnClickListener(this);
            serviceSingleItem = (LinearLayout) itemView.findViewById(R.id.service_single_item);
            leftView = itemView.findViewById(R.id.vPlanColorLeft);
            showHideLayout = (LinearLayout) itemView.findViewById(R.id.show_hide_layout);

            requestStatus = (TextView) itemView.findViewById(R.id.requestStatus);
            requestId = (TextView) itemView.findViewById(R.id.request_id);
            requestDayDate = (TextView) itemView.findViewById(R.id.request_day_date);
            requestTime = (TextView) itemView.findViewById(R.id.request_time);
            assigneeName = (TextView) itemView.findViewById(R.id.assigneeName);
            assigneeNumber = (TextView) itemView.findViewById(R.id.assigneeNumber);
            paymentMethod = (TextView) itemView.findViewById(R.id.payment_method);
            paymentAmount = (TextView) itemView.findViewById(R.id.payment_amount);
            customerImage = (ImageView) itemView.findViewById(R.id.customer_image);
            btnReportAnIssue = (Button) itemView.findViewById(R.id.btn_report_issue);
            feedback = (TextView) itemView.findViewById(R.id.mfeedback);

            serviceRecyclerView = (RecyclerView) itemView.findViewById(R.id.servicesAvailedRecyclerView);
            btnReportAnIssue.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The branch is chosen by the clicked view's id.
            switch (v.getId()) {
                case R.id.single_item_history:
                    int status = list.get(getAdapterPosition()).getStatus();
                    String subStatus = list.get(getAdapterPosition()).getSubStatusName();
                    // Status 2 or 3 is what the adapter labels " On Going"; status 4 with
                    // sub-status "Payment Complete" and isFeedback 0 is the state whose row shows
                    // the feedback label.
                    if (status == 2 || status == 3) {
                        // The assignee-details reply arrives later in onSuccess as
                        // GET_SERVICE_PERSONAL, and the fields below are all set within this
                        // click, so they are in place before that chain reads them.
                        Call<ServicePersonalDetail> servicePersonalDetailCall =
                                RetrofitRequest.getServicePersonalDetail(String.valueOf(list.get(getAdapterPosition()).getAssignee()));
                        servicePersonalDetailCall.enqueue(new MyCallback<ServicePersonalDetail>(getActivity(),
                                FragmentServiceHistory.this, true, false, null, null, ConstantsRsa.SERVICE_MODE.GET_SERVICE_PERSONAL));
                        // Address serves here only to carry the ticket's latitude and longitude.
                        locAddress = new Address(Locale.getDefault());
                        locAddress.setLatitude(list.get(getAdapterPosition()).getStuckUpLat());
                        locAddress.setLongitude(list.get(getAdapterPosition()).getStuckUpLong());
                        priceServices = String.valueOf(list.get(getAdapterPosition()).getTotalServicePrice());
                        mPaymentMode = list.get(getAdapterPosition()).getPaymentMode();
                        mRequestId = list.get(getAdapterPosition()).getTicketId();
                        mTicketStatus = list.get(getAdapterPosition()).getStatus();
                        setSelectedServices(list.get(getAdapterPosition()).getProblems());
                    } else if (status == 4 && subStatus.equalsIgnoreCase("Payment Complete") &&
                            list.get(getAdapterPosition()).getIsFeedback() == 0) {
                        // Same test as the feedback label in onBindViewHolder, so only rows
                        // showing that label open the feedback screen.
                        Bundle bundle = createDataForCompleteTicket(list.get(getAdapterPosition()));
                        Utility.navigateFragment(new FragmentFeedback(), FragmentFeedback.TAG, bundle, getActivity());
                    }
                    break;

                case R.id.btn_report_issue:
                    // Shows the row's position in a toast.
                    Toast.makeText(getActivity(), "Reporting issue for position : " + getPosition(), Toast.LENGTH_SHORT).show();
                    break;


            }
        }
    }

    /**
     * Matches each ticket problem to the catalogue by problem id and then sub-problem id, tags the
     * catalogue SubProblem with its parent id and name, and adds it to a new set for this ticket;
     * entries absent from the catalogue are skipped.
     */
    private void setSelectedServices(List<ServiceHistoryModel.Problem> problemList) {
        // A new set per call, so sub-problems of an earlier tapped ticket never carry over.
        listSubProblem = new HashSet<SubProblem>();

        List<Problem> problem = problemModel.getData();
        for (int i = 0; i < problemList.size(); i++) {

            for (int j = 0; j < problem.size(); j++) {
                // For example, a ticket entry with problem id 3 and sub-problem id 12 matches
                // catalogue problem 3, then that problem's sub-problem 12.
                if (problemList.get(i).getProblemId() == problem.get(j).getId()) {
                    List<SubProblem> subProblemList = problem.get(j).getSubProblems();
                    for (int k = 0; k < subProblemList.size(); k++) {
                        if (problemList.get(i).getSubProblemId() == subProblemList.get(k).getId()) {

                            SubProblem subProblem = subProblemList.get(k);
                            // Tags the catalogue's own SubProblem object, so the parent id and
                            // name stay on it inside problemModel as well.
                            subProblem.setProblemId(problem.get(j).getId());
                            subProblem.setProblemName(problem.get(j).getProblemName());
                            listSubProblem.add(subProblem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the bundle FragmentFeedback reads: the ticket's sub-problems as an ArrayList under
     * "request", and a JSON summary string under FragmentFeedback.JSON_OBJECT.
     */
    public static Bundle createDataForCompleteTicket(ServiceHistoryModel.Ticket ticket) {

        Bundle data = new Bundle();

        ArrayList<SubProblem> subProblemList = new ArrayList<>();

        //prepare list of all sub-problem
        for (ServiceHistoryModel.Problem problem : ticket.getProblems()) {
            // Built from the ticket's own fields, so the catalogue is not needed here.
            SubProblem subProblem = new SubProblem();
            subProblem.setId(problem.getSubProblemId());
            subProblem.setSubProblemName(problem.getSubProblemName());
            subProblem.setProblemId(problem.getProblemId());
            subProblem.setProblemName(problem.getProblemName());

            subProblemList.add(subProblem);
        }


        //prepare json object for the ticket

        JSONObject object = new JSONObject();
        // If a put throws, the exception is printed and the object keeps only the keys added
        // before the failure; it is still placed in the bundle.
        try {
            object.put("ticketNumber", ticket.getTicketId());
            object.put("paymentMode", ticket.getPaymentMode());
            object.put("statusName", ticket.getStatusName());

            //put date-time object in json object
            JSONObject objectDateTime = new JSONObject();
            // The service date is nested as {"date": ...} under the key "time".
            objectDateTime.put("date", ticket.getServiceDate().getDate());
            object.put("time", objectDateTime);

            //set price key in json object
            object.put("price", ticket.getAmountPaid());

            //prepare list of problems


            JSONArray jsonArrayProblemList = new JSONArray();
            // Explicit indexes that follow loop order, so two problems land at 0 and 1.
            int i = 0;
            for (ServiceHistoryModel.Problem problem : ticket.getProblems()) {
                JSONObject objectProblem = new JSONObject();
                objectProblem.put("problemName", problem.getProblemName());
                objectProblem.put("problemId", problem.getProblemId());
                objectProblem.put("subProblemId", problem.getSubProblemId());
                objectProblem.put("subProblemName", problem.getSubProblemName());
                jsonArrayProblemList.put(i++, objectProblem);
            }

            object.put("problem", jsonArrayProblemList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        data.putSerializable("request", subProblemList);
        data.putString(FragmentFeedback.JSON_OBJECT, object.toString());
        return data;
    }


    /**
     * Binds each ticket to a row; it keeps its own reference to the catalogue it was built with.
     */
    private class RecyclerListAdapter extends RecyclerView.Adapter<ServiceHistoryViewHolder> {

        List<ServiceHistoryModel.Ticket> userServiceHistory = null;

        ProblemModel mProblemModel;
        public RecyclerListAdapter(List<ServiceHistoryModel.Ticket> serviceHistory, ProblemModel problemModel) {
            userServiceHistory = serviceHistory;
            mProblemModel = problemModel;
        }

        @Override
        public ServiceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.service_history_list_item, parent, false);
            return new ServiceHistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceHistoryViewHolder holder, int position) {

            // The starting colour is always replaced, because position % 3 is 0, 1 or 2 for any
            // row; for example, position 4 gives 1 and so colorPrimary.
            int color = getContext().getResources().getColor(R.color.colorPrimary);

            //Assign a color to the left view by position
            if (position % 3 == 0) {
                color = getContext().getResources().getColor(R.color.planColor1);
            } else if (position % 3 == 1) {
                color = getContext().getResources().getColor(R.color.colorPrimary);
            } else if (position % 3 == 2) {
                color = getContext().getResources().getColor(R.color.colorEnableBtn);
            }

            // Hidden on every bind and shown again further down only when the ticket still awaits
            // feedback, so a recycled row never keeps another ticket's label.
            holder.feedback.setVisibility(View.GONE);
            holder.requestId.setText(userServiceHistory.get(position).getTicketId());

            // Without a date both date fields are emptied, so a recycled holder shows no earlier
            // row's values.
            if (userServiceHistory.get(position).getServiceDate().getDate() != null) {

                // Turns the "yyyy-MM-dd HH:mm:ss" service date into a "dd MMM" day-month label;
                // the time text comes from the same string.
                holder.requestDayDate.setText(Utility.getDate("" + userServiceHistory.get(position).getServiceDate().getDate(),
                        "yyyy-MM-dd HH:mm:ss", "dd MMM"));
                holder.requestTime.setText(Utility.getTimeFromDate((""+userServiceHistory.get(position).getServiceDate().getDate())));
            } else {
                holder.requestDayDate.setText("");
                holder.requestTime.setText("");
            }
            holder.paymentMethod.setText(userServiceHistory.get(position).getPaymentMode());
            holder.paymentAmount.setText(String.valueOf(userServiceHistory.get(position).getTotalServicePrice()));
            holder.assigneeName.setText(userServiceHistory.get(position).getAssigneeName());
            holder.assigneeNumber.setText(userServiceHistory.get(position).getAssigneeMobile());
            mServiceList = userServiceHistory.get(position).getProblems();

            // Every branch sets paymentAmount again: ongoing tickets (2 or 3) show a fixed label
            // and the total service price, while all others show the status name and the amount
            // paid.
            switch (userServiceHistory.get(position).getStatus()) {

                case 4:

                    holder.requestStatus.setText(userServiceHistory.get(position).getStatusName());
                    holder.paymentAmount.setText("" + userServiceHistory.get(position).getAmountPaid());
                    break;

                case 2:
                case 3:
                    holder.requestStatus.setText(" On Going");
                    holder.paymentAmount.setText("" + userServiceHistory.get(position).getTotalServicePrice());
                    break;
                default:
                    holder.requestStatus.setText(userServiceHistory.get(position).getStatusName());
                    holder.paymentAmount.setText("" + userServiceHistory.get(position).getAmountPaid());
                    break;

            }


            // A new horizontal layout manager is set on each bind for the row's nested services
            // list.
            holder.serviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // With no problems the nested list is emptied, so a recycled holder shows no earlier
            // row's services.
            if (mServiceList != null) {
                holder.serviceRecyclerView.setAdapter(new ServiceListAdapter(getActivity(), null, mServiceList));
            } else {
                holder.serviceRecyclerView.setAdapter(null);
            }

            // Matches the feedback test in the click handler.
            if (userServiceHistory.get(position).getStatus() == 4 &&
                    userServiceHistory.get(position).getSubStatusName().
                            equalsIgnoreCase("Payment Complete") && (userServiceHistory.get(position).
                    getIsFeedback() == 0)){

                holder.feedback.setVisibility(View.VISIBLE);

            }

            // mutate gives this row its own drawable state, so setting the colour does not change
            // other rows that share the same background.
            GradientDrawable bgShapeLeft = (GradientDrawable) holder.leftView.getBackground().mutate();
            bgShapeLeft.setColor(color);

        }

        @Override
        public int getItemCount() {
            // Row count follows the ticket list handed in by setDataOnUi.
            return userServiceHistory.size();
        }

        /**
         * Shows each problem of one ticket as an icon and a name.
         */
        private class ServiceListAdapter extends RecyclerViewAdapter<ServiceHistoryModel.Problem> {

            public ServiceListAdapter(Context context, RecyclerViewAdapter.OnViewHolderClick listener, List<ServiceHistoryModel.Problem> list) {
                super(context, listener);
                setList(list);
            }

            @Override
            protected View createView(Context context, ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_item_service_request, parent, false);
            }

            @Override
            protected void bindView(final ServiceHistoryModel.Problem item, RecyclerViewAdapter.ViewHolder holder) {
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                TextView textView = (TextView) holder.getView(R.id.text);

                // Problem ids that Utility.checkProblem accepts get their own icon; any other id
                // falls back to the imageMap entry under key 21.
                if (Utility.checkProblem(item.getProblemId())) {
                    imageView.setImageResource(Utility.imageMap.get(item.getProblemId()));
                } else {
                    imageView.setImageResource(Utility.imageMap.get(21));
                }
                // The name comes from the catalogue entry with the same id; the loop does not stop
                // early, so the last match wins, and with no match the text is left as it was.
                if(problemModel != null && problemModel.getData()!=null) {
                List<Problem> listProblems = mProblemModel.getData();
                    for (int i = 0; i < listProblems.size(); i++) {
                        if (listProblems.get(i).getId() == item.getProblemId())
                            textView.setText(listProblems.get(i).getProblemName());
                    }
                }
            }
        }
    }
}
