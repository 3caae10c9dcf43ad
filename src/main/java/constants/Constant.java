/*
 * Collects string keys and a few numeric and enum constants shared across the app: preference and
 * bundle keys for user and customer fields, quote filter and slider keys, policy and payment field
 * names, fuel labels and input-type tags. Apart from the carLogo map, every field is a
 * compile-time constant, so its value is copied into each class that uses it, and a change needs
 * those classes recompiled. Several keys share a value with another key, and such pairs address
 * the same entry wherever both are used against one store.
 */
package constants;

import java.util.HashMap;

public class Constant {


    public static final String TAG = "Constants";
    public static final String IDV_PROGRSS_BAR = "idv_progrss_bar";
    public static final String OD_PROGRSS_BAR = "od_progrss_bar";
    /**
     * Same value as CUSTOMER_INSURANCE_CASEId below, so either name reads and writes one entry.
     */
    public static final String INSURANCE_CASE_ID = "insuranceCaseId";

    public static final String LOWEST_IDV = "lowest_idv";
    public static final String HIGHEST_IDV = "highest_idv";
    public static final String LOWEST_OD = "lowest_od";
    public static final String HIGHEST_OD = "highest_od";
    public static final String IS_QUOTE_AVAILABLE = "is_quote_available";
    public static final String IS_FILTER_QUOTE_AVAILABLE = "is_filter_quote_available";

    public static final String SELECT = "select";
    public static final String DESELECT = "deselect";

    public static final String INSURANCE_TYPE = "insurer_type";
    public static final String COMPHRENSIVE = "comprehensive_policy";
    public static final String TPA = "third_party_policy";

    public static final String PSGN_NUMBER_INDICATOR = "ins_passenger_indicator";
    public static final String PSGN_NUMBER = "ins_passenger";
    public static final String IDV_SLIDER_SLAB = "idv_slider_slab";
    public static final String OD_SLIDER_SLAB = "od_slider_slab";
    public static final String MAKE_MONTH = "make_month";
    public static final String IS_ZERO_CHECK = "is_zero_check";
    public static final String RENEW_POLICY_DATA = "RenewPolicyData";
    public static final String APP_PREF = "prefrences";
    public static final String CUSTOMER_INSURANCE_CASEId = "insuranceCaseId";
    public static final String APP_NOMINEE = "nominee_relation";
    public static final String APP_CITIES = "cities";
    public static final String APP_OCCUPATION = "occupation";
    public static final String APP_INCOME = "income";
    public static final String APP_FINANCE_COMPANIES = "finance_companies";
    public static final String APP_PREV_INSURER = "pref_prev_insurer";
    public static final String APP_INSURER = "pref_insurer";

    /**
     * Same value as RetrofitConstants.USER_ID and USERID, so a key here and a request field there
     * carry the same name.
     */
    public final static String USER_ID = "user_id";
    public final static String BUTTONS = "buttons";
    public final static String ACCESS_TOKEN = "access_token";
    public final static String ACTION = "action";
    public final static String CLICKED = "clicked";
    public final static String IS_LOADING = "is_loading";

    public final static String FILTER_OD_VALUE = "filter_od_value";
    public final static String FILTER_IDV_VALUE = "filter_idv_value";

    /**
     * Interface fields are implicitly public static final, so these role numbers are constants
     * even without modifiers; they are ints, not strings, and are compared with ==.
     */
    public interface ROLE{
        public final static int agent = 10;
        public final static int agentOrganization = 7;
        public final static int agentSupervisor = 8;
    }

