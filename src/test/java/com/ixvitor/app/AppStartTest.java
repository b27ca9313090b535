/*
 * Robolectric tests of the start path and the home screen, each starting from process state
 * cleared by AppState.reset. The BABY_INSTALL preference chooses the splash's route: true leads to
 * MainActivity after a short delay, false shows the intro video first and sets the flag. The other
 * tests drive the home screen's listen and order entries and the volume handling of Apps, with the
 * music stream first set to its maximum.
 */
package com.ixvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.ixvitor.app.fragment.VideoFragment;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /** Runs the main looper until the activity starts another screen, for up to 3 s. */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // 60 rounds of idling plus 50 ms sleeps give about 3 s; the first started intent is
        // returned, and null means nothing started.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void normalStartGoesFromSplashToHome() throws Exception {
        // True marks the app as started before, so the splash skips the intro.
        SPManager.getInstance().setBoolean(Constant.BABY_INSTALL, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building MainActivity from the splash's own intent checks that the home screen starts
        // the way the splash launches it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void leavingTheSplashWithinASecondOpensNothing() throws Exception {
        SPManager.getInstance().setBoolean(Constant.BABY_INSTALL, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back and destroy happen before the splash's delay has passed, so nothing may start
        // afterwards.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void firstStartShowsIntroThenHome() throws Exception {
        SPManager.getInstance().setBoolean(Constant.BABY_INSTALL, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The flag is already set during setup, so any later start skips the intro.
        assertTrue(SPManager.getInstance().getBoolean(Constant.BABY_INSTALL));

        ViewPager pager = splash.findViewById(R.id.vp_bg);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof VideoFragment);
        VideoView video = splash.findViewById(R.id.vv_intro);
        // Firing the completion listener by hand ends the intro, which the shadow VideoView never
        // plays.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderLinkOpensTheBrowserAndListenWaitsForTheStethoscope() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_listen).performClick();
        // Without a connected stethoscope the listen entry only shows this toast.
        assertEquals("Please connect your stethoscope first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.ll_order).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constant.URL_EN_ORDER, intent.getDataString());
    }

    @Test
    public void volumeDropsInBackgroundAndComesBack() {
        AudioManager audio = (AudioManager) Apps.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        home.pause().stop();
        // In the background the stream drops to 4 * max / 10 by integer division, e.g. 6 for a
        // maximum of 15.
        assertEquals(4 * max / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // resetVolume with the current time brings the stream back up to its maximum.
        Apps.getInstance().resetVolume(System.currentTimeMillis());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void ringingPhoneLowersTheVolume() {
        AudioManager audio = (AudioManager) Apps.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

        Apps.getInstance().sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", android.telephony.TelephonyManager.EXTRA_STATE_RINGING));
        // Idling lets the broadcast reach its receiver before the volume is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4 * max / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
