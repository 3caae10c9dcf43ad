package com.telvatro.consumerapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.fragment.FragmentLogin;
import com.telvatro.consumerapp.fragment.FragmentRegister;
import com.telvatro.consumerapp.util.Utility;

/**
 * Host of the logged-out screens. A landing view with Login and Register buttons lies under the
 * fragment container and is shown while the back stack is empty.
 */
public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ActivityLogin.class.getCanonicalName();
    private View mLandingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLandingView = findViewById(R.id.llLanding);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        // Fragment layouts are drawn over the landing view, so it is hidden while one is shown.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mLandingView.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fragments hosted here look up the call, car and search items without null checks, so the
     * main menu is inflated; none of its items is used on these screens.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                openLogin();
                break;
            case R.id.btnRegister:
                openRegister();
                break;
            default:
                break;
        }
    }

    private void openLogin() {
        Utility.navigateFragment(new FragmentLogin(), FragmentLogin.TAG, null, this);
    }

    private void openRegister() {
        Utility.navigateFragment(new FragmentRegister(), FragmentRegister.TAG, null, this);
    }
}
