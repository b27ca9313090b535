/*
 * When a stethoscope serial is given as a system property, it first waits for the registered
 * devices to load and then brings that device into range. It resolves the manifest's launcher
 * intent, builds that activity through Robolectric and loops, following each started intent to a
 * newly built activity and ending the intro video, until the screen stays put. The final
 * activity's visible texts, and those of any showing dialog, are printed, and its decor view is
 * laid out at 720 by 1280 and drawn into a PNG.
 */
package com.ixvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import standin.Stethoscope;

/**
 * Starts the app the way Android does (Application from the manifest, then the launcher activity),
 * follows the screens it opens past the splash, prints the screen and writes target/start.png.
 * Run with: mvn -B -Pstart test [-Dstethoscope=SERIAL to have the stand-in stethoscope in range]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String serial = System.getProperty("stethoscope");
        if (serial != null) {
            // The register list is loaded before the device appears, so the Bluetooth manager
            // already knows it as registered when it comes into range.
            AppState.awaitRegisterList();
            new Stethoscope(serial).comeIntoRange(RuntimeEnvironment.getApplication());
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Up to 100 rounds of idling the main looper; after round 80 the loop ends at the first
        // round in which nothing new started, nothing is finishing and no intro shows, which
        // leaves about 4 s of 50 ms sleeps for delayed starts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } else if (activity.isFinishing()) {
                // A finishing screen never ends the loop; it only waits for the screen it starts.
                Thread.sleep(50);
            } else if (activity.findViewById(R.id.vv_intro) != null) {
                // The host plays no video: the first run's intro ends at once.
                VideoView video = activity.findViewById(R.id.vv_intro);
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            } else if (i > 80) {
                break;
            } else {
                Thread.sleep(50);
            }
        }
        System.out.println("On screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // A dialog has its own window outside the activity's decor view, so it is printed
        // separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children, so only what is on screen
        // gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
