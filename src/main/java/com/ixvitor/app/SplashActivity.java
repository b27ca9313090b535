/*
 * Splash pager whose content depends on a saved "baby_install" flag. When the flag is unset, the
 * screen goes full screen, landscape and immersive, shows SplashAdapter and then sets the flag.
 * Every later launch takes the other branch and shows SplashBgAdapter with the default window.
 */
package com.ixvitor.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvitor.app.adapter.SplashAdapter;
import com.ixvitor.app.adapter.SplashBgAdapter;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.SPManager;

public class SplashActivity extends AppCompatActivity {
   ViewPager vp_bg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        vp_bg=findViewById(R.id.vp_bg);
        LogUtils.e("Splash  onCreate");
        // SPManager's saved flag picks the branch; only the first launch after the flag is cleared
        // gets the full-screen landscape pager.
        if (SPManager.getInstance().getBoolean("baby_install")){
            LogUtils.e("1111   1  "+SPManager.getInstance().getBoolean("baby_install"));
            vp_bg.setAdapter(new SplashBgAdapter(getSupportFragmentManager()));
        }else {
            LogUtils.e("2222");
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            getWindow().setAttributes(params);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            vp_bg.setAdapter(new SplashAdapter(getSupportFragmentManager()));
            hideBottomUIMenu();

            LogUtils.e("SplashSetBoolean true");
            // Set after the pager is built, so this launch still shows the first-run content.
            SPManager.getInstance().setBoolean("baby_install",true);
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment; they then hide again without
        // any listener here.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }


}
