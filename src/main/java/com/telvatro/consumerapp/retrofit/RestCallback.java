package com.telvatro.consumerapp.retrofit;

import com.telvatro.consumerapp.constants.ConstantsRsa;
import com.telvatro.consumerapp.model.ModelError;

import retrofit2.Response;

/**
 * Receives the outcome of a request sent through MyCallback; the mode tells the screen which
 * request answered.
 */
public interface RestCallback {

    /**
     * A 2xx answer with a body; response.body() holds the parsed model.
     */
    void onSuccess(Response response, ConstantsRsa.SERVICE_MODE mode);

    /**
     * The server refused the request. error is the parsed error body, or null when it could not
     * be read.
     */
    void onError(ModelError.Error error, ConstantsRsa.SERVICE_MODE mode);

    /**
     * The request never got an answer (no connection, timeout). response is null.
     */
    void onFailure(Response response, ConstantsRsa.SERVICE_MODE mode);
}
