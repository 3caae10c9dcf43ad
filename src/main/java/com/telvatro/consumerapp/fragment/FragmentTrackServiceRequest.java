/*
 * Shows a customer the live progress of an assigned mechanic on a map: the mechanic marker, the
 * driving route to the customer's location, an ETA and the requested services, with actions to
 * call the mechanic or cancel the request. Socket events arrive in call(), which updates the
 * shared curLocation and prevLocation and posts marker, camera and status work to the handler.
 * Completion, cancellation, reassignment and address events each lead to a new screen, a dialog, a
 * Retrofit request or a new route. Routes requested through getRoutingPolyline come back in
 * onRoutingSuccess, which draws the line and sets the ETA, while runnablePlolyline asks again
 * every 10 seconds when IsUpdatePolyline finds the mechanic has moved far enough. The arguments
 * must be set before onCreate, the options menu must be prepared before the status views are used,
 * and onMapReady seeds the map state the other methods read.
 */
package com.telvatro.consumerapp.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.activity.NavigationDrawerActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.application.ApplicationController;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.DividerDecorator;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.map.model.AbstractRouting;
import com.telvatro.consumerapp.map.model.Route;
import com.telvatro.consumerapp.map.model.RouteException;
import com.telvatro.consumerapp.map.model.Routing;
import com.telvatro.consumerapp.map.model.RoutingListener;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ServiceCancellationReasonModel;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.model.ServiceTypeModel;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.LMSLOG;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is the socket listener for every tracking event, the routing listener for route
 * requests and the click listener for the action rows. onSuccess and onError handle the Retrofit
 * requests started here, told apart by their SERVICE_MODE.
 */
public class FragmentTrackServiceRequest extends FragmentWrapper implements OnMapReadyCallback, View.OnClickListener, Emitter.Listener, RecyclerViewAdapter.OnViewHolderClick, RoutingListener
{
    /**
     * Set in onAttach only when the host is a MainActivity. The dialogs, the cancel requests and
     * the feedback hand-off all build on it.
     */
    private FragmentActivity mActivity;
    private TextView servicePersonalName, regNo, amount, paymentMethod, mechanicStatus;
    private LinearLayout callLayout, serviceRequested, cancelLayout, trackServiceRequest, actionLayout;
    private String fragmentTitle;
    private Toolbar toolBar;
    public static final String TAG = "FragmentTrackServiceRequest";
    private GoogleMap gMap;
    private SupportMapFragment mSupportMapFragment;
    private ServicePersonalDetail detail;
    private String price, payment;
    /**
     * Latest mechanic position. Socket updates, route refreshes and the animation loops change it
     * in place, and the animators read it on every frame.
     */
    private Location curLocation = new Location("curLocation");
    /**
     * Start point for the next marker animation. call() copies curLocation here before storing a
     * new position.
     */
    private Location prevLocation = new Location("prevLocation");
    private Marker servicePersonalMarker, customerMarker;
    /**
     * Customer location taken from the arguments. A socket address update replaces it, and it is
     * the end point of every route request and camera framing.
     */
    private LatLng locationAddress;
    private Location custtomerLoc;
    private LatLng currentPoint;
    /**
     * Cursor into points for pathRunnable and into latLngPoint for showMechanicMovingAnimation.
     */
    private int pointIndex;
    /**
     * Array of [latitude, longitude] pairs that pathRunnable walks.
     */
    private JSONArray points;
    /**
     * True from onCreate until the first connectivity broadcast, which it keeps from showing a
     * banner.
     */
    private boolean isLaunch;
    private LatLng previousPoint;
    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    private NetworkChangeReceiver mReceiver;
    /**
     * Takes the looper of the thread that builds the fragment. It moves socket work onto that
     * thread and drives every timed loop here.
     */
    private final Handler handler = new Handler();
    private int interval;
    private View rootView;
    private TextView networkChangeView;
    private LinearLayout etaView;
    private RelativeLayout etaLayout;
    private TextView durationText;
    private int durationHour, durationMin;
    /**
     * Once true, onRoutingSuccess removes old lines but draws no new route. A reached event or
     * ticket status 3 sets it.
     */
    private boolean isMechanicReached;
    private Socket mSocket;
    private CancelServiceDialog cancelServiceDialog;
    private MenuItem statusMenuItem;
    private HashSet<SubProblem> listSelectedSubProblem;
    /**
     * Points of the most recent drawn route. showMechanicMovingAnimation steps through them.
     */
    private List<LatLng> latLngPoint;
    /**
     * Sub-problems handed to the feedback screen on completion.
     */
    private final ArrayList<SubProblem> list = new ArrayList<>();
    /**
     * Route lines added to the map. They are removed from the map before a new route is drawn,
     * when the route gets short, and on arrival.
     */
    private ArrayList<Polyline> polylines = new ArrayList<>();
    /**
     * -1 until a route arrives. drawPolyline stores the route's seconds here and then whole
     * minutes, and showMechanicMovingAnimation reuses it as a countdown.
     */
    private int durationOfRoute = -1;
    /**
     * -1 until the first route. runnablePlolyline removes the lines once this drops below 50.
     */
    private int routeDitance = -1;
    private String mRequestId;
    private int mTicketStatus;
    private boolean isMarkerRotating;

    /**
     * Mechanic position at the last route refresh. IsUpdatePolyline measures movement from here.
     */
    private LatLng mLastCameraPosition;
    /**
     * Mechanic position at the last camera framing. An isFirst call must set it before any
     * non-first call to updateCameraSpanToZoomInOutDynamically.
     */
    private LatLng mLastCameraUpdateLocation;
    /**
     * Each step of showMechanicMovingAnimation checks this. Setting it ends the loop at the next
     * step.
     */
    private boolean stopMechanicAnimation;


    /**
     * Speed from the last location event. IsUpdatePolyline picks its distance threshold by this
     * value and then resets it to 0, so without a new report the next check returns false.
     */
    private int speed;

    @Override
    public void onRoutingFailure(RouteException e)
    {
        // A failed route request only logs, and the previous line and ETA stay on screen.
        LMSLOG.i(TAG, e.getLocalizedMessage());
    }

    @Override
    public void onRoutingStart()
    {

    }

