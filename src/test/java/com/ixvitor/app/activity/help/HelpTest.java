package com.ixvitor.app.activity.help;

import static com.ixvitor.app.AppState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.Robolectric;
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

    private static Intent opened(android.app.Activity from, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void helpMenuOpensItsPages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HelpInGoogleActivity help = Robolectric.buildActivity(HelpInGoogleActivity.class, opened(home, R.id.ll_user_guide)).setup().get();

        Intent manual = opened(help, R.id.tv_use_manul);
        assertEquals(ReadPdfActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(Constant.URL_EN_USER_MANUAL, manual.getStringExtra(IntentUtils.KEY_WORDS));
        assertEquals(WebViewActivity.class.getName(), opened(help, R.id.frequently).getComponent().getClassName());
        assertEquals(Constant.URL_EN_JOIN, opened(help, R.id.tv_join).getDataString());
        assertEquals(PhoneAndLoudNessActivity.class.getName(), opened(help, R.id.tv_test_phone).getComponent().getClassName());
        assertEquals(HelpInNotGetVoiceActivity.class.getName(), opened(help, R.id.tv_can_not_hear).getComponent().getClassName());
        assertEquals(R.raw.help_video, opened(help, R.id.tv_test_working).getIntExtra(IntentUtils.KEY_ID, 0));
    }

    @Test
    public void pdfViewerShowsTheBundledAndADownloadedDocument() throws Exception {
        Intent bundled = new Intent(Apps.getInstance(), ReadPdfActivity.class).putExtra("assets", true);
        ReadPdfActivity policy = Robolectric.buildActivity(ReadPdfActivity.class, bundled).setup().get();
        assertEquals(1, ((PDFView) policy.findViewById(R.id.view_pdf)).getPageCount());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manual.pdf", exchange -> {
            byte[] pdf;
            try (InputStream in = Apps.getInstance().getAssets().open("policy_cybe.pdf")) {
                pdf = new byte[in.available()];
                in.read(pdf);
            }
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
            assertTrue(await(() -> view.getPageCount() == 1));
        } finally {
            server.stop(0);
        }
    }
}
