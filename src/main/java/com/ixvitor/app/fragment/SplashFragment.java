package com.ixvitor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvitor.app.R;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.RxUtils;

import org.pjsip.pjsua2.app.MainActivity;

/**
* @describe  进入闪屏 1S 后 ，直接进入主页
*/
public class SplashFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    /**
     *    闪屏 1S 后进入主页并关闭当前页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // A later onResume's delay replaces this one, so MainActivity starts once; nothing starts
        // if the user has left the splash and the fragment has detached by then.
        RxUtils.delayDo(1000L,()->{
            LogUtils.e("进入onResume");
            if (getActivity() == null) return;
            IntentUtils.startActivity(getContext(), MainActivity.class);
            getActivity().finish();
        });
    }

}
