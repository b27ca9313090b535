/*
 * Encodes a raw PCM byte stream into an AAC stream with a seven-byte ADTS header in front of each
 * frame, using an Android MediaCodec encoder. The constructor checks the sample rate against a
 * table and keeps the rate's position, which becomes the header's frequency index. encode calls
 * prepare to build and start the codec, then alternates readInputs, which fills input buffers and
 * advances the timestamp, with writeOutputs, which drains encoded frames, until input ends; stop
 * then releases the codec. The codec, its buffer arrays, the counters and the scratch array are
 * fields shared by these steps.
 */
package com.ixvitor.app.util.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class PCMEncoder {

    /**
     * Timeout in microseconds for each dequeue call.
     */
    private static final int CODEC_TIMEOUT = 5000;
    private static final String COMPRESSED_AUDIO_FILE_MIME_TYPE = "audio/mp4a-latm";
    private static final int COMPRESSED_AUDIO_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    /**
     * Order matters: an entry's position is the frequency index written into the ADTS header, for
     * example 44100 is index 4.
     */
    private static final int[] SUPPORTED_SAMPLE_RATES = new int[] {
            96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025,  8000, 7350 };

    private MediaCodec mediaCodec;
    private MediaCodec.BufferInfo bufferInfo;
    private ByteBuffer[] codecInputBuffers;
    private ByteBuffer[] codecOutputBuffers;
    private MediaFormat mediaFormat;
    private int totalBytesRead;
    private long presentationTimeUs;
    private byte[] tempBuffer;

    /**
     * Stays -1 only if the rate is unknown, in which case the constructor throws.
     */
    private int freqIdx = -1;
    private final int bitrate;
    private final int sampleRate;
    private final int channelCount;

    public PCMEncoder(int bitrate, int sampleRate, int channelCount) {
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;

        for (int i = 0; i < SUPPORTED_SAMPLE_RATES.length; i++) {
            if (sampleRate == SUPPORTED_SAMPLE_RATES[i]) {
                freqIdx = i;
                break;
            }
        }
        if (freqIdx == -1) {
            throw new IllegalArgumentException("Not support sample rate " + sampleRate);
        }
    }

    /**
     * Closes both streams and releases the codec, also when a read or write fails. It runs
     * prepare() each call, so the object can be reused, but not concurrently.
     */
    public void encode(InputStream pcmInputStream, OutputStream aacOutputStream) throws IOException {
        boolean hasMoreDataToEncode = true;

        prepare();

        try {
            while (hasMoreDataToEncode) {
                hasMoreDataToEncode = readInputs(pcmInputStream);
                // Each turn feeds up to the per-turn quota and then drains, so output buffers are
                // freed before more input goes in.
                writeOutputs(aacOutputStream, !hasMoreDataToEncode);
            }
        } finally {
            pcmInputStream.close();
            aacOutputStream.close();

            stop();
        }
    }

    private void prepare() {
        try {
            mediaFormat = MediaFormat.createAudioFormat(COMPRESSED_AUDIO_FILE_MIME_TYPE, sampleRate, channelCount);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, COMPRESSED_AUDIO_PROFILE);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            mediaCodec = MediaCodec.createEncoderByType(COMPRESSED_AUDIO_FILE_MIME_TYPE);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            codecInputBuffers =  mediaCodec.getInputBuffers();
            codecOutputBuffers = mediaCodec.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();
            totalBytesRead = 0;
            presentationTimeUs = 0;

            // Scratch array for reads; since each read asks for buffer.limit() bytes, it must be
            // at least as large as a codec input buffer.
            tempBuffer = new byte[sampleRate * 4];

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stop() {
        mediaCodec.stop();
        mediaCodec.release();
    }

    private boolean readInputs(final InputStream pcmInputStream) throws IOException {
        boolean hasMoreDataToEncode = true;
        int inputBufIndex = 0;
        int totalBytesProcessedInThisTurn = 0;

        // Stops a turn when no input buffer frees up within the timeout (index -1), when the
        // stream ends, or after about sampleRate·50 bytes; the check runs before each read, so the
        // last buffer may go past that amount.
        while (inputBufIndex != -1 && hasMoreDataToEncode && totalBytesProcessedInThisTurn <= sampleRate * 50) {
            inputBufIndex = mediaCodec.dequeueInputBuffer(CODEC_TIMEOUT);
            if (inputBufIndex >= 0) {
                final ByteBuffer buffer = codecInputBuffers[inputBufIndex];
                // Sets position 0 and limit to capacity, so limit() below is the full buffer size.
                buffer.clear();

                // A read may return fewer bytes than asked; only bytesRead bytes are copied and
                // queued.
                final int bytesRead = pcmInputStream.read(tempBuffer, 0, buffer.limit());

                if (bytesRead == -1) {
                    // End of input is signalled with an empty buffer that carries the
                    // end-of-stream flag.
                    mediaCodec.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    hasMoreDataToEncode = false;
                } else {
                    totalBytesRead += bytesRead;
                    totalBytesProcessedInThisTurn += bytesRead;
                    buffer.put(tempBuffer, 0, bytesRead);
                    mediaCodec.queueInputBuffer(inputBufIndex, 0, bytesRead, presentationTimeUs, 0);
                    // Timestamp for the next buffer, from the samples read so far, counted as two
                    // bytes each. Example: at 44100 Hz, 88200 bytes read gives 1,000,000 µs.
                    presentationTimeUs = 1000000L * (totalBytesRead / 2) / sampleRate;
                }
            }
        }

        return hasMoreDataToEncode;
    }

    /**
     * Drains what the codec has ready; once the input has ended, it keeps waiting until the
     * end-of-stream buffer, so the frames the codec still holds are written too.
     */
    private void writeOutputs(final OutputStream aacOutputStream, boolean inputEnded) throws IOException {
        // Starts at 0 so the loop body runs at least once.
        int outputBufIndex = 0;

        while (outputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER
                || (inputEnded && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0)) {
            outputBufIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT);
            if (outputBufIndex >= 0) {
                // The end-of-stream buffer may carry no frame; an empty buffer is not written.
                if (bufferInfo.size == 0) {
                    mediaCodec.releaseOutputBuffer(outputBufIndex, false);
                    continue;
                }
                // Codec-config buffers hold codec setup data and are not written out; the ADTS
                // header carries the stream settings.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && bufferInfo.size != 0) {
                    mediaCodec.releaseOutputBuffer(outputBufIndex, false);
                    continue;
                }

                // Room for the frame plus the 7 header bytes; the header's length field counts
                // both.
                final byte[] outData = new byte[bufferInfo.size + 7];
                addADTStoPacket(outData, outData.length);

                final ByteBuffer outBuf = codecOutputBuffers[outputBufIndex];
                // Narrows the buffer to this frame's bytes, which are copied in after the header.
                outBuf.position(bufferInfo.offset);
                outBuf.limit(bufferInfo.offset + bufferInfo.size);
                outBuf.get(outData, 7, bufferInfo.size);
                outBuf.clear();
                aacOutputStream.write(outData, 0, outData.length);
                mediaCodec.releaseOutputBuffer(outputBufIndex, false);

            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Later output indexes point into the new array, so it is fetched again.
                codecOutputBuffers = mediaCodec.getOutputBuffers();

            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mediaFormat = mediaCodec.getOutputFormat();
            }
        }
    }

    /**
     * Writes a 7-byte ADTS header. profile − 1 fills the top two bits of byte 2 (profile 2 matches
     * the LC profile set in prepare), then freqIdx, then the high bit of the channel count; byte 3
     * carries the low two channel bits, and bytes 3 to 5 carry the 13-bit packetLen. Example:
     * packetLen 377 gives byte 4 = 377 >> 3 = 47 and byte 5 = (1 << 5) + 31 = 63; at 44100 Hz with
     * 2 channels, byte 2 = 64 + 16 + 0 = 80.
     */
    private void addADTStoPacket(byte[] packet, int packetLen) {
        final int profile = 2;
        final int chanCfg = channelCount;
        packet[0] = (byte)0xFF;
        packet[1] = (byte)0xF9;
        packet[2] = (byte)(((profile-1)<<6) + (freqIdx<<2) + (chanCfg>>2));
        packet[3] = (byte)(((chanCfg&3)<<6) + (packetLen>>11));
        packet[4] = (byte)((packetLen&0x7FF) >> 3);
        packet[5] = (byte)(((packetLen&7)<<5) + 0x1F);
        packet[6] = (byte)0xFC;
    }
}