    public final static String USER_MOBILE = "userMobile";
    public final static String USER_FIRSTNAME = "firstName";
    public final static String USER_LASTNAME = "lastName";
    /**
     * USER_EMAIL and USER_GENDER hold the same values as CUSTOMER_EMAIL and CUSTOMER_GENDER, so
     * user and customer entries kept in one store overwrite each other under these keys.
     */
    public final static String USER_EMAIL = "email";
    public final static String USER_GENDER = "gender";
    public final static String USER_ADDRESS = "userAddress";
    public final static String USER_ROLEID = "userRoleId";
    public final static String USER_ROLENAME = "userRoleName";
    public final static String USER_PREPAYMENT = "prePayment";
    public final static String SAVE_SHARED_PREFRENCE = "savePrefs";

    public final static String CUSTOMER_FIRSTNAME = "fname";
    public final static String CUSTOMER_MIDDLE_NAME = "mname";
    public final static String CUSTOMER_LASTNAME = "lname";
    public final static String CUSTOMER_EMAIL = "email";
    public final static String CUSTOMER_MOBILE = "mobile";
    public final static String CUSTOMER_PIN = "pin";
    public final static String CUSTOMER_CITY = "customer_city";
    public final static String CUSTOMER_ADDRESS = "address";
    public final static String CUSTOMER_GENDER = "gender";
    public final static String CUSTOMER_DOB = "dob";
    public final static String CUSTOMER_MARRITAL_STATUS = "mstatus";
    public final static String CUSTOMER_ANNUAL_INCOME = "annual_income";
    public final static String CUSTOMER_CURRENT_FINANCE_CO = "finance_company";
    public final static String CUSTOMER_OWNER_NAME = "owner_name";
    /**
     * Equal to APP_NOMINEE; in the same way CUSTOMER_OCCUPATION equals APP_OCCUPATION.
     */
    public final static String CUSTOMER_NOMINEE_RELATIONSHIP = "nominee_relation";
    public final static String CUSTOMER_NOMINEE_FULLNAME = "nominee_name";
    public final static String CUSTOMER_NOMINEE_AGE = "nominee_age";
    public final static String CUSTOMER_APOINTEE_NAME = "appointee_name";
    public final static String CUSTOMER_APPOINTEE_RELATIONSHIP = "appointee_relation";
    public final static String CUSTOMER_BROKER_ID = "broker_id";
    public final static String CUSTOMER_PAYMENT_CHEQUE_PIC = "cheque_pic";
    public final static String CUSTOMER_INSURER_ID = "insurer_id";

    public final static String CUSTOMER_POLICY_ID = "policy_id";
    public final static String CUSTOMER_PREVIOUS_POLICY_INSURER = "policy_insurer";
    public final static String CUSTOMER_CURRENT_POLICY_STARTDATE = "start_date";
    public final static String CUSTOMER_CURRENT_POLICY_ENDDATE = "end_date";
    public final static String CUSTOMER_PREVIOUS_POLICY_NUMBER = "prev_policy_no";
    public final static String CUSTOMER_REG_DATE = "reg_date";
    public final static String CUSTOMER_ISSUING_BANK = "issuing_bank";
    public final static String CUSTOMER_IS_CAR_FINANCED = "is_car_financed";
    public final static String CUSTOMER_CHASIS_NUMBER = "chasis_no";
    public final static String CUSTOMER_ENGINE_NUMBER = "engine_no";
    public final static String CUSTOMER_OCCUPATION = "occupation";
    public final static String CUSTOMER_FILTER = "filter";

    public static final String IS_CHEQUE = "is_cheque";
    public static final String IS_CASH = "is_cash";
    /**
     * The payment mode values "cheque" and "cash" differ from the IS_CHEQUE and IS_CASH keys
     * above, so the two sets cannot be swapped for each other.
     */
    public final static String CUSTOMER_PAYMENT_MODE_CHEQUE = "cheque";
    public final static String CUSTOMER_PAYMENT_MODE_CASH = "cash";
    public final static String CUSTOMER_PAYMENT_MODE_KEY = "payment_mode";
    public final static String CUSTOMER_CHEQUE_NO = "cheque_no";
    public final static String CHEQUE_IN_FAVOUR = "cheque_in_favour";
    public final static String IS_CHEQUE_UPLOADED = "is_cheque_upload";


