/*
 * Static helpers turn durations into clock strings and convert between epoch milliseconds, Date
 * and text with a caller-given SimpleDateFormat pattern, and define int codes for recording, click
 * and video events. The date helpers build a new formatter on each call, so they use the default
 * locale and time zone and share no formatter state.
 */
package com.ixvitor.app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Drops leftover milliseconds, then splits the seconds; hours are not wrapped at 24, e.g.
     * 3725500 ms gives 01:02:05 and 90000000 ms gives 25:00:00.
     */
    public static String  getFormatHMS(long timeMs) {
        long totalSeconds = timeMs / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int hours = (int) (totalSeconds / 3600);

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
    /**
     * Same split as getFormatHMS, but the input is already in seconds, e.g. 3725 gives 01:02:05.
     */
    public static String  getFromSeconds(long timeS) {
        long totalSeconds = timeS ;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int hours = (int) (totalSeconds / 3600);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    //long型时间戳按指定格式转换为Date
    public static Date longToDate(long time,String simple) throws ParseException {
        // Formatting and then parsing back keeps only the fields in the pattern, e.g. with
        // yyyy-MM-dd the result is that day's midnight in the default time zone.
        Date date = new Date(time);
        String s=dateToString(date,simple);
        return stringToDate(s,simple);
    }

    //long型时间戳转换为指定格式的字符串
    public static String longToString(long time,String simple) throws ParseException {
        // Goes through the truncated Date from longToDate, so the string holds only the fields of
        // the pattern.
        Date d=longToDate(time,simple);
        return dateToString(d,simple);
    }

    //Date转指定格式的字符串
    public static String dateToString(Date data,String simple){
        SimpleDateFormat format = new SimpleDateFormat(simple);
        return format.format(data);
    }

    //指定格式的字符串转Date
    public static Date stringToDate(String time,String simple) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(simple);
        return format.parse(time);
    }

    //获取当前日期(yyyy-MM-dd)
    public static String getYear(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    //获取当前时间
    public static String getCurrentTime(){
        // Gives the current hour and minute in 24-hour form and logs it under the tag "TAG" before
        // returning it.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String s=format.format(new Date());
        Log.d("TAG","time:"+s);
        return s;
    }


    /**
     * Event codes run contiguously from 1 to 41: heart 1 to 4, lung 5 to 12, blood pressure 13,
     * left pet 14 to 16, right pet 17 and 18, stem cell 19, clicks for the same groups 20 to 38,
     * then audio data, video recording and video stop.
     */
    public static final int HEART_RECORD_1 = 1;//-----------心脏录制 1
    public static final int HEART_RECORD_2 = 2;
    public static final int HEART_RECORD_3 = 3;
    public static final int HEART_RECORD_4 = 4;

    public static final int LUNG_RECORD_1 = 5;//-----------肺部录制 5
    public static final int LUNG_RECORD_2 = 6;
    public static final int LUNG_RECORD_3 = 7;
    public static final int LUNG_RECORD_4 = 8;
    public static final int LUNG_RECORD_5 = 9;
    public static final int LUNG_RECORD_6 = 10;
    public static final int LUNG_RECORD_7 = 11;
    public static final int LUNG_RECORD_8 = 12;

    public static final int BP_RECORD = 13;//-----------血压录制 13

    public static final int PET_LEFT_1 = 14;//-----------被测左边宠物 14
    public static final int PET_LEFT_2 = 15;
    public static final int PET_LEFT_3 = 16;

    public static final int PET_RIGHT_1 = 17;//-----------被测右边宠物 17
    public static final int PET_RIGHT_2 = 18;

    public static final int STEM_RECORD = 19;//-----------干细胞录制 19

    public static final int CLICK_HEART_1 = 20;//-----------心脏点击 20
    public static final int CLICK_HEART_2 = 21;
    public static final int CLICK_HEART_3 = 22;
    public static final int CLICK_HEART_4 = 23;

    public static final int CLICK_LUNG_1 = 24;//-----------肺部点击 24
    public static final int CLICK_LUNG_2 = 25;
    public static final int CLICK_LUNG_3 = 26;
    public static final int CLICK_LUNG_4 = 27;
    public static final int CLICK_LUNG_5 = 28;
    public static final int CLICK_LUNG_6 = 29;
    public static final int CLICK_LUNG_7 = 30;
    public static final int CLICK_LUNG_8 = 31;

    public static final int CLICK_BP = 32;//-----------血压点击 32

    public static final int CLICK_PET_LEFT_1 = 33;//-----------被测左边宠物点击 33
    public static final int CLICK_PET_LEFT_2 = 34;//-----------被测左边宠物点击 34
    public static final int CLICK_PET_LEFT_3 = 35;//-----------被测左边宠物点击 35

    public static final int CLICK_PET_RIGHT_1 = 36;//-----------被测右边宠物点击 36
    public static final int CLICK_PET_RIGHT_2 = 37;//-----------被测右边宠物点击 37

    public static final int CLICK_STEM = 38;//-----------干细胞点击 38

    public static final int RECEIVE_AUDIO_DATA = 39;//-----------接收音频数据 39
    public static final int VIDEO_RECORD = 40;//-----------视频录制 40
    public static final int CLICK_VIDEO_STOP = 41;//-----------视频录制完毕 41

    /**
     * Builds minutes:seconds with the minutes unpadded and not capped at 60 and the seconds padded
     * to two digits, e.g. 125 gives 2:05 and 3700 gives 61:40.
     */
    public static String getMusicTime(int seconds){
        String shi;
        if(seconds/60 == 0){
            shi = "0" + ":";
        }else{
            shi = seconds/60 + ":";
        }
        int fen = seconds%60;
        if(fen<10){
            return shi + "0" +fen;
        }else{
            return shi + fen;
        }

    }
}
