/*
 * Estimates a heart rate from a window of samples and publishes it as a HeartEvent on the
 * BusManager bus. findHeartRate drops the first 40 samples and centres the rest on their mean.
 * findPeaks keeps points that clear a threshold and are local maxima. heartRateFromPeaks checks
 * that the peak positions fall near whole multiples of the first one, and every return from it
 * posts an event, with 0 meaning no accepted rate.
 */
package com.ixvitor.app.util.heartNumber;

import android.os.Build;

import com.ixvitor.app.event.HeartEvent;
import com.ixvitor.app.manager.BusManager;
import com.ixvitor.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartNextUtils {

    /**
     * The first 40 samples are dropped, so heartRateFromPeaks adds 40 back to each peak index.
     * With 40 or fewer samples the list is empty; the average is then NaN or getAsDouble throws,
     * and Collections.max throws.
     */
    public static void findHeartRate(double[] datas) {
        List<Double> data = new ArrayList<>();
        LogUtils.e("检测   4");
        //将最开始的数据去掉
        for (int i = 40; i < datas.length; i++) {
            data.add(datas[i]);
        }


        double dataAvg = 0;
        int length = data.size();

        // On Android N and above the mean comes from a stream; older versions sum the values in a
        // loop to get the same value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataAvg = data.stream().mapToDouble(Double::doubleValue).average().getAsDouble();
        } else {
            for (int i = 0; i < length; i++) {
                dataAvg += data.get(i);
            }
            dataAvg /= length;
        }

        // Centring makes both the maximum and the 40% threshold in findPeaks relative to the mean
        // rather than to zero.
        for (int i = 0; i < length; i++) {
            data.set(i, data.get(i) - dataAvg);
        }
        Double max = Collections.max(data);
        findPeaks(data, max, dataAvg);
    }

    /**
     * 获取潜在的波峰
     */
    public static void findPeaks(List<Double> data, double maxValue, double dataAvg) {
        double threshold = maxValue * 0.4;
        List<Integer> peaks = new ArrayList<>();
        int size = data.size();
        // Skips 30 points at each end so isLocalMax can look 30 points back and 29 points forward
        // without leaving the list.
        for (int i = 30; i < (size - 30); i++) {
            Double d = data.get(i);
            // d + dataAvg restores the original sample, so a candidate must also be at least -45
            // before centring.
            if ((d > threshold) && ((d + dataAvg) >= -45)) {
                if (isLocalMax(data, i)) {
                    peaks.add(i);
                }
            }
        }
        heartRateFromPeaks(peaks);

    }


    // 判断第 i 个点是否为前后 30 个点范围内的局部最大值
    private static boolean isLocalMax(List<Double> data, int i) {
        // A point equal to any of the 30 points before it is rejected, while one equal to a later
        // point is kept, so on a flat top only the first sample counts as the peak.
        for (int j = i - 30; j < i; j++) {
            if (data.get(j) >= data.get(i)) {
                return false;
            }
        }
        for (int j = i + 1; j < i + 30; j++) {
            if (data.get(j) > data.get(i)) {
                return false;
            } else {
                if (j == (i + 29)) {
                    return true;
                }
            }
        }
        return false;
    }


    // 根据波峰间隔计算心率并发送事件
    public static double heartRateFromPeaks(List<Integer> peak) {
        double heartRate = 0;
        int length = peak.size();
        // More than 8 peaks or fewer than 2 are treated as unusable and reported as 0. With 60 or
        // fewer centred samples findPeaks finds no peaks, so this case always applies.
        if (length > 8 || length <= 1) {
            BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
            return heartRate;
        }
        for (int i = 0; i < length; i++) {
            // Adding 40 turns indices into the trimmed list back into indices into the array
            // passed to findHeartRate.
            peak.set(i, peak.get(i) + 40);
        }
        float first = peak.get(0);
        float second_1 = peak.get(1) * 1f / first;
        if (length >= 3) {
            // Each later peak must sit near a whole multiple of the first index, within 0.3. For
            // [50, 100, 150] the ratios 2.0 and 3.0 pass, and the rate is 50 * 0.7311355 = 36.56,
            // posted as 36.
            if (second_1 >= 1.7 && second_1 <= 2.3) {
                for (int i = 1; i < length; i++) {
                    double f = peak.get(i) * 1f / first;
                    if ((f >= (i + 0.7)) && (f <= (i + 1.3))) {
                        if (i == (length - 1)) {
                            heartRate = (first * 0.7311355f);
                            BusManager.getInstance().post(new HeartEvent((int) heartRate));
                            return heartRate;
                        }
                    } else {
                        BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
                        return heartRate;
                    }
                }
            } else if (second_1 >= 2.7 && second_1 <= 3.3) {
                for (int i = 1; i < length; i++) {
                    double f = peak.get(i) * 1f / first;
                    if ((f >= (i + 1.7)) && (f <= (i + 2.3))) {
                        if (i == (length - 1)) {
                            heartRate = Math.round(first * 0.7311355f);
                            BusManager.getInstance().post(new HeartEvent((int) heartRate));
                            return heartRate;
                        }
                    } else {
                        BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
                        return heartRate;
                    }
                }
            } else {
                BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
                return heartRate;
            }
        } else {
            // With exactly two peaks, only the ratio of the second to the first is checked, and it
            // must be between 1.7 and 2.3.
            for (int i = 1; i < length; i++) {
                double f = peak.get(i) * 1f / first;
                if ((f >= (i + 0.7)) && (f <= (i + 1.3))) {
                    if (i == (length - 1)) {
                        heartRate = (first * 0.7311355f);
                        BusManager.getInstance().post(new HeartEvent((int) heartRate));
                        return heartRate;
                    }
                } else {
                    BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
                    return heartRate;
                }
            }
        }
        BusManager.getInstance().post(new HeartEvent(Math.round((float) heartRate)));
        return heartRate;
    }
}