    /**
     * Unlike most keys here, these values are uppercase copies of their own constant names.
     */
    public final static String RENEW_MAKE_ID = "RENEW_MAKE_ID";
    public final static String RENEW_MAKE_NAME = "RENEW_MAKE_NAME";
    public final static String RENEW_MODEL_ID = "RENEW_MODEL_ID";
    public final static String RENEW_MODEL_NAME = "RENEW_MODEL_NAME";

    /**
     * The zero-check keys come in plain, C and H forms, each with a CURRENTLY_ counterpart, six
     * keys in all with no shared value.
     */
    public final static String CURRENTLY_IS_ZERO_CHECK = "currently_is_zero_check";
    /**
     * String flags rather than booleans; a stored flag is tested with equals against these, e.g.
     * "T".equals(value), which is also false when value is null.
     */
    public final static String TRUE = "T";
    public final static String FALSE = "F";
    public final static String IS_ZERO_CHECK_C = "is_zero_check_c";
    public final static String CURRENTLY_IS_ZERO_CHECK_C = "currently_is_zero_check_c";
    public final static String IS_ZERO_CHECK_H = "is_zero_check_h";
    public final static String CURRENTLY_IS_ZERO_CHECK_H = "currently_is_zero_check_h";

    public final static String QUOTE = "quote";
    public final static String QUOTES_DATA = "quotes_data";

    public final static String DROPDOWN = "dropdown";
    public final static String TEXTFIELD = "textfield";
    public final static String TYPEFIELD = "typefield";

    public final static String RADIO = "radio";
    public final static String FIELD = "field";
    public final static String VERSION_LIST = "versionList";
    public final static String PREV_INSURER_LIST = "prevInsurerList";
    public final static String INSURER_LIST = "insurerList";

    public static final String NEW_POLICY_START_DATE = "newPolicyStartDate";
    public static final String NEW_POLICY_END_DATE = "newPolicyEnddate";

    public static final String PREVIOUS_POLICY_END_DATE_APP = "previousPolicyEndDateApp";

    // Menu
    public final static int MENU_ID = 12;

    // Car Y/N
    public final static String YEAR = "year";
    public final static String FUEL = "fuel";
    public final static String RTO = "rto";
    public final static String REGISTRATION_NUMBER = "regNo";

    /**
     * These values end in a dollar sign that the display names PETROL, DIESEL, CNG and LPG below
     * lack, so "CNG$".equals("CNG") is false and the two sets are not interchangeable.
     */
    public final static String FUEL_CNG = "CNG$";
    public final static String FUEL_DIESEL = "DIESEL$";
    public final static String FUEL_LPG = "LPG$";
    public final static String FUEL_PETROL = "PETROL$";

    public final static String NET_PREMIUM = "net_premimum";
    public final static String VERSION_ID_LIST = "VERSION_ID_LIST";
    public final static String CAR_IMAGE_ID = "car_image_id";


    public final static String CAMERA = "camera";
    public final static String CALENDAR = "calendar";

    public final static String PETROL = "Petrol";
    public final static String DIESEL = "Diesel";
    public final static String CNG = "CNG";
    public final static String LPG = "LPG";

    /**
     * Display text, not a storage key.
     */
    public final static String loading = "Loading..";

    // TypeOfInsurance
    public final static String TYPE = "type";
    public final static String START_IDV_SEEKBAR = "start_idv";
    public final static String START_OD_SEEKBAR = "start_od";

    // Filter
    public enum Filter {STATUS, INSURER, CAR_TYPE, REQUEST_DATE, REGISTRATION_NO}

    public static final int NOMINEE_AGE = 18;

    /**
     * The only mutable field: it is neither final nor initialized here, so it holds null until
     * some code assigns it. Being static, one map is shared by the whole process.
     */
    public static HashMap<Integer, Integer> carLogo;

}
