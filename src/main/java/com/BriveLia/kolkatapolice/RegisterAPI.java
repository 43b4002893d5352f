/*
 * Retrofit 1 interface: each method POSTs form-encoded fields to its path under the endpoint given
 * to the RestAdapter that creates it. The methods return void because the call is asynchronous;
 * the outcome arrives in a Callback<Response> carrying the raw reply for the caller to read.
 * LoginActivity uses getLoginDetails.
 */
package com.BriveLia.kolkatapolice;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RegisterAPI {

    @FormUrlEncoded
    @POST("/getLoginDetails")
    void getLoginDetails(
            @Field("grd") String grd,
            @Field("ppcd") String ppcd,
            @Field("pass") String pass,
            @Field("imei") String imei,
            Callback<Response> callback);



    /**
     * Sends api_key, mobileno, remarks and vechno as form fields.
     */
    @FormUrlEncoded
    @POST("/getMobileupdate")
    void getMobileupdate(
            @Field("api_key") String api_key,
            @Field("mobileno") String mobileno,
            @Field("remarks") String remarks,
            @Field("vechno") String vechno,
            Callback<Response> callback);

    /**
     * Unlike the other update calls, sends no api_key field, only the vehicle and user name.
     */
    @FormUrlEncoded
    @POST("/getOwnerupdate")
    void getOwnerupdate(
            @Field("vechno") String vechno,
            @Field("usernm") String usernm,
            Callback<Response> callback);

    /**
     * Sends api_key, vechtype, remarks and vechno as form fields.
     */
    @FormUrlEncoded
    @POST("/getVechtypeupdate")
    void getVechtypeupdate(
            @Field("api_key") String api_key,
            @Field("vechtype") String vechtype,
            @Field("remarks") String remarks,
            @Field("vechno") String vechno,
            Callback<Response> callback);


    /**
     * Sends eight vehicle search fields plus the api_key, each under its own form key.
     */
    @FormUrlEncoded
    @POST("/getVehiclesearch")
    void getVehiclesearch(
            @Field("api_key") String api_key,
            @Field("vech_no") String vech_no,
            @Field("vech_type") String vech_type,
            @Field("reg_place") String reg_place,
            @Field("own_nm") String own_nm,
            @Field("own_addr") String own_addr,
            @Field("vech_color") String vech_color,
            @Field("manf_nm") String manf_nm,
            @Field("pincode") String pincode,
            Callback<Response> callback);



    /**
     * Sends only an api_key and a vehicle number.
     */
    @FormUrlEncoded
    @POST("/getVahandata")
    void getVahandata(
            @Field("api_key") String api_key,
            @Field("vech_no") String vech_no,
            Callback<Response> callback);


}
