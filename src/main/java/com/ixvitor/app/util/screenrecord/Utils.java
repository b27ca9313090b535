/*
 * Lists the encoders, from the full codec list, that name a MIME type, compared
 * case-insensitively.
 */
package com.ixvitor.app.util.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Media codec queries for screen recording.
 */
public class Utils {

    /** The encoders that take the given MIME type. */
    public static MediaCodecInfo[] findEncodersByType(String mime) {
        List<MediaCodecInfo> found = new ArrayList<>();
        // ALL_CODECS also includes codecs that the regular list leaves out.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    found.add(info);
                }
            }
        }
        // An empty array means no encoder takes that type.
        return found.toArray(new MediaCodecInfo[0]);
    }
}