    @Override
    public void onRoutingCancelled()
    {
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex)
    {

        LMSLOG.i(TAG, "Routing Success");
        // Results can arrive after the fragment has paused. In that case the map is left as it is.
        if (isResumed())
        {
            // Old lines are removed even after arrival, so a late result after the reached event
            // clears the route instead of redrawing it.
            if (polylines != null && polylines.size() > 0)
            {
                for (Polyline poly : polylines)
                {
                    poly.remove();
                }
            }
            if (!isMechanicReached)
            {
                drawPolyline(route);
            }
        }
    }

    /**
     * Draws the first route of the result and turns its duration into either the ETA view or the
     * status badge.
     */
    private void drawPolyline(ArrayList<Route> route)
    {
        // The loop body runs once and always reads the first route.
        for (int i = 0; i <1; i++)
        {
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(R.color.colorEnableBtn));
            //set weight to draw polyline

            polyOptions.width(5);
            //set latlng what we get from url json response
            latLngPoint = route.get(0).getPoints();
            polyOptions.addAll(route.get(0).getPoints());
            // The duration is read in seconds and converted to whole minutes further down.
            durationOfRoute = route.get(0).getDurationValue();
            routeDitance = route.get(0).getDistanceValue();

            // A short route still updates the ETA, but no line is drawn when its distance is 50 or
            // less.
            if (routeDitance > 50)
            {
                Polyline polyline = gMap.addPolyline(polyOptions);
                polylines.add(polyline);
            }
            etaLayout.setVisibility(View.VISIBLE);
            // Integer division: 4500 seconds becomes 75 minutes, and 179 seconds becomes 2.
            durationOfRoute = durationOfRoute / 60;

            // Over 59 minutes is split into hours and minutes, so 75 shows as "1 hr 15 min ". Two
            // minutes or less hides the ETA and shows "Arriving Now", and anything in between
            // shows plain minutes.
            if (durationOfRoute > 59) {
                etaView.setVisibility(View.VISIBLE);
                durationHour = durationOfRoute/60;
                durationMin = durationOfRoute % 60;
                String duration = durationHour+" hr "+durationMin+" min ";
                durationText.setText(duration);
                // The status badge and the ETA view are never shown together.
                statusMenuItem.setVisible(false);
            } else if (durationOfRoute <= 2) {
                etaView.setVisibility(View.GONE);
                statusMenuItem.setVisible(true);
                mechanicStatus.setText("Arriving Now");

            } else {
                etaView.setVisibility(View.VISIBLE);
                statusMenuItem.setVisible(false);
                durationText.setText(String.valueOf(durationOfRoute) + " min");

            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the caller must supply a bundle. Every value
        // this screen starts from comes out of it.
        Bundle bundle = getArguments();
        detail = (ServicePersonalDetail) bundle.getSerializable("service_personal");
        price = bundle.getString("price");
        payment = bundle.getString("payment_method");
        isLaunch = true;
        // Must be present: onMapReady and every route request read locationAddress.
        locationAddress = bundle.getParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");
        listSelectedSubProblem = (HashSet<SubProblem>) bundle.getSerializable("service_requested");

        mRequestId = bundle.getString("requestId");
        // Bundle.getInt gives 0 when the key is absent.
        mTicketStatus = bundle.getInt("ticketStatus");
        mSocket = ApplicationController.getSocket();

        // Reconnects the shared socket every 25 seconds while the fragment is resumed. A run that
        // finds it not resumed ends the loop, and nothing here posts it again.
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                if(isResumed())
                {
                    mSocket.disconnect();
                    mSocket.connect();
                    handler.postDelayed(this,25000);
                }


            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // These casts require a MainActivity host to show the up arrow.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(context instanceof MainActivity) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The socket is shared through ApplicationController and may have closed while the screen
        // was away, so it is reconnected before any events are expected.
        if (!mSocket.connected())
        {
            mSocket.connect();
        }
        // On a return to this screen, the route is requested again from the last known mechanic
        // position. While the map is not ready, onMapReady makes the first request instead.
        if (gMap != null)
        {
            getRoutingPolyline(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()), new LatLng(locationAddress.latitude, locationAddress.longitude));
        }

        // Sent on every resume: the stored id and token, plus an empty groupId array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",SharedPreference.getInstance(getActivity()).getString("AUTH_ID"));
            jsonObject.put("token",SharedPreference.getInstance(getActivity()).getString("AUTH_TOKEN"));

            JSONArray ar = new JSONArray();
            jsonObject.put("groupId",ar);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        mSocket.emit("authentication", jsonObject);
        // The listeners stay while paused, so a resume first drops this fragment's earlier
        // registration and each event is handled once. onDestroyView removes them.
        mSocket.off("mechanicLocationNotificationConsumer", this);
        mSocket.off("completedNotificationConsumer", this);
        mSocket.off("cancelNotificationConsumer", this);
        mSocket.off("reachedNotificationConsumer", this);
        mSocket.off("acceptedNotificationConsumer", this);
        mSocket.off("customerAddressUpdateConsumer", this);
        mSocket.off("routeCoordinatesList", this);
        mSocket.on("mechanicLocationNotificationConsumer", this);
        mSocket.on("completedNotificationConsumer", this);
        mSocket.on("cancelNotificationConsumer", this);
        mSocket.on("reachedNotificationConsumer", this);
        mSocket.on("acceptedNotificationConsumer", this);
        mSocket.on("customerAddressUpdateConsumer", this);

        // call() has no branch for routeCoordinatesList.
        mSocket.on("routeCoordinatesList", this);
        // Starts the 10-second route refresh loop. It stops by itself once the fragment is no
        // longer resumed.
        handler.post(runnablePlolyline);

    }

