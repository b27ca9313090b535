package com.ixvitor.app.util;

import org.pjsip.DelayListen;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

//用于管理RxJava的工具类
public class RxUtils {
    /**
     * One per calling site (the listener's class), so a new delayDo call cancels only the
     * still-pending one from the same place; other callers' delays still fire.
     */
    static Map<Class<?>, Disposable> subscribe = new ConcurrentHashMap<>();
    public static void delayDo(long delayTime, DelayListen listen){
        Disposable pending = subscribe.get(listen.getClass());
        if(pending != null){
            pending.dispose();
        }
        subscribe.put(listen.getClass(), Observable.just(listen)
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
                }));
    }
}
