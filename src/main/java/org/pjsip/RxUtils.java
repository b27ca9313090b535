/*
 * Thread-switching helpers built on RxJava. delayDo runs a DelayListen after a delay and keeps one
 * shared pending subscription. changeThread runs one listener in the background, then another on
 * the Android main thread.
 */
package org.pjsip;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtils {

    static  Disposable subscribe;
    public static  void  delayDo(long time,DelayListen listen){
        // Cancelling the previous pending call leaves only the latest request: delayDo(500, a)
        // followed 200 ms later by delayDo(500, b) runs only b, at 700 ms.
        if (subscribe!=null){
            subscribe.dispose();
        }
      subscribe = Observable.just(listen)
              .delay(time, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
              .subscribe(new Consumer<DelayListen>() {
                  @Override
                  public void accept(DelayListen deli) throws Exception {
                      if (deli != null) {
                          deli.dosomthing();
                      }
                  }
              });
    }
    public static  void  changeThread(RxListener rxListener,RxListener mainThread){
        Observable.create(emitter -> {
            if (rxListener != null) {
                rxListener.doSomething();
            }
            // The emitted 111 only triggers the consumer, which ignores its value.
            emitter.onNext(111);
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (mainThread != null) {
                        mainThread.doSomething();
                    }
                });
    }
    public interface RxListener {
        void doSomething();
    }


}
