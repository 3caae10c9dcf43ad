/*
 * Declares the HTTP calls as Retrofit methods; each method only builds a Call, and nothing goes
 * over the network until the caller enqueues or executes it. When the Call is enqueued with a
 * MyCallback, the answer reaches a RestCallback tagged with the request's mode. Path placeholders
 * in braces are filled from the matching @Path argument. Some methods carry the auth header pair,
 * and the rest (OTP, login, catalogue, cards, single tickets by id, rate card, geocoding, app
 * version) send none.
 */
package com.telvatro.consumerapp.retrofit;

import com.telvatro.consumerapp.firebase.UpdateFcmResponse;
import com.telvatro.consumerapp.model.ActivateCardModel;
import com.telvatro.consumerapp.model.AddEditVehicleResponseModel;
import com.telvatro.consumerapp.model.AddFeedback;
import com.telvatro.consumerapp.model.AppVersionInfo;
import com.telvatro.consumerapp.model.ChangePasswordModel;
import com.telvatro.consumerapp.model.CreateServiceRequest;
import com.telvatro.consumerapp.model.CustomerModel;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.GetMobileNumberForSms;
import com.telvatro.consumerapp.model.LastTicketDetail;
import com.telvatro.consumerapp.model.LatLongToAddressResponse;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.model.MechanicLatestLocation;
import com.telvatro.consumerapp.model.Model;
import com.telvatro.consumerapp.model.OtpRequestResponseModel;
import com.telvatro.consumerapp.model.OtpVerifyResponseModel;
import com.telvatro.consumerapp.model.PlanListModel;
import com.telvatro.consumerapp.model.ProblemModel;
import com.telvatro.consumerapp.model.SendSms;
import com.telvatro.consumerapp.model.ServiceCancellationReasonModel;
import com.telvatro.consumerapp.model.ServiceHistoryModel;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.model.ServiceRateCardModel;
import com.telvatro.consumerapp.model.ServiceRequestObject;
import com.telvatro.consumerapp.model.TicketStatus;
import com.telvatro.consumerapp.model.UpdateUserModel;
import com.telvatro.consumerapp.model.UserInfoResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's REST API, relative to ApplicationController's base address. Maps are sent as form
 * fields (POST) or as the query (GET); uuId and accessToken are the signed-in user's AUTH_ID and
 * AUTH_TOKEN, sent as the x-auth-uuid and x-auth-token headers.
 */
public interface RestService {

    @FormUrlEncoded
    @POST("api/otp/request")
    Call<OtpRequestResponseModel> requestOtp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/otp/verify")
    Call<OtpVerifyResponseModel> verifyOtp(@FieldMap Map<String, String> params);

    /**
     * Answers in the same model as loginUser, registerUser and getAllUserInfo, so every sign-in
     * path yields one response type.
     */
    @FormUrlEncoded
    @POST("api/otp/login")
    Call<LogInRegisterResponseModel> verifyOtpForLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/login")
    Call<LogInRegisterResponseModel> loginUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/password/change")
    Call<ChangePasswordModel> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/problems")
    Call<ProblemModel> getProblemSubproblem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/customer-plans")
    Call<CustomerPlanModel> getCustomerPlan(@FieldMap Map<String, String> params);

    /**
     * The customerId argument is URL-encoded into the {customerId} segment; the form fields travel
     * separately in the body.
     */
    @FormUrlEncoded
    @POST("api/customers/{customerId}/plans")
    Call<PlanListModel> getPlanList(@FieldMap Map<String, String> params, @Path("customerId") String customerId);

    @FormUrlEncoded
    @POST("api/cards/validate")
    Call<ActivateCardModel> validateCard(@FieldMap Map<String, String> params);

    /**
     * The headers come from this call's arguments, so each call site must pass the current AUTH_ID
     * and AUTH_TOKEN. Retrofit leaves out a header whose value is null instead of sending it
     * empty.
     */
    @FormUrlEncoded
    @POST("api/customers")
    Call<CustomerModel> addCustomer(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                    @Header("x-auth-token") String accessToken);

    @FormUrlEncoded
    @POST("api/register")
    Call<LogInRegisterResponseModel> registerUser(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                                  @Header("x-auth-token") String accessToken);

    @GET("api/customer")
    Call<UserInfoResponseModel> getCustomerInfo(@QueryMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                                @Header("x-auth-token") String accessToken);

    @GET("api/sms/recipients")
    Call<GetMobileNumberForSms> getMobileNumberForSms(@Header("x-auth-uuid") String uuId,
                                                      @Header("x-auth-token") String accessToken);

    @FormUrlEncoded
    @POST("api/sms/send")
    Call<SendSms> sendSms(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                          @Header("x-auth-token") String accessToken);

    /**
     * Creates a vehicle; editVehicle uses the same path with the vehicle's altKey added.
     */
    @FormUrlEncoded
    @POST("api/vehicles")
    Call<AddEditVehicleResponseModel> addVehicle(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                                 @Header("x-auth-token") String accessToken);

    /**
     * Differs from addVehicle only by the {altKey} segment naming the vehicle to change; both
     * parse into AddEditVehicleResponseModel.
     */
    @FormUrlEncoded
    @POST("api/vehicles/{altKey}")
    Call<AddEditVehicleResponseModel> editVehicle(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                                  @Header("x-auth-token") String accessToken, @Path("altKey") String altKey);

