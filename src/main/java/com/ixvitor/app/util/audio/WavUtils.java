/*
 * Turns a WAV recording into processed 16-bit PCM, and then into a WAV file and an AAC file at
 * fixed paths in the app's files directory. compose reads the file past its 44-byte header, scales
 * the little-endian samples to doubles and passes them to getAudioTrackDataForProLite. That method
 * filters blocks of 160 samples, doubles each block through ResampleUtil, stitches the blocks with
 * half-block overlap, compresses them, applies the stored "kk" gain with clipping, and appends
 * each result to a PCM file. savePcm2Wav then converts that PCM file and deletes it. The
 * quiet-sample counter and the magnitude list are static, so their state carries between blocks
 * and from one call to the next.
 */
package com.ixvitor.app.util.audio;

import com.ixvitor.app.gloable.Constant;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.PcmToWavUtils;
import com.ixvitor.app.util.SPManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import org.pjsip.pjsua2.app.Apps;

import uk.me.berndporr.iirj.Butterworth;

public class WavUtils {
    /**
     * These paths are built once when the class loads, so Apps.getInstance() must already return
     * an instance with a files directory at that point. Each run deletes the PCM file first and
     * opens the AAC stream without append, so a run replaces the previous output.
     */
    public static final String COMPOSE_AUDIO_URI = Apps.getInstance().getFilesDir() + "/composeFile.wav";
    public static final String COMPOSE_AUDIO_URI_PCM = Apps.getInstance().getFilesDir() + "/composeFile.pcm";
    public static final String COMPOSE_AUDIO_URI_AAC = Apps.getInstance().getFilesDir() + "/composeFile.aac";
    public static final String COMPOSE_VIDEO_URI = Apps.getInstance().getFilesDir() + "/composeFile.mp4";

    /**
     * Holds the absolute value of each sample after the first filter. It is cleared as soon as it
     * reaches 2000 entries, so after each sample it holds 0 to 1999 values.
     */
    private static ArrayList<Double> avaList = new ArrayList<>();

    /**
     * Copied from Constant.yuzhi once at class initialization, so a later change to that field
     * does not reach this copy.
     */
    private static float yuzhi = Constant.yuzhi;
    /**
     * Counts consecutive below-threshold samples across blocks and across calls. Any sample at or
     * above yuzhi resets it to 0.
     */
    private static int yuzhiNum = 0;

    /**
     * Returns the bytes after the 44-byte header. If opening or reading fails, it prints only the
     * exception message and returns an empty array.
     */
    public static byte[] convertAudioFiles(String srcPath) {
        byte[] result = new byte[0];
        try (FileInputStream inputStream = new FileInputStream(srcPath)) {
            byte[] data = InputStreamToByte(inputStream);
            int length = data.length;
            return Arrays.copyOfRange(data, 0, length);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return result;
    }

    private static byte[] InputStreamToByte(FileInputStream inputStream)
            throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        //获取长度
        long size = inputStream.getChannel().size();
        // skip the WAV header so only sample data is read
        skipWavHeader(inputStream);
        // The buffer is sized to the whole file, header included, so one read usually drains the
        // rest. Files above Integer.MAX_VALUE bytes get an 8-byte buffer instead, and each read
        // overwrites its initial contents.
        byte xxs[] = null;
        if (size <= Integer.MAX_VALUE)
            xxs = new byte[(int) size];
        else {
            xxs = new byte[8];
            for (int i = 0; i < 8; i++) {
                xxs[i] = (byte) ((size >> (8 * (8 - (i + 1)))) & 0xFF);
            }
        }
        // read returns how many bytes it filled, and only that many are copied, so a short final
        // read adds no stale bytes.
        while ((ch = inputStream.read(xxs)) != -1) {
            bytestream.write(xxs, 0, ch);
        }
        byte audioData[] = bytestream.toByteArray();
        bytestream.close();
        return audioData;
    }

