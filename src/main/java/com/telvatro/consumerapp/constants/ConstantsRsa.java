package com.telvatro.consumerapp.constants;

/**
 * Constants of the RSA (road-side assistance) part of the app: the mode that tags each REST call so
 * that one RestCallback can tell the answers apart, and the query keys of the service history call.
 */
public class ConstantsRsa {

    /**
     * Which REST call a MyCallback answer belongs to.
     */
    public enum SERVICE_MODE {
        ADD_EDIT_VEHICLE,
        ADD_FEEDBACK,
        ADD_RSA,
        ADD_RSA_IN_CRM,
        CANCEL_SERVICE,
        CHANGE_PASSWORD,
        CREATE_SERVICE_REQUEST,
        CUSTOMER_PLAN,
        FASTLANE,
        GET_ADDRESS_FROM_API,
        GET_CANCEL_REASON,
        GET_MECHANIC_LOCATION,
        GET_MOBILE_FOR_SMS,
        GET_SERVICE_HISTORY,
        GET_SERVICE_PERSONAL,
        GET_UUID,
        IS_CARD_VALID_FOR_CAR,
        LAST_TICKET,
        LOGIN_USER,
        OTP_REQUEST,
        OTP_REQUEST_FORGOT_PWD,
        OTP_REQUEST_SIGN_IN,
        OTP_VERIFY,
        OTP_VERIFY_FOR_LOGIN,
        PLAN_LIST,
        PROBLEM,
        REGISTER_FCM_TOKEN,
        REGISTER_USER,
        SEND_SMS,
        SERVICE_RATE_CARD,
        UNREGISTER_FCM_TOKEN,
        UPDATE_CUSTOMER,
        VALIDATE_CARD
    }

    /**
     * Query parameter names of the service history request.
     */
    public interface RetrofitConstants {
        String CHANNEL = "channel";
        String SORT_FIELD = "sortField";
        String SORT_ORDER = "sortOrder";
    }
}
