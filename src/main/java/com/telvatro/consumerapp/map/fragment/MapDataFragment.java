/*
 * Drives the roadside-assistance request screen. A map's center point is reverse-geocoded into a
 * pickup address, and a horizontal list of problem tiles opens sub-service chips. A confirm panel
 * shows the summed price, and a ticket is created over REST and then followed over a socket.
 * Location comes from LocationManager fixes or fragment arguments and moves the camera; each
 * camera stop geocodes the center with Geocoder, falling back to a geocoding web call, and a
 * change of city re-fetches the problem catalogue for the chosen vehicle. All REST replies return
 * through onSuccess, onError and onFailure keyed by SERVICE_MODE, and socket events arrive in
 * call. The selection lives in listSelectedProblem and the static listSelectedSubProblem, which
 * pricing, rate cards and the ticket all read, so the first confirm press must run before the
 * request is sent.
 */
package com.telvatro.consumerapp.map.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.adapters.SelectedServiceAdapter;
import com.telvatro.consumerapp.adapters.ServiceRequestRateCard;
import com.telvatro.consumerapp.adapters.ServiceTypeAdapter;
import com.telvatro.consumerapp.application.ApplicationController;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.DividerDecorator;
import com.telvatro.consumerapp.fragment.FragmentTrackServiceRequest;
import com.telvatro.consumerapp.fragment.FragmentVehicleRegistrationDetails;
import com.telvatro.consumerapp.fragment.FragmentWrapper;
import com.telvatro.consumerapp.map.interfaces.FetchLocationListener;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.map.util.TouchableWrapper;
import com.telvatro.consumerapp.model.CreateServiceRequest;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.GetMobileNumberForSms;
import com.telvatro.consumerapp.model.LatLongToAddressResponse;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.MainSubproblem;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.model.Problem;
import com.telvatro.consumerapp.model.ProblemModel;
import com.telvatro.consumerapp.model.RateCard;
import com.telvatro.consumerapp.model.SelectedVehicleDetail;
import com.telvatro.consumerapp.model.SendSms;
import com.telvatro.consumerapp.model.ServiceCancellationReasonModel;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.model.ServiceRateCardModel;
import com.telvatro.consumerapp.model.ServiceRequestObject;
import com.telvatro.consumerapp.model.ServiceTypeModel;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.model.Ticket;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.LMSLOG;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MapDataFragment extends FragmentWrapper implements GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback,
    GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, FetchLocationListener, TouchableWrapper.TouchActionDown, GoogleMap.OnMyLocationButtonClickListener, RecyclerViewAdapter.OnViewHolderClick, RestCallback, Emitter.Listener, LocationListener {
    /**
     * Request code passed to Utility.checkForPermission when the call menu item asks for the phone
     * permission.
     */
    public static final int CALL_PERMISSION_REQUEST_CODE = 102;
    public static final String TAG = "MapDataFragment";
    /**
     * Request code of the location-settings prompt started in LocationSettingsResultCallback.
     * onActivityResult answers RESULT_OK (-1) by requesting fixes and RESULT_CANCELED (0) by
     * finishing the activity.
     */
    public static final int ENABLE_LOCATION_SETTING = 1001;
    /**
     * Static, so it outlives this instance; it is set when the search bar is tapped and is never
     * cleared in this class.
     */
    public static boolean isPlaceSearch;
    /**
     * Static mode flag: false while the user picks services, true once the first confirm press has
     * switched to the confirm panel. It decides what the next confirm press does, the toolbar up
     * button, the options menu and the back navigation after a cancel.
     */
    public static boolean isConfirmService;
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 103;
    /**
     * Guards rotateMarker so a new rotation is ignored while one animation is still stepping.
     */
    boolean isMarkerRotating;
    ImageView locationButton;
    ImageView markerIcon;
    Toolbar toolbar;
    /**
     * Problems that have a chosen chip, or that were chosen directly because they have no
     * sub-services; shared with ServiceTypeAdapter and read when the confirm panel is built.
     */
    private Set<Problem> listSelectedProblem;
    private List<ServiceTypeModel> mServiceTypeListItems;
    private List<ServiceTypeModel> mSelectedServiceListItems;
    private RecyclerView carDialogRecyclerView;
    private Dialog cardialog;
    private List<LogInRegisterResponseModel.Vehicle> mCustomerVehicalDetail;
    /**
     * Request code of the place autocomplete activity, compared in onActivityResult.
     */
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    private GoogleApiClient mGoogleApiClient;
    private MySupportMapFragment mySupportMapFragment;
    private View mLayoutSearch;
    private GoogleMap gMap;
    private CameraIdleListener mCameraIdleListener;
    /**
     * Collapse states of the service list and of the confirm detail panel; the arrow icons flip
     * them and showAndHideLayout applies them.
     */
    private boolean isDown;
    private boolean isDownConfirm;
    /**
     * Measured by calculateViewDimension and used as the vertical offset of the price breakdown
     * dialog.
     */
    private int heightConfirmServiceLayout;
    /**
     * Horizontal center of the info view in pixels, re-measured on every layout pass.
     */
    private int infoLayoutPos;
    private Socket mSocket;
    private TextView payment_method;
    private LocationRequest mLocationRequest;
    /**
     * These values only shape mLocationRequest, which is used just for the settings check in
     * turnGPSOn; the live fixes come from LocationManager with zero interval and zero distance.
     */
    private int UPDATE_INTERVAL = 1000;
    private int FASTEST_INTERVAL = 5000;
    private int DISPLACEMENT = 10;
    private TextView pickupLocation;
    private TextView priceServices;
    private int dialogWidth;
    private CarSelectionAdapter adapter;
    /**
     * Sum computed on the first confirm press and sent as the ticket total.
     */
    private int totalPriceOfServices;
    private SelectedServiceAdapter mSelectedServiceAdapter;
    private LinearLayout progressBarLayout;
    private CancelServiceDialog cancelServiceDialog;
    /**
     * Result of checkValidityForPlan for the matched plan; read only while mPlan is non-null.
     */
    private boolean mIsValidCard;
    private View rootView;
    private Button confirmButton;
    /**
     * Service tile tapped last; the next tap closes it, so only one tile's chips are shown at a
     * time.
     */
    private View prevView;
    private LinearLayout mLayoutService;
    private LinearLayout mSubServiceLayout;
    private ImageView imageArrow;
    private ImageView imageArrowConfirm;
    private LinearLayout mConfirmedServiceLayout;
    private LinearLayout serviceLayout;
    private LinearLayout serviceDetailLayout;
    private MapDataFragment mapDataFragment;
    private CustomerPlanModel mCustomerPlan;
    private LocationManager locationManager;
    /**
     * Pickup point and city used for catalogue queries and the ticket; rebuilt from the arguments,
     * from every location fix and from every geocoded address.
     */
    private Address locAddress;
    /**
     * City of the last catalogue fetch. A different city, or null after resetDataSet or a failed
     * fetch, triggers getProblemSubProblems on the next geocode.
     */
    private String oldCity;
    private ServiceTypeAdapter mServiceTypeAdapter;
    /**
     * Sub-problems keyed by problem name, filled by initializingSubServices; a tile shows chips
     * only when its name maps to a non-empty list.
     */
    private HashMap<String, List<SubProblem>> subProblems = new HashMap<>();
    private ProblemModel problemModel;
    /**
     * Chip TextViews cached per tile position so chip selection survives closing and reopening a
     * tile; cleared whenever the selection resets.
     */
    private HashMap<Integer, List<TextView>> subServiceViewMap = new HashMap<>();
    /**
     * currentPos holds the position of the previously tapped tile and ClickPos the current tap;
     * both stay -1 until the first tap.
     */
    private int currentPos = -1;
    private int ClickPos = -1;
    /**
     * Created with the fragment, so posted work runs on the thread that built it; socket-triggered
     * dialogs and timed dismissals go through it.
     */
    private final Handler handler = new Handler();
    /**
     * Customer plan whose registration matches the selected vehicle, or null; it also supplies the
     * card number on the ticket.
     */
    private CustomerPlanModel.CustomerPlan mPlan = null;
    /**
     * Ticket id from the create response; shown in the waiting dialog and sent with the SMS,
     * cancel and tracking steps.
     */
    private String mRequestId;
    private int mAddressFetchCount = 0;
    /**
     * Vehicle selection is static so CarSelectionAdapter can read it. onCreate clears it, and an
     * account with exactly one vehicle selects that vehicle automatically.
     */
    public static boolean mVehicalSelected;
    public static int mVehicalPostion;
    private static String Id;
    public static SelectedVehicleDetail selectedVehical;
    /**
     * Kept so that a newer geocoding request can cancel the one still in flight.
     */
    private Call<LatLongToAddressResponse> latLongToAddressResponseCall;
    private Call<ProblemModel> mCallProblemSubProblem;
    /**
     * One-shot flag: after an autocomplete pick, the next onCityFound keeps the place name instead
     * of writing the geocoded address.
     */
    private boolean isPlaceFromPlaceAutocomplete;
    /**
     * Pickup text restored in onResume and setDataOnUi, since onCreateView blanks the field.
     */
    private String mConsumerLocation = "";
    private Location curLocation;
    /**
     * Coordinates of the last fix or of the argument seed; the my-location button animates to this
     * point.
     */
    private LatLng myCurLatLng;
    private AlertDialog mNoAddressDialog;
    /**
     * Closes the waiting dialog if it is still on screen.
     */
    private final Runnable dismissTransitionDialog = new Runnable() {
        public void run() {
            if (transitionDialog != null && transitionDialog.isShowing()) {
                transitionDialog.dismiss();
            }
        }
    };

    /* Hides the progress bar when no usable location has been found in time. */
    class HideProgressRunnable implements Runnable {
        HideProgressRunnable() {
        }

        /**
         * Runs ten seconds after onCreateView. The progress overlay is hidden only when no usable
         * fix has arrived, that is when myCurLatLng is null or has a zero latitude or longitude;
         * with a real fix the overlay stays until the catalogue answers.
         */
        public void run() {
            if (MapDataFragment.this.myCurLatLng == null || (MapDataFragment.this.myCurLatLng != null && MapDataFragment.this.myCurLatLng.latitude == 0.0d) || MapDataFragment.this.myCurLatLng.longitude == 0.0d) {
                MapDataFragment.this.progressBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the outcome of the settings check built in turnGPSOn.
     */
    class LocationSettingsResultCallback implements ResultCallback<LocationSettingsResult> {
        LocationSettingsResultCallback() {
        }

        public void onResult(LocationSettingsResult result) {
            Status status = result.getStatus();
            result.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                // 6: the location settings need to be resolved by the user
                case 6:
                    try {
                        // Opens the system prompt to enable location; its answer comes back under
                        // ENABLE_LOCATION_SETTING. A failure to send the intent is silently
                        // dropped.
                        status.startResolutionForResult(MapDataFragment.this.getActivity(), MapDataFragment.ENABLE_LOCATION_SETTING);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                // Every other status, including settings that are already satisfied, needs no
                // action.
                default:
                    break;
            }
        }
    }

    /**
     * Installed in onMapReady and installed again in onResume. Each time the camera stops, the map
     * point under the screen center, where the marker icon sits, is reverse-geocoded.
     */
    private class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
        private CameraIdleListener() {
        }

        public void onCameraIdle() {
            // Skips geocoding while the confirm panel is showing (its visibility is not GONE), so
            // the pickup cannot change during confirmation; it also skips after detach.
            if (MapDataFragment.this.mConfirmedServiceLayout.getVisibility() != View.GONE || MapDataFragment.this.isDetached()) {
                return;
            }
            // getPosition gives the center of rootView in pixels and the projection turns it into
            // a LatLng; the trip through a Location and back leaves the coordinates unchanged.
            LatLng latlng = MapDataFragment.this.getLatLngFromLocation(MapDataFragment.this.convertLatLngToLocation(MapDataFragment.this.gMap.getProjection().fromScreenLocation(MapDataFragment.this.getPosition())));
            MapDataFragment.this.getCityFromLatLng(latlng);
        }
    }

    public static HashSet<SubProblem> listSelectedSubProblem = new HashSet<>();
    public static Dialog transitionDialog;

    /**
     * Lists the customer's vehicles in the car dialog; row taps reach onRecyclerItemClick with the
     * llvehicle id.
     */
    private class CarSelectionAdapter extends RecyclerViewAdapter<LogInRegisterResponseModel.Vehicle> {
        public CarSelectionAdapter(Context context, RecyclerViewAdapter.OnViewHolderClick pListener, List<LogInRegisterResponseModel.Vehicle> vehiclesList) {
            super(context, pListener);
            setList(vehiclesList);
        }

        protected View createView(Context context, ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_vehicle_selection_item, parent, false);
            final LinearLayout ll = listItem.findViewById(R.id.llvehicle);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Only logs the row height after layout; the listener is never removed, so it logs on
            // every layout pass.
            ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Log.i("devuser", ll.getHeight() + "");
                }
            });
            return listItem;
        }

        protected void bindView(LogInRegisterResponseModel.Vehicle data, RecyclerViewAdapter.ViewHolder viewHolder) {
            TextView mVehicalMake = (TextView) viewHolder.getView(R.id.make_vehicle_selector);
            TextView vehicalModel = (TextView) viewHolder.getView(R.id.model_vehicle_selector);
            TextView vehicalReg = (TextView) viewHolder.getView(R.id.regNo_vehicle_selector);
            mVehicalMake.setText(data.getMakeName());
            vehicalModel.setText(data.getModelName());
            vehicalReg.setText(data.getRegistrationNo());
            // A recycled row drops the highlight of the vehicle it showed before.
            viewHolder.getView(R.id.llvehicle).setBackgroundResource(0);
            // Highlights the row whose adapter position equals the remembered vehicle position,
            // and only once a vehicle has been chosen.
            if (MapDataFragment.mVehicalSelected && getItemPositionInAdapter() == MapDataFragment.mVehicalPostion) {
                viewHolder.getView(R.id.llvehicle).setBackgroundColor(MapDataFragment.this.getResources().getColor(R.color.bg_sub_service));
            }
        }
    }

    /**
     * Collects a cancellation reason. The last entry of the reason list is not drawn as a row; it
     * stands for the separate Other row with its comment field.
     */
    public class CancelServiceDialog extends Dialog implements View.OnClickListener {
        private Context context;
        private ViewGroup container;
        private ServiceCancellationReasonModel reasonModel;

        public CancelServiceDialog(Context context, ServiceCancellationReasonModel reasonModel) {
            super(context, R.style.DialogSlideAnim);
            this.context = context;
            this.reasonModel = reasonModel;
            // Transparent window background, so only the layout's own shape is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // The no-title feature has to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses do not dismiss it, so the user must pick one of the two buttons.
            setCancelable(false);
            setContentView(R.layout.layout_cancel_service_dialog);
            findViewById(R.id.btnDontCancelRequest).setOnClickListener(this);
            findViewById(R.id.btnCancelRequest).setOnClickListener(this);
            findViewById(R.id.lCancellationReasonOther).setOnClickListener(this);
            container = findViewById(R.id.lCancellationReasonContainer);
            // Stops one short of the end: with the seven fixed reasons, rows are built for indices
            // 0 to 5 and the Other reason at index 6 is served by its own row. Row index i
            // therefore matches reason list index i.
            for (int i = 0; i < reasonModel.getData().size() - 1; i++) {
                View item = LayoutInflater.from(context).inflate(R.layout.cancel_request_item, null);
                ((TextView) item.findViewById(R.id.tvCancellationReason)).setText(reasonModel.getData().get(i).getName());
                item.setOnClickListener(this);
                container.addView(item);
            }
        }

        public void onClick(View v) {
            boolean isReasonSelected = false;
            Integer id;
            switch (v.getId()) {
                // Keeping the request brings the waiting dialog back, listening again for the
                // events its dismiss control stopped.
                case R.id.btnDontCancelRequest:
                    dismiss();
                    MapDataFragment.this.mSocket.on("acceptedNotificationConsumer", MapDataFragment.this);
                    MapDataFragment.this.mSocket.on("cancelNotificationConsumer", MapDataFragment.this);
                    showTransitionDialog();
                    break;
                case R.id.btnCancelRequest:
                    // Starts with the last reason's id, which is the id kept when the Other row is
                    // checked.
                    id = reasonModel.getData().get(reasonModel.getData().size() - 1).getId();
                    RadioButton rbOther = findViewById(R.id.rbCancellationReasonOther);
                    if (rbOther.isChecked()) {
                        isReasonSelected = true;
                    } else {
                        int i = 0;
                        // Scans the rows in order and takes the first checked one; its index maps
                        // straight into the reason list.
                        while (i < container.getChildCount()) {
                            if (((RadioButton) container.getChildAt(i).findViewById(R.id.rbCancellationReason)).isChecked()) {
                                isReasonSelected = true;
                                id = reasonModel.getData().get(i).getId();
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    if (!isReasonSelected) {
                        Utility.showSnackBar(MapDataFragment.this.getActivity(), "Please select a reason to cancel the request.");
                    } else {
                        // The trimmed comment is sent whatever reason was chosen, empty if the
                        // field was never filled.
                        MapDataFragment.this.requestToCancel(id, ((EditText) findViewById(R.id.etOtherCaseComment)).getText().toString().trim());
                    }
                    break;
                // Reason rows inflated in onCreate carry this click listener; the tapped row
                // becomes the only checked one.
                case R.id.lCancelItem:
                    updateRadioButtons(v);
                    break;
                case R.id.lCancellationReasonOther:
                    // Choosing Other clears every row's radio, then toggles the Other radio and
                    // shows or hides the comment field with it.
                    for (int i2 = 0; i2 < container.getChildCount(); i2++) {
                        ((RadioButton) container.getChildAt(i2).findViewById(R.id.rbCancellationReason)).setChecked(false);
                    }
                    RadioButton radioButton = v.findViewById(R.id.rbCancellationReasonOther);
                    if (radioButton.isChecked()) {
                        findViewById(R.id.etOtherCaseComment).setVisibility(View.GONE);
                        radioButton.setChecked(false);
                        return;
                    }
                    findViewById(R.id.etOtherCaseComment).setVisibility(View.VISIBLE);
                    radioButton.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        /**
         * Enforces a single choice across rows that share no RadioGroup: clear Other and hide its
         * comment, clear every row, then check the tapped row.
         */
        private void updateRadioButtons(View v) {
            findViewById(R.id.etOtherCaseComment).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.rbCancellationReasonOther)).setChecked(false);
            for (int i = 0; i < container.getChildCount(); i++) {
                ((RadioButton) container.getChildAt(i).findViewById(R.id.rbCancellationReason)).setChecked(false);
            }
            ((RadioButton) v.findViewById(R.id.rbCancellationReason)).setChecked(true);
        }
    }

    /**
     * listSelectedProblem is created here so it exists before any view or adapter reads it.
     */
    public MapDataFragment() {
        this.listSelectedProblem = new HashSet();
    }

    /**
     * Order matters: createLocationRequest must run before turnGPSOn, which puts mLocationRequest
     * into the settings check.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLocationRequest();
        this.mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(Places.GEO_DATA_API).addApi(LocationServices.API).addApi(Places.PLACE_DETECTION_API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // The connection callbacks are empty; the client is used only for the settings check and
        // for the fused last location.
        this.mGoogleApiClient.connect();
        this.locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!MapUtil.gpsProviderEnabled(this.locationManager)) {
            turnGPSOn();
        }
        setHasOptionsMenu(true);
        // The rate card is fetched once per creation and cached under rateCard in onSuccess.
        getServiceRateCardData();
        this.mSocket = ApplicationController.getSocket();
        Bundle mArguments = getArguments();
        // Seed coordinates from the caller. getDouble returns 0.0 for a missing key, and
        // onMapReady and getProblemSubProblems ignore zero coordinates.
        if (mArguments != null) {
            this.locAddress = new Address(Locale.ENGLISH);
            this.locAddress.setLatitude(mArguments.getDouble("KEY_LATITUDE"));
            this.locAddress.setLongitude(mArguments.getDouble("KEY_LONGITUDE"));
            this.myCurLatLng = new LatLng(this.locAddress.getLatitude(), this.locAddress.getLongitude());
        }
        // The vehicle choice starts empty each time; onCreateView selects again automatically when
        // only one vehicle exists.
        selectedVehical = null;
        mVehicalSelected = false;
        // A new set, so sub-services chosen on an earlier screen are neither priced nor sent again.
        listSelectedSubProblem = new HashSet<>();
    }

    /**
     * Builds the screen, creates the map once, tries a cached fix and restores vehicle and plan
     * data from shared preferences.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_map_data, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("RSA");
        Utility.hideKeyBoard(this.rootView);
            // The child map fragment is added only while there is no map. onMapReady fills gMap,
            // and when the view is recreated later the branch below restores the service list
            // instead.
            if (this.gMap == null) {
                FragmentManager fm = getChildFragmentManager();
                this.mySupportMapFragment = new MySupportMapFragment();
                fm.beginTransaction().add(R.id.map, this.mySupportMapFragment).commit();
                this.mySupportMapFragment.getMapAsync(this);
            }
            this.toolbar = getActivity().findViewById(R.id.toolbar);
            this.mLayoutSearch = this.rootView.findViewById(R.id.layoutSearchInMap);
            this.progressBarLayout = this.rootView.findViewById(R.id.progessLayout);
            this.mLayoutService = this.rootView.findViewById(R.id.selectServiceLayout);
            this.mSubServiceLayout = this.rootView.findViewById(R.id.subServiceLayout);
            this.mConfirmedServiceLayout = this.rootView.findViewById(R.id.confirmServiceLayout);
            this.priceServices = this.rootView.findViewById(R.id.priceValue);
            this.rootView.findViewById(R.id.ll_info).setOnClickListener(this);
            this.payment_method = this.rootView.findViewById(R.id.payment_method);
            this.confirmButton = this.rootView.findViewById(R.id.confirmService);
            this.confirmButton.setEnabled(true);
            this.imageArrow = this.rootView.findViewById(R.id.ic_select);
            this.imageArrowConfirm = this.rootView.findViewById(R.id.ic_select_confirm);
            this.serviceLayout = this.rootView.findViewById(R.id.serviceLayout);
            this.mLayoutService.setVisibility(View.VISIBLE);
            this.serviceDetailLayout = this.rootView.findViewById(R.id.serviceDetailLayout);
            this.imageArrow.setOnClickListener(this);
            this.imageArrowConfirm.setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
            MapDataFragment.this.rootView.findViewById(R.id.selectservice).setSelected(true);
            // Registers the layout listener that measures the confirm panel for the price dialog.
            calculateViewDimension();
            this.locationButton = this.rootView.findViewById(R.id.ic_gps);
            this.markerIcon = this.rootView.findViewById(R.id.marker_icon);
            this.markerIcon.setPadding(0, 0, 0, this.markerIcon.getHeight());
            this.locationButton.setOnClickListener(this);
            this.pickupLocation = this.rootView.findViewById(R.id.search_place);
            // Blanked here; onResume restores mConsumerLocation.
            this.pickupLocation.setText("");
            // View recreated while the map exists: if the service list was built before, it is
            // rebuilt and the selection is cleared.
            if (this.gMap != null) {
                if (this.mServiceTypeAdapter != null) {
                    this.serviceLayout.setVisibility(View.VISIBLE);
                    this.serviceDetailLayout.setVisibility(View.VISIBLE);
                    resetDataSetOnBack();
                }
            } else {
                // First creation: show progress, and ten seconds later HideProgressRunnable hides
                // it only if there is still no fix.
                this.progressBarLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new HideProgressRunnable(), 10000);
                // Without both permissions curLocation stays as it was.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (MapUtil.gpsProviderEnabled(this.locationManager)) {
                        // Fallback chain for a cached fix: GPS first, then network, then the fused
                        // provider once its client has connected (it throws before that).
                        this.curLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if (this.curLocation == null && MapUtil.networkProviderEnabled(this.locationManager)) {
                        this.curLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    if (this.curLocation == null && this.mGoogleApiClient.isConnected()) {
                        this.curLocation = LocationServices.FusedLocationApi.getLastLocation(this.mGoogleApiClient);
                    }
                }
                // Without a map the camera cannot move yet, so live updates are requested and
                // onLocationChanged handles the first fix.
                if (this.curLocation == null || this.gMap == null) {
                    findCurrentLocationLocation();
                } else {
                    this.gMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(this.curLocation.getLatitude(), this.curLocation.getLongitude())));
                    this.gMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
                }
                // While location and catalogue are pending, the service list, the confirm button
                // and the confirm panel stay hidden.
                this.progressBarLayout.setVisibility(View.VISIBLE);
                this.mLayoutService.setVisibility(View.GONE);
                this.confirmButton.setVisibility(View.GONE);
                this.mConfirmedServiceLayout.setVisibility(View.GONE);
            }
            this.mLayoutSearch.setOnClickListener(this);
            // Every new view starts in selection mode, and the toolbar and menu are set to match.
            isConfirmService = false;
            setToolBarOption();
            SharedPreference mSharedPreference = SharedPreference.getInstance(getActivity());
            String allUSerData = mSharedPreference.getString("ALL_USER_RELATED_INFO");
            LogInRegisterResponseModel logInRegisterResponseModel = new Gson().fromJson(allUSerData, LogInRegisterResponseModel.class);
            // When the stored user JSON yields an object, its vehicle list feeds the car dialog
            // and the tile taps.
            if (logInRegisterResponseModel != null) {
                this.mCustomerVehicalDetail = logInRegisterResponseModel.getData().getVehicles();
                // Exactly one vehicle: select it and persist it under selected_vehicle, the same
                // way a tap in the car dialog does.
                if (!(this.mCustomerVehicalDetail == null || this.mCustomerVehicalDetail.size() != 1)) {
                    selectedVehical = new SelectedVehicleDetail();
                    mVehicalSelected = true;
                    selectedVehical.setMakeId(String.valueOf(this.mCustomerVehicalDetail.get(0).getMakeId()));
                    selectedVehical.setModelId(String.valueOf(this.mCustomerVehicalDetail.get(0).getModelId()));
                    selectedVehical.setRegNo(this.mCustomerVehicalDetail.get(0).getRegistrationNo());
                    selectedVehical.setVehicleId(this.mCustomerVehicalDetail.get(0).getId());
                    SharedPreference.getInstance(getActivity()).saveString("selected_vehicle", new Gson().toJson(selectedVehical));
                }
            }
            // Customer plans are parsed here and later matched by registration number on the first
            // confirm press.
            String customerPlan = SharedPreference.getInstance(getActivity()).getString("customerPlan");
            this.mCustomerPlan = new Gson().fromJson(customerPlan, CustomerPlanModel.class);
        return rootView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The response lands in onSuccess under SERVICE_RATE_CARD.
     */
    private void getServiceRateCardData() {
        retrofit2.Call<ServiceRateCardModel> call = RetrofitRequest.getServicesRateCard();
        call.enqueue(new MyCallback(getActivity(), this, false, false, null, null, ConstantsRsa.SERVICE_MODE.SERVICE_RATE_CARD));
    }

    /**
     * Shows the price breakdown for the current selection at the bottom left; y lifts the dialog
     * by the confirm panel height and x shifts it by infoLayoutPos minus dialogWidth.
     */
    public void showDialogForServiceRequested() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog2_animation;
        dialog.setContentView(R.layout.dialog_service_requested);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in dp: 1080 px at density 3.0 gives 360, at density 2.75 about 392. The
        // round trip through StringBuilder leaves the number unchanged.
        this.dialogWidth = (int) (Integer.parseInt(new StringBuilder("").append(dm.widthPixels).toString()) / getResources().getDisplayMetrics().density);
        Log.i(TAG, "confirm layout height= " + this.heightConfirmServiceLayout + " info layout width = " + this.infoLayoutPos + " dialog width = " + this.dialogWidth);
        // Example: an info center at 660 px and a dialogWidth of 360 give x = 300.
        wmlp.x = this.infoLayoutPos - this.dialogWidth;
        wmlp.y = this.heightConfirmServiceLayout;
        dialog.show();
        ((TextView) dialog.findViewById(R.id.price)).setText(this.priceServices.getText().toString());
        ((TextView) dialog.findViewById(R.id.payment_method)).setText(this.payment_method.getText().toString());
        RecyclerView serviceTypeListView = dialog.findViewById(R.id.list);
        // One rate-card row per selected sub-service, built by getRateCard.
        ServiceRequestRateCard mSelectedServiceAdapter = new ServiceRequestRateCard(getActivity(), this, getRateCard());
        serviceTypeListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        serviceTypeListView.addItemDecoration(new DividerDecorator(getActivity(), 1));
        serviceTypeListView.setAdapter(mSelectedServiceAdapter);
    }

    /**
     * Builds one RateCard per selected sub-service: the icon from Utility.imageMap by problem id,
     * or the entry under key 14 when checkProblem rejects the id; the problem name stamped on the
     * sub-service; and the price chart of the catalogue entry with the same problem id and service
     * feature id. It needs problemModel loaded, and when several entries match, the last one's
     * chart wins.
     */
    private List<RateCard> getRateCard() {
        List<RateCard> list = new ArrayList();
        for (SubProblem subProblem : listSelectedSubProblem) {
            RateCard rateCard = new RateCard();
            if (Utility.checkProblem(subProblem.getProblemId())) {
                rateCard.setServiceIcon(Utility.imageMap.get(subProblem.getProblemId()));
            } else {
                rateCard.setServiceIcon(Utility.imageMap.get(14));
            }
            rateCard.setProblem(subProblem.getProblemName());
            for (Problem problem : this.problemModel.getData()) {
                if (problem.getId().intValue() == subProblem.getProblemId().intValue()) {
                    for (SubProblem s : problem.getSubProblems()) {
                        if (s.getServiceFeatureId() == subProblem.getServiceFeatureId()) {
                            rateCard.setPriceCharts(s.getPriceChart());
                        }
                    }
                }
            }
            list.add(rateCard);
        }
        return list;
    }

    /**
     * Vehicle picker at the top right, offset 50 by 90 pixels. Rows come from
     * mCustomerVehicalDetail; when that list is missing or empty, only the add-car button is
     * usable.
     */
    private void showDialogForCar() {
        this.cardialog = new Dialog(getActivity());
        this.cardialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cardialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        this.cardialog.setContentView(R.layout.dialog_vehicle_selection);
        // Add car closes the picker and opens vehicle registration with the flag from_main set to
        // true.
        this.cardialog.findViewById(R.id.btnAddCar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MapDataFragment.this.cardialog.dismiss();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("from_main", true);
                Utility.navigateFragment(new FragmentVehicleRegistrationDetails(), FragmentVehicleRegistrationDetails.TAG, mBundle, MapDataFragment.this.getActivity());
            }
        });
        WindowManager.LayoutParams wmlp = this.cardialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.x = 50;
        wmlp.y = 90;
        if (!(this.mCustomerVehicalDetail == null || this.mCustomerVehicalDetail.size() <= 0)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            this.carDialogRecyclerView = this.cardialog.findViewById(R.id.vehicle_selection);
            // Fixed list height in pixels: 110 for one vehicle and 220 for more, and longer lists
            // scroll within that height.
            if (this.mCustomerVehicalDetail.size() == 1) {
                this.carDialogRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 110));
            } else {
                this.carDialogRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 220));
            }
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.carDialogRecyclerView.setLayoutManager(linearLayoutManager);
            this.adapter = new CarSelectionAdapter(getActivity(), this, this.mCustomerVehicalDetail);
            this.carDialogRecyclerView.setAdapter(this.adapter);
        }
        this.cardialog.show();
    }

    /**
     * Builds the horizontal problem tile list, skipped once the fragment has no activity. The
     * adapter shares listSelectedProblem, and tile taps come back through onRecyclerItemClick.
     */
    private void initializingServiceTypeList(View mRootView) {
        if (getActivity() != null) {
            RecyclerView serviceTypeListView = mRootView.findViewById(R.id.listServiceTypes);
            this.mServiceTypeAdapter = new ServiceTypeAdapter(getActivity(), this, getServiceTypeData(), this.listSelectedProblem);
            serviceTypeListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            serviceTypeListView.addItemDecoration(new DividerDecorator(getActivity(), R.drawable.divider, 1));
            serviceTypeListView.setAdapter(this.mServiceTypeAdapter);
        }
    }

    /**
     * Horizontal list of the chosen problems for the confirm panel, built from
     * getSelectedServiceTypeData.
     */
    private void initializingServiceRequestedList() {
        RecyclerView serviceTypeListView = this.rootView.findViewById(R.id.listSelectedServices);
        this.mSelectedServiceAdapter = new SelectedServiceAdapter(getActivity(), this, getSelectedServiceTypeData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        serviceTypeListView.setLayoutManager(linearLayoutManager);
        serviceTypeListView.setAdapter(this.mSelectedServiceAdapter);
    }

    /**
     * Matches the selected vehicle to a plan by registration number, ignoring case (the last match
     * wins), sets the plan type to B2C for a plan valid today and PPU otherwise, and then sums
     * prices. For each selected sub-service it adds the first price-chart price of every catalogue
     * sub-problem with the same service feature id, once per matching entry. Example: chips priced
     * 300 and 450 give 750.
     */
    private int CalculatePriceOfServices() {
        int totalPrice = 0;
        // Reset so that a plan found for an earlier vehicle never carries over to this one.
        this.mPlan = null;
        if (this.mCustomerPlan != null) {
            for (CustomerPlanModel.CustomerPlan plan : this.mCustomerPlan.getData()) {
                if (plan.getRegistrationNumber().equalsIgnoreCase(selectedVehical.getRegNo())) {
                    this.mPlan = plan;
                }
            }
        }
        if (this.mPlan != null) {
            this.mIsValidCard = checkValidityForPlan(this.mPlan);
        }
        // The plan type set here is what assignServiceRequest puts on the ticket, so this method
        // must run before it.
        if (this.mPlan == null || !this.mIsValidCard) {
            selectedVehical.setPlanType("PPU");
        } else {
            selectedVehical.setPlanType("B2C");
        }
        for (SubProblem subproblem : listSelectedSubProblem) {
            for (Problem problem : this.problemModel.getData()) {
                for (SubProblem pSubProblem : problem.getSubProblems()) {
                    // Sub-problems without a price chart add nothing to the total.
                    if (pSubProblem.getServiceFeatureId() == subproblem.getServiceFeatureId() && pSubProblem.getPriceChart().size() > 0) {
                        totalPrice += pSubProblem.getPriceChart().get(0).getPrice().intValue();
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Price of one ticket line, summed the same way as the total but for a single sub-service.
     */
    private int calculateServicePrice(SubProblem subProblem) {
        int totalPrice = 0;
        for (Problem problem : this.problemModel.getData()) {
            for (SubProblem pSubProblem : problem.getSubProblems()) {
                if (subProblem.getServiceFeatureId() == pSubProblem.getServiceFeatureId() && pSubProblem.getPriceChart().size() > 0) {
                    totalPrice += pSubProblem.getPriceChart().get(0).getPrice().intValue();
                }
            }
        }
        return totalPrice;
    }

    /**
     * A plan is valid when now is neither after its end nor before its start; a plan that starts
     * tomorrow or ended yesterday fails.
     */
    public boolean checkValidityForPlan(CustomerPlanModel.CustomerPlan mPlan) {
        boolean isValid = true;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar startCalendar = Utility.convertDateIntoCalendarDate(mPlan.getStartDate().getDate());
        Calendar endCalender = Utility.convertDateIntoCalendarDate(mPlan.getEndDate().getDate());
        if (currentCalendar.after(endCalender)) {
            isValid = false;
        }
        if (currentCalendar.before(startCalendar)) {
            return false;
        }
        return isValid;
    }

    /**
     * The listener is never removed, so the panel height and the info view center are re-measured
     * after every layout pass. Example: an info view at x 600 with width 120 gives 660.
     */
    private void calculateViewDimension() {
        this.mConfirmedServiceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                MapDataFragment.this.heightConfirmServiceLayout = MapDataFragment.this.mConfirmedServiceLayout.getHeight();
                MapDataFragment.this.infoLayoutPos = ((int) MapDataFragment.this.rootView.findViewById(R.id.ll_info).getX()) + MapDataFragment.this.rootView.findViewById(R.id.ll_info).getWidth() / 2;
            }
        });
    }

    /**
     * Confirm mode shows the up arrow, and selection mode restores the drawer toggle.
     * invalidateOptionsMenu then re-runs onPrepareOptionsMenu, which shows or hides the menu items
     * for the same mode.
     */
    private void setToolBarOption() {
        if (isConfirmService) {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MainActivity) getActivity()).getDrawerToggle().setDrawerIndicatorEnabled(true);
            ((MainActivity) getActivity()).getDrawerToggle().syncState();
        }
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Builds and sends the ticket. It depends on state left by the first confirm press:
     * selectedVehical with its plan type, mPlan, totalPriceOfServices, the pickup text, and
     * locAddress with the locality and coordinates from geocoding.
     */
    private void assignServiceRequest() {
        SharedPreference mSharedPreference = SharedPreference.getInstance(getActivity());
        LogInRegisterResponseModel logInRegisterResponseModel = new Gson().fromJson(mSharedPreference.getString("ALL_USER_RELATED_INFO"), LogInRegisterResponseModel.class);
        LogInRegisterResponseModel.Customer customer = logInRegisterResponseModel.getData().getCustomer();
        List<MainSubproblem> subProblemList = new ArrayList();
        Ticket ticket = new Ticket();
        // Case source, product and ticket type are all fixed at 1.
        ticket.setCaseSource(1);
        ticket.setProduct(1);
        ticket.setTicketType(1);
        ticket.setCustomerType(selectedVehical.getPlanType());
        if (this.mPlan != null) {
            ticket.setCardNumner(String.valueOf(this.mPlan.getCardNumber()));
        }
        // Epoch seconds, sent as text.
        ticket.setServiceDate(String.valueOf(System.currentTimeMillis() / 1000));
        ticket.setServiceCity(this.locAddress.getLocality());
        ticket.setStuckUpLocation(this.pickupLocation.getText().toString());
        ticket.setStuckUpLocationLatitude(this.locAddress.getLatitude());
        ticket.setStuckUpLocationLongitude(this.locAddress.getLongitude());
        ticket.setFirstName(customer.getFirstName());
        ticket.setCustomerUuid(customer.getCustomerUuid());
        ticket.setLastName(customer.getLastName());
        // An empty stored email is replaced by a fixed support address, so the ticket always
        // carries one.
        if (customer.getEmail().equals("")) {
            ticket.setEmail("roadside.assistance@support.example");
        } else {
            ticket.setEmail(customer.getEmail());
        }
        ticket.setMobile(customer.getMobile());
        // The customer's own mobile number is sent as both the primary and the alternate number.
        ticket.setAlternateMobile(customer.getMobile());
        ticket.setVehicleId(selectedVehical.getVehicleId());
        ticket.setPaymentMode("cash");
        ticket.setTotalPrice(this.totalPriceOfServices);
        // Each selected sub-service becomes one line, using the ids and names stamped on it when
        // its chip was chosen and its own price from calculateServicePrice.
        for (SubProblem selectedsubproblem : listSelectedSubProblem) {
            MainSubproblem subproblem1 = new MainSubproblem();
            subproblem1.setProblemId(selectedsubproblem.getProblemId());
            subproblem1.setSubProblemId(selectedsubproblem.getId());
            subproblem1.setProblemName(selectedsubproblem.getProblemName());
            subproblem1.setSubProblemName(selectedsubproblem.getSubProblemName());
            subproblem1.setServiceId(selectedsubproblem.getServiceFeatureId());
            subproblem1.setServicePrice(calculateServicePrice(selectedsubproblem));
            subproblem1.setServiceName(selectedsubproblem.getName());
            subProblemList.add(subproblem1);
        }
        ServiceRequestObject obj = new ServiceRequestObject();
        obj.setTicket(ticket);
        obj.setList(subProblemList);
        String AuthId = mSharedPreference.getString("AUTH_ID");
        String AuthToken = mSharedPreference.getString("AUTH_TOKEN");
        // The response arrives in onSuccess or onError under CREATE_SERVICE_REQUEST.
        retrofit2.Call<CreateServiceRequest> call = RetrofitRequest.createServiceRequest(customer.getCustomerUuid(), obj, AuthId, AuthToken);
        call.enqueue(new MyCallback(getActivity(), this, true, false, null, null, ConstantsRsa.SERVICE_MODE.CREATE_SERVICE_REQUEST));
    }

    /**
     * Kept in the static transitionDialog so the socket handler and the error paths can close it.
     * Its dismiss control stops listening for the accepted and cancel events and opens the
     * cancel-reason dialog.
     */
    private void showTransitionDialog() {
        transitionDialog = new Dialog(getActivity());
        transitionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        transitionDialog.setContentView(R.layout.dialog_assign_service_request);
        transitionDialog.setCanceledOnTouchOutside(false);
        TextView mAssignmentText = transitionDialog.findViewById(R.id.assignment_text);
        mAssignmentText.setText(getActivity().getResources().getString(R.string.wait_mechanic_assignment) + "\nYour request id is " + mRequestId);
        View dismiss = transitionDialog.findViewById(R.id.dismissTransition);
        WindowManager.LayoutParams l = transitionDialog.getWindow().getAttributes();
        l.gravity = Gravity.CENTER;
        transitionDialog.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transitionDialog.dismiss();
                MapDataFragment.this.mSocket.off("acceptedNotificationConsumer");
                MapDataFragment.this.mSocket.off("cancelNotificationConsumer");
                MapDataFragment.this.showDialogToCancelService(null);
            }
        });
    }

    /**
     * Jumps to the fix and then animates over 2000 ms to zoom 17; ignored while the fragment is
     * not resumed. The move ends in a camera stop, which geocodes the new center.
     */
    private void onCurrentLocationChanged(Location pLocation) {
        Log.d(TAG, "onCurrentLocationChanged() -> pLocation -> " + pLocation);
        if (pLocation != null && isResumed()) {
            this.gMap.moveCamera(CameraUpdateFactory.newLatLng(getLatLngFromLocation(pLocation)));
            this.gMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(getLatLngFromLocation(pLocation)).zoom(17.0f).build()), 2000, null);
        }
    }

    /**
     * Restores what confirm mode or a pause may have removed: the touch listener that hides
     * controls, the socket connection and the camera idle listener; then puts the pickup text
     * back.
     */
    public void onResume() {
        super.onResume();
        this.mySupportMapFragment.setTouchDownListener(this);
        if (!this.mSocket.connected()) {
            this.mSocket.connect();
        }
        if (this.gMap != null) {
            if (this.mCameraIdleListener != null) {
                this.gMap.setOnCameraIdleListener(this.mCameraIdleListener);
            }
        }
        pickupLocation.setText(mConsumerLocation);
    }

    /**
     * Returns the center of rootView in pixels: 1080 by 1920 gives (540, 960). Before layout the
     * width and height are zero, giving (0, 0).
     */
    private Point getPosition() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (!isDetached() && isResumed()) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        }
        int parentWidth = this.rootView.getWidth();
        int parentHeight = this.rootView.getHeight();
        return new Point(parentWidth / 2, parentHeight / 2);
    }

    /**
     * Wraps a LatLng in a Location; the provider name is only a label.
     */
    private Location convertLatLngToLocation(LatLng latLng) {
        Location loc = new Location("someLoc");
        loc.setLatitude(latLng.latitude);
        loc.setLongitude(latLng.longitude);
        return loc;
    }

    /**
     * A null Location gives a null LatLng.
     */
    private LatLng getLatLngFromLocation(Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Initial bearing from the first point to the second, in degrees. Coordinates are converted to
     * radians with a five-digit pi, atan2 gives a result between -180 and 180, and adding 360 then
     * taking the remainder maps it into 0 to 360, so -90 becomes 270.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {
        double PI = 3.14159d;
        double lat1 = (latLng1.latitude * PI) / 180.0d;
        double long1 = (latLng1.longitude * PI) / 180.0d;
        double lat2 = (latLng2.latitude * PI) / 180.0d;
        double brng = Math.atan2(Math.sin(((latLng2.longitude * PI) / 180.0d) - long1) * Math.cos(lat2), (Math.cos(lat1) * Math.sin(lat2)) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(((latLng2.longitude * PI) / 180.0d) - long1)));
        return (Math.toDegrees(brng) + 360.0d) % 360.0d;
    }

    /**
     * Animates a marker's rotation linearly over one second in 16 ms steps; while it runs,
     * isMarkerRotating makes new calls return at once.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!this.isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                public void run() {
                    MapDataFragment.this.isMarkerRotating = true;
                    // Fraction of the second that has passed; at 500 ms, a rotation from 0 toward
                    // 90 sits at 45.
                    float t = interpolator.getInterpolation(((float) (SystemClock.uptimeMillis() - start)) / 1000.0f);
                    float rot = (t * toRotation) + ((1.0f - t) * startRotation);
                    // Angles below -180 are halved before they are applied.
                    if (-rot > 180.0f) {
                        rot /= 2.0f;
                    }
                    marker.setRotation(rot);
                    // Reposts itself until the fraction reaches 1, then clears the flag.
                    if (t < 1.0d) {
                        handler.postDelayed(this, 16);
                    } else {
                        MapDataFragment.this.isMarkerRotating = false;
                    }
                }
            });
        }
    }

    private void createLocationRequest() {
        this.mLocationRequest = new LocationRequest();
        this.mLocationRequest.setInterval(this.UPDATE_INTERVAL);
        this.mLocationRequest.setFastestInterval(this.FASTEST_INTERVAL);
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.mLocationRequest.setSmallestDisplacement(this.DISPLACEMENT);
    }

    /**
     * Stops LocationManager updates together with the view, since onLocationChanged moves the
     * camera and updates state the view uses.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            Log.d(TAG, "locationManager.removeUpdates");
        }
    }

    @Override
    public void onDestroy() {
        // Closes the Play services client and the shared socket, and stops this instance's
        // listening; onResume reconnects the socket when an instance resumes.
        super.onDestroy();
        if (this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.disconnect();
        }
        if (this.mSocket.connected()) {
            LMSLOG.i(TAG, "Destroy Socket");
            this.mSocket.disconnect();
        }
        this.mSocket.off("acceptedNotificationConsumer", this);
        this.mSocket.off("cancelNotificationConsumer", this);
    }

    /**
     * Asks Play services whether high-accuracy location is available. setAlwaysShow asks for the
     * prompt to be shown even if it was dismissed before, and the answer goes to
     * LocationSettingsResultCallback.
     */
    private void turnGPSOn() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(this.mGoogleApiClient, builder.build());
        result.setResultCallback(new LocationSettingsResultCallback());
    }

    /**
     * No work on connect; the client is only queried on demand.
     */
    public void onConnected(Bundle bundle) {
    }

    public void onConnectionSuspended(int i) {
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Dispatches taps on the fragment's own views; the two arrow icons flip their collapse flag
     * and redraw both panels.
     */
    public void onClick(View v) {
        boolean toggled = true;
        switch (v.getId()) {
            case R.id.ic_gps:
                if (this.gMap != null) {
                    onMyLocationButtonClick();
                }
                break;
            case R.id.confirmService:
                onConfirmServiceButtonClicked();
                break;
            // toggled ends as the opposite of isDown: true becomes false and false becomes true.
            case R.id.ic_select:
                if (this.isDown) {
                    toggled = false;
                }
                this.isDown = toggled;
                showAndHideLayout();
                break;
            case R.id.ic_select_confirm:
                if (this.isDownConfirm) {
                    toggled = false;
                }
                this.isDownConfirm = toggled;
                showAndHideLayout();
                break;
            // Opens place autocomplete; the chosen place arrives in onActivityResult.
            case R.id.layoutSearchInMap:
                isPlaceSearch = true;
                searchPlace();
                break;
            case R.id.ll_info:
                showDialogForServiceRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Two-step confirm. The first press needs at least one chosen sub-service; it swaps the
     * service list for the confirm panel, prices the selection, locks map scrolling and drops the
     * touch listener so the pickup point stays fixed. The second press disables the button against
     * repeated sends, subscribes to the socket events and creates the ticket.
     */
    private void onConfirmServiceButtonClicked() {
        if (!isConfirmService) {
            if (listSelectedSubProblem == null || listSelectedSubProblem.size() <= 0) {
                Utility.showToast(getActivity(), "Please select required service first.");
            } else {
                isConfirmService = true;
                this.mLayoutService.setVisibility(View.GONE);
                // The search bar stops responding, so the pickup cannot change during
                // confirmation.
                this.mLayoutSearch.setOnClickListener(null);
                this.mConfirmedServiceLayout.setVisibility(View.VISIBLE);
                this.serviceDetailLayout.setVisibility(View.VISIBLE);
                if (isResumed()) {
                    Utility.slideViewFromBottomAnimation(getActivity(), this.mConfirmedServiceLayout);
                }
                initializingServiceRequestedList();
                this.totalPriceOfServices = CalculatePriceOfServices();
                this.priceServices.setText(getString(R.string.rupee) + " " + String.valueOf(this.totalPriceOfServices));
                this.gMap.getUiSettings().setScrollGesturesEnabled(false);
                this.mySupportMapFragment.setTouchDownListener(null);
                setToolBarOption();
                this.locationButton.setVisibility(View.GONE);
                this.isDown = false;
            }
        } else {
            this.confirmButton.setEnabled(false);
            this.isDown = false;
            // The listeners are registered before the request is sent, so an acceptance pushed
            // right after creation still finds a listener; one left from a failed send is dropped.
            this.mSocket.off("acceptedNotificationConsumer", this);
            this.mSocket.off("cancelNotificationConsumer", this);
            this.mSocket.on("acceptedNotificationConsumer", this);
            this.mSocket.on("cancelNotificationConsumer", this);
            assignServiceRequest();
        }
    }

    /**
     * Applies both collapse flags: a collapsed panel is hidden and its arrow shows the up icon,
     * while an open panel is shown with the down icon.
     */
    private void showAndHideLayout() {
        this.serviceLayout = this.rootView.findViewById(R.id.serviceLayout);
        this.serviceDetailLayout = this.rootView.findViewById(R.id.serviceDetailLayout);
        if (this.isDown) {
            this.serviceLayout.setVisibility(View.GONE);
            this.imageArrow.setImageResource(R.drawable.up_icon);
        } else {
            this.serviceLayout.setVisibility(View.VISIBLE);
            this.imageArrow.setImageResource(R.drawable.down_icon);
        }
        if (this.isDownConfirm) {
            this.serviceDetailLayout.setVisibility(View.GONE);
            this.imageArrowConfirm.setImageResource(R.drawable.up_icon);
            return;
        }
        this.serviceDetailLayout.setVisibility(View.VISIBLE);
        this.imageArrowConfirm.setImageResource(R.drawable.down_icon);
    }

    /**
     * Play services exceptions become the standard error dialog under
     * REQUEST_CODE_RECOVER_PLAY_SERVICES.
     */
    private void searchPlace() {
        try {
            startActivityForResult(new PlaceAutocomplete.IntentBuilder(1).build(getActivity()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), this.PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            showErrorDialog(e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e1) {
            showErrorDialog(e1.errorCode);
        }
    }

    /**
     * Shows the Play services recovery dialog for the given error code.
     */
    void showErrorDialog(int code) {
        GooglePlayServicesUtil.getErrorDialog(code, getActivity(), REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
    }

    /**
     * Handles three results: a picked place and the two answers of the location-settings prompt.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // RESULT_OK: take the place name as the pickup, flag it so the geocoder does not
            // overwrite it, animate there and reset the selection. The reset clears oldCity, so
            // the camera stop that follows fetches the catalogue again.
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                this.mConsumerLocation = place.getName().toString();
                this.pickupLocation.setText(this.mConsumerLocation);
                this.isPlaceFromPlaceAutocomplete = true;
                Log.d(TAG, " onActivityResult = " + this.mConsumerLocation.toString());
                this.gMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(place.getLatLng()).zoom(17.0f).build()), 2000, null);
                resetDataSet();
                Log.i(TAG, "Place: " + this.mConsumerLocation);
            } else if (resultCode == 2) {
                Log.i(TAG, PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        } else if (requestCode == ENABLE_LOCATION_SETTING && resultCode == Activity.RESULT_OK) {
            // Location was switched on at the prompt, so live fixes can be requested now.
            Utility.showToast(getActivity(), "Enable Location");
            findCurrentLocationLocation();
        } else if (requestCode == ENABLE_LOCATION_SETTING && resultCode == Activity.RESULT_CANCELED) {
            // Refusing to enable location closes the whole activity.
            getActivity().finish();
        }
    }

    /**
     * Reverse-geocodes with the platform Geocoder and joins feature name, sub-locality and city
     * with commas, skipping empty parts: feature A, no sub-locality and city C give "A, C". A null
     * city, an empty result or an IOException falls back to the web geocoding call. A null LatLng
     * does nothing.
     */
    private void getCityFromLatLng(LatLng latLng) {
        if (latLng != null) {
            try {
                Geocoder geoCoder = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> list = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (list.size() > 0) {
                    Address addressFound = list.get(0);
                    String cityFound = addressFound.getLocality();
                    StringBuilder wholeAddress = new StringBuilder("");
                    if (!(addressFound.getFeatureName() == null || addressFound.getFeatureName().equals(""))) {
                        wholeAddress.append(addressFound.getFeatureName() + ", ");
                    }
                    if (!(addressFound.getSubLocality() == null || addressFound.getSubLocality().equals(""))) {
                        wholeAddress.append(addressFound.getSubLocality() + ", ");
                    }
                    wholeAddress.append(cityFound);
                    if (cityFound != null) {
                        onCityFound(wholeAddress.toString(), cityFound, latLng.latitude, latLng.longitude);
                        return;
                    }
                    getAddressFromGeoCodingApi(latLng);
                    return;
                }
                getAddressFromGeoCodingApi(latLng);
            } catch (IOException e) {
                getAddressFromGeoCodingApi(latLng);
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the previous lookup first, so after quick camera moves only the latest position's
     * answer arrives in onSuccess under GET_ADDRESS_FROM_API.
     */
    private void getAddressFromGeoCodingApi(LatLng latLng) {
        if (this.latLongToAddressResponseCall != null) {
            this.latLongToAddressResponseCall.cancel();
        }
        this.latLongToAddressResponseCall = RetrofitRequest.getAddressFormGeoCodingApi(new HashMap(), "" + latLng.latitude, "" + latLng.longitude);
        this.latLongToAddressResponseCall.enqueue(new MyCallback(getActivity(), this, false, false, null, "Fetching address..", ConstantsRsa.SERVICE_MODE.GET_ADDRESS_FROM_API));
    }

    /**
     * Common end point of both geocoding paths. It updates the pickup text unless an autocomplete
     * pick has just set it, rebuilds locAddress with city and coordinates, and fetches the
     * catalogue only when the city differs from oldCity, ignoring case. Panning within one city
     * changes the pickup but keeps the current services.
     */
    private void onCityFound(String wholeAddress, String cityFound, double latitude, double longitude) {
        if (isPlaceFromPlaceAutocomplete) {
            this.isPlaceFromPlaceAutocomplete = false;
        } else {
            this.pickupLocation.setText("");
            this.pickupLocation.setText(wholeAddress);
            this.mConsumerLocation = wholeAddress;
        }
        Log.d(TAG, " onCityFound = " + this.pickupLocation.getText().toString());
        Log.d(TAG, " cityFound = " + cityFound);
        Log.d(TAG, " old city = " + this.oldCity);
        this.locAddress = new Address(Locale.ENGLISH);
        this.locAddress.setLocality(cityFound);
        this.locAddress.setLatitude(latitude);
        this.locAddress.setLongitude(longitude);
        if (this.oldCity == null || !this.oldCity.equalsIgnoreCase(cityFound)) {
            this.oldCity = cityFound;
            // With a chosen vehicle the catalogue is filtered by its make and model; otherwise
            // empty ids are sent.
            if (mVehicalSelected && selectedVehical != null) {
                getProblemSubProblems(selectedVehical.getMakeId(), selectedVehical.getModelId());
                return;
            }
            String makeId = "";
            String modelId = "";
            getProblemSubProblems(makeId, modelId);
        }
    }

    /**
     * Full reset after a new place. oldCity is cleared to force a new catalogue fetch, every
     * selection and chip cache is emptied, and the service list waits hidden behind the progress
     * overlay. Map scrolling and the touch listener are restored because confirm mode turns them
     * off.
     */
    private void resetDataSet() {
        this.oldCity = null;
        if (this.mSelectedServiceListItems != null) {
            this.mSelectedServiceListItems.clear();
        }
        if (this.mServiceTypeListItems != null) {
            this.mServiceTypeListItems.clear();
        }
        if (this.listSelectedProblem != null) {
            this.listSelectedProblem.clear();
        }
        if (listSelectedSubProblem != null) {
            listSelectedSubProblem.clear();
        }
        this.mSubServiceLayout.removeAllViews();
        this.mSubServiceLayout.setVisibility(View.GONE);
        this.subProblems.clear();
        this.subServiceViewMap.clear();
        this.mLayoutService.setVisibility(View.GONE);
        this.progressBarLayout.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.GONE);
        this.gMap.getUiSettings().setScrollGesturesEnabled(true);
        this.mySupportMapFragment.setTouchDownListener(this);
    }

    /**
     * Clears the selection but keeps the loaded catalogue, then rebuilds the tiles from it. The
     * list and the confirm button are shown only when no load is running, that is when the
     * progress overlay is GONE.
     */
    private void resetDataSetOnBack() {
        if (this.mSelectedServiceListItems != null) {
            this.mSelectedServiceListItems.clear();
        }
        if (this.listSelectedProblem != null) {
            this.listSelectedProblem.clear();
        }
        if (listSelectedSubProblem != null) {
            listSelectedSubProblem.clear();
        }
        this.mSubServiceLayout.removeAllViews();
        this.mSubServiceLayout.setVisibility(View.GONE);
        this.subProblems.clear();
        this.subServiceViewMap.clear();
        this.isDown = false;
        this.isDownConfirm = false;
        if (this.progressBarLayout.getVisibility() == View.GONE) {
            this.mLayoutService.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.VISIBLE);
        }
        setDataOnUi();
        gMap.getUiSettings().setScrollGesturesEnabled(true);
        mySupportMapFragment.setTouchDownListener(this);
    }

    /**
     * FetchLocationListener entry: stores the fix and moves the camera, and sets myCurLatLng after
     * the move.
     */
    public void sendLocation(Location location) {
        this.curLocation = location;
        onCurrentLocationChanged(this.curLocation);
        this.myCurLatLng = getLatLngFromLocation(this.curLocation);
    }

    public void sendLocationFailure(String errorMessage) {
    }

    /**
     * Runs its body only once; later calls find gMap already set. With non-zero seed coordinates
     * the camera jumps there at zoom 13, and onCurrentLocationChanged then animates to zoom 17.
     */
    public void onMapReady(GoogleMap googleMap) {

        if (gMap == null) {
            this.gMap = googleMap;
            this.gMap.setOnMyLocationButtonClickListener(this);
            final LatLngBounds bounds;
            LatLng topLeft = gMap.getProjection().fromScreenLocation(new Point());
            LatLng center = gMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
            bounds = new LatLngBounds(new LatLng(23.63936,68.14712),
                    new LatLng(28.20453,97.34466));
            if(this.locAddress != null &&  this.locAddress.getLatitude() != 0.0 && this.locAddress.getLongitude() != 0.0){
                final LatLng latlng= new LatLng(this.locAddress.getLatitude(),this.locAddress.getLongitude());
                this.gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,13));
            }else {
                LatLng delhi = new LatLng(28.6280714, 77.2110968);
            }
            gMap.getUiSettings().setZoomControlsEnabled(true);
            // From here on every camera stop geocodes the center; see CameraIdleListener.
            this.gMap.setOnCameraIdleListener(new CameraIdleListener());
            if (this.locAddress != null && this.locAddress.getLatitude() != 0.0 && this.locAddress.getLongitude() != 0.0) {
                Location targetLocation = new Location("");//provider name is unecessary
                targetLocation.setLatitude(this.locAddress.getLatitude());
                targetLocation.setLongitude(this.locAddress.getLongitude());
                onCurrentLocationChanged(targetLocation);
            }
        }
    }

    /**
     * While the map is being dragged, the toolbar, location button, search bar and service list
     * are hidden; onTouchUp brings them back.
     */
    public void onTouchDown(MotionEvent event) {
        this.locationButton.setVisibility(View.GONE);
        Utility.hideViews(new View[]{this.toolbar, this.locationButton, this.mLayoutSearch, this.mLayoutService});
    }

    public void onTouchUp(MotionEvent event) {
        this.locationButton.setVisibility(View.VISIBLE);
        Utility.showViews(this.toolbar, this.locationButton, this.mLayoutSearch, this.mLayoutService);
    }

    /**
     * Animates to myCurLatLng at zoom 17. If that point has zero latitude and longitude while a
     * fix exists, it is refreshed from the fix first. Any exception from building or running the
     * animation is printed and swallowed, and the method always returns false.
     */
    public boolean onMyLocationButtonClick() {
        try {
            if (this.curLocation != null && this.myCurLatLng.latitude == 0.0d && this.myCurLatLng.longitude == 0.0d) {
                this.myCurLatLng = new LatLng(this.curLocation.getLatitude(), this.curLocation.getLongitude());
            }
            this.gMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(this.myCurLatLng).zoom(17.0f).build()), 2000, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.curLocation == null) {
        }
        return false;
    }

    /**
     * One tile model per catalogue problem in catalogue order, with the icon from
     * Utility.imageMap, or the entry under key 21 when checkProblem rejects the id. The list is
     * also kept in mServiceTypeListItems, which the tile and chip handlers index by position.
     */
    private List<ServiceTypeModel> getServiceTypeData() {
        this.mServiceTypeListItems = new ArrayList();
        int i = 0;
        if (this.problemModel != null) {
            for (Problem problem : this.problemModel.getData()) {
                if (Utility.checkProblem(problem.getId())) {
                    this.mServiceTypeListItems.add(new ServiceTypeModel(Utility.imageMap.get(problem.getId()), problem));
                } else {
                    this.mServiceTypeListItems.add(new ServiceTypeModel(Utility.imageMap.get(21), problem));
                }
                i++;
            }
        }
        return this.mServiceTypeListItems;
    }

    /**
     * Same mapping for the chosen problems; the order follows the HashSet, not the catalogue.
     */
    private List<ServiceTypeModel> getSelectedServiceTypeData() {
        int i = 0;
        this.mSelectedServiceListItems = new ArrayList();
        for (Problem problem : this.listSelectedProblem) {
            if (Utility.checkProblem(problem.getId())) {
                this.mSelectedServiceListItems.add(new ServiceTypeModel(Utility.imageMap.get(problem.getId()), problem));
            } else {
                this.mSelectedServiceListItems.add(new ServiceTypeModel(Utility.imageMap.get(21), problem));
            }
            i++;
        }
        return this.mSelectedServiceListItems;
    }

    /**
     * Handles taps on service tiles and on vehicle rows.
     */
    public void onRecyclerItemClick(View view, int pos) {
        switch (view.getId()) {
            case R.id.llservice:
                // An account with a single vehicle has it selected on every tile tap, so the
                // picker never blocks it.
                if (this.mCustomerVehicalDetail != null && this.mCustomerVehicalDetail.size() == 1) {
                    mVehicalSelected = true;
                    mVehicalPostion = 0;
                    selectedVehical = new SelectedVehicleDetail();
                    selectedVehical.setMakeId(String.valueOf(this.mCustomerVehicalDetail.get(0).getMakeId()));
                    selectedVehical.setModelId(String.valueOf(this.mCustomerVehicalDetail.get(0).getModelId()));
                    selectedVehical.setRegNo(this.mCustomerVehicalDetail.get(0).getRegistrationNo());
                    selectedVehical.setVehicleId(this.mCustomerVehicalDetail.get(0).getId());
                    SharedPreference.getInstance(getActivity()).saveString("selected_vehicle", new Gson().toJson(selectedVehical));
                }
                // Without a chosen vehicle the tap opens the vehicle picker instead of selecting a
                // tile.
                if (mVehicalSelected) {
                    boolean hasSelectedChip = false;

                    if (view.getId() == R.id.llservice) {
                        // On the first tap both positions start at the tapped position.
                        if (this.currentPos == -1) {
                            this.currentPos = pos;
                            this.ClickPos = pos;
                        }
                        this.ClickPos = pos;
                        // Closes the previously tapped tile. If any of its chips is selected it
                        // stays highlighted; otherwise it is un-highlighted and its problem is
                        // removed from listSelectedProblem by case-insensitive name. prevView is
                        // cleared either way.
                        if (this.prevView != null) {
                            List<TextView> subServiceList = this.subServiceViewMap.get(this.currentPos);
                            if (subServiceList != null) {
                                for (TextView subService : subServiceList) {
                                    if (subService.isSelected()) {
                                        hasSelectedChip = true;
                                        break;
                                    }
                                }
                                this.mSubServiceLayout.setVisibility(View.GONE);
                                if (hasSelectedChip) {
                                    this.prevView.setBackgroundResource(R.drawable.bg_primary_color);
                                    setServiceImage(this.prevView, true);
                                    this.prevView.findViewById(R.id.imgServiceType).setActivated(true);
                                    ((TextView) this.prevView.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.white));
                                } else {

                                    this.prevView.setBackgroundResource(R.color.white);
                                    setServiceImage(this.prevView, false);
                                    this.prevView.findViewById(R.id.imgServiceType).setActivated(false);
                                    ((TextView) this.prevView.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                    Problem removeProblem = null;
                                    for (Problem problem : this.listSelectedProblem) {
                                        if (problem.getProblemName().equalsIgnoreCase(((TextView) this.prevView.findViewById(R.id.txtServiceName)).getText().toString())) {
                                            removeProblem = problem;
                                        }
                                    }
                                    this.listSelectedProblem.remove(removeProblem);
                                }
                            }
                            this.prevView = null;
                        }
                        // The tapped tile was already selected. currentPos still names the
                        // previous tile, so unequal positions mean another tile was tapped in
                        // between.
                        if (view.isSelected()) {
                            if (this.currentPos != this.ClickPos) {
                                // Looked up by the tile's displayed name. A tile without
                                // sub-services is switched off and its problem removed; otherwise
                                // it is highlighted again and its chips reopen.
                                List<SubProblem> subProblems = this.subProblems.get(((TextView) view.findViewById(R.id.txtServiceName)).getText());
                                if (subProblems == null || subProblems.size() <= 0) {
                                    view.setBackgroundResource(R.color.white);
                                    setServiceImage(view, false);
                                    view.findViewById(R.id.imgServiceType).setActivated(false);
                                    ((TextView) view.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                    view.setSelected(false);
                                    Problem removeProblem1 = null;
                                    for (Problem problem2 : this.listSelectedProblem) {
                                        if (problem2.getProblemName().equalsIgnoreCase(((TextView) view.findViewById(R.id.txtServiceName)).getText().toString())) {
                                            removeProblem1 = problem2;
                                        }
                                    }
                                    this.listSelectedProblem.remove(removeProblem1);
                                } else {

                                    view.setBackgroundResource(R.drawable.bg_primary_color);
                                    setServiceImage(view, true);
                                    view.findViewById(R.id.imgServiceType).setActivated(true);
                                    ((TextView) view.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.white));
                                    view.setSelected(true);

                                    if (subProblems != null && subProblems.size() > 0) {
                                        this.mSubServiceLayout.setVisibility(View.VISIBLE);
                                        createSubProblemView(pos, subProblems, view);
                                    }
                                }
                            } else {
                                // Same tile tapped twice in a row: its chips collapse, and it
                                // stays highlighted only if one of its chips is selected.
                                this.mSubServiceLayout.setVisibility(View.GONE);
                                List<TextView> subServiceList = this.subServiceViewMap.get(this.ClickPos);
                                if (subServiceList != null) {
                                    for (TextView subService : this.subServiceViewMap.get(this.currentPos)) {
                                        if (subService.isSelected()) {
                                            hasSelectedChip = true;
                                            break;
                                        }
                                    }
                                }
                                view.setSelected(false);
                                if (hasSelectedChip) {
                                    view.setBackgroundResource(R.drawable.bg_primary_color);
                                    setServiceImage(view, true);
                                    view.findViewById(R.id.imgServiceType).setActivated(true);
                                    ((TextView) view.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    view.setBackgroundResource(R.color.white);
                                    setServiceImage(view, false);
                                    view.findViewById(R.id.imgServiceType).setActivated(false);
                                    ((TextView) view.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                    Problem removeProblem2 = null;
                                    for (Problem problem2 : this.listSelectedProblem) {
                                        if (problem2.getProblemName().equalsIgnoreCase(((TextView) view.findViewById(R.id.txtServiceName)).getText().toString())) {
                                            removeProblem2 = problem2;
                                        }
                                    }
                                    this.listSelectedProblem.remove(removeProblem2);
                                }
                            }
                        } else {
                            // Unselected tile: highlight it. A problem without sub-services is
                            // chosen at once; one with sub-services is chosen only when a chip is
                            // tapped in setSubServiceStyle.
                            view.setBackgroundResource(R.drawable.bg_primary_color);
                            setServiceImage(view, true);
                            view.findViewById(R.id.imgServiceType).setActivated(true);
                            ((TextView) view.findViewById(R.id.txtServiceName)).setTextColor(getResources().getColor(R.color.white));
                            view.setSelected(true);
                            List<SubProblem> subProblems1 = this.subProblems.get(((TextView) view.findViewById(R.id.txtServiceName)).getText());
                            if (subProblems1 == null || subProblems1.size() <= 0) {
                                this.listSelectedProblem.add(this.mServiceTypeListItems.get(pos).getProblem());
                            } else {
                                this.mSubServiceLayout.setVisibility(View.VISIBLE);
                                createSubProblemView(pos, subProblems1, view);
                            }
                        }

                        // This tap becomes the previous tap for the next one.
                        this.currentPos = this.ClickPos;
                        this.prevView = view;
                    } else {
                        Toast.makeText(getActivity(), "show something" + pos, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showDialogForCar();
                }
                break;
            // Vehicle picked in the car dialog: remember its position for the row highlight,
            // persist it, fetch the catalogue for its make and model, close the dialog and clear
            // the selection made for the old vehicle.
            case R.id.llvehicle:
                mVehicalSelected = true;
                mVehicalPostion = pos;
                String makeId = String.valueOf(this.mCustomerVehicalDetail.get(pos).getMakeId());
                String modelId = String.valueOf(this.mCustomerVehicalDetail.get(pos).getModelId());
                selectedVehical = new SelectedVehicleDetail();
                selectedVehical.setMakeId(makeId);
                selectedVehical.setModelId(modelId);
                selectedVehical.setRegNo(this.mCustomerVehicalDetail.get(pos).getRegistrationNo());
                selectedVehical.setVehicleId(this.mCustomerVehicalDetail.get(pos).getId());
                SharedPreference.getInstance(getActivity()).saveString("selected_vehicle", new Gson().toJson(selectedVehical));
                getProblemSubProblems(makeId, modelId);
                if (this.cardialog != null && this.cardialog.isShowing()) {
                    this.cardialog.dismiss();
                }
                resetDataSetOnBack();
                Log.d(TAG, "llvehicle = resetDataSetOnBack");
                break;
            default:
        }
    }

    /**
     * Sets the white icon for a selected tile and the blue one otherwise, chosen by the number in
     * the tile's id text. Ids 17 and 18 share the tow icons, and unknown ids use the tyre icons.
     * Integer.parseInt throws if that text is not a number.
     */
    private void setServiceImage(View view, boolean isSelect) {
        int id = Integer.parseInt(((TextView) view.findViewById(R.id.txtServiceId)).getText().toString());
        ImageView imageView = view.findViewById(R.id.imgServiceType);
        switch (id) {
            case 13:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.custody_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.custody_blue);
                    return;
                }
            case 14:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.other_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.other_blue);
                    return;
                }
            case 15:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.onsite_repair_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.onsite_repair_blue);
                    return;
                }
            case 16:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.car_key_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.car_key_blue);
                    return;
                }
            case 17:
            case 18:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.tow_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.tow_blue);
                    return;
                }
            case 19:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.battery_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.battery_blue);
                    return;
                }
            case 20:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.fueling_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.fueling_blue);
                    return;
                }
            case 21:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.tyre_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.tyre_blue);
                    return;
                }
            default:
                if (isSelect) {
                    imageView.setImageResource(R.drawable.tyre_white);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.tyre_blue);
                    return;
                }
        }
    }

    /**
     * Creates the chip TextViews for a tile position only once, caches them in subServiceViewMap
     * and then lays them out. Reusing the cached views keeps their selected state when a tile is
     * reopened.
     */
    private void createSubProblemView(int pos, List<SubProblem> subProblemList, View view) {
        if (this.subServiceViewMap.get(pos) == null) {
            List<TextView> subTextViewList = new ArrayList();
            for (SubProblem subProblem : subProblemList) {
                TextView textView = new TextView(getActivity());
                textView.setText(subProblem.getSubProblemName());
                subTextViewList.add(textView);
            }
            this.subServiceViewMap.put(pos, subTextViewList);
        }
        setSubServiceStyle(pos, this.mSubServiceLayout, this.subServiceViewMap.get(pos), view);
    }

    /**
     * Refills the sub-service row with the given chips, styling each by its selected state; a
     * selected chip also shows the tick on the tile. Each chip is inserted at index 0, so the row
     * shows them reversed: A, B, C appear as C, B, A.
     */
    private void setSubServiceStyle(final int pos, LinearLayout ll, final List<TextView> list, final View layout) {
        ll.removeAllViews();
        // Weight 1 spreads the chips evenly across the row.
        TableLayout.LayoutParams p = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        p.setMargins(2, 2, 2, 2);
        for (TextView view : list) {
            view.setLayoutParams(p);
            if (view.isSelected()) {
                view.setBackgroundResource(R.drawable.bg_rounded_corner_primary_color);
                layout.findViewById(R.id.imgTick).setVisibility(View.VISIBLE);
            } else {
                view.setBackgroundResource(R.drawable.bg_rounded_corner);
            }
            view.setPadding(2, 2, 2, 2);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.white));
            // A chip click acts on the problem of tile pos, found through mServiceTypeListItems
            // and the name-keyed subProblems map.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    List<SubProblem> l;
                    // Deselecting: drop the matching sub-problem from the shared set, drop the
                    // problem and hide the tile's tick.
                    if (v.isSelected()) {
                        v.setBackgroundResource(R.drawable.bg_rounded_corner);
                        v.setSelected(false);
                        l = MapDataFragment.this.subProblems.get(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem().getProblemName());
                        for (SubProblem sp : l) {
                            if (sp.getSubProblemName().equalsIgnoreCase(((TextView) v).getText().toString())) {
                                MapDataFragment.listSelectedSubProblem.remove(sp);
                                break;
                            }
                        }
                        MapDataFragment.this.listSelectedProblem.remove(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem());
                        layout.findViewById(R.id.imgTick).setVisibility(View.GONE);
                        return;
                    }
                    // Selecting: mark the chip and choose its problem.
                    v.setBackgroundResource(R.drawable.bg_rounded_corner_primary_color);
                    layout.findViewById(R.id.imgTick).setVisibility(View.VISIBLE);
                    v.setSelected(true);
                    MapDataFragment.this.listSelectedProblem.add(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem());
                    l = MapDataFragment.this.subProblems.get(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem().getProblemName());
                    for (SubProblem sp : l) {
                        if (sp.getSubProblemName().equalsIgnoreCase(((TextView) v).getText().toString())) {
                            // The parent's id and name are stamped on the sub-problem because
                            // getRateCard, the pricing and the ticket lines read them from it.
                            sp.setProblemId(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem().getId());
                            sp.setProblemName(MapDataFragment.this.mServiceTypeListItems.get(pos).getProblem().getProblemName());
                            MapDataFragment.listSelectedSubProblem.add(sp);
                            break;
                        }
                    }
                    // Keeps one chip per problem: every other chip is unselected, and every
                    // sub-problem of this problem with a different name leaves the shared set.
                    for (TextView item : list) {
                        if (!item.getText().toString().trim().equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                            item.setSelected(false);
                            item.setBackgroundResource(R.drawable.bg_rounded_corner);
                            for (SubProblem sp : l) {
                                if (!sp.getSubProblemName().equalsIgnoreCase(((TextView) v).getText().toString())) {
                                    MapDataFragment.listSelectedSubProblem.remove(sp);
                                }
                            }
                        }
                    }
                }
            });
            ll.addView(view, 0);
        }
    }

    /**
     * Per-mode error handling before the base class's own handling. The progress overlay is hidden
     * afterwards in every mode except GET_SERVICE_PERSONAL, which returns early.
     */
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE service_mode) {
        switch ( service_mode) {
            case GET_ADDRESS_FROM_API:
                this.mLayoutService.setVisibility(View.GONE);
                break;
            case PROBLEM:
                this.mLayoutService.setVisibility(View.GONE);
                // Clearing oldCity lets the next camera stop retry the fetch.
                this.oldCity = null;
                break;
            case CANCEL_SERVICE:
                if (this.cancelServiceDialog != null && this.cancelServiceDialog.isShowing()) {
                    this.cancelServiceDialog.dismiss();
                }
                // Error code 1113 resets the screen as after a successful cancel; any other error
                // brings the waiting dialog back, listening again. parseInt throws if the code is
                // not numeric.
                if (Integer.parseInt(error.getCode()) == 1113) {
                    resetViewOnRequestCancellation();

                } else {
                    this.mSocket.on("acceptedNotificationConsumer", this);
                    this.mSocket.on("cancelNotificationConsumer", this);
                    showTransitionDialog();
                }
                 break;
            case GET_SERVICE_PERSONAL:
                if (transitionDialog != null && transitionDialog.isShowing()) {
                    transitionDialog.dismiss();
                }
                // The mechanic details could not be loaded: tell the user and go back once they
                // confirm.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Your Problem is reported. We will contact you shortly").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }).show();
                return;
            case CREATE_SERVICE_REQUEST:
                if (transitionDialog != null && transitionDialog.isShowing()) {
                    transitionDialog.dismiss();
                }
                // The ticket was not created, so the second confirm press is allowed again.
                this.confirmButton.setEnabled(true);
                break;
            default:
                break;
        }
        this.progressBarLayout.setVisibility(View.GONE);
        super.onError(error, service_mode);
    }

    /**
     * Any failed call hides the progress overlay; only a failed address lookup asks the user to
     * search by hand.
     */
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE service_mode) {
        this.progressBarLayout.setVisibility(View.GONE);
        switch (service_mode) {
            case GET_ADDRESS_FROM_API:
                Utility.showSnackBar(getActivity(), "Unable to locate you. Please enter your address in the above search bar.");
                break;
            default:
                break;
        }
        super.onFailure(response, service_mode);
    }

    /**
     * Per-mode handling of successful responses.
     */
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE service_mode) {
        switch (service_mode) {
            case SEND_SMS:
                break;
            case GET_MOBILE_FOR_SMS:
                // A non-empty recipient list leads to sendSms.
                GetMobileNumberForSms getMobileNumberForSms = (GetMobileNumberForSms) response.body();
                if (!(getMobileNumberForSms.getData() == null || getMobileNumberForSms.getData().getConfigValues() == null || getMobileNumberForSms.getData().getConfigValues().size() <= 0)) {
                    sendSms(getMobileNumberForSms.getData().getConfigValues());
                }
                break;
            case SERVICE_RATE_CARD:
                SharedPreference sharedPreference;
                ServiceRateCardModel serviceRateCardModel = (ServiceRateCardModel) response.body();
                String rateCards = new Gson().toJson(serviceRateCardModel);
                sharedPreference = SharedPreference.getInstance(getActivity());
                sharedPreference.saveString("rateCard", rateCards);
                break;
            case GET_ADDRESS_FROM_API:
                LatLongToAddressResponse longToAddressResponse = (LatLongToAddressResponse) response.body();
                Log.d(TAG, longToAddressResponse.toString());
                // Only an OK status is parsed; any other status leaves the pickup text as it was.
                if (longToAddressResponse.getStatus().equalsIgnoreCase("OK")) {
                    filterAddressFoundFromGeoCoding(longToAddressResponse.getResults());
                }
                break;
            case PROBLEM:
                this.progressBarLayout.setVisibility(View.GONE);
                this.problemModel = (ProblemModel) response.body();

                // An empty catalogue shows a toast and leaves the service list hidden.
                if (this.problemModel.getData().size() == 0) {
                    Utility.showToast(getActivity(), "No Service Available");
                    break;
                }
                this.mLayoutService.setVisibility(View.VISIBLE);
                Utility.slideViewFromBottomAnimation(getActivity(), this.mLayoutService);
                this.confirmButton.setVisibility(View.VISIBLE);
                // The catalogue is saved under problemModel only while the fragment is resumed.
                if (isResumed()) {
                    String problemJson = new Gson().toJson(this.problemModel);
                    SharedPreference.getInstance(getActivity()).saveString("problemModel", problemJson);
                }
                setDataOnUi();
                break;
            case CREATE_SERVICE_REQUEST:
                // Ticket created: keep its id, show the waiting dialog and look up who receives
                // the SMS notice.
                CreateServiceRequest request = (CreateServiceRequest) response.body();
                this.mRequestId = request.getId();
                showTransitionDialog();
                getMobileNumberForSms();
                break;
            case CANCEL_SERVICE:
                // Cancel confirmed: close the reason dialog, return to selection, show the
                // cancelled notice and re-enable the confirm button.
                if (this.cancelServiceDialog != null && this.cancelServiceDialog.isShowing()) {
                    this.cancelServiceDialog.dismiss();
                }
                resetViewOnRequestCancellation();
                showCancelTicketDialog();
                this.confirmButton.setEnabled(true);
                break;
            case GET_SERVICE_PERSONAL:
                // Mechanic details arrived after the socket's accepted event: open tracking with
                // the details, price, payment method, pickup coordinates, selected sub-services
                // and request id.
                if (transitionDialog != null && transitionDialog.isShowing()) {
                    transitionDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                ServicePersonalDetail model = (ServicePersonalDetail) response.body();
                bundle.putSerializable("service_personal", model);
                bundle.putString("price", this.priceServices.getText().toString());
                bundle.putString("payment_method", ((TextView) this.rootView.findViewById(R.id.payment_method)).getText().toString());
                bundle.putParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", new LatLng(locAddress.getLatitude(), locAddress.getLongitude()));
                bundle.putSerializable("service_requested", listSelectedSubProblem);
                bundle.putString("requestId", this.mRequestId);
                Utility.navigateFragment(new FragmentTrackServiceRequest(), "FragmentTrackServiceRequest", bundle, getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the ticket SMS through a template. sms_variable is a JSON object holding the request
     * id, and sent_to is a JSON array of the trimmed recipients, so [" a ", "b"] is sent as
     * ["a","b"]. The reply is ignored in onSuccess.
     */
    private void sendSms(List<String> smsSentTo) {
        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String AuthId = sharedPreference.getString("AUTH_ID");
        String AuthToken = sharedPreference.getString("AUTH_TOKEN");
        HashMap<String, String> parms = new HashMap();
        parms.put("template_name", "APPOLLO_SMS_RSA");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("RSA_TICKET_ID", this.mRequestId);
            parms.put("sms_variable", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (String recepinet : smsSentTo) {
            jsonArray.put(recepinet.trim());
        }
        parms.put("sent_to", jsonArray.toString());
        parms.put("reference_type", "Ticket");
        parms.put("reference_id", this.mRequestId);
        retrofit2.Call<SendSms> call = RetrofitRequest.sendSms(parms, AuthId, AuthToken);
        call.enqueue(new MyCallback(getActivity(), this, false, false, null, "", ConstantsRsa.SERVICE_MODE.SEND_SMS));
    }

    /**
     * The answer arrives under GET_MOBILE_FOR_SMS and feeds sendSms.
     */
    private void getMobileNumberForSms() {
        SharedPreference sharedPreference = SharedPreference.getInstance(getActivity());
        String AuthId = sharedPreference.getString("AUTH_ID");
        String AuthToken = sharedPreference.getString("AUTH_TOKEN");
        retrofit2.Call<GetMobileNumberForSms> call = RetrofitRequest.getMobileNumberForSms(AuthId, AuthToken);
        call.enqueue(new MyCallback(getActivity(), this, false, false, null, "", ConstantsRsa.SERVICE_MODE.GET_MOBILE_FOR_SMS));
    }

    /**
     * Builds a short address from the first geocoding result: administrative_area_level_2 is
     * appended and taken as the city, level_1 is appended after a comma, and route is put in
     * front. Components ordered route R, level 2 D, level 1 S give "R, D, S" with city D. An empty
     * result list reports nothing.
     */
    private void filterAddressFoundFromGeoCoding(List<LatLongToAddressResponse.Result> resultList) {
        String addressToBeShown = "";
        String cityFound = "";
        // Only the first result is used
        for (LatLongToAddressResponse.Result result : resultList) {
            for (LatLongToAddressResponse.AddressComponent addressComponent : result.getAddressComponents()) {
                for (String type : addressComponent.getTypes()) {
                    if (type.equalsIgnoreCase("administrative_area_level_2")) {
                        cityFound = addressComponent.getLongName();
                        addressToBeShown = addressToBeShown + addressComponent.getLongName();
                    } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                        if (!addressToBeShown.isEmpty()) {
                            addressToBeShown = addressToBeShown + ", " + addressComponent.getLongName();
                        } else {
                            addressToBeShown = "" + addressComponent.getLongName();
                        }
                    } else if (type.equalsIgnoreCase("route")) {
                        if (!addressComponent.getLongName().isEmpty()) {
                            addressToBeShown = addressComponent.getLongName() + ", " + addressToBeShown;
                        } else {
                            addressToBeShown = "" + addressToBeShown;
                        }
                    }
                }
            }
            LatLongToAddressResponse.Location location = result.getGeometry().getLocation();
            onCityFound(addressToBeShown, cityFound, location.getLat(), location.getLng());
            break;
        }
    }

    /**
     * Leaves confirm mode after a cancel: hide the confirm panel, restore the toolbar and clear
     * the selection.
     */
    private void resetViewOnRequestCancellation() {
        this.mConfirmedServiceLayout.setVisibility(View.GONE);
        this.serviceDetailLayout.setVisibility(View.GONE);
        isConfirmService = false;
        setToolBarOption();
        resetDataSetOnBack();
    }

    /**
     * Rebuilds the tiles and the name-to-sub-problems map from problemModel and restores the
     * pickup text; skipped after detach.
     */
    private void setDataOnUi() {
        if (!isDetached()) {
            if (this.mCallProblemSubProblem != null && !this.mCallProblemSubProblem.isExecuted()) {
                this.progressBarLayout.setVisibility(View.VISIBLE);
            }
            initializingServiceTypeList(this.rootView);
            initializingSubServices();
            this.pickupLocation.setText(mConsumerLocation);
        }
    }

    /**
     * Problems with the same name overwrite each other, so the last one wins.
     */
    private void initializingSubServices() {
        if (this.problemModel != null) {
            for (Problem problem : this.problemModel.getData()) {
                this.subProblems.put(problem.getProblemName(), problem.getSubProblems());
            }
        }
    }

    /**
     * Public way back from confirm mode to selection, undoing what the first confirm press
     * changed.
     */
    public void setVisibleLayout() {
        this.mConfirmedServiceLayout.setVisibility(View.GONE);
        this.mLayoutService.setVisibility(View.VISIBLE);
        this.mLayoutSearch.setOnClickListener(this);
        Utility.slideViewFromBottomAnimation(getActivity(), this.mLayoutService);
        this.locationButton.setVisibility(View.VISIBLE);
        this.mSelectedServiceAdapter = null;
        isConfirmService = false;
        resetDataSetOnBack();
        setToolBarOption();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Socket listener for both subscribed events. The first argument is a JSON object whose method
     * field names the event, and the last argument is an Ack, which is acknowledged before the
     * event is handled. A missing method or id field ends in a caught JSONException that is only
     * printed.
     */
    public void call(Object... args) {
        Log.d(TAG, "Inside socket call MapDataFragment: MapDataFragment");
        if (args.length > 0 && isAdded() && !isDetached() && args != null) {
            try {
                if (args.length != 0) {
                    JSONObject jsonObject = (JSONObject) args[0];
                    String method = jsonObject.getString("method");
                    Ack ack = (Ack) args[args.length - 1];
                    ack.call();
                    // Accepted: fetch the assigned mechanic's details by the pushed id; onSuccess
                    // then opens tracking.
                    if (method.equalsIgnoreCase("acceptedNotificationConsumer")) {
                        LMSLOG.i(TAG, " mechanic assignment from socket");
                        String id = jsonObject.getString("id");
                        retrofit2.Call<ServicePersonalDetail> servicePersonalDetailCall = RetrofitRequest.getServicePersonalDetail(id);
                        servicePersonalDetailCall.enqueue(new MyCallback(getActivity(), this, false, false, null, null, ConstantsRsa.SERVICE_MODE.GET_SERVICE_PERSONAL));
                    } else if (method.equalsIgnoreCase("cancelNotificationConsumer")) {
                        LMSLOG.i(TAG, " Cancel Ticket from socket");
                        if (!isDetached() && isResumed()) {
                            // Dialog work is posted through handler because socket callbacks run
                            // on the socket's thread, not on the thread that owns the views.
                            this.handler.post(new Runnable() {
                                public void run() {
                                    if (transitionDialog != null && transitionDialog.isShowing()) {
                                        transitionDialog.dismiss();
                                    }
                                    // The ticket is closed, so a new request may be sent.
                                    confirmButton.setEnabled(true);
                                    showCancelTicketDialog();
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Cancelled notice that closes itself after five seconds; if the screen is still in confirm
     * mode at that moment, back is pressed for the user.
     */
    private void showCancelTicketDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isConfirmService) {
                    getActivity().onBackPressed();
                }
            }
        }, 5000);
    }

    /**
     * Requests the catalogue for the pickup point and vehicle. The overlay is switched on only
     * when it is hidden, so repeated calls do not flicker. Nothing is sent while locAddress is
     * missing or has a zero latitude or longitude.
     */
    private void getProblemSubProblems(String makeId, String modelId) {
        if (this.progressBarLayout.getVisibility() == View.GONE) {
            this.mLayoutService.setVisibility(View.GONE);
            this.progressBarLayout.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.GONE);
        }
        HashMap<String, String> params = new HashMap();
        if (this.locAddress != null && this.locAddress.getLatitude() != 0.0d && this.locAddress.getLongitude() != 0.0d) {
            params.put("latitude", "" + this.locAddress.getLatitude());
            params.put("longitude", "" + this.locAddress.getLongitude());
            // Current epoch seconds, formatted by String.valueOf of a double.
            params.put("datetime", String.valueOf(Math.floor(System.currentTimeMillis() / 1000)));
            params.put("make_id", makeId);
            params.put("model_id", modelId);
            params.put("device", "android");
            // vehicle_type is added only when both the make and the model ids are non-empty.
            if (!(makeId == null || makeId.equals("") || modelId == null || modelId.equals(""))) {
                params.put("vehicle_type", "2");
            }
            if (selectedVehical != null) {
                params.put("reg_number", "" + selectedVehical.getRegNo());
            }
            this.mCallProblemSubProblem = RetrofitRequest.getProblemSubproblem(params);
            this.mCallProblemSubProblem.enqueue(new MyCallback(getActivity(), this, false, false, null, null, ConstantsRsa.SERVICE_MODE.PROBLEM));
        }
    }

    /**
     * Public shortcut that shows the confirm panel with the chosen problems, without pricing or
     * toolbar changes.
     */
    public void onConfirm(View view) {
        this.mLayoutService.setVisibility(View.GONE);
        this.mConfirmedServiceLayout.setVisibility(View.VISIBLE);
        initializingServiceRequestedList();
    }

    /**
     * The call item dials only when Utility.checkForPermission reports the phone permission as
     * granted; otherwise nothing is dialled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.call:
                String[] callPermissions = new String[1];
                callPermissions[0] = Manifest.permission.CALL_PHONE;
                if (Utility.checkForPermission(getActivity(), callPermissions, CALL_PERMISSION_REQUEST_CODE)) {
                    callToCustomerCare();
                    break;
                }
                break;
            case R.id.car:
                showDialogForCar();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Places the call directly with ACTION_CALL, which needs the phone permission checked in
     * onOptionsItemSelected.
     */
    private void callToCustomerCare() {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:011 5550 0100"));
        startActivity(intentCall);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Search is always hidden; car and call are shown only in selection mode.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        if (isConfirmService) {
            menu.findItem(R.id.car).setVisible(false);
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.call).setVisible(false);
        } else {
            menu.findItem(R.id.car).setVisible(true);
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.call).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The argument is not read; the reasons come from getStaticModelForDemo. Width and height are
     * set to MATCH_PARENT (-1) and WRAP_CONTENT (-2) after show, once the dialog's window is live.
     */
    private void showDialogToCancelService(ServiceCancellationReasonModel object) {
        ServiceCancellationReasonModel reasonModel = getStaticModelForDemo();
        this.cancelServiceDialog = new CancelServiceDialog(getActivity(), reasonModel);
        this.cancelServiceDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.cancelServiceDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Fixed list of seven reasons with their ids; the last one, Other, is the one
     * CancelServiceDialog draws as its own row.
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

    /**
     * Both values are sent as text, and the reply is handled under CANCEL_SERVICE.
     */
    private void requestToCancel(Integer reasonId, String comment) {
        HashMap<String, String> params = new HashMap();
        SharedPreference pref = SharedPreference.getInstance(getActivity());
        String AuthId = pref.getString("AUTH_ID");
        String AuthToken = pref.getString("AUTH_TOKEN");
        params.put("reason", "" + reasonId);
        params.put("comment", "" + comment);
        retrofit2.Call<ServiceCancellationReasonModel> call = RetrofitRequest.cancelServiceRequest(this.mRequestId, params, AuthId, AuthToken);
        call.enqueue(new MyCallback(getActivity(), this, true, true, null, "", ConstantsRsa.SERVICE_MODE.CANCEL_SERVICE));
    }

    /**
     * Requests fixes with zero interval and zero distance from GPS and network when GPS is on, or
     * from network alone otherwise. Whichever provider answers first wins, since onLocationChanged
     * unregisters this listener from all providers. Without both permissions nothing is requested.
     */
    private void findCurrentLocationLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (MapUtil.gpsProviderEnabled(this.locationManager)) {
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, this);
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
                Log.d(TAG, "Requesting LocationManager.GPS_PROVIDER");
            } else {
                Log.d(TAG, "Requesting LocationManager.NETWORK_PROVIDER");
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
            }
        }
    }

    /**
     * First fix: stop updates, store it as curLocation, myCurLatLng and a fresh locAddress,
     * persist the coordinates, and move the camera if the map exists. The camera stop that follows
     * geocodes the center and loads the catalogue.
     */
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationManager.removeUpdates(this);
            Log.d(TAG, "locationManager.removeUpdates");
        }
        this.curLocation = location;
        this.myCurLatLng = getLatLngFromLocation(this.curLocation);
        this.locAddress = new Address(Locale.ENGLISH);
        this.locAddress.setLatitude(location.getLatitude());
        this.locAddress.setLongitude(location.getLongitude());
        // Stored as float, which keeps about seven significant digits of each coordinate.
        SharedPreference.getInstance(getActivity()).saveFloat("latitude", (float) location.getLatitude());
        SharedPreference.getInstance(getActivity()).saveFloat("longitude", (float) location.getLongitude());
        if (this.gMap != null) {
            onCurrentLocationChanged(location);
        }
    }

    /**
     * Provider status changes are only logged.
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "onStatusChanged");
    }

    public void onProviderEnabled(String provider) {
        Log.d(TAG, "onProviderEnabled");
    }

    public void onProviderDisabled(String provider) {
        Log.d(TAG, "onProviderDisabled");
    }
}