    // Reads past the 44-byte WAV header and returns the data chunk size.
    private static int skipWavHeader(FileInputStream inputStream) throws IOException {
        // The input must use the canonical 44-byte layout: "RIFF", its size and "WAVE"; then "fmt
        // ", its size and 16 bytes of format fields; then "data" and its size, giving
        // 4+4+8+4+2+2+4+4+2+2+4+4 = 44 bytes.
        byte[] temp = new byte[4];
        byte[] temp2 = new byte[2];
        inputStream.read();//RIFF
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read(temp);
        // Values decoded before the data size are discarded, because only the stream position
        // matters here.
        byteArrayToInt(temp);
        inputStream.read();//WAVEfmt
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read(temp);
        byteArrayToInt(temp);
        inputStream.read(temp2);
        byteArrayToShort(temp2);
        inputStream.read(temp2);
        byteArrayToShort(temp2);
        inputStream.read(temp);
        byteArrayToInt(temp);
        inputStream.read(temp);
        byteArrayToInt(temp);
        inputStream.read(temp2);
        byteArrayToShort(temp2);
        inputStream.read(temp2);
        byteArrayToShort(temp2);
        inputStream.read();//data(取长度)
        inputStream.read();
        inputStream.read();
        inputStream.read();
        inputStream.read(temp);
        // The caller ignores this size and reads to the end of the file instead.
        return byteArrayToInt(temp);
    }

    /**
     * WAV header fields are little-endian: bytes 0x10 0x00 give 16.
     */
    private static short byteArrayToShort(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    private static int byteArrayToInt(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * length counts samples, so src must hold 2*length bytes from srcBegin. The low byte is masked
     * to 0..255, and the high byte keeps its sign when shifted, which yields a signed 16-bit value
     * scaled by about 1/32767. For example, bytes 0x00, 0xC0 give -16384, about -0.5.
     */
    public static double[] toDoubleArray(byte[] src, int srcBegin, double[] dest,
                                         int destBegin, int length) {
        int j = srcBegin, i = destBegin, b = i + length;
        while (i < b) {
            dest[i++] = (short) ((src[j++] & 0xFF) | (src[j++] << 8)) * 3.051851e-05f;
        }
        return dest;
    }

    /**
     * With an odd byte count the last byte is dropped. A failed read yields an empty array, so no
     * blocks are processed, but the PCM file is still deleted and savePcm2Wav still runs.
     */
    public static void compose(String autoText, int mode, boolean bleOrBt) {
        byte[] data = convertAudioFiles(autoText);
        LogUtils.e("compose AUDIO SIZE =  " + data.length+"false");
        double[] samples = new double[data.length / 2];
        WavUtils.toDoubleArray(data, 0, samples, 0, data.length / 2);
        getAudioTrackDataForProLite(samples,mode);
    }

    /**
     * Builds its own filters at a 4000 Hz rate, taking order, rate and cutoff as iirj expects, and
     * cascades them with no resampling. It writes one 160-sample block per input block and then
     * calls savePcm2WavIn4000. Mode 1 adds HP100 and mode 0 adds AAfilter; any other mode runs
     * only the three fixed stages.
     */
    private static void getAudioTrackDataForProLiteFor4000(double[] abData, int mode) {
        int BLOCK_LENGTH = 160;
        double[] XXS = new double[BLOCK_LENGTH];
        short[] writeData = new short[BLOCK_LENGTH];

        Butterworth filter1 = new Butterworth();
        Butterworth filter3 = new Butterworth();
        Butterworth filter5 = new Butterworth();
        Butterworth AAfilter = new Butterworth();
        Butterworth HP100 = new Butterworth();
        // The filters are new on each call, so their state starts empty and carries only between
        // the blocks of this call.
        filter3.highPass(10, 4000, 20);
        filter5.highPass(1, 4000, 100);
        filter1.lowPass(8, 4000, 1000);
        AAfilter.lowPass(4, 4000, 600);
        HP100.highPass(2, 4000, 75);

        int gain = SPManager.getInstance().getInteger("kk");

        CompressionUtils compressionUtils = new CompressionUtils();

        // slope is 1/(2*kk). With kk = 2, slope is 0.25, cof is 8 and offset is 20*8*log10(0.25)/7
        // - 2, about -15.76. kk*2 is an int but the division is done in float, so kk = 0 gives an
        // infinite slope and a NaN offset.
        double slope = 1f / (SPManager.getInstance().getInteger("kk") * 2);
        double noise_atten = 0;
        float acc = 2f;
        float cof = gain * 2 * acc;
        double offset = (float) (20 * cof * Math.log10(slope) / (cof - 1) - 2);

        compressionUtils.sf_recompressor_process(cof, offset);

        compressionUtils.sf_simplecomp(8000, noise_atten, offset, acc, cof, 0.005f, 0.02f);

        File file = new File(COMPOSE_AUDIO_URI_PCM);
        // The file is deleted first because every block below is appended to it.
        if (file.exists()) {
            file.delete();
        }
        LogUtils.e("处理数据的模式 " + mode);
        // Only whole blocks are processed; a trailing partial block is dropped.
        for (int i = 0; (i + BLOCK_LENGTH) <= abData.length; i += BLOCK_LENGTH) {
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                XXS[j] = abData[i + j];
            }
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                double temp = filter3.filter(XXS[j]);
                XXS[j] = temp;
            }
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                double temp = filter5.filter(XXS[j]);
                XXS[j] = temp;
            }

            for (int j = 0; j < BLOCK_LENGTH; j++) {
                double temp = filter1.filter(XXS[j]);
                XXS[j] = temp;
            }

            if (mode == 1)
                for (int j = 0; j < BLOCK_LENGTH; j++) {
                    double temp = HP100.filter(XXS[j]);
                    XXS[j] = temp;
                }

            if (mode == 0)
                for (int j = 0; j < BLOCK_LENGTH; j++) {
                    double temp = AAfilter.filter(XXS[j]);
                    XXS[j] = temp;
                }

            // Gain is applied after filtering: x*2*gain is clipped to ±0.99 and then scaled to 16
            // bits. With gain 2, a sample of 0.1 becomes 0.4 and then 13106, while 0.3 becomes
            // 1.2, is clipped to 0.99 and becomes 32439.
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                double d1 = XXS[j] * 2 * gain;
                if (d1 < -0.99) { // 限幅处理
                    XXS[j] = -0.99;
                } else if (d1 > 0.99) {
                    XXS[j] = 0.99;
                } else {
                    XXS[j] = d1;
                }
                writeData[j] = (short) (XXS[j] * 32767.0);
            }

