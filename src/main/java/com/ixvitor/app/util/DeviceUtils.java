/*
 * Reports device facts as strings: a language tag, brand and model, the OS release and a CPU ABI
 * family. The device id and country come from the app instance. Only the ABI is cached, in the
 * public CPUABI field, after one shell call.
 */
package com.ixvitor.app.util;

import android.os.Build;
import android.os.LocaleList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import org.pjsip.pjsua2.app.Apps;

public class DeviceUtils {
    public static String CPUABI;
    /*
    * 获取手机语言
    * */
    public static String getPhoneLanague() {
        //设置Locale对象
        Locale locale;
        // On API 24 and later the first entry of the default locale list is used; otherwise the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配android 7.0的方法
            LocaleList localeList = LocaleList.getDefault();
            locale = localeList.get(0);
        } else {
            //android 7.0以下的方法
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        String applan = "";
        // Only three tags come out: a language containing "zh" gives "zh-cn", one containing "ja"
        // gives "ja-jp", and any other gives "en-us".
        if (language != null) {
            if(language.contains("zh")){

                applan = "zh-cn";

            }else if(language.contains("ja")){

                applan = "ja-jp";

            }else{

                applan = "en-us";
            }



        }
        return applan;
    }

    /*
    * 获取设备信息
    * */
    public static String getDeviceType() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(){
        return Apps.getInstance().getDeviceId_2();
    }

    /**
     *  获取设备国家
     */
    public static String getDeviceCountry(){
        return Apps.getInstance().getResources().getConfiguration().locale.getCountry();
    }

    /**
     * 获取系统版本
     */
    public static String getDeviceOsType(){
        return  "Android "+ Build.VERSION.RELEASE;
    }

    /**
     * 获取CPU ABI
     */
    public static String getCPUABI(){
        // Runs getprop only while the field is null; after that the cached value is returned for
        // the life of the process.
        if(CPUABI == null) {
            // The process is destroyed afterwards, which also closes its streams.
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String os_cpuabi = localBufferedReader.readLine();
                LogUtils.e(" os_cpuabi = " + " " + os_cpuabi);
                // Folds the reported ABI into three values. Anything containing "x86", x86_64
                // included, becomes "x86". "arm64-v8a" becomes "armeabi-v7a". Any other string
                // becomes "armeabi".
                if (os_cpuabi.contains("x86")) {
                    CPUABI = "x86";
                } else if (os_cpuabi.contains("armeabi-v7a") || os_cpuabi.contains("arm64-v8a")) {
                    CPUABI = "armeabi-v7a";
                } else {
                    CPUABI = "armeabi";
                }
            } catch (Exception e) {
                // Any failure, including a null line from empty output, falls back to "armeabi".
                CPUABI = "armeabi";
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        return CPUABI;
    }





}
