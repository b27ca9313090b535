/*
 * Builds one shared OkHttp and Retrofit stack for the registration server, and exposes one method
 * per endpoint. Each method form-encodes its arguments into a PostJsonBody and returns the
 * MiniService Observable without subscribing. Before every call, BaseMiniInterceptor rewrites
 * requests aimed at POPO_HOST_END_POINT: GET gets a language query parameter, and PostJsonBody
 * POSTs are resent as form-urlencoded with that parameter. Multipart POSTs pass through, and any
 * other POST gets an empty form body. Retrofit captures the base URL when the singleton is built,
 * but the interceptor reads POPO_HOST_END_POINT on each request, so changing the field later
 * affects only the interceptor's host check.
 */
package com.ixvitor.app.okhttp3;

import android.net.Uri;

import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.model.regiester.ResendEmail;
import com.ixvitor.app.model.regiester.SmsCode;
import com.ixvitor.app.model.regiester.UnRegister;
import com.ixvitor.app.model.regiester.VertifyCode;
import com.ixvitor.app.model.regiester.VertifyEmail;
import com.ixvitor.app.okhttp3.converter.FastJsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import com.ixvitor.app.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class MiniRest {

    /**
     * The registration server; the system property device.service.url points the app at another one.
     */
    public static String POPO_HOST_END_POINT = System.getProperty("device.service.url", "https://api.device-service.example/stemo/");
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * Content type given to the rewritten POST bodies in the interceptor, replacing whatever type
     * the original body carried.
     */
    private static final String MEDIA_TYPE_STRING = "application/x-www-form-urlencoded";
    /**
     * Volatile so that a thread which sees a non-null instance in getInstance also sees a fully
     * constructed MiniRest.
     */
    public static volatile MiniRest instance = null;
    private MiniService miniService;
    private OkHttpClient okHttpClient;
    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private final static long CONNECT_TIMEOUT = 30;
    public static final String private_key = "YOUR_PRIVATE_KEY";
    /**
     * Seconds allowed for writing a request body, longer than the connect and read limits.
     */
    private final static long WRITE_TIMEOUT = 120;

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building a client and service.
     */
    public static MiniRest getInstance() {
        if (instance == null) {
            synchronized (MiniRest.class) {
                if (instance == null) {
                    instance = new MiniRest();
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances come only through getInstance; the client gets its timeouts and the
     * rewriting interceptor before Retrofit is built around it.
     */
    private MiniRest() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        // Added as an application interceptor, so it sees each request once, before connection
        // handling.
        builder.addInterceptor(new BaseMiniInterceptor());
        okHttpClient = builder.build();
        // FastJson converts bodies, and the RxJava2 adapter lets MiniService methods return
        // Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(POPO_HOST_END_POINT)
                .callFactory(okHttpClient)
                .build();

        miniService = retrofit.create(MiniService.class);
    }

    /**
     * Adds a BODY-level logging interceptor, which logs headers and bodies, to the given builder;
     * it only affects a client built after this call.
     */
    private void debug(OkHttpClient.Builder builder) {
        //log interceptor----------log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
    }


    // <editor-fold defaultstate="collapsed" desc="Interceptor">
    public class BaseMiniInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The URL builder starts as a copy of the current URL, so branches that add nothing
            // rebuild the same address.
            Request request = chain.request();
            HttpUrl.Builder builder = request.url().newBuilder();
            String method = request.method();
            RequestBody body = request.body();
            // Prefix match on the full URL string, so only requests under the configured base path
            // are rewritten.
            if (request.url().toString().startsWith(POPO_HOST_END_POINT)) {
                if ("GET".equals(method)) {
                     // The body is kept as is; only the query string grows by language.
                     builder.addQueryParameter("language", DeviceUtils.getPhoneLanague());
                    HttpUrl httpUrl = builder.build();
                    request = request.newBuilder()
                            .method(request.method(), body)
                            .url(httpUrl)
                            .build();
                } else if ("POST".equals(request.method())) {
                    // Example: getVerCode with "+1 555" sends "phone_no=%2B1%20555" as an
                    // x-www-form-urlencoded body, and the URL gains a language parameter from
                    // DeviceUtils.
                    if (body instanceof PostJsonBody) {
                        String param = ((PostJsonBody) body).getContent();
                        builder.addQueryParameter("language", DeviceUtils.getPhoneLanague());
                        HttpUrl httpUrl = builder.build();
                        request = request.newBuilder()
                                .method(request.method(), RequestBody.create(MediaType.parse(MEDIA_TYPE_STRING), param))
                                .url(httpUrl)
                                .build();
                    } else {
                        if (body instanceof MultipartBody) {
                            // Multipart uploads go out untouched, without the language parameter.
                            return chain.proceed(request);

                        } else {
                            // any other POST is sent with an empty form body
                            HttpUrl httpUrl = builder.build();
                            request = request.newBuilder()
                                    .method(request.method(), RequestBody.create(MediaType.parse(MEDIA_TYPE_STRING), ""))
                                    .url(httpUrl)
                                    .build();
                        }
                    }

                } else {
                    // Methods other than GET and POST are rebuilt with the same URL and body, so
                    // they go out unchanged.
                    HttpUrl httpUrl = builder.build();
                    request = request.newBuilder()
                            .method(request.method(), body)
                            .url(httpUrl)
                            .build();

                }
            } else {
               //对于其他Url
                HttpUrl httpUrl = builder.build();
                // Requests to other hosts are likewise rebuilt unchanged.
                request = request.newBuilder()
                        .method(request.method(), body)
                        .url(httpUrl)
                        .build();
            }

            return chain.proceed(request);

        }
    }

    // </editor-fold>
    public Observable<BaseBean<SmsCode>> getVerCode(String phoneNo) {
        // The phone number is URL-encoded, so characters such as & or + stay part of it.
        String bodyString = "phone_no=" + Uri.encode(phoneNo);
        RequestBody body = PostJsonBody.create(bodyString);
        // The composed transformer returns its input, so callers get the service's Observable as
        // is.
        return miniService.getVerCode(body)
                .compose(new ObservableTransformer<BaseBean<SmsCode>, BaseBean<SmsCode>>() {
                    @Override
                    public ObservableSource<BaseBean<SmsCode>> apply(Observable<BaseBean<SmsCode>> observable) {
                        return observable;
                    }
                });
    }

    /**
     * @param serial_Number
     * @param account
     * @param verifCode
     * @param logInType     0 手机偶 ，1 邮箱
     * @return
     */
    public Observable<BaseBean<VertifyCode>> verifyQrCode(String serial_Number, String account, String verifCode, int logInType) {
        String bodyString;
        bodyString = "serial_number=" + serial_Number;
        if (logInType == 0) {
            // The account is trimmed and URL-encoded, but the other values go in as given.
            bodyString += "&use_phone=" + 1 + "&phone_no=" + Uri.encode(account.trim()) + "&verification_code="
                    + verifCode + "&use_email=" + 0;
        } else {
            bodyString += "&use_email=" + 1 + "&email=" + Uri.encode(account.trim()) + "&use_phone=" + 0;
        }
        // The device fields are appended in both branches, without URL encoding.
        bodyString += "&device_type=" + DeviceUtils.getDeviceType();
        bodyString += "&device_id=" + DeviceUtils.getDeviceId();
        bodyString += "&country=" + DeviceUtils.getDeviceCountry();
        bodyString += "&os_type=" + DeviceUtils.getDeviceOsType();
        RequestBody body = PostJsonBody.create(bodyString);
        return miniService.verifyQrCode(body);
    }

    public Observable<BaseBean<ResendEmail>> reSendVE(String sn, String email) {
        // Only the email is URL-encoded; the serial number goes in as given.
        String bodyString = "serial_number=" + sn + "&email=" + Uri.encode(email);
        RequestBody body = PostJsonBody.create(bodyString);
        return miniService.reSendVE(body);
    }

    public Observable<BaseBean<UnRegister>> removeRegistration(String serialNumber) {
        // Both values go in without URL encoding.
        String bodyString = "serial_number=" + serialNumber + "&device_id=" + DeviceUtils.getDeviceId();
        RequestBody body = PostJsonBody.create(bodyString);
        return miniService.removeRegistration(body);
    }

    public Observable<BaseBean<VertifyEmail>> checkEmailVerificationStatus(String sn, String email) {
        // Same body as reSendVE, sent to the status-check endpoint instead.
        String bodyString = "serial_number=" + sn + "&email=" + Uri.encode(email);
        RequestBody body = PostJsonBody.create(bodyString);
        return miniService.checkEmailVerificationStatus(body);
    }

}
