/*
 * Gathers the identifiers used to build HTTP requests: a base address, an API key field and value,
 * request parameter names grouped by form, endpoint paths, document type values and an enum that
 * labels each call. Fields declared in an interface are implicitly public static final, so
 * BASE_URL and the others are constants even without modifiers. Several parameter names share a
 * value, so they name one request field.
 */
package constants;

public interface RetrofitConstants {

    /**
     * Endpoint paths are resolved against this base. Because its path is just a slash, a path with
     * or without a leading slash, such as LOGIN_URL or BANK_URL, ends at the same location; adding
     * a path to the base would make the two forms diverge.
     */
    String BASE_URL = "https://staticdb.example/";

    public static final String API_KEY = "api_key";
    public static final String API_KEY_VALUE = "YOUR_API_KEY";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String PAGE = "page";

    /**
     * USERID and USER_ID below both hold "user_id", as does Constant.USER_ID.
     */
    public final static String USERID = "user_id";

    // Customer Detail Inputs
    public final static String EXPIRING_IDV = "expiring_idv";
    public final static String CLAIMED_CURRENT_POLICY = "claimed_current_policy";

    // URL
    public static final String LOGIN_URL = "/account/login";
    public static final String LOGOUT_URL = "/account/logout";
    public static final String INSURANCE_CASE = "/home/get_stats";
    public static final String POLICY_DETAILS = "/policy_report/get_policies";
    public static final String COMMISSION_LIST = "/home/get_commission_stats";
    public static final String BANK_URL = "bank/mappingBank";
    public static final String RTO_URL = "/rto/getRTO";

    public static final String FINANCE_COMPANIES = "config/mappingFinanceCompany";
    public static final String PRE_INSURER_LIST = "config/mappingPreInsuranceCompanies";
    public static final String CONFIG_DATA = "config/getConfigsData";
    public static final String INSURER_LIST = "client/mappingInsurer";
    public static final String MAKE = "make";
    public static final String MODEL = "model";
    public static final String FILTER_QUOTE_GENERATION = "/policy/putFilteredQuotes";

    public interface DocumentTypes {
        public static final String RC_COPY = "rc_copy";
        public static final String PREV_POLICY_COPY = "prev_policy_copy";
        public static final String UPLOAD_CHEQUE = "upload_cheque";
    }


    //Filter
    public final static String FILTER_TYPE = "type[%s]";
    public final static String FILTER_START_DATE = "start_date";
    public final static String FILTER_END_DATE = "end_date";
    /**
     * FILTER_TYPE and this are format patterns: String.format(FILTER_INSURERS, 2) gives
     * "insurer[2]", one indexed parameter name per selected entry.
     */
    public final static String FILTER_INSURERS = "insurer[%s]";
    public final static String FILTER_REG_NO = "reg_no";


    // More Detail
    public static final String URL_MORE_DETAILS = "/policy/putMoreDetail";

    // Customer Detail
    public static final String URL_CUSTOMER_DETAILS = "/policy/putCustomerDetail";

    //Quote Generation
    public static final String QUOTE_GENERATION = "/policy/putNewInsuranceCase";
    /**
     * Same value as FILTER_REG_NO, and REGISTER_DATE below matches Constant.CUSTOMER_REG_DATE.
     */
    public static final String REGISTERATION_NUMBER = "reg_no";
    public static final String SOURCE = "source";
    public static final String INSURANCE_CASE_ID = "insuranceCaseId";
    public static final String VEHICLE_REGISTRATION_NUMBER = "vehicleNumber";
    public static final String CNG_PNG_VAL = "cng_png_val";
    public static final String IS_CNG_LPG = "is_cng_lpg";

    // CAR DETAILS PARAMETERS
    public final static String VERSION = "version";
    public final static String REGISTER_DATE = "reg_date";
    public final static String INS_PASSENGERS = "ins_passengers";
    public final static String ACCESSORIES = "accessories";
    public final static String ACCESSORIES_VAL = "accessories_val";
    public final static String NON_ELEC_ACCESSORIES = "non_elec_accessories";

    // PERFORMANCE PARAMETERS
    public final static String SUB_SOURCE = "sub_source";
    public final static String CAR_ID = "car_id";
    public final static String CAR_OWNER_INDIVIDUAL = "car_owner_individual";
    public final static String NCB = "ncb";
    public final static String KIT_TYPE = "kit_type";
    /**
     * Three separate keys whose values differ only in their suffix; they must be sent under
     * exactly these spellings, including case.
     */
    public static final String ISZEROD_DEP_C = "isZeroDep_C";
    public static final String ISZEROD_DEP_H = "isZeroDep_H";
    public static final String ISZEROD_DEP = "isZeroDep";

    // VEHICLE DETAILS PARAMATERS
    public final static String EXP_DATE = "exp_date";
    public final static String USER_ID = "user_id";
    public final static String POLICY_TYPE = "policy_type";
    public final static String IDV = "idv";
    public final static String DISCOUNTPER = "discountPer";

    // FILE UPLOAD URLS
    public static final String DOCUMENT_UPLOAD_URL = "/policy/putPolicyDocuments";
    public static final String FILE_NAME = "filename";
    public static final String DOCUMENT_TYPE = "documentType";
    public static final String DOCUMENT_NO = "documentNo";

    // PAYMENT DETAILS UPLOAD URL --> PAYMENT_DETAILS
    public static final String PAYMENT_DETAILS = "/policy/putPaymentDetail";

    // SORTING AND PAGE
    public final static String SORT_METHOD = "sort";
    public final static String SORT_DIR = "dir";



    /**
     * The enum is implicitly public and static inside the interface. Its ordinals follow
     * declaration order, so inserting a constant shifts the ordinal of every later one, and the
     * trailing comma after the last constant is legal Java.
     */
    enum SERVICE_MODE {
        LOGIN,
        LOGOUT,
        BANK,
        CUSTOMER_DETAILS,
        POLICY_DETAILS,
        COMMISSION,
        MORE_DETAILS,
        PREV_INSURER,
        CONFIG_DATA,
        INSURER_LIST,
        INSURANCE_CASE,
        QUOTE_GENERATION,
        RTO,
        FINANCE_COMPANIES,
        FILTER_QUOTE_GENERATION,
        UPLOAD_RC_COPY,
        /**
         * Three page constants for one document kind give each page upload its own label.
         */
        UPLOAD_PREVIOUS_POLIY_PAGE1,
        UPLOAD_PREVIOUS_POLIY_PAGE2,
        UPLOAD_PREVIOUS_POLIY_PAGE3,
        CHEQUE_UPLOAD,
        PAYMENT_DETAILS,

    }
}
