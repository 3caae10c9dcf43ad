package com.telvatro.consumerapp.retrofit;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.custom_view.CustomProgressDialog;
import com.telvatro.consumerapp.model.ModelError;
import com.telvatro.consumerapp.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a Retrofit answer to a RestCallback together with the mode of the request: a 2xx answer
 * with a body goes to onSuccess, any other answer to onError with its error body parsed into
 * ModelError (null when it cannot be read), and a request that got no answer to onFailure. A call
 * that was cancelled is not reported. With showProgress a loading dialog is shown when the
 * callback is made (callers make it as they enqueue) and dismissed when the answer arrives.
 */
public class MyCallback<T> implements Callback<T> {

    private static final String TAG = "MyCallback";

    private final RestCallback restCallback;
    private final ConstantsRsa.SERVICE_MODE mode;
    private CustomProgressDialog progressDialog;

    /**
     * @param context      an Activity when showProgress is true; any Context otherwise
     * @param cancelable   whether the back key may close the loading dialog
     * @param extra        not used; every caller passes null
     * @param progressText the loading dialog's message; null or "" shows none
     */
    public MyCallback(Context context, RestCallback restCallback, boolean showProgress, boolean cancelable,
                      Object extra, String progressText, ConstantsRsa.SERVICE_MODE mode) {
        this.restCallback = restCallback;
        this.mode = mode;
        if (showProgress) {
            progressDialog = Utility.showCustomLoadingDialog(context, progressText);
            progressDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissProgress();
        if (response.isSuccessful() && response.body() != null) {
            restCallback.onSuccess(response, mode);
        } else {
            restCallback.onError(readError(response), mode);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgress();
        if (call.isCanceled()) {
            return;
        }
        Log.e(TAG, mode + " got no answer", t);
        restCallback.onFailure(null, mode);
    }

    private ModelError.Error readError(Response<T> response) {
        if (response.errorBody() == null) {
            return null;
        }
        try {
            ModelError modelError = new Gson().fromJson(response.errorBody().charStream(), ModelError.class);
            return modelError == null ? null : modelError.getError();
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
