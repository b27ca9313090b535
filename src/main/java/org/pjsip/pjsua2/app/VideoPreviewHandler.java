/*
 * As a SurfaceHolder callback it starts or stops the current call's vidPrev: surfaceChanged
 * applies videoPreviewActive and surfaceDestroyed stops the preview. It looks up
 * MainActivity.currentCall on each event, so between calls, or for a call without vidPrev, it does
 * nothing.
 */
package org.pjsip.pjsua2.app;

import android.view.SurfaceHolder;

import org.pjsip.pjsua2.VideoPreviewOpParam;
import org.pjsip.pjsua2.VideoWindowHandle;

/**
 * Shows the current call's camera preview in a surface while the preview is active.
 */
class VideoPreviewHandler implements SurfaceHolder.Callback {
    public boolean videoPreviewActive = false;

    void updateVideoPreview(SurfaceHolder holder) {
        MyCall call = MainActivity.currentCall;
        if (call == null || call.vidPrev == null) {
            return;
        }
        // The flag is read only here, so changing it takes effect at the next surfaceChanged or an
        // explicit updateVideoPreview call.
        if (videoPreviewActive) {
            VideoWindowHandle window = new VideoWindowHandle();
            window.getHandle().setWindow(holder.getSurface());
            VideoPreviewOpParam param = new VideoPreviewOpParam();
            param.setWindow(window);
            call.vidPrev.start(param);
        } else {
            call.vidPrev.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        updateVideoPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyCall call = MainActivity.currentCall;
        if (call != null && call.vidPrev != null) {
            call.vidPrev.stop();
        }
    }
}
