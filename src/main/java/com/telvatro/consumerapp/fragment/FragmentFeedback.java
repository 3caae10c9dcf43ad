/*
 * Shows the summary of a finished service request and collects a one-to-five star rating with an
 * optional comment, then posts it. onCreate reads the request details from a JSON string in the
 * arguments into fields, and onCreateView binds the views and calls setDataOnUi to fill them and
 * build a horizontal list of the reported problems through the inner adapter. onClick records the
 * chosen star in mRating, which starts at -1. On submit it enqueues the feedback call with this
 * fragment as the callback. onSuccess then thanks the user, reads a last known location if
 * permitted, and restarts MainActivity on a cleared task.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.DividerDecorator;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.model.AddFeedback;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ProblemModel;
import com.telvatro.consumerapp.model.ServiceTypeModel;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentFeedback extends FragmentWrapper implements View.OnClickListener,RestCallback {

    public static final String TAG = FragmentFeedback.class.getCanonicalName();

    /**
     * Argument key under which the caller passes the request as a JSON string; onCreate expects it
     * to hold ticketNumber, paymentMode, statusName, time.date, price and a problem array.
     */
    public static final String JSON_OBJECT = "JSON_OBJECT";

    /* UI references */
    private TextView tRequestId;
    private TextView tPaymentMethod;
    private TextView tAmount;
    private TextView tvStatus;
    private TextView tvTime;
    private RecyclerView mServicerecycleView;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private EditText etComment;
    private View rootView;

    /**
     * Read from the "request" argument, but only tested for null: setDataOnUi builds the problem
     * list only when this and mProblem are both non-null.
     */
    private ArrayList<SubProblem> mServiceRequested;
    private String mRequestId;
    private String mPaymentMethod;
    private String mPrice;
    private String mStatusName;
    private String mTime;
    /**
     * Each element is expected to be an object with problemName and an int problemId; setDataOnUi
     * turns them into list rows.
     */
    private JSONArray mProblem;


    private LocationManager locationManager;
    /**
     * Kept as a field, so onSuccess overwrites it only when a provider returns a fix; otherwise it
     * keeps whatever it held before.
     */
    private Location curLocation;
    /**
     * -1 means no star chosen yet, and submit refuses to send while it stays there; the star
     * handlers set it to 1 through 5.
     */
    private int mRating = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null; setDataOnUi then shows "Cash" for the payment
        // method and builds no list.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mServiceRequested = (ArrayList<SubProblem>) bundle
                    .getSerializable("request");

            String jsonObject = bundle.getString(JSON_OBJECT);
            // Keys are read in order and a missing one throws and stops the rest. If "time" is
            // absent, for example, the ticket, payment mode and status are set, but mTime, mPrice
            // and mProblem stay null.
            try {
                JSONObject job = new JSONObject(jsonObject);
                mRequestId = job.getString("ticketNumber");
                mPaymentMethod = job.getString("paymentMode");
                mStatusName     = job.getString("statusName");
                JSONObject time = job.getJSONObject("time");
                // Reformats the date part from yyyy-MM-dd into day, short month name and year for
                // display.
                mTime = Utility.getDate(time.getString("date"), "yyyy-MM-dd", "dd MMM yyyy");
                // A blank or whitespace-only price shows as "0"; any other value is kept
                // untrimmed, so " 250" stays " 250".
                mPrice = job.getString("price") == null || job.getString("price").trim().equals("") ? "0" : job.getString("price");
                mProblem = job.getJSONArray("problem");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Hides the up and home buttons and the drawer indicator, and locks the drawer closed, so
        // the screen offers no drawer or up navigation. The casts need a host that is both a
        // MainActivity and a NavigationDrawerActivity with a drawer_layout view, or they throw.
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar()
                .setHomeButtonEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

        ((NavigationDrawerActivity) getActivity()).getDrawerToggle()
                .setDrawerIndicatorEnabled(false);

        DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // Resize mode makes the window shrink when the keyboard opens for the comment box, instead
        // of letting the keyboard cover it.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ((NavigationDrawerActivity) getActivity()).getSupportActionBar().setTitle("FEEDBACK");


        rootView = inflater.inflate(R.layout.fragment_feedback, container,
                false);

        tRequestId          =   (TextView)rootView.findViewById(R.id.requestId);
        tPaymentMethod      =   (TextView)rootView.findViewById(R.id.paymentMethod);
        tvStatus            =   (TextView) rootView.findViewById(R.id.status);
        tvTime              =   (TextView) rootView.findViewById(R.id.tvTime);
        tAmount             =   (TextView)rootView.findViewById(R.id.amount);
        mServicerecycleView =   (RecyclerView)rootView.findViewById(R.id.serviceList);
        // The submit button and all five stars share onClick, which tells them apart by view id.
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        etComment           =   (EditText)rootView.findViewById(R.id.comments);
        mStar1              =   (ImageView)rootView.findViewById(R.id.start_rate_1);
        mStar2              =   (ImageView)rootView.findViewById(R.id.start_rate_2);
        mStar3              =   (ImageView)rootView.findViewById(R.id.start_rate_3);
        mStar4              =   (ImageView)rootView.findViewById(R.id.start_rate_4);
        mStar5              =   (ImageView)rootView.findViewById(R.id.start_rate_5);
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);




        setLayoutMargin();
        // Must run after every view above is looked up, because it writes straight into those
        // fields.
        setDataOnUi();
        return rootView;
    }

    private void setLayoutMargin() {

    }

    /**
     * Fills the summary fields and builds the problem row list; a null or empty payment mode is
     * shown as "Cash".
     */
    private void setDataOnUi(){
        tRequestId.setText(mRequestId);

        if(mPaymentMethod == null)
            tPaymentMethod.setText("Cash");

        else
            tPaymentMethod.setText(mPaymentMethod.equals("")? "Cash" : mPaymentMethod);

        tAmount.setText(mPrice);
        tvStatus.setText(mStatusName);

        tvTime.setText(mTime);

        if(mServiceRequested != null){
            ArrayList<ServiceTypeModel> mList = new ArrayList<>();
            if(null != mProblem) {
                // A problem entry that fails to parse is skipped and the rest are still added, so
                // the list can be shorter than the array.
                for (int i = 0; i < mProblem.length(); i++) {
                    ServiceTypeModel mModel = new ServiceTypeModel();
                    JSONObject job = null;
                    try {
                        job = (JSONObject) mProblem.get(i);
                        Problem mProblemModel = new Problem();
                        mProblemModel.setProblemName(job.getString("problemName"));
                        mModel.setProblem(mProblemModel);

                        // Problem ids that Utility.checkProblem accepts use their own icon from
                        // Utility.imageMap; all others fall back to the icon stored under key 14.
                        if(Utility.checkProblem(job.getInt("problemId")))
                            mModel.setServiceIcon(Utility.imageMap.get(job.getInt("problemId")));
                        else
                            mModel.setServiceIcon(Utility.imageMap.get(14));
                        mList.add(mModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Rows run horizontally. The adapter gets no click listener, and the list is set
                // only inside this branch, so the view has no adapter when either source is null.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mServicerecycleView.setLayoutManager(mLayoutManager);
                mServicerecycleView.addItemDecoration(new DividerDecorator(getActivity(),
                        LinearLayoutManager.VERTICAL));
                ServiceCompleteAdapter mAdapter = new ServiceCompleteAdapter(getActivity(),null,mList);
                mServicerecycleView.setAdapter(mAdapter);
            }


        }

    }

    /**
     * Turns each ServiceTypeModel into one row with its icon and problem name; the base
     * RecyclerViewAdapter owns the list and the view holders.
     */
    private class ServiceCompleteAdapter extends
            RecyclerViewAdapter<ServiceTypeModel> {
        public ServiceCompleteAdapter(Context context, OnViewHolderClick listener,
                                      List<ServiceTypeModel> list) {
            super(context, listener);
            setList(list);
        }

        @Override
        protected View createView(Context mContext, ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_service_complete_item, parent, false);
        }

        @Override
        protected void bindView(final ServiceTypeModel rowItem, ViewHolder viewHolder) {
            // A null row is left unbound and keeps whatever the inflated layout shows.
            if (rowItem != null) {
                ImageView iconView = (ImageView) viewHolder.getView(R.id.imgService);
                TextView serviceName = (TextView) viewHolder
                        .getView(R.id.txtService);
                LinearLayout layout_service = (LinearLayout) viewHolder
                        .getView(R.id.llservice);
                viewHolder.setOnViewClickListener(layout_service);
                iconView.setImageResource(rowItem.getServiceIcon());
                serviceName.setText(rowItem.getProblem().getProblemName());

            }
        }

    }

    /**
     * Scans the model's problems in order and returns the name of the first one whose id matches.
     * It returns "N/A" when nothing matches or the list is empty; a null list from getData would
     * make the loop throw.
     */
    private String getProblemName(int problemId, ProblemModel model) {
        String problemName = "N/A";
        List<Problem> data = model.getData();
        for (Problem p : data) {
            if (p.getId() == problemId) {
                problemName = p.getProblemName();
                break;
            }
        }
        return problemName;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Relies on the host's menu already containing the call, car and search items; findItem
        // returns null for a missing id, and the call on it would throw.
        menu.findItem(R.id.call).setVisible(false);
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.btnSubmit:

                // The keyboard is hidden before the rating check, so it closes even when the toast
                // refuses the submit.
                Utility.hideSoftKeyBoard(etComment, getActivity());

                if(mRating== -1)
                    Utility.showToast(getActivity(),"Please enter rating");
                else{
                    // Only the ticket id, comment and rating vary; the customer id comes from
                    // shared preferences, and the service is always marked as completed.
                    HashMap<String, String> requestBody = new HashMap<>();
                    requestBody.put("customer_uuid", SharedPreference.getInstance(getActivity()).getString("CUSTOMER_UUID"));
                    requestBody.put("ticket_id", mRequestId);
                    requestBody.put("service_personell_rating", String.valueOf(mRating));
                    // The single star value is sent as both the personnel rating and the overall
                    // rating.
                    requestBody.put("overall_rating", String.valueOf(mRating));
                    requestBody.put("is_service_completed", "1");
                    // An empty comment box is sent as an empty string rather than being left out.
                    requestBody.put("comments", etComment.getText().toString());

                    // The auth id and token come from shared preferences and travel beside the
                    // body, not inside it.
                    String mAuthId = SharedPreference.getInstance(getActivity()).getString("AUTH_ID");
                    String mAuthToken = SharedPreference.getInstance(getActivity()).getString("AUTH_TOKEN");

                    Call<AddFeedback> call = RetrofitRequest.addFeedback(requestBody, mAuthId, mAuthToken);
                    // Passing this fragment and ADD_FEEDBACK lets the callback route a successful
                    // answer to onSuccess, where the mode selects the branch.
                    call.enqueue(new MyCallback<AddFeedback>(getActivity(), this, true, false, null, null, ConstantsRsa.SERVICE_MODE.ADD_FEEDBACK));
                }



                break;


            // Each star case paints that star and all lower ones yellow and the higher ones plain.
            // So tapping star 3 after star 5 dims stars 4 and 5 and sets mRating to 3.
            case R.id.start_rate_1:
                mStar1.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar2.setImageResource(R.drawable.selector_start_rate);
                mStar3.setImageResource(R.drawable.selector_start_rate);
                mStar4.setImageResource(R.drawable.selector_start_rate);
                mStar5.setImageResource(R.drawable.selector_start_rate);
                mRating = 1;
                break;

            case R.id.start_rate_2:
                mStar1.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar2.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar3.setImageResource(R.drawable.selector_start_rate);
                mStar4.setImageResource(R.drawable.selector_start_rate);
                mStar5.setImageResource(R.drawable.selector_start_rate);
                mRating = 2;
                break;

            case R.id.start_rate_3:
                mStar1.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar2.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar3.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar4.setImageResource(R.drawable.selector_start_rate);
                mStar5.setImageResource(R.drawable.selector_start_rate);
                mRating = 3;
                break;

            case R.id.start_rate_4:
                mStar1.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar2.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar3.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar4.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar5.setImageResource(R.drawable.selector_start_rate);
                mRating = 4;
                break;

            case R.id.start_rate_5:
                mStar1.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar2.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar3.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar4.setImageResource(R.drawable.selector_star_rate_yellow);
                mStar5.setImageResource(R.drawable.selector_star_rate_yellow);
                mRating = 5;
                break;

        }
    }

    /**
     * Only ADD_FEEDBACK is handled; any other mode passes through the switch and does nothing.
     */
    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {

        switch(mode){
            case ADD_FEEDBACK:
                // A screen left before the answer came has no activity to show it on.
                if (getActivity() == null)
                    break;
                Utility.showToast(getActivity(),"Thank you for your feedback");
                // The location lookup runs only after the feedback succeeded, so the coordinates
                // can go to the restarted main screen.
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                // Both fine and coarse permission must be granted; if either is missing, no
                // provider is asked and curLocation keeps its earlier value.
                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)
                {
                    // GPS is asked first and the network provider only when GPS gave no fix.
                    // Either can return null when it has no cached location.
                    if (MapUtil.gpsProviderEnabled(locationManager)){
                        curLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                    if (curLocation == null && MapUtil.networkProviderEnabled(locationManager)){
                        curLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Clearing the task starts MainActivity fresh, so this feedback screen and
                // everything beneath it leave the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Coordinates are added only when a fix was found, so the receiving activity must
                // cope with both extras being absent.
                if (curLocation != null) {
                    intent.putExtra("KEY_LATITUDE",curLocation.getLatitude());
                    intent.putExtra("KEY_LONGITUDE",curLocation.getLongitude());
                }
                startActivity(intent);
                break;
        }


    }
}
