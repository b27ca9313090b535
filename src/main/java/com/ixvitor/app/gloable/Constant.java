/*
 * Gathers app-wide constants as static fields: integer codes, web addresses, string keys, numeric
 * drawing and threshold values, and a set of mode numbers. Most are final, but URL_EN_ORDER,
 * URL_CN_ORDER, PATH_FOUNTS, yuzhi, IN_NET and OUT_NET are plain static fields. Any class can
 * reassign them at run time, and every later reader sees the new value, so they act as shared
 * mutable state with no synchronization.
 */
package com.ixvitor.app.gloable;

public class Constant {
    //app id
    public static final  String APP_ID = "YOUR_APP_ID";

    /**
     * DELAY_PACKAGE and NORMAL_AMI take 0 and 1, while LISTEN_RESULT, IMAGE_PICKER and
     * RECORD_SCREEN take the distinct values 1001 to 1003; a new code should avoid all of these so
     * a switch over them cannot confuse two cases.
     */
    public static final int DELAY_PACKAGE = 0;
    public static final int LISTEN_RESULT = 1001;
    public static final int NORMAL_AMI = 1;
    public static final int IMAGE_PICKER = 1002;
    public static final int RECORD_SCREEN = 1003;
    /**
     * Most addresses come in EN and CN pairs, and each entry is separate, so editing one
     * language's value leaves its partner unchanged.
     */
    public static final String URL_EN_USER_MANUAL = "https://www.vendor.example/user_manual.pdf";
    public static final String URL_CN_QUICK_USER_MANUAL = "https://api.cn-vendor.example/product_app/user_manual.pdf";
    public static final String URL_EN_QUICK_START = "https://shop.vendor.example/quick_start_guide.pdf";
    public static final String URL_CN_QUICK_START = "https://api.cn-vendor.example/product_app/quick_start_guide.pdf";
    public static final String URL_EN_FAQ = "https://www.vendor.example/faqs";
    public static final String URL_CN_ASK = "https://api.cn-vendor.example/product_app/faq";
    public static final String URL_EN_INTRODUCATION = "https://youtu.be/STHni0tmhS0";
    /**
     * Not final, so this and URL_CN_ORDER can be overwritten at run time, and readers get whatever
     * value was last stored.
     */
    public static String URL_EN_ORDER = "https://www.vendor.example";
    public static String URL_CN_ORDER = "https://item.taobao.com/item.htm?spm=a230r.1.14.30.55721831n1UsVh&id=597211227291&ns=1&abbucket=15#detail";
    /**
     * A relative path to a font file under a fonts folder rather than a web address; it is also
     * not final.
     */
    public static String PATH_FOUNTS = "fonts/Futura-CondensedMedium-04.ttf";
    public static final String URL_EN_BABY_STEMO = "https://play.google.com/store/apps/details?id=com.ixvitor.babystemo";
    public static final String URL_CN_BABY_STEMO = "https://api.cn-vendor.example/baby_app/";
    public static final String URL_EN_DR_STEMO = "https://play.google.com/store/apps/details?id=com.drstemo.app";
    public static final String URL_CN_DR_STEMO = "https://play.google.com/store/apps/details?id=com.drstemo.app";
    public static final String URL_EN_LIKE_FACEBOOK = "https://www.facebook.com/vendor";
    public static final String URL_EN_JOIN = "https://www.facebook.com/groups/vendor";
    public static final String URL_EN_SEND_FACEBOOK = "https://m.me/vendor";


    /**
     * Only the string values matter at run time, so editing a value stops it matching anything
     * written under the old text.
     */
    public static final String PROGRESS_LEFT = "progress_left";
    public static final String PROGRESS_RIGHT = "progress_right";
    public static final String PROGRESS_AMLIFY = "progress_amlify";
    public static final String PROGRESS_SHIFT = "progress_shift";
    public static final float LINE_PAINT_HEIGHT = 2;
    public static final String SHIFT = "kk";

    /**
     * Mutable static float starting at 0.001f; any assignment changes it for the whole process.
     */
    public static float yuzhi = 0.001f;

    /**
     * At -1, MODE_A sits outside the 0 to 3 run of the other MODE_ values, so it never equals any
     * of them.
     */
    public static final  int MODE_A = -1;



    /**
     * These four values run consecutively from 0 to 3 with no gaps.
     */
    public static final  int MODE_DIAPHRAM = 0;
    public static final  int MODE_EXTENDED = 1;
    public static final  int MODE_BELL = 2;
    public static final  int MODE_STEMF = 3;
    public static final String LISTEN_POSITION = "listen_position";

    public static final String BABY_INSTALL = "baby_install";
    public static final String GPS_HINT = "gps_hint";
    public static final String CAN_NOT_LISTEN = "can_not_listen";
    public static final String CAN_NOT_LISTEN_HAS_READ = "can_not_listen_has_read";
    public static final String DEVICE_ID = "device_id";
    public static final String SHOW_WARNING = "show_warning";
    public static final String HEART_HZ_STATUS = "heart_hz_status";
    public static final String LUNG_HZ_STATUS = "lung_hz_status";
    public static final String LPET_HZ_STATUS = "lpet_hz_status";
    public static final String RPET_HZ_STATUS = "rpet_hz_status";
    public static final String RECORD_HZ_STATUS = "record_hz_status";
    public static final String BP_HZ_STATUS = "bp_hz_status";
    public static final String MAIN_RG_HINT = "main_rg_hint";
    /**
     * Both flags start false and are neither final nor volatile, so a write on one thread has no
     * guaranteed visibility on another.
     */
    public static boolean IN_NET = false;
    public static boolean OUT_NET = false;




}
