/*
 * Finds a screen-recording size that the named software H.264 encoder accepts. getScreenParame
 * steps down from the full height and asks isCanRecordScreen each time. isCanRecordScreen caches
 * the encoder's video capabilities, which getVideoCodecInfo finds in a cached encoder list.
 */
package com.ixvitor.app.util;

import android.media.MediaCodecInfo;

import com.pelvelio.www.utillibrary.ScreenUtil;
import com.ixvitor.app.util.screenrecord.Utils;

import org.pjsip.pjsua2.app.Apps;

public class CacuUtils {
    static final String VIDEO_AVC = "video/avc";
    private static MediaCodecInfo[] mAvcCodecInfos;
    private static MediaCodecInfo.VideoCapabilities videoCapabilities;

    /**
     * Height is the screen height plus ScreenUtils.getDaoHangHeight, rounded down to even. Width
     * stays fixed while height drops by 2 per try: 2341 tries 2340, 2338 and so on down to 2.
     * Returns null when no size fits.
     */
    public static int[] getScreenParame() {
        int width = ScreenUtils.getScreenWidth(Apps.getInstance());
        int height = ScreenUtil.getScreenHeight(Apps.getInstance()) + ScreenUtils.getDaoHangHeight(Apps.getInstance());
        if (height % 2 != 0) {
            height -= 1;
        }
        for (int i = 0; i < height / 2; i++) {
            int h = height - i * 2;
            if (isCanRecordScreen(width, h)) {
                return new int[]{width, h};
            }
        }
        return null;
    }

    public static boolean isCanRecordScreen(int width, int height) {
        // Capabilities are cached after the first success. When the encoder is missing nothing is
        // cached, so each call searches again.
        if (videoCapabilities == null) {
            MediaCodecInfo codecInfo = getVideoCodecInfo("OMX.google.h264.encoder");
            if (codecInfo == null) {
                return false;
            }
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(VIDEO_AVC);
            videoCapabilities = capabilities.getVideoCapabilities();
        }
        return videoCapabilities.isSizeSupported(width, height);
    }

    private static MediaCodecInfo getVideoCodecInfo(String codecName) {
        if (codecName == null) {
            return null;
        }
        MediaCodecInfo avcCodecInfo = null;
        if (mAvcCodecInfos == null) {
            mAvcCodecInfos = Utils.findEncodersByType(VIDEO_AVC);
        }
        for (int i = 0; i < mAvcCodecInfos.length; i++) {
            MediaCodecInfo codecInfo = mAvcCodecInfos[i];
            if (codecInfo.getName().equals(codecName)) {
                avcCodecInfo = codecInfo;
                break;
            }
        }
        if (avcCodecInfo == null) {
            return null;
        }

        return avcCodecInfo;
    }
}
