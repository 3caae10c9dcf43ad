/*
 * Handles a refreshed Firebase messaging token. The token is stored locally and, for a logged-in
 * user, posted to the server with the saved auth id and auth token. The IS_NEW_TOKEN_TO_UPDATE
 * preference records whether the stored token still has to reach the server. It is set when no
 * user is logged in or when the request errors or fails, and it is cleared only by a successful
 * response. Each of these results arrives through the RestCallback methods of this same service.
 */
package com.telvatro.consumerapp.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.retrofit.MyCallback;
import com.telvatro.consumerapp.retrofit.RestCallback;
import com.telvatro.consumerapp.retrofit.RetrofitRequest;
import com.telvatro.consumerapp.util.SharedPreference;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements RestCallback {

    private static final String TAG = MyFirebaseInstanceIDService.class.getCanonicalName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {

        SharedPreference sharedPref = SharedPreference.getInstance(getApplicationContext());
        // Saved before the login check, so the latest token is kept even when it cannot be sent
        // yet.
        sharedPref.saveString("FCM_TOKEN", refreshedToken);

        boolean isLoggedIn = sharedPref.getBoolean("IS_LOGGED_IN");
        if(isLoggedIn){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("device_token", refreshedToken);

            String authId = SharedPreference.getInstance(this).getString("AUTH_ID");
            String authToken = SharedPreference.getInstance(this).getString("AUTH_TOKEN");

            Call<UpdateFcmResponse> call = RetrofitRequest.registerFcmToken(params, authId, authToken);
            // This service passes itself as the RestCallback, so the result lands in onError,
            // onFailure or onSuccess below, tagged REGISTER_FCM_TOKEN.
            call.enqueue(new MyCallback<UpdateFcmResponse>(this, this,
                    false, false, null, "", ConstantsRsa.SERVICE_MODE.REGISTER_FCM_TOKEN));
        }else {
            // Marks the token as not yet delivered. Only a later successful upload through
            // onSuccess clears the flag.
            sharedPref.saveBoolean("IS_NEW_TOKEN_TO_UPDATE", true);
        }

    }

    @Override
    public void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode) {
        SharedPreference.getInstance(getApplicationContext()).saveBoolean("IS_NEW_TOKEN_TO_UPDATE", true);
    }

    @Override
    public void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode) {
        SharedPreference.getInstance(getApplicationContext()).saveBoolean("IS_NEW_TOKEN_TO_UPDATE", true);
    }

    @Override
    public void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode) {
        SharedPreference.getInstance(getApplicationContext()).saveBoolean("IS_NEW_TOKEN_TO_UPDATE", false);
    }
}
