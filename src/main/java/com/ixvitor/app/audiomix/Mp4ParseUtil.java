package com.ixvitor.app.audiomix;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Joins the recording's sound (AAC) with the screen recording (MP4) into one MP4.
 */
public class Mp4ParseUtil {

    /**
     * @param audioSurplusFraction how much longer the sound is than the video, as a part of the
     *                             sound's length; that much of the sound's start is left out so
     *                             the two end together
     */
    public static void muxAacMp4(String aacPath, String videoMp4, String outMp4, float audioSurplusFraction) {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(videoMp4);
            audio.setDataSource(aacPath);
            muxer = new MediaMuxer(outMp4, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = muxer.addTrack(selectTrack(video, "video/"));
            MediaFormat audioFormat = selectTrack(audio, "audio/");
            int audioTrack = muxer.addTrack(audioFormat);
            muxer.start();
            copy(video, muxer, videoTrack, 0);
            long skip = audioFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? (long) (Math.max(0, audioSurplusFraction) * audioFormat.getLong(MediaFormat.KEY_DURATION)) : 0;
            copy(audio, muxer, audioTrack, skip);
            muxer.stop();
        } catch (IOException e) {
            throw new IllegalStateException("mux " + outMp4 + ": " + e.getMessage(), e);
        } finally {
            video.release();
            audio.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static MediaFormat selectTrack(MediaExtractor extractor, String mimePrefix) throws IOException {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return format;
            }
        }
        throw new IOException("no " + mimePrefix + " track");
    }

    /** Copies the selected track's samples from skipUs on, with times counted from there. */
    private static void copy(MediaExtractor extractor, MediaMuxer muxer, int track, long skipUs) {
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        extractor.seekTo(skipUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
            if (extractor.getSampleTime() >= skipUs) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime() - skipUs;
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(track, buffer, info);
            }
            extractor.advance();
        }
    }
}
