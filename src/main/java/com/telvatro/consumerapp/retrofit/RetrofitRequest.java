/*
 * Builds Retrofit calls for every server request the consumer app makes, such as OTP and login,
 * customer, vehicle and plan data, service tickets, feedback, geocoding, FCM token registration
 * and the app version. Each static method hands its arguments to one shared RestService proxy and
 * returns the resulting Call unsent, so the caller must execute or enqueue it. Several methods
 * pass their map through RetrofitFieldMap.getParams() first, while others forward the map
 * unchanged. Authenticated requests take the uuid and access token as separate arguments beside
 * their parameters.
 */
package com.telvatro.consumerapp.retrofit;

import com.telvatro.consumerapp.application.ApplicationController;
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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Holds no per-instance state; every member is static and shares the same proxy, so the class is
 * used without being instantiated.
 */
public class RetrofitRequest {

    /**
     * The proxy is created once, when the class is first loaded, from whatever adapter
     * ApplicationController returns at that moment; if that call throws, class initialization
     * fails and every method here becomes unusable.
     */
    private static RestService restService = ApplicationController.getRestAdapter().create(RestService.class);

    /**
     * A returned Retrofit Call can run only once, so a retry needs a fresh call from this method
     * or a clone of the old one.
     */
    public static Call<OtpRequestResponseModel> requestOtp(HashMap<String, String> params) {

        return restService.requestOtp(params);
    }

    public static Call<OtpVerifyResponseModel> verifyOtp(final HashMap<String, String> params) {

        return restService.verifyOtp(params);
    }

    /**
     * Shares the endpoint's parameter map with verifyOtp but is typed to a login/register
     * response, so the two are not interchangeable for callers that read the result.
     */
    public static Call<LogInRegisterResponseModel> verifyOtpForLogin(final HashMap<String, String> params) {

        return restService.verifyOtpForLogin(params);
    }

    /**
     * Unlike the OTP methods above, the map is wrapped in RetrofitFieldMap and only its
     * getParams() result reaches the service.
     */
    public static Call<LogInRegisterResponseModel> loginUser(final HashMap<String, String> params) {

        return restService.loginUser(new RetrofitFieldMap(params).getParams());
    }

    public static Call<ChangePasswordModel> changePassword(final HashMap<String, String> params) {

        return restService.changePassword(params);
    }

    /**
     * Takes a raw HashMap, so key and value types are not checked at compile time; any mismatch
     * surfaces only when Retrofit builds the request.
     */
    public static Call<ProblemModel> getProblemSubproblem(final HashMap params) {

        return restService.getProblemSubproblem(new RetrofitFieldMap(params).getParams());
    }


    public static Call<CustomerPlanModel> getCustomerPlan(final HashMap params) {

        return restService.getCustomerPlan(new RetrofitFieldMap(params).getParams());
    }


    /**
     * The customer id goes as its own argument, apart from the converted map.
     */
    public static Call<PlanListModel> getPlanList(final HashMap params, String customerId) {

        return restService.getPlanList(new RetrofitFieldMap(params).getParams(), customerId);
    }


    public static Call<ActivateCardModel> validateCard(final HashMap params) {

        return restService.validateCard(new RetrofitFieldMap(params).getParams());
    }

    /**
     * Converts the map like registerUser below, while the uuid and token are forwarded untouched.
     */
    public static Call<CustomerModel> addCustomer(final HashMap params, final String uuId, final String accessToken) {

        return restService.addCustomer(new RetrofitFieldMap(params).getParams(), uuId, accessToken);

    }

    public static Call<LogInRegisterResponseModel> registerUser(final HashMap params, final String uuId, final String accessToken) {

        return restService.registerUser(new RetrofitFieldMap(params).getParams(), uuId, accessToken);

    }

    /**
     * The map is passed directly here, without the RetrofitFieldMap step used by addCustomer and
     * registerUser.
     */
    public static Call<UserInfoResponseModel> getCustomerInfo(final HashMap params, final String uuId, final String accessToken) {

        return restService.getCustomerInfo(params, uuId, accessToken);

    }

    /**
     * Needs only the caller's uuid and token; no parameter map is sent.
     */
    public static Call<GetMobileNumberForSms> getMobileNumberForSms(final String uuId, final String accessToken) {

        return restService.getMobileNumberForSms(uuId, accessToken);
    }

    public static Call<SendSms> sendSms(final HashMap params, final String uuId, final String accessToken) {

        return restService.sendSms(params, uuId, accessToken);
    }

    public static Call<AddEditVehicleResponseModel> addVehicle(final HashMap params, final String uuId, final String accessToken) {

        return restService.addVehicle(params, uuId, accessToken);
    }

    /**
     * The altKey argument is forwarded next to the credentials, apart from the vehicle fields in
     * the map.
     */
    public static Call<AddEditVehicleResponseModel> editVehicle(final HashMap params, final String uuId, final String accessToken, final String altKey) {

        return restService.editVehicle(params, uuId, accessToken, altKey);
    }

