/*
 * Declares the Retrofit endpoints that MiniRestForOther calls: POSTs that take a request body to
 * the account service's apis/user paths, and one GET to a geolocation service, each returning an
 * RxJava Observable.
 */
package com.ixvitor.app.okhttp3.sync;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MiniServiceForOther {

    /**
     * Each URL here is absolute, so Retrofit ignores the base URL. MiniRestForOther's interceptor
     * then swaps the user-service.example prefix for USER_SERVICE.
     */
    @POST("https://user-service.example/apis/user/register")
    Observable<JSONObject> register(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/login")
    Observable<JSONObject> login(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/forgot")
    Observable<JSONObject> resetPsw(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/add_friend")
    Observable<JSONObject> addFriend(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/remove_friend")
    Observable<JSONObject> delFriend(@Body RequestBody requestBody);


    /**
     * Typed Observable<Object> rather than JSONObject, so callers get whatever the converter
     * produces.
     */
    @POST("https://user-service.example/apis/user/detail")
    Observable<Object> getFriendDetail(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/friends_list")
    Observable<JSONObject> getFriendList(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/token_update")
    Observable<JSONObject> updateToken(@Body RequestBody requestBody);

    @POST("https://user-service.example/apis/user/nickname_update")
    Observable<JSONObject> updateNickName(@Body RequestBody requestBody);

    /**
     * This host does not start with the rewritten prefix, so the interceptor sends the request
     * unchanged.
     */
    @GET("https://geolocation-service.example/geolocation")
    Observable<JSONObject> getCountryId();

}
