package com.ixvitor.app.util;

import org.pjsip.DelayListen;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

//用于管理RxJava的工具类
public class RxUtils {
    /**
     * Shared across all callers, so a new delayDo call cancels any still-pending one; only the
     * latest listener ever fires.
     */
    static Disposable subscribe;
    public static void delayDo(long delayTime, DelayListen listen){
        if(subscribe != null){
            subscribe.dispose();
        }
        subscribe =  Observable.just(listen)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DelayListen>() {
                    @Override
                    public void accept(DelayListen delayListen) throws Exception {
                        // Observable.just rejects a null item, so this check never sees null.
                        if(delayListen!=null)
                            delayListen.dosomthing();
                    }
                });
    }
}