    public static Call<LastTicketDetail> getLastTicket(final String uuId, final String accessToken) {

        return restService.getLastTicket(uuId, accessToken);
    }

    /**
     * Sends no uuid or token, unlike getLastTicket above; only the ticket id is passed.
     */
    public static Call<LastTicketDetail> getLastTicketByTicketId(String ticketId) {

        return restService.getLastTicketByTicketId(ticketId);
    }

    /**
     * Takes no arguments at all, so the service call carries nothing from the caller.
     */
    public static Call<TicketStatus> getLastTicketStatus() {

        return restService.getLastTicketStatus();
    }

    public static Call<ActivateCardModel> addRsa(final HashMap params) {

        return restService.addRsa(params);
    }

    /**
     * Returns the generic Model type, whereas addRsa, which takes no credentials, returns
     * ActivateCardModel.
     */
    public static Call<Model> addRsaInCrm(final HashMap params, final String uuId, final String accessToken) {

        return restService.addRsaInCrm(params, uuId, accessToken);
    }

    /**
     * The request object is passed as-is next to the customer's uuid, so it becomes the body of
     * the request rather than a field map.
     */
    public static Call<CreateServiceRequest> createServiceRequest(final String customerUuid, final ServiceRequestObject serviceRequestObject, final String uuId, final String accessToken) {

        return restService.createServiceRequest(customerUuid, serviceRequestObject, uuId, accessToken);
    }

    /**
     * Typed as HashMap<String, String>, so the reason-lookup parameters must already be strings.
     */
    public static Call<ServiceCancellationReasonModel> getServiceCancellationReason(final HashMap<String, String> map, final String uuId, final String accessToken) {

        return restService.getServiceCancellationReason(map, uuId, accessToken);
    }

    /**
     * The ticket id travels separately from the map holding the reason and comment.
     */
    public static Call<ServiceCancellationReasonModel> cancelServiceRequest(final String ticketId, final HashMap<String, String> params, final String uuId, final String accessToken) {

        return restService.cancelServiceRequest(ticketId, params, uuId, accessToken);
    }

    /**
     * The mobile number is a separate argument, not part of a map.
     */
    public static Call<LogInRegisterResponseModel> getAllUserInfo(final String mobile, final String uuId, final String accessToken) {

        return restService.getAllUserInfo(mobile, uuId, accessToken);
    }

    public static Call<ServicePersonalDetail> getServicePersonalDetail(final String serviceId) {

        return restService.getServicePersonalDetail(serviceId);
    }

    public static Call<ServiceRateCardModel> getServicesRateCard() {

        return restService.getServicesRateCard();
    }

    public static Call<ServiceRateCardModel> getMakeModelCoverageInCard(final HashMap params) {

        return restService.getMakeModelCoverageInCard(params);
    }

    public static Call<AddFeedback> addFeedback(final HashMap params, final String uuId, final String accessToken) {

        return restService.addFeedback(params, uuId, accessToken);
    }

    /**
     * Argument order is params, altKey, uuid, token, which differs from editVehicle, where altKey
     * comes last; swapping them compiles because all are strings.
     */
    public static Call<UpdateUserModel> updateUser(final HashMap params, final String altKey, final String uuid, final String accessToken) {

        return restService.updateUser(params, altKey, uuid, accessToken);
    }


    /**
     * Accepts any Map rather than a HashMap, so callers may pass other map implementations.
     */
    public static Call<ServiceHistoryModel> getServiceHistory(final Map params, final String uuid, final String accessToken) {

        return restService.getServiceHistory(params, uuid, accessToken);
    }

    /**
     * Tracks a ticket by id with the caller's credentials and sends no map.
     */
    public static Call<MechanicLatestLocation> getMechanicLatestLocation(final String ticketId, final String uuid, final String accessToken) {

        return restService.getMechanicLatestLocation(ticketId, uuid, accessToken);
    }

    /**
     * Joins the coordinates into one "lat,lng" string before calling the service, for example
     * "12.97" and "77.59" become "12.97,77.59"; the strings are concatenated as given, with no
     * number check.
     */
    public static Call<LatLongToAddressResponse> getAddressFormGeoCodingApi(final HashMap params, final String lat, final String lng) {

        return restService.getAddressFormGeoCodingApi(params, lat + "," + lng);
    }

    /**
     * Registration and removal of the FCM token share the same argument shape and response type,
     * differing only in the service method called.
     */
    public static Call<UpdateFcmResponse> registerFcmToken(final HashMap<String, String> params, final String uuid, final String accessToken) {

        return restService.registerFcmToken(params, uuid, accessToken);
    }


    /**
     * Mirrors registerFcmToken; the same params and credentials go to the unregister endpoint.
     */
    public static Call<UpdateFcmResponse> unRegisterFcmToken(final HashMap<String, String> params, final String uuid, final String accessToken) {

        return restService.unRegisterFcmToken(params, uuid, accessToken);
    }

    /**
     * Needs no credentials or parameters, so it can be called before the user signs in.
     */
    public static Call<AppVersionInfo> getAppVersionInfo() {

        return restService.getAppVersionInfo();
    }

}