    /**
     * Every 10 seconds while the fragment is resumed, this refreshes the route when
     * IsUpdatePolyline allows it and clears the drawn lines once the route distance falls under
     * 50.
     */
    private Runnable runnablePlolyline = new Runnable() {
        @Override
        public void run() {


            LMSLOG.i(TAG," Inside Handler cur lat = " + curLocation.getLatitude() + " cur long = " + curLocation.getLongitude());
            // IsUpdatePolyline reads mLastCameraPosition, which is set only in onMapReady or after
            // a mechanic reload; until then there is no route to refresh.
            if(mLastCameraPosition != null && IsUpdatePolyline())
            {
                getRoutingPolyline(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()), new LatLng(locationAddress.latitude, locationAddress.longitude));
            }

            // Example: a route distance of 40 clears the lines. A value of -1 means no route has
            // arrived yet, and the check is skipped.
            if(routeDitance!=-1 && routeDitance<50)
            {
                if (polylines != null && polylines.size() > 0)
                {
                    for (Polyline poly : polylines)
                    {
                        poly.remove();
                    }
                }
            }

            if(isResumed())
            handler.postDelayed(this, 10000L);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // Needed so that onPrepareOptionsMenu runs and sets the status item and its text view.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_track_service_request, container, false);
        // This cast requires the host to be a NavigationDrawerActivity.
        fragmentTitle = (String) ((NavigationDrawerActivity) getActivity()).getSupportActionBar().getTitle();
        // gMap survives view recreation, so the async map request is made only while no map is
        // held.
        if (gMap == null)
        {
            mSupportMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.track_map));
            mSupportMapFragment.getMapAsync(this);
        }
        servicePersonalName = rootView.findViewById(R.id.name);
        regNo = rootView.findViewById(R.id.regNo);
        amount = rootView.findViewById(R.id.service_amt);
        paymentMethod = rootView.findViewById(R.id.payment_method);
        callLayout = rootView.findViewById(R.id.call_layout);
        callLayout.setOnClickListener(this);
        serviceRequested = rootView.findViewById(R.id.service_request);
        serviceRequested.setOnClickListener(this);
        cancelLayout = rootView.findViewById(R.id.cancel);
        cancelLayout.setOnClickListener(this);
        trackServiceRequest = rootView.findViewById(R.id.trackService);
        actionLayout = rootView.findViewById(R.id.actionLayout);
        durationText = rootView.findViewById(R.id.duration);
        etaLayout = rootView.findViewById(R.id.etaLayout);
        etaView = rootView.findViewById(R.id.ll_eta);
        networkChangeView = rootView.findViewById(R.id.networkChangeView);

        // Must run after the lookups above, because it writes into those views.
        setDataOnUi();
        // Connectivity changes drive the short banner in networkChangeView.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetworkChangeReceiver();
        getActivity().registerReceiver(mReceiver, intentFilter);


        return rootView;

    }


    /**
     * Writes the mechanic name and registration when detail is present. Payment and price are
     * always written, and a null value shows as empty text. onSuccess calls this again after a
     * reassignment.
     */
    private void setDataOnUi()
    {
        if (detail != null && detail.getData() != null)
        {
            servicePersonalName.setText(detail.getData().getName());

            // getOnlineWithRegNum must not be null here, because toString is called on it.
            regNo.setText(detail.getData().getOnlineWithRegNum().toString());

        }

        paymentMethod.setText(payment);
        amount.setText(price);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Runs once: while a map is held, later callbacks are ignored.
        if (gMap == null)
        {
            gMap = googleMap;

            LatLng mapCenter = gMap.getProjection().fromScreenLocation(new Point(0, 0));
            LatLngBounds latLngBounds = gMap.getProjection().getVisibleRegion().latLngBounds;
            LatLng center = latLngBounds.getCenter();
            final LatLng customerLatLng = new LatLng(locationAddress.latitude, locationAddress.longitude);
            // Customer position as a Location.
            custtomerLoc = new Location("customerLocation");
            custtomerLoc.setLatitude(locationAddress.latitude);
            custtomerLoc.setLongitude(locationAddress.longitude);
            customerMarker = gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_customer)).position(new LatLng(locationAddress.latitude, locationAddress.longitude)));
            // Zoom 12 centres on the customer first. When mechanic details exist, the bounds
            // framing below replaces this view.
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(customerLatLng, 12));
            gMap.getUiSettings().setZoomControlsEnabled(true);
            gMap.getUiSettings().setScrollGesturesEnabled(true);

            // Without mechanic details, no mechanic marker exists until a reassignment loads one
            // in onSuccess.
            if (detail != null && detail.getData() != null)
            {
                BitmapDescriptor icon = Utility.getMarkerIconFromDrawable(getActivity().getResources().getDrawable(R.drawable.selector_taxi));
                servicePersonalMarker = gMap.addMarker(new MarkerOptions().icon(icon).position(new LatLng(detail.getData().getLatitude(), detail.getData().getLongitude())));
                LatLng cabLocation = new LatLng(detail.getData().getLatitude(), detail.getData().getLongitude());
                final LatLng destination = new LatLng(locationAddress.latitude, locationAddress.longitude);

                // All three positions start at the mechanic's reported spot, so the first
                // animation and the first distance checks begin from zero movement.
                curLocation.setLatitude(detail.getData().getLatitude());
                curLocation.setLongitude(detail.getData().getLongitude());
                prevLocation.setLatitude(detail.getData().getLatitude());
                prevLocation.setLongitude(detail.getData().getLongitude());
                mLastCameraPosition = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());

                // ticket status 3: the mechanic has already reached the customer
                if(mTicketStatus == 3)
                {
                    etaLayout.setVisibility(View.VISIBLE);
                    etaView.setVisibility(View.GONE);
                    // This uses statusMenuItem and mechanicStatus, so the options menu must be
                    // prepared before the map becomes ready.
                    statusMenuItem.setVisible(true);
                    mechanicStatus.setText("Reached");
                    isMechanicReached=true;
                }

                getRoutingPolyline(new LatLng(curLocation.getLatitude(),curLocation.getLongitude()),new LatLng(locationAddress.latitude,locationAddress.longitude));

                // The isFirst call frames both markers and sets mLastCameraUpdateLocation, which
                // later non-first calls read.
                updateCameraSpanToZoomInOutDynamically(true);
            }
        }
    }

    /**
     * Moves the marker in a straight line from srcLocation to destLocation over 1000 ms, one step
     * every 16 ms on handler. Both Location objects are read on every frame, so when they are the
     * shared fields, a new report mid-animation changes the path at once. Example: at 500 ms, t is
     * 0.5 and the marker sits halfway.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker, final Location srcLocation, final Location destLocation)
    {
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final float duration = 1000; // duration is 1000 ms

        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * destLocation.getLongitude() + (1 - t) * srcLocation.getLongitude();
                double lat = t * destLocation.getLatitude() + (1 - t) * srcLocation.getLatitude();
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16L);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Same linear move as animateMarker but over 500 ms, so each one-second step of
     * showMechanicMovingAnimation finishes before the next one starts.
     */
    public void animateMarkerAlongPolyLine(final Marker marker, final LatLng toPosition, final boolean hideMarker, final Location srcLocation, final Location destLocation)
    {
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final float duration = 500; // duration is 500 ms

        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * destLocation.getLongitude() + (1 - t) * srcLocation.getLongitude();
                double lat = t * destLocation.getLatitude() + (1 - t) * srcLocation.getLatitude();
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16L);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // The host's menu must contain the call, car and search items, because each findItem
        // result is used without a check.
        menu.findItem(R.id.call).setVisible(false);
        menu.findItem(R.id.car).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);
        // statusMenuItem and mechanicStatus are set only here. drawPolyline, onMechanicReached and
        // the ticket-status-3 branch of onMapReady depend on them.
        statusMenuItem = menu.findItem(R.id.menu_status);
        mechanicStatus = statusMenuItem.getActionView().findViewById(R.id.mec_status);
        super.onPrepareOptionsMenu(menu);
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.call_layout:
                String[] callPermissions = {android.Manifest.permission.CALL_PHONE};
                // The permission check takes the map screen's call request code. When permission
                // is missing no call is placed here.
                if (Utility.checkForPermission(getActivity(), callPermissions, MapDataFragment.CALL_PERMISSION_REQUEST_CODE))
                {
                    // Places the call directly with ACTION_CALL to the mechanic's mobile number,
                    // so detail and its data must be set.
                    String url = "tel:" + detail.getData().getMobile();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.service_request:
                // Without selected sub-problems, the row does nothing.
                if (listSelectedSubProblem != null) {

                    showServiceRequestedDialog();

                }
                break;
            case R.id.cancel:
                // A null model is passed; the dialog builds its own list of reasons.
                showDialogToCancelService(null);
                break;
        }


    }

    /**
     * Lists each selected sub-problem in a dialog. Each entry wraps one sub-problem in its own
     * Problem, which bindView reads back as item 0. HashSet order is not fixed, so the entries can
     * appear in a different order each time.
     */
    private void showServiceRequestedDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_track_service_requested);
        dialog.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        int height = actionLayout.getHeight();
        LMSLOG.i(TAG,"actionlayout = "+height+"service requested = "+serviceRequested.getX());
        List<ServiceTypeModel> mList = new ArrayList<ServiceTypeModel>();
        for(SubProblem subProblem:listSelectedSubProblem)
        {
            ServiceTypeModel model = new ServiceTypeModel();
            // Problems accepted by Utility.checkProblem get their own icon from Utility.imageMap.
            // All others use the entry under key 21.
            if(Utility.checkProblem(subProblem.getProblemId()))
            {
                model.setServiceIcon(Utility.imageMap.get(subProblem.getProblemId()));
            }
            else
            {
                model.setServiceIcon(Utility.imageMap.get(21));
            }

            Problem problem = new Problem();
            problem.setProblemName(subProblem.getProblemName());

            ArrayList<SubProblem> list = new ArrayList<>();
            list.add(subProblem);
            problem.setSubProblems(list);

            model.setProblem(problem);
            mList.add(model);
        }
        RecyclerView recyclerView = dialog.findViewById(R.id.listServiceRequested);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Divider decoration between the listed services, built with mActivity.
        recyclerView.addItemDecoration(new DividerDecorator(mActivity, 2));
        ServiceRequestedAdapter adapter =
                new ServiceRequestedAdapter(mActivity, FragmentTrackServiceRequest.this, mList);
        recyclerView.setAdapter(adapter);


        dialog.show();
    }

    @Override
    public void call(Object... args)
    {
        // The first argument must be a JSONObject. A missing "method" field ends in the
        // JSONException catch, and the event is ignored.
        final JSONObject object = (JSONObject) args[0];
        try {
            String method = object.getString("method");
            // Every event except a location update is acknowledged through the Ack in the last
            // argument, so those events must be emitted with an ack.
            if(!method.equalsIgnoreCase("mechanicLocationNotificationConsumer"))
            {
                Ack ack = (Ack) args[args.length - 1];
                ack.call();
            }

            if(method.equalsIgnoreCase("mechanicLocationNotificationConsumer"))
            {
                LMSLOG.i(TAG,"Received mechanic latest location");
                // The old position is kept so the marker animates from where it was to the new
                // point.
                prevLocation.setLatitude(curLocation.getLatitude());
                prevLocation.setLongitude(curLocation.getLongitude());
                curLocation.setLatitude(object.getDouble("latitude"));
                curLocation.setLongitude(object.getDouble("longitude"));

                // The next IsUpdatePolyline run on the handler reads this value.
                speed = object.getInt("speed");

                LMSLOG.i(TAG,"cur lat = " + curLocation.getLatitude() + " cur long = " + curLocation.getLongitude());
                // Socket callbacks do not run on the main thread, so camera and marker work is
                // posted to the main-thread handler. Until the mechanic marker is on the map (map
                // ready with mechanic details, or a mechanic loaded) there is nothing to move.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // servicePersonalMarker is set only together with an isFirst camera call,
                        // so once it exists, mLastCameraUpdateLocation is set too.
                        if (servicePersonalMarker == null) {
                            return;
                        }
                        updateCameraSpanToZoomInOutDynamically(false);
                        animateMarker(servicePersonalMarker, null, false, prevLocation, curLocation);

                    }
                });
            }
            else if (method.equalsIgnoreCase("completedNotificationConsumer"))
            {
                LMSLOG.i(TAG,"Received complete ticket");
                // Runs on the UI thread through the activity. A detached fragment ignores the
                // event.
                if (!isDetached() && mActivity != null)
                {
                    mActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Bundle bundle = new Bundle();
                            // list is a field, so repeated completion events keep adding the same
                            // sub-problems. Without a service-requested set it stays empty.
                            if (listSelectedSubProblem != null) {
                                list.addAll(listSelectedSubProblem);
                            }
                            // The feedback screen receives the sub-problem list and the raw
                            // completion payload as a string.
                            bundle.putSerializable("request", list);
                            bundle.putString("JSON_OBJECT", object.toString());
                            Log.d("Complete Response", "Response = " + object.toString());
                            Utility.replaceFragment(new FragmentFeedback(), FragmentFeedback.TAG,
                                    bundle, mActivity);
                        }
                    });

                }
            }else if (method.equalsIgnoreCase("cancelNotificationConsumer"))
            {
                LMSLOG.i(TAG,"Received cancel ticket");
                if(!isDetached() && isAdded())
                {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCancelTicketDialog();
                        }
                    });

                }
            } else if (method.equalsIgnoreCase("reachedNotificationConsumer"))
            {
                LMSLOG.i(TAG,"Reached");
                // Posted because onMechanicReached changes views and the map.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMechanicReached();
                    }
                });

            }else if (method.equalsIgnoreCase("acceptedNotificationConsumer"))
            {
                LMSLOG.i(TAG," mechanic assignment from socket");
                // Runs on the socket's thread. Only the Retrofit request starts here; onSuccess
                // handles the result as GET_SERVICE_PERSONAL.
                onReassignedMechanic(object.getString("id"));
            }else if(method.equalsIgnoreCase("customerAddressUpdateConsumer"))
            {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The coordinates are turned into strings here and parsed back by
                            // onCustomerAddressUpdate.
                            onCustomerAddressUpdate(""+object.getDouble("stuckup_lat"),""+object.getDouble("stuckup_long"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onReassignedMechanic(String id)
    {
        // Fetches the newly assigned mechanic by id.
        Call<ServicePersonalDetail> servicePersonalDetailCall = RetrofitRequest.getServicePersonalDetail(id);
        servicePersonalDetailCall.enqueue(new MyCallback<ServicePersonalDetail>(getActivity(),FragmentTrackServiceRequest.this,false,false,null,null, ConstantsRsa.SERVICE_MODE.GET_SERVICE_PERSONAL));
    }
    /**
     * Marks arrival, hides the ETA, shows "Reached" and removes the drawn route. The flag stops
     * later route results from drawing again.
     */
    public void onMechanicReached()
    {
        isMechanicReached = true;
        etaView.setVisibility(View.GONE);
        statusMenuItem.setVisible(true);
        mechanicStatus.setText("Reached");
        if (polylines != null && polylines.size() > 0)
        {
            for (Polyline poly : polylines)
            {
                poly.remove();
            }
        }
    }
    /**
     * Walks every [latitude, longitude] pair of points in a single run and starts an animation
     * from each point to the next. The loop advances pointIndex to the end of points. The
     * prevLocation and curLocation values it writes are what the started animations read. points
     * must be set before this runs.
     */
    private Runnable pathRunnable = new Runnable() {
        @Override
        public void run()
        {

            while (pointIndex < points.length())
            {
                try
                {
                    JSONArray prevPnt = points.getJSONArray(pointIndex);
                    prevLocation.setLatitude(prevPnt.getDouble(0));
                    prevLocation.setLongitude(prevPnt.getDouble(1));
                    if (pointIndex + 1 < points.length())
                    {
                        JSONArray curPnt = points.getJSONArray(pointIndex + 1);
                        curLocation.setLatitude(curPnt.getDouble(0));
                        curLocation.setLongitude(curPnt.getDouble(1));
                        animateMarker(servicePersonalMarker,null,false,prevLocation,curLocation);
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                pointIndex++;
            }
        }
    };

    /**
     * Moves the customer marker, requests a route to the new spot and reframes the camera.
     * customerMarker must already exist, so the map must be ready. Double.parseDouble throws
     * NumberFormatException on text that is not a number.
     */
    public void onCustomerAddressUpdate(String latitude,String longitude)
    {
        locationAddress = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        customerMarker.setPosition(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));

        getRoutingPolyline(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()), new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
        updateCameraSpanToZoomInOutDynamically(true);
    }
    /**
     * Steps the mechanic marker along the last route's points, one point per second, and counts
     * the ETA down.
     */
    public void showMechanicMovingAnimation()
    {
        pointIndex = 0;
        // Assumes one point per second: 180 points show a 3-minute ETA.
        durationOfRoute = latLngPoint.size()/60;
        durationText.setText(""+durationOfRoute);
        previousPoint = null;
        currentPoint = null;
        handler.post(new Runnable() {
            @Override
            public void run() {

                // The loop ends once pointIndex passes the last point. On the last point,
                // currentPoint keeps its earlier value.
                if(pointIndex < latLngPoint.size())
                {
                    previousPoint = latLngPoint.get(pointIndex);
                    if(pointIndex+1 < latLngPoint.size())
                    {
                        currentPoint = latLngPoint.get(pointIndex+1);
                    }
                    prevLocation.setLatitude(previousPoint.latitude);
                    prevLocation.setLongitude(previousPoint.longitude);
                    // currentPoint must already be set, so latLngPoint needs at least two points.
                    curLocation.setLatitude(currentPoint.latitude);
                    curLocation.setLongitude(currentPoint.longitude);

                    updateCameraSpanToZoomInOutDynamically(false);

                    // When stopMechanicAnimation is set the loop stops without posting again.
                    if(!stopMechanicAnimation) {
                        animateMarkerAlongPolyLine(servicePersonalMarker, null, false, prevLocation, curLocation);
                        // pointIndex advances here. Every 60 steps the shown minutes drop by one,
                        // so after steps 60, 120 and 180 a 3 becomes 2, 1 and 0. The text must
                        // stay a plain number for parseInt.
                        if (pointIndex++ < latLngPoint.size()) {
                            if (pointIndex % 60 == 0)
                                durationText.setText("" + (Integer.parseInt(durationText.getText().toString()) - 1));
                        }
                        handler.postDelayed(this, 1000);
                    }
                }

            }
        });

    }

    /**
     * Shows a dialog that cannot be closed from outside, waits 5 seconds, then returns to the
     * "MapDataFragment" back-stack entry. Everything above that entry is popped, and the entry
     * itself is kept.
     */
    private void showCancelTicketDialog()
    {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                try
                {
                    // popBackStack throws IllegalStateException once the activity has saved its
                    // state. Catching it keeps the delayed call from crashing.
                    mActivity.getSupportFragmentManager().popBackStack("MapDataFragment", 0);
                }
                catch (IllegalStateException e)
                {

                }
            }
        }, 5000);

    }

    @Override
    public void onRecyclerItemClick(View view, int position)
    {

    }


    /**
     * Binds each ServiceTypeModel to a row with its icon, its problem name and its sub-problem's
     * name.
     */
    public class ServiceRequestedAdapter extends RecyclerViewAdapter<ServiceTypeModel>
    {
        @Override
        protected View createView(Context context, ViewGroup viewGroup, int viewType)
        {
            return LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.dialog_track_service_requested_item, viewGroup, false);
        }

        @Override
        protected void bindView(ServiceTypeModel item, ViewHolder viewHolder)
        {
            if (item != null)
            {
                final ImageView iconView =
                        ((ImageView) viewHolder.getView(R.id.imgServiceType));
                final TextView serviceName = ((TextView) viewHolder.getView(R.id.txtServiceName));
                final TextView subServiceName =
                        ((TextView) viewHolder.getView(R.id.txtSubServiceName));
                iconView.setImageResource(item.getServiceIcon());
                serviceName.setText(item.getProblem().getProblemName());
                // Each model holds exactly one sub-problem, as built in
                // showServiceRequestedDialog.
                subServiceName.setText(item.getProblem().getSubProblems().get(0).getSubProblemName());
            }
        }

        public ServiceRequestedAdapter(final Context context, final OnViewHolderClick listener,
                                       final List<ServiceTypeModel> list)
        {
            super(context, listener);
            setList(list);
        }
    }

    /**
     * Animates the mechanic marker between two [latitude, longitude] pairs captured at
     * construction. It writes them into the shared prevLocation and curLocation first.
     */
    private class UpdateLocation implements Runnable
    {
        private JSONArray previous, current;

        public UpdateLocation(JSONArray prvPnt, JSONArray curPnt)
        {
            previous = prvPnt;
            current = curPnt;
        }

        @Override
        public void run()
        {
            try
            {
                prevLocation.setLatitude(previous.getDouble(0));
                prevLocation.setLongitude(previous.getDouble(1));
                curLocation.setLatitude(current.getDouble(0));
                curLocation.setLongitude(current.getDouble(1));
                animateMarker(servicePersonalMarker, null, false, prevLocation, curLocation);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver
    {
        private Socket mSocket;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            LMSLOG.i(TAG,"In Fragment Track");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            mSocket = ApplicationController.getSocket();
            // The first broadcast after registration only clears isLaunch, so the banner appears
            // only for later changes.
            if (!isLaunch)
            {
                // getNetworkInfo returns null on devices without that network type.
                if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()))
                {
                    // Either message shows for 2 seconds and is then hidden.
                    networkChangeView.setVisibility(View.VISIBLE);
                    networkChangeView.setText("Network disconnected");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            networkChangeView.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                else
                {
                    networkChangeView.setVisibility(View.VISIBLE);
                    networkChangeView.setText("Network connected");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            networkChangeView.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
            isLaunch = false;
        }
    }

    /**
     * Sends the reason id and the comment, both as strings, with the stored credentials for
     * mRequestId. The result returns as CANCEL_SERVICE in onSuccess or onError.
     */
    private void requestToCancel(Integer reasonId, String comment) {
        HashMap<String, String> params = new HashMap<>();
        SharedPreference sharedPreference = SharedPreference.getInstance(mActivity);
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");
        params.put("reason", "" + reasonId);
        // A null comment would be sent as the text "null". findReasonForCancel always passes a
        // trimmed string.
        params.put("comment", "" + comment);
        Call<ServiceCancellationReasonModel> call =
                RetrofitRequest.cancelServiceRequest(mRequestId, params, authId, authToken);
        call.enqueue(new MyCallback<ServiceCancellationReasonModel>(mActivity, this, true, true,
                null, "", ConstantsRsa.SERVICE_MODE.CANCEL_SERVICE));
    }

    @Override
    public void onDestroyView()
    {
        // Detaches the socket listeners, the connectivity receiver and the map child fragment as
        // the view goes away.
        super.onDestroyView();
        mSocket.off("mechanicLocationNotificationConsumer");
        mSocket.off("completedNotificationConsumer");
        mSocket.off("cancelNotificationConsumer");
        mSocket.off("reachedNotificationConsumer");
        // Only the last three events remove this specific listener. The others remove all
        // listeners on the shared socket.
        mSocket.off("acceptedNotificationConsumer",this);
        mSocket.off("customerAddressUpdateConsumer",this);
        mSocket.off("routeCoordinatesList",this);
        // Unregistered before the map lookup below, whose early return would otherwise skip it.
        getActivity().unregisterReceiver(mReceiver);
        try
        {
            // Exceptions from the lookup or the transaction are printed, and teardown continues
            // without them.
            Fragment fragment = (getFragmentManager().findFragmentById(R.id.track_map));
            if (fragment == null)
            {
                return;
            }
            else
            {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getRoutingPolyline(LatLng start, LatLng end) {
        // Builds a driving-route request between the two points, with the fragment as listener.
        // Its result arrives in onRoutingSuccess or onRoutingFailure.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(start, end)
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .build();
        routing.execute();
    }

    /**
     * Frames the mechanic and the customer with 100 px padding. This happens when forced, or when
     * the mechanic is at least half a mile from where the camera was last framed.
     */
    private void updateCameraSpanToZoomInOutDynamically(boolean isFirst)
    {

        // distance returns miles, so 0.5 is about 805 m. A move of 0.3 miles keeps the current
        // camera.
        if (isFirst||(!(distance(curLocation.getLatitude(), curLocation.getLongitude(), mLastCameraUpdateLocation.latitude, mLastCameraUpdateLocation.longitude) < .5)))
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng start = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
            mLastCameraUpdateLocation = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
            builder.include(start);
            LatLng end = new LatLng(locationAddress.latitude, locationAddress.longitude);
            builder.include(end);
            LatLngBounds bounds = builder.build();
            int padding = 100; // offset from edges of the map in pixels
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            try
            {
                // A newLatLngBounds update with padding throws IllegalStateException before the
                // map view has been laid out. In that case it is logged and the camera stays where
                // it is.
                gMap.animateCamera(cameraUpdate);

            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        }

    }

    // Decides from the reported speed and the distance moved whether the route should be fetched again.
    private boolean IsUpdatePolyline()
    {
        // Miles from the position at the last refresh.
        double distance = distance(curLocation.getLatitude(), curLocation.getLongitude(), mLastCameraPosition.latitude, mLastCameraPosition.longitude);

        // A speed of 0, whether reported or left by the last reset, never triggers a refresh.
        if (speed == 0)
        {
            return false;

        }
        else if (speed > 5 && speed <= 10)
        {
            speed = 0;
            if (distance < 0.01)
            {
                LMSLOG.i(TAG,"Less than 20 meter");
                return false;
            }
        }
        else if (speed > 10 && speed <= 20)
        {
            speed = 0;
            if (distance < 0.02)
            {
                LMSLOG.i(TAG,"Less than 50 meter");
                return false;
            }
        }
        else if (speed > 20 && speed <= 40)
        {
            // Each band needs a larger move before a refresh. At speed 30, a move of 0.04 miles
            // returns false and 0.06 returns true.
            speed = 0;
            if (distance < 0.05)
            {
                LMSLOG.i(TAG,"Less than 100 meter");
                return false;
            }
        }
        else if (speed > 40 && speed <= 60)
        {
            speed = 0;
            if (distance < 0.1)
            {
                LMSLOG.i(TAG,"Less than 200 meter");
                return false;
            }
        }
        else if (speed > 60 && speed <= 80)
        {
            speed = 0;
            if (distance < 0.1)
            {
                LMSLOG.i(TAG,"Less than 300 meter");
                return false;
            }
        }
        else if (speed > 80 && speed <= 100)
        {
            speed = 0;
            if (distance < 0.2)
            {
                LMSLOG.i(TAG,"Less than 400 meter");
                return false;
            }
        }
        else if (speed > 100)
        {
            speed = 0;
            if (distance < 0.3)
            {
                LMSLOG.i(TAG,"Less than 500 meter");
                return false;
            }
        }
        // Speeds from 1 to 5 and negative speeds match no band and always refresh. A refresh moves
        // mLastCameraPosition to the current point, so the next distance is measured from here.
        speed = 0;
        LMSLOG.i(TAG,"More than 100 meter");
        mLastCameraPosition = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
        return true;

    }

    /**
     * Great-circle distance by the spherical law of cosines. The central angle in degrees times 60
     * gives nautical miles, and times 1.1515 gives statute miles. Example: points one degree of
     * latitude apart give 60 × 1.1515, about 69.1 miles.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2)
    {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        return 60 * dist * 1.1515;
    }

    private double deg2rad(double deg)
    {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad)
    {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Initial compass bearing from the first point to the second, normalized to 0 up to 360 and
     * then mirrored as 360 minus it. A due-east bearing of 90 returns 270, and due north returns
     * 360.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;
        brng = 360 - brng;
        Log.i("angle after abs",brng+"");
        return brng;
    }

    /**
     * Turns the marker from its current rotation to toRotation over 500 ms in 16 ms steps.
     * isMarkerRotating, set by the first step, makes calls during a turn return without starting
     * another.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if(!isMarkerRotating) {
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 500;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;
                    // Angles below -180 are halved, so an interpolated -200 is applied as -100.
                    marker.setRotation(-rot > 180 ? rot / 2 : rot);

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * Asks for the cancellation reasons with an empty parameter map. The reply reaches onSuccess
     * as GET_CANCEL_REASON and opens the cancel dialog.
     */
    public void getServiceCancellationReason() {
        HashMap<String, String> params = new HashMap<>();
        SharedPreference sharedPreference = SharedPreference.getInstance(mActivity);
        String authId = sharedPreference.getString("AUTH_ID");
        String authToken = sharedPreference.getString("AUTH_TOKEN");
        Call<ServiceCancellationReasonModel> call = RetrofitRequest.getServiceCancellationReason(params, authId, authToken);
        call.enqueue(new MyCallback<ServiceCancellationReasonModel>(mActivity, this, true, true, null, "Loading..", ConstantsRsa.SERVICE_MODE.GET_CANCEL_REASON));

    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {


        switch (mode) {
            case GET_CANCEL_REASON:
                ServiceCancellationReasonModel model = (ServiceCancellationReasonModel) response.body();
                showDialogToCancelService(model);
                break;
            case CANCEL_SERVICE:
                // The reason dialog closes before the cancelled notice, which then returns to the
                // map screen after 5 seconds.
                if (cancelServiceDialog != null && cancelServiceDialog.isShowing()) {
                    cancelServiceDialog.dismiss();
                }
                showCancelTicketDialog();
                break;
            case GET_SERVICE_PERSONAL:
                // A reassigned mechanic replaces detail, so the name and registration update at
                // once.
                detail = (ServicePersonalDetail) response.body();
                setDataOnUi();
                // Before the map is ready, onMapReady places the marker from these details.
                if (gMap == null) {
                    break;
                }
                // The marker from onMapReady is reused; a screen opened without mechanic details
                // has none yet.
                if (servicePersonalMarker == null) {
                    servicePersonalMarker = gMap.addMarker(new MarkerOptions().icon(Utility.getMarkerIconFromDrawable(getActivity().getResources().getDrawable(R.drawable.selector_taxi))).position(new LatLng(detail.getData().getLatitude(), detail.getData().getLongitude())));
                }
                // The positions and the refresh baseline reset to the new mechanic, so the next
                // animation and distance check start from there.
                servicePersonalMarker.setPosition(new LatLng(detail.getData().getLatitude(), detail.getData().getLongitude()));
                curLocation.setLatitude(detail.getData().getLatitude());
                curLocation.setLongitude(detail.getData().getLongitude());
                prevLocation.setLatitude(detail.getData().getLatitude());
                prevLocation.setLongitude(detail.getData().getLongitude());
                mLastCameraPosition = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());

                getRoutingPolyline(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()), new LatLng(locationAddress.latitude, locationAddress.longitude));
                updateCameraSpanToZoomInOutDynamically(true);
                break;
        }
    }

    /**
     * Lets the customer pick one cancellation reason using radio buttons managed by hand, then
     * submits it through requestToCancel.
     */
    public class CancelServiceDialog extends Dialog implements View.OnClickListener {

        private Context context;
        private ServiceCancellationReasonModel reasonModel;
        private ViewGroup container;

        public CancelServiceDialog(Context context, ServiceCancellationReasonModel reasonModel) {
            super(context, R.style.DialogSlideAnim);
            this.context = context;
            this.reasonModel = reasonModel;
            // A transparent window background, so only the dialog's own layout shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.layout_cancel_service_dialog);

            findViewById(R.id.btnDontCancelRequest).setOnClickListener(this);
            findViewById(R.id.btnCancelRequest).setOnClickListener(this);
            findViewById(R.id.lCancellationReasonOther).setOnClickListener(this);

            container = findViewById(R.id.lCancellationReasonContainer);
            // the last reason ("Other") has its own row in the layout
            for (int i = 0; i < reasonModel.getData().size() - 1; i++) {
                // Rows are added in data order, so row i stands for reason i; findReasonForCancel
                // relies on this.
                View item = LayoutInflater.from(context).inflate(R.layout.cancel_request_item, null);
                ((TextView) item.findViewById(R.id.tvCancellationReason)).setText(reasonModel.getData().get(i).getName());
                // The row's root receives the click, so onClick can match it only if that root
                // carries the lCancelItem id.
                item.setOnClickListener(this);
                container.addView(item);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lCancelItem:
                    updateRadioButtons(v);
                    break;
                case R.id.lCancellationReasonOther:
                    // Choosing Other clears every row. A second tap on Other unchecks it and hides
                    // the comment field again.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        RadioButton itemRadioButton = container.getChildAt(i).findViewById(R.id.rbCancellationReason);
                        itemRadioButton.setChecked(false);
                    }
                    RadioButton radioButton = v.findViewById(R.id.rbCancellationReasonOther);
                    if (radioButton.isChecked()) {
                        findViewById(R.id.etOtherCaseComment).setVisibility(View.GONE);
                        radioButton.setChecked(false);
                    } else {
                        findViewById(R.id.etOtherCaseComment).setVisibility(View.VISIBLE);
                        radioButton.setChecked(true);
                    }
                    break;
                case R.id.btnDontCancelRequest:
                    dismiss();
                    break;
                case R.id.btnCancelRequest:
                    findReasonForCancel();
                    break;
            }
        }

        private void findReasonForCancel() {
            boolean isReasonSelected = false;
            // The last reason is the default and is used when Other is checked. With the fixed
            // list, Other gives 22 and the third row gives 11.
            Integer reasonId = reasonModel.getData().get(reasonModel.getData().size() - 1).getId();
            RadioButton radioButton = findViewById(R.id.rbCancellationReasonOther);
            if (!radioButton.isChecked()) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    RadioButton itemRadioButton = container.getChildAt(i).findViewById(R.id.rbCancellationReason);
                    if (itemRadioButton.isChecked()) {
                        reasonId = reasonModel.getData().get(i).getId();
                        isReasonSelected = true;
                        break;
                    }
                }
            } else {
                isReasonSelected = true;
            }

            // With nothing chosen, no request is sent, and a snackbar asks for a reason.
            if (!isReasonSelected) {
                Utility.showSnackBar(mActivity, "Please select a reason to cancel the request.");
            } else {
                // The comment field is read even when hidden, so text typed for Other is sent with
                // any reason chosen afterwards.
                String comment = ((EditText) findViewById(R.id.etOtherCaseComment)).getText().toString().trim();
                requestToCancel(reasonId, comment);
            }
        }

        /**
         * Keeps a single choice: it unchecks Other and every row, hides the comment field, then
         * checks the tapped row.
         */
        private void updateRadioButtons(View v) {
            findViewById(R.id.etOtherCaseComment).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.rbCancellationReasonOther)).setChecked(false);
            for (int i = 0; i < container.getChildCount(); i++) {
                RadioButton radioButton = container.getChildAt(i).findViewById(R.id.rbCancellationReason);
                radioButton.setChecked(false);
            }
            RadioButton radioButton = v.findViewById(R.id.rbCancellationReason);
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        switch(mode) {
            // CANCEL_SERVICE has no break, so after closing the dialog it also falls through to
            // the default handling.
            case CANCEL_SERVICE:
                if (cancelServiceDialog != null && cancelServiceDialog.isShowing()) {
                    cancelServiceDialog.dismiss();
                }
            default:
                super.onError(error, mode);
                break;
        }
    }

    private void showDialogToCancelService(ServiceCancellationReasonModel model) {
        // the given model is ignored; the fixed list of reasons is always shown
        model = getStaticModelForDemo();
        cancelServiceDialog = new CancelServiceDialog(mActivity, model);
        // Window attributes are changed after show so the dialog spans the screen width and wraps
        // its height.
        cancelServiceDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = cancelServiceDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Builds seven reasons in a fixed order, with ids 9 through 13, then 21 and 22. The dialog
     * lists the first six as rows and treats the last, "Other", as its own row.
     */
    private ServiceCancellationReasonModel getStaticModelForDemo() {
        ServiceCancellationReasonModel model = new ServiceCancellationReasonModel();
        ServiceCancellationReasonModel.Reason reason1 = model.new Reason();
        reason1.setId(9);
        reason1.setName("Issue resolved");
        model.getData().add(reason1);

        ServiceCancellationReasonModel.Reason reason2 = model.new Reason();
        reason2.setId(10);
        reason2.setName("Price High");
        model.getData().add(reason2);

        ServiceCancellationReasonModel.Reason reason3 = model.new Reason();
        reason3.setId(11);
        reason3.setName("Found another service provider");
        model.getData().add(reason3);

        ServiceCancellationReasonModel.Reason reason4 = model.new Reason();
        reason4.setId(12);
        reason4.setName("Requested by mistake");
        model.getData().add(reason4);

        ServiceCancellationReasonModel.Reason reason5 = model.new Reason();
        reason5.setId(13);
        reason5.setName("Rescheduled Service");
        model.getData().add(reason5);

        ServiceCancellationReasonModel.Reason reason6 = model.new Reason();
        reason6.setId(21);
        reason6.setName("Taking too much time");
        model.getData().add(reason6);


        ServiceCancellationReasonModel.Reason reason7 = model.new Reason();
        reason7.setId(22);
        reason7.setName("Other");
        model.getData().add(reason7);

        return model;
    }
}
