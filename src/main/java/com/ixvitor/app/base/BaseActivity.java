package com.ixvitor.app.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvitor.app.dbmanager.UserSipManager;
import com.ixvitor.app.model.sip.UserSip;
import com.ixvitor.app.util.ScreenUtils;

import org.pjsip.pjsua2.app.MainActivity;
import org.pjsip.pjsua2.app.MyApp;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens: content view from getLayoutId(), ButterKnife binding, and requests
 * run on io and answered on the main thread, disposed with the screen. The status bar is
 * translucent; isNeedInitTitle() true moves the content below it, else the screen places its own
 * title bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected boolean isNeedInitTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(getLayoutId());
        if (isNeedInitTitle()) {
            findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        }
        unbinder = ButterKnife.bind(this);
    }

    /** Coming back with a stored live-stream account and none running starts it, once home has started the SIP library. */
    @Override
    protected void onResume() {
        super.onResume();
        UserSip user = UserSipManager.getInstance().getUserSip();
        if (MyApp.ep != null && user != null && MainActivity.account == null) {
            MyApp.startAccount(user);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void addSubscription(Observable observable, DisposableObserver observer) {
        mCompositeSubscription.add((DisposableObserver) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
