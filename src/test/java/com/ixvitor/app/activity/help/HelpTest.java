/*
 * Robolectric tests drive the help screens: the help menu's links, the PDF viewer with a bundled
 * asset and a document downloaded from a local HTTP server, the browser offer after a failed
 * download, and the pages that play audio clips. setUp calls AppState.reset() before each test.
 * Screens are built with Robolectric.buildActivity(...).setup(), tapped with performClick, and the
 * intent each tap starts is read back from the activity's shadow. Background work is waited on
 * through AppState.await, whose boolean result the tests assert.
 */
package com.ixvitor.app.activity.help;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixvitor.app.AppState;
import com.ixvitor.app.HelpInNotGetVoiceActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.IntentUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.Apps;
import org.pjsip.pjsua2.app.MainActivity;
import com.ixvitor.app.util.SPManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /**
     * Runs queued main-looper work before the click, so the view is tapped in the state that
     * posted setup work leaves it. Returns the next intent the activity started, or null if the
     * tap started none.
     */
    private static Intent opened(android.app.Activity from, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void helpMenuOpensItsPages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help screen is built from the intent the home screen's user-guide row starts, so it
        // receives exactly the extras the home screen put in.
        HelpInGoogleActivity help = Robolectric.buildActivity(HelpInGoogleActivity.class, opened(home, R.id.ll_user_guide)).setup().get();

        // The manual is expected to open in ReadPdfActivity, with the English manual URL passed
        // under KEY_WORDS.
        Intent manual = opened(help, R.id.tv_use_manul);
        assertEquals(ReadPdfActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(Constant.URL_EN_USER_MANUAL, manual.getStringExtra(IntentUtils.KEY_WORDS));
        assertEquals(WebViewActivity.class.getName(), opened(help, R.id.frequently).getComponent().getClassName());
        // The join link is checked by its data URI rather than by a component, since it is a view
        // intent.
        assertEquals(Constant.URL_EN_JOIN, opened(help, R.id.tv_join).getDataString());
        assertEquals(PhoneAndLoudNessActivity.class.getName(), opened(help, R.id.tv_test_phone).getComponent().getClassName());
        assertEquals(HelpInNotGetVoiceActivity.class.getName(), opened(help, R.id.tv_can_not_hear).getComponent().getClassName());
        // The default of 0 makes the assertion fail when the KEY_ID extra is missing.
        assertEquals(R.raw.help_video, opened(help, R.id.tv_test_working).getIntExtra(IntentUtils.KEY_ID, 0));
    }

    @Test
    public void pdfViewerShowsTheBundledAndADownloadedDocument() throws Exception {
        // The "assets" flag asks for the bundled document; this part passes as long as setup
        // throws nothing.
        Intent bundled = new Intent(Apps.getInstance(), ReadPdfActivity.class).putExtra("assets", true);
        Robolectric.buildActivity(ReadPdfActivity.class, bundled).setup();

        // Port 0 lets the system pick a free port, which is read back from getAddress().getPort()
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manual.pdf", exchange -> {
            byte[] pdf;
            // The handler serves the bytes of the bundled policy_cybe.pdf asset, read into an
            // array sized by available() with a single read.
            try (InputStream in = Apps.getInstance().getAssets().open("policy_cybe.pdf")) {
                pdf = new byte[in.available()];
                in.read(pdf);
            }
            // The declared length equals the array length, so the client receives a fixed-length
            // body.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.start();
        try {
            Intent download = new Intent(Apps.getInstance(), ReadPdfActivity.class)
                    .putExtra(IntentUtils.KEY_WORDS, "http://127.0.0.1:" + server.getAddress().getPort() + "/manual.pdf");
            ReadPdfActivity manual = Robolectric.buildActivity(ReadPdfActivity.class, download).setup().get();
            PDFView view = manual.findViewById(R.id.view_pdf);
            // Waits until the PDF view reports one page, which shows the download finished and was
            // parsed.
            assertTrue(await(() -> view.getPageCount() == 1));
        } finally {
            // The server is stopped with no delay even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadOffersTheBrowser() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the download fails.
        String missing = "http://127.0.0.1:1/manual.pdf";
        Intent download = new Intent(Apps.getInstance(), ReadPdfActivity.class).putExtra(IntentUtils.KEY_WORDS, missing);
        ReadPdfActivity manual = Robolectric.buildActivity(ReadPdfActivity.class, download).setup().get();
        // Waits up to 10 units of await's second argument for the error dialog to be showing.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent browser = shadowOf(manual).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Tapping OK is expected to hand the same URL to a view intent, so a browser can try it.
        assertEquals(missing, browser.getDataString());
    }

    @Test
    public void cantHearClipPlaysUntilThePageCloses() throws Exception {
        // Every media source gets a 3000 ms duration and no preparation delay, so the shadow
        // players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<HelpInNotGetVoiceActivity> page = Robolectric.buildActivity(HelpInNotGetVoiceActivity.class).setup();
        // Opening the page is expected to store the can_not_listen_has_read flag as true.
        assertTrue(SPManager.getInstance().getBoolean("can_not_listen_has_read"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.get().findViewById(R.id.iv_play).performClick();
        // The player is read from the activity's private mp field by reflection.
        MediaPlayer clip = ReflectionHelpers.getField(page.get(), "mp");
        assertTrue(clip.isPlaying());
        page.pause().stop().destroy();
        // Tearing the page down through pause, stop and destroy must leave the player in END, the
        // state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        // The condition is never true, so this only lets two units of time pass, running any
        // delayed work after destroy.
        await(() -> false, 2);
    }

    @Test
    public void loudnessTestPlaysOneClipAtATime() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        PhoneAndLoudNessActivity test = Robolectric.buildActivity(PhoneAndLoudNessActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        test.findViewById(R.id.iv_play1).performClick();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(test, "mp1")).isPlaying());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        test.findViewById(R.id.iv_play2).performClick();
        // Tapping the second clip must stop the first: only one player plays at a time.
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(test, "mp1")).isPlaying());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(test, "mp2")).isPlaying());
    }
}