    /**
     * Picks the signed-in user's last ticket through the auth headers alone, with no id in the
     * path.
     */
    @GET("api/last-ticket")
    Call<LastTicketDetail> getLastTicket(@Header("x-auth-uuid") String uuId, @Header("x-auth-token") String accessToken);

    /**
     * Picks the ticket by the id in the path and sends no auth headers.
     */
    @GET("api/last-ticket/{ticketId}")
    Call<LastTicketDetail> getLastTicketByTicketId(@Path("ticketId") String ticketId);

    /**
     * No parameters and no headers; its answer model has no fields, so only success or failure is
     * visible.
     */
    @GET("api/ticket-status")
    Call<TicketStatus> getLastTicketStatus();

    /**
     * Parses into ActivateCardModel, the same model as validateCard.
     */
    @FormUrlEncoded
    @POST("api/rsa")
    Call<ActivateCardModel> addRsa(@FieldMap Map<String, String> params);

    /**
     * Same form call style as addRsa, but with auth headers and answered by the generic Model.
     */
    @FormUrlEncoded
    @POST("api/crm/rsa")
    Call<Model> addRsaInCrm(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                            @Header("x-auth-token") String accessToken);

    /**
     * The request object goes as the JSON body.
     */
    @POST("api/customers/{customerUuid}/tickets")
    Call<CreateServiceRequest> createServiceRequest(@Path("customerUuid") String customerUuid, @Body ServiceRequestObject body,
                                                    @Header("x-auth-uuid") String uuId, @Header("x-auth-token") String accessToken);

    /**
     * Its answer model is shared with cancelServiceRequest.
     */
    @GET("api/cancellation-reasons")
    Call<ServiceCancellationReasonModel> getServiceCancellationReason(@QueryMap Map<String, String> params,
                                                                      @Header("x-auth-uuid") String uuId,
                                                                      @Header("x-auth-token") String accessToken);

    /**
     * The map holds reason and comment.
     */
    @FormUrlEncoded
    @POST("api/tickets/{ticketId}/cancel")
    Call<ServiceCancellationReasonModel> cancelServiceRequest(@Path("ticketId") String ticketId, @FieldMap Map<String, String> params,
                                                              @Header("x-auth-uuid") String uuId,
                                                              @Header("x-auth-token") String accessToken);

    /**
     * The mobile number is a path segment here, not a form field, and the auth headers are
     * required.
     */
    @GET("api/user-info/{mobile}")
    Call<LogInRegisterResponseModel> getAllUserInfo(@Path("mobile") String mobile, @Header("x-auth-uuid") String uuId,
                                                    @Header("x-auth-token") String accessToken);

    /**
     * No auth headers; serviceId fills the path and the answer carries the mechanic's Data.
     */
    @GET("api/service-personnel/{serviceId}")
    Call<ServicePersonalDetail> getServicePersonalDetail(@Path("serviceId") String serviceId);

    /**
     * Both this and getMakeModelCoverageInCard parse into the field-less ServiceRateCardModel, so
     * the Call is read only for its success.
     */
    @GET("api/rate-card")
    Call<ServiceRateCardModel> getServicesRateCard();

    @FormUrlEncoded
    @POST("api/cards/coverage")
    Call<ServiceRateCardModel> getMakeModelCoverageInCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/feedback")
    Call<AddFeedback> addFeedback(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuId,
                                  @Header("x-auth-token") String accessToken);

    @FormUrlEncoded
    @POST("api/customers/{customerUuid}")
    Call<UpdateUserModel> updateUser(@FieldMap Map<String, String> params, @Path("customerUuid") String altKey,
                                     @Header("x-auth-uuid") String uuid, @Header("x-auth-token") String accessToken);

    /**
     * The query map and the auth headers together select which of the user's tickets come back.
     */
    @GET("api/tickets")
    Call<ServiceHistoryModel> getServiceHistory(@QueryMap Map<String, String> params, @Header("x-auth-uuid") String uuid,
                                                @Header("x-auth-token") String accessToken);

    /**
     * Returns the mechanic position for one ticket; ticketId fills the path.
     */
    @GET("api/tickets/{ticketId}/mechanic-location")
    Call<MechanicLatestLocation> getMechanicLatestLocation(@Path("ticketId") String ticketId, @Header("x-auth-uuid") String uuid,
                                                           @Header("x-auth-token") String accessToken);

    /**
     * Reverse geocoding in the Geocoding web API's shape, served under the same base address as
     * the rest of the API (so it follows the consumerapp.server setting with it).
     */
    @GET("maps/api/geocode/json")
    Call<LatLongToAddressResponse> getAddressFormGeoCodingApi(@QueryMap Map<String, String> params, @Query("latlng") String latlng);

    /**
     * Register and unregister send the same shape of form fields and headers to paired paths and
     * share UpdateFcmResponse.
     */
    @FormUrlEncoded
    @POST("api/fcm/register")
    Call<UpdateFcmResponse> registerFcmToken(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuid,
                                             @Header("x-auth-token") String accessToken);

    @FormUrlEncoded
    @POST("api/fcm/unregister")
    Call<UpdateFcmResponse> unRegisterFcmToken(@FieldMap Map<String, String> params, @Header("x-auth-uuid") String uuid,
                                               @Header("x-auth-token") String accessToken);

    /**
     * No parameters and no auth headers.
     */
    @GET("api/app-version")
    Call<AppVersionInfo> getAppVersionInfo();
}
