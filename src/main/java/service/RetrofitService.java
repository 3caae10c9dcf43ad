/*
 * Retrofit endpoint declarations for vehicle, location, bank, insurer, finance-company and config
 * master data. Each method returns a Call whose JSON body is converted into the matching models
 * wrapper, which callers can then pass to SaveDataAsyncTask. POST methods send the map as form
 * fields, and GET methods send it as query parameters.
 */
package service;

import java.util.Map;

import models.AllBank;
import models.AllCity;
import models.AllConfigData;
import models.AllFinanceCompanies;
import models.AllInsurerList;
import models.AllMakes;
import models.AllModels;
import models.AllPrevInsurerList;
import models.AllState;
import models.AllVersions;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RetrofitService {

    @FormUrlEncoded
    @POST("makemodel/make")
    Call<AllMakes> makesList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("makemodel/model")
    Call<AllModels> modelList(@FieldMap Map<String,String> params);

    /**
     * This URL is absolute, so Retrofit ignores the base URL here and versions come from a
     * different host than the relative paths.
     */
    @GET("http://api.vehicles.example/versions")
    Call<AllVersions> versionList(@QueryMap Map<String,String> params);

    @GET("newcars/state/v1.0/states")
    Call<AllState> stateList(@QueryMap Map<String,String> params);

    @GET("masterdbapi/api/v1.0/cities")
    Call<AllCity> cityList(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST("config/getConfigsData")
    Call<AllConfigData> configData(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("client/mappingInsurer")
    Call<AllInsurerList> insurerList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("config/mappingFinanceCompany")
    Call<AllFinanceCompanies> financeCompanies(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("config/mappingPreInsuranceCompanies")
    Call<AllPrevInsurerList> prevInsurerList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("bank/mappingBank")
    Call<AllBank> bankList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("config/mappingFinanceCompany")
    Call<AllFinanceCompanies> requestOtp(@FieldMap Map<String,String> params);

}