            //录制文件
            FileOutputStream fos = null;
            try {
                // The file is reopened in append mode and closed for each block, so blocks follow
                // one another. A failed write is only printed, and the loop goes on.
                fos = new FileOutputStream(file, true);
                byte[] buffer = toByteArray1(writeData);
                fos.write(buffer, 0, buffer.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Writes the WAV at 4000 Hz and deletes the PCM file.
        savePcm2WavIn4000(file);
    }

    /**
     * Takes its filters from AudioSettings; the gain and compressor setup match the 4000 variant.
     * Each block goes through filter1 and the quiet gate, then a filter pair chosen by mode, then
     * resample2. The result is assembled into 320-sample frames that are compressed, low-passed,
     * scaled with clipping and appended to the PCM file.
     */
    private static void getAudioTrackDataForProLite(double[] abData, int mode) {
        int BLOCK_LENGTH = 160;
        double[] XXS = new double[BLOCK_LENGTH];
        // These arrays hold overlap state between blocks: the second half of the previous input
        // block and the second half of its resampled output, plus scratch space for the current
        // frame.
        double[] XXS_left_pre_half = new double[BLOCK_LENGTH / 2];
        double[] XXS_right_pre_second = new double[BLOCK_LENGTH];
        double[] XXS_left_half = new double[BLOCK_LENGTH / 2];
        double[] XXS_right_second = new double[BLOCK_LENGTH];
        double[] XXS_full_left = new double[BLOCK_LENGTH];
        double[] XXS_full = new double[BLOCK_LENGTH * 2];
        short[] writeData = new short[BLOCK_LENGTH * 2];

        Butterworth filter1 = AudioSettings.getInstance().getScHighFilter();
        Butterworth filter3 = AudioSettings.getInstance().getHigh20Filter();
        Butterworth filter5 = AudioSettings.getInstance().getHigh100Filter();
        Butterworth AAfilter230 = AudioSettings.getInstance().getLow230Filter();
        Butterworth AAfilter500 = AudioSettings.getInstance().getLow500Filter();
        Butterworth AAfilter1000 = AudioSettings.getInstance().getLow1000Filter();

        // Stays false until the first block has filled the overlap buffers.
        boolean first = false;
        int gain = SPManager.getInstance().getInteger("kk");

        CompressionUtils compressionUtils = new CompressionUtils();

        double slope = 1f / (SPManager.getInstance().getInteger("kk") * 2);
        double noise_atten = 0;
        float acc = 2f;
        float cof = gain * 2 * acc;
        double offset = (float) (20 * cof * Math.log10(slope) / (cof - 1) - 2);

        compressionUtils.sf_recompressor_process(cof, offset);

        compressionUtils.sf_simplecomp(8000, noise_atten, offset, acc, cof, 0.005f, 0.02f);

        File file = new File(COMPOSE_AUDIO_URI_PCM);
        if (file.exists()) {
            file.delete();
        }
        LogUtils.e("处理数据的模式 " + mode);
        // Only whole blocks are processed, the last one included; any trailing partial block is
        // dropped. For example, 320 samples yields the blocks at i = 0 and i = 160.
        for (int i = 0; (i + BLOCK_LENGTH) <= abData.length; i += BLOCK_LENGTH) {
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                XXS[j] = abData[i + j];
            }
            for (int j = 0; j < BLOCK_LENGTH; j++) {
                double temp = filter1.filter(XXS[j]);
                XXS[j] = temp;
                avaList.add(Math.abs(temp));
                if (avaList.size() >= 2000) {
                    avaList.clear();
                }
                // fade out and then mute after a long run of quiet samples
                if (Math.abs(XXS[j]) < yuzhi) {
                    yuzhiNum++;
                    if (yuzhiNum >= 2400) {
                        XXS[j] = 0f;
                        continue;
                    }
                    // From 2000 to 2399 quiet samples, the level ramps down by (2400 - n)/400: a
                    // factor of 1 at n = 2000, 0.5 at 2200 and 1/400 at 2399. From 2400 on, each
                    // sample is zeroed until a sample at or above yuzhi resets the count.
                    if (yuzhiNum >= 2000) {
                        XXS[j] = XXS[j] * (2400 - yuzhiNum) / 400.0f;
                        continue;
                    }
                } else {
                    yuzhiNum = 0;
                }
            }

            // Mode 0 uses getHigh20Filter then getLow230Filter; mode 1 uses getHigh100Filter then
            // getLow500Filter; mode 2 uses getHigh20Filter then getLow1000Filter. Any other mode
            // skips this stage.
            switch (mode) {
                case 0:
                    for (int j = 0; j < BLOCK_LENGTH; j++) {
                        double temp = AAfilter230.filter(filter3.filter(XXS[j]));
                        XXS[j] = temp;
                    }
                    break;
                case 1:
                    for (int j = 0; j < BLOCK_LENGTH; j++) {
                        double temp = AAfilter500.filter(filter5.filter(XXS[j]));
                        XXS[j] = temp;
                    }
                    break;
                case 2:
                    for (int j = 0; j < BLOCK_LENGTH; j++) {
                        double temp = AAfilter1000.filter(filter3.filter(XXS[j]));
                        XXS[j] = temp;
                    }

                    break;
                default:
            }

            // Indices up to 319 of the result are read, so resample2 must return at least twice
            // BLOCK_LENGTH values.
            double[] resampled = ResampleUtil.resample2(XXS);
            // the first block only fills the overlap buffers
            if (!first) {
                System.arraycopy(XXS, BLOCK_LENGTH / 2, XXS_left_pre_half, 0, BLOCK_LENGTH / 2);
                System.arraycopy(resampled, BLOCK_LENGTH, XXS_right_pre_second, 0,
                        BLOCK_LENGTH);
                first = true;
                continue;
            }
            // The frame for block k (k ≥ 1) spans the second half of block k-1 and the first half
            // of block k. It is made of 160 resampled values saved from the previous block plus
            // the first 160 of this one.
            System.arraycopy(XXS, 0, XXS_left_half, 0, BLOCK_LENGTH / 2);
            System.arraycopy(resampled, 0, XXS_right_second, 0, BLOCK_LENGTH);
            // XXS_full_left gathers the 160 input samples around the block joint. Resampling it
            // gives 320 values, and its indices 80..239 overwrite the same span of XXS_full.
            System.arraycopy(XXS_left_pre_half, 0, XXS_full_left, 0,
                    BLOCK_LENGTH / 2);
            System.arraycopy(XXS_left_half, 0, XXS_full_left, BLOCK_LENGTH / 2,
                    BLOCK_LENGTH / 2);
            System.arraycopy(XXS_right_pre_second, 0, XXS_full, 0,
                    BLOCK_LENGTH);
            System.arraycopy(XXS_right_second, 0, XXS_full, BLOCK_LENGTH,
                    BLOCK_LENGTH);
            // replace the middle of the output with the block joint resampled as one piece
            System.arraycopy(ResampleUtil.resample2(XXS_full_left), BLOCK_LENGTH / 2, XXS_full, BLOCK_LENGTH / 2,
                    BLOCK_LENGTH);
            // This block's halves are saved for the next frame. The last block's second half is
            // stored but never written, so n whole blocks give (n - 1) × 320 output samples; for
            // example, 480 input samples give 640.
            System.arraycopy(XXS, BLOCK_LENGTH / 2, XXS_left_pre_half, 0, BLOCK_LENGTH / 2);
            System.arraycopy(resampled, BLOCK_LENGTH, XXS_right_pre_second, 0,
                    BLOCK_LENGTH);

            // The compressor was set up above with sf_recompressor_process and sf_simplecomp, and
            // here it runs on the 320-sample frame.
            double[] compressed = compressionUtils.sf_compressor_process(BLOCK_LENGTH * 2, XXS_full);

            for (int j = 0; j < BLOCK_LENGTH * 2; j++) {
                // The filter is fetched for each sample, so its state carries across samples only
                // if AudioSettings returns the same object each time.
                compressed[j] = AudioSettings.getInstance().getLow1200Filter().filter(compressed[j]);
            }
            int len = compressed.length;
            for (int j = 0; j < len; j++) {
                // Same scaling as the 4000 variant: x*2*gain is clipped to ±0.99 and then
                // multiplied by 32767.
                double d1 = compressed[j] * gain * 2;
                if (d1 < -0.99) { // 限幅处理
                    compressed[j] = -0.99;
                } else if (d1 > 0.99) {
                    compressed[j] = 0.99;
                } else {
                    compressed[j] = d1;
                }
                writeData[j] = (short) (compressed[j] * 32767.0);
            }
            //录制文件
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, true);
                byte[] buffer = toByteArray1(writeData);
                fos.write(buffer, 0, buffer.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Writes the accumulated PCM as WAV at 8000 Hz, encodes it to AAC and deletes it.
        savePcm2Wav(file);

    }

    public static byte[] toByteArray1(short[] shortArray) {
        byte[] out = new byte[shortArray.length << 1];
        for (int x = 0, y = 0; x < shortArray.length; ++x, ++y) {
            int v = shortArray[x];
            out[y] = (byte) ((v >> 0) & 0xff);
            out[++y] = (byte) ((v >> 8) & 0xff);
        }
        return out;
    }


    /**
     * Returns "" on every path. A null file or a name not ending in .pcm returns before anything
     * is converted. The WAV is written at 4000 Hz, and the AAC encoder gets the same arguments as
     * in savePcm2Wav.
     */
    public static String savePcm2WavIn4000(File pcmFile) {
        if (pcmFile == null) {
            return "";
        }
        String name = pcmFile.getName();
        if (!name.endsWith(".pcm")) {
            return "";
        }
        PcmToWavUtils.convertPcm2Wav(pcmFile.getAbsolutePath(), new File(COMPOSE_AUDIO_URI).getAbsolutePath(), 4000, 1, 2);
        PCMEncoder encoder = new PCMEncoder(128000, 8000, 1);
        try {
            LogUtils.e("转换为AAC文件");
            encoder.encode(new FileInputStream(pcmFile), new FileOutputStream(new File(COMPOSE_AUDIO_URI_AAC)));

        } catch (IOException e) {
            LogUtils.e("转换为AAC文件 失败");
            e.printStackTrace();
        } finally {
            LogUtils.e("转换为AAC文件 结束");
            // The delete runs in finally, so the PCM file is removed whether encoding succeeds or
            // fails.
            pcmFile.delete();
        }

        return "";
    }

    /**
     * Follows the same steps as savePcm2WavIn4000, except that the WAV is written at 8000 Hz.
     */
    public static String savePcm2Wav(File pcmFile) {
        if (pcmFile == null) {
            return "";
        }
        String name = pcmFile.getName();
        if (!name.endsWith(".pcm")) {
            return "";
        }
        PcmToWavUtils.convertPcm2Wav(pcmFile.getAbsolutePath(), new File(COMPOSE_AUDIO_URI).getAbsolutePath(), 8000, 1, 2);
        PCMEncoder encoder = new PCMEncoder(128000, 8000, 1);
        try {
            LogUtils.e("转换为AAC文件");
            encoder.encode(new FileInputStream(pcmFile), new FileOutputStream(new File(COMPOSE_AUDIO_URI_AAC)));

        } catch (IOException e) {
            LogUtils.e("转换为AAC文件 失败");
            e.printStackTrace();
        } finally {
            LogUtils.e("转换为AAC文件 结束");
            // The delete runs in finally, so the PCM file is removed even when encoding throws.
            pcmFile.delete();
        }

        return "";
    }

}
