/*
 * Retrofit declarations for the five registration endpoints. Each one is a POST whose relative
 * path resolves against the base URL path, takes a RequestBody already built by MiniRest, and
 * returns an Observable of BaseBean wrapping that endpoint's model. Since the bodies are prebuilt,
 * the JSON converter is used only for the responses.
 */
package com.ixvitor.app.okhttp3;

import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.model.regiester.ResendEmail;
import com.ixvitor.app.model.regiester.SmsCode;
import com.ixvitor.app.model.regiester.UnRegister;
import com.ixvitor.app.model.regiester.VertifyCode;
import com.ixvitor.app.model.regiester.VertifyEmail;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiniService {


    @POST("request_verification_code")
    Observable<BaseBean<SmsCode>> getVerCode(@Body RequestBody body);


    @POST("verify_qr_code")
    Observable<BaseBean<VertifyCode>> verifyQrCode(@Body RequestBody body);

    @POST("resend_verification_email")
    Observable<BaseBean<ResendEmail>> reSendVE(@Body RequestBody body);


    @POST("remove_registration")
    Observable<BaseBean<UnRegister>> removeRegistration(@Body RequestBody body);


    @POST("check_email_verification_status")
    Observable<BaseBean<VertifyEmail>> checkEmailVerificationStatus(@Body RequestBody body);
}
