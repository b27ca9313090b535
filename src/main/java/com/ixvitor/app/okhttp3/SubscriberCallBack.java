/*
 * Bridges RxJava observer events to a Callback. Each emitted BaseBean goes to onSuccess when its
 * code is "100" and the observer is not disposed, and to onFailure otherwise. Errors show a toast
 * for connectivity failures, log HTTP error bodies, and send a 401 to the login screen. The
 * Callback's onComplete is then called, but only from onError, so a stream that ends normally
 * never reaches it.
 */
package com.ixvitor.app.okhttp3;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseBean;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.pjsip.pjsua2.app.Apps;

import retrofit2.HttpException;

public class SubscriberCallBack<T extends BaseBean> extends DisposableObserver<T> {
    private Callback<T> apiCallback;

    public SubscriberCallBack(Callback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T baseBean) {
        // Example: a code of "200", a null code, or any item after dispose goes to onFailure.
        if (!isDisposed() && "100".equals(baseBean.getCode())) {
            apiCallback.onSuccess(baseBean);
        } else {
            apiCallback.onFailure(baseBean);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only these connectivity failures show the network toast; other errors are just logged
        // below.
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof SSLException
                || e instanceof ConnectException) {
            ToastUtil.showLongToast(Apps.getInstance(), Apps.getInstance().getString(R.string.net_error) + " " + Constant.OUT_NET + " " + Constant.IN_NET);
        }
        if (e instanceof HttpException) {
            // Reading errorBody with string consumes it, so it can be read only once here.
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                LogUtils.e(" 向下转型  onFailure: " + body.string() + "  状态码" + ((HttpException) e).response().code());
                int code = ((HttpException) e).response().code();
                // A 401 status sends the user to login; the body has already been logged.
                if (code == 401) {//判断是否是业务401
                    Apps.getInstance().goLogin();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        e.printStackTrace();
        apiCallback.onComplete();
    }
}
