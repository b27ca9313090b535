/*
 * Builds one shared OkHttp client and a Retrofit proxy of MiniServiceForOther, and wraps each
 * account call by packing its arguments into a form body and passing it to that proxy. An
 * interceptor rewrites any request whose URL starts with the named account service so that it goes
 * to USER_SERVICE instead, which lets the absolute URLs in the service interface be redirected
 * without editing them. The single instance is built lazily on the first getInstance call through
 * a holder class. Each call returns a Retrofit Observable, and nothing is sent until it is
 * subscribed.
 */
package com.ixvitor.app.okhttp3.sync;

import android.content.pm.ApplicationInfo;

import com.alibaba.fastjson.JSONObject;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.okhttp3.SSLHelper;
import com.ixvitor.app.okhttp3.converter.FastJsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import com.ixvitor.app.util.LogUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.pjsip.pjsua2.app.Apps;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class MiniRestForOther {
    /**
     * Used as the read timeout, in seconds.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private static final long CONNECT_TIMEOUT = 30;
    /**
     * Writes may take up to 120 seconds, longer than connecting or reading.
     */
    private static final long WRITE_TIMEOUT = 120;
    private OkHttpClient okHttpClient;
    /**
     * The interceptor matches this prefix, so it must equal the scheme and host in
     * MiniServiceForOther's URLs, trailing slash included, or requests pass through unchanged.
     */
    private static final String NAMED_SERVICE = "https://user-service.example/";
    /**
     * The account service that MiniServiceForOther's URLs name; the system property
     * user.service.url points the app at another one.
     */
    public static String USER_SERVICE = System.getProperty("user.service.url", NAMED_SERVICE);
    /**
     * Built once in the constructor; every public call goes through this proxy.
     */
    private MiniServiceForOther miniService;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Runs once, when SingletonHolder is first loaded.
     */
    private MiniRestForOther() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        //设置 请求读的超时时间
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //设置 请求写的超时时间
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);


        // OkHttp needs the trust manager that backs the socket factory passed with it.
        builder.sslSocketFactory(SSLHelper.createSSLSocketFactory(), SSLHelper.getTrustManager());
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            return chain.proceed(!url.startsWith(NAMED_SERVICE) ? request
                    : request.newBuilder().url(USER_SERVICE + url.substring(NAMED_SERVICE.length())).build());
        });
        // Added after the rewrite interceptor, so the logging interceptor sees the rewritten URL.
        debug(builder);

        okHttpClient = builder.build();

        // Retrofit requires a base URL ending in '/', but every method in MiniServiceForOther
        // gives an absolute URL, which replaces it.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.device-service.example/app/")
                .callFactory(okHttpClient)
                .build();
        miniService = retrofit.create(MiniServiceForOther.class);
    }

    private void debug(OkHttpClient.Builder builder) {
        // Only debuggable builds add logging; in other builds the flag bit is 0 and the method
        // returns early.
        if ((Apps.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);

    }

    /**
     * The JVM initializes this class on the first getInstance call, so the instance is created
     * lazily and once, with no explicit lock.
     */
    private static class SingletonHolder {
        private static final MiniRestForOther INSTANCE = new MiniRestForOther();
    }

    public static MiniRestForOther getInstance() {
        return MiniRestForOther.SingletonHolder.INSTANCE;
    }

    public Observable<JSONObject> register(String email, String password, String nickName) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("email_address", email);
        builder.add("password", password);
        builder.add("nick_name", nickName);

        return miniService.register(builder.build());
    }

    /**
     * The address is sent under the key email here, where register and resetPsw use email_address.
     */
    public Observable<JSONObject> login(String Email, String psw) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("email", Email);
        builder.add("password", psw);
        LogUtils.e("Email = " + Email);
        return miniService.login(builder.build());
    }

    public Observable<JSONObject> resetPsw(String Email) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("email_address", Email);
        return miniService.resetPsw(builder.build());
    }

    public Observable<JSONObject> addFriend(String email, String uToken) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("email_address", email);
        builder.add("user_token", uToken);
        return miniService.addFriend(builder.build());
    }

    /**
     * The address is sent under the key username, where addFriend uses email_address.
     */
    public Observable<JSONObject> delFriend(String email, String uToken) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", email);
        builder.add("user_token", uToken);
        return miniService.delFriend(builder.build());
    }

    public Observable<JSONObject> getFriendList(UserSip userSip) {
        FormBody.Builder builder = new FormBody.Builder();
        LogUtils.e("传输给服务器的用户名 " + userSip.getUserName());
        builder.add("username", userSip.getUserName());
        builder.add("user_token", userSip.getToken());
        return miniService.getFriendList(builder.build());
    }

    /**
     * The push token goes out as pn_token to the token_update endpoint.
     */
    public Observable<JSONObject> resetFBSToken(UserSip userSip, String token) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", userSip.getUserName());
        builder.add("user_token", userSip.getToken());
        builder.add("pn_token", token);

        LogUtils.e("resetFBSToken  username=" + userSip.getUserName());
        return miniService.updateToken(builder.build());
    }

    public Observable<JSONObject> updateNickName(UserSip userSip) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", userSip.getUserName());
        builder.add("user_token", userSip.getToken());
        builder.add("nick_name", userSip.getNickName());

        LogUtils.e("resetFBSToken  username=" + userSip.getUserName() + " pn_token=" + userSip.getNickName());
        return miniService.updateNickName(builder.build());
    }

    /**
     * The GET has no body, and its host does not match the rewritten prefix.
     */
    public Observable<JSONObject> getCountryId() {
        return miniService.getCountryId();
    }

}
