package com.telvatro.consumerapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.util.SharedPreference;

/**
 * Base of the logged-in screens: the toolbar as the action bar, the navigation drawer with the
 * customer's details in its header, the options menu and the fragment container.
 */
public class NavigationDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = NavigationDrawerActivity.class.getCanonicalName();
    /**
     * Set while a finger is down on the map (TouchableWrapper).
     */
    public static boolean mMapIsTouched;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Set after the toggle, which takes the navigation button for the drawer alone.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUp();
            }
        });

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
        updateDrawerContent();
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Shows the logged-in customer's name, mobile and email (from the saved login reply) in the
     * drawer header; empty when nobody is logged in.
     */
    public void updateDrawerContent() {
        String json = SharedPreference.getInstance(this).getString("ALL_USER_RELATED_INFO");
        LogInRegisterResponseModel model = new Gson().fromJson(json, LogInRegisterResponseModel.class);
        String name = "";
        String mobile = "";
        String email = "";
        if (model != null && model.getData() != null && model.getData().getCustomer() != null) {
            LogInRegisterResponseModel.Customer customer = model.getData().getCustomer();
            name = customer.getFirstName() + (customer.getLastName() == null ? "" : " " + customer.getLastName());
            mobile = customer.getMobile();
            email = customer.getEmail();
        }
        View header = mNavigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.tvNavName)).setText(name);
        ((TextView) header.findViewById(R.id.tvNavMobile)).setText(mobile);
        ((TextView) header.findViewById(R.id.tvNavEmail)).setText(email);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The navigation button: while a screen shows its up arrow (or has turned the drawer icon off)
     * it goes back as the back key does, else it opens the drawer.
     */
    private void navigateUp() {
        if ((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0
                || !mDrawerToggle.isDrawerIndicatorEnabled()) {
            onBackPressed();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            // Only the home screen is left.
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
