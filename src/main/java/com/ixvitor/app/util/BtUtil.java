/*
 * Static Bluetooth helpers, byte, hex and string converters, and a TEA block cipher.
 * isSupportBlueTooth fills the shared adapter and manager fields once and asks for a headset
 * profile proxy. mProfileListener later stores that proxy in mBluetoothHeadset, and changeVoices
 * acts only after that callback. encryptByTea pads its input to 8-byte blocks and sends each block
 * through encrypt, which uses bytes2Int and int2Bytes to move between little-endian bytes and
 * ints. The remaining methods are standalone converters.
 */
package com.ixvitor.app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;

import org.pjsip.pjsua2.app.Apps;

public class BtUtil {
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothDevice mBluetoothDevice;
    public static BluetoothManager mBluetoothManager;
    public static ToastUtil toastUtil = new ToastUtil();
    static BluetoothHeadset mBluetoothHeadset;
    private final static int TEA_ROUND = 32; //加密轮数
    /**
     * Four-byte value read only by getVerifyBack; the parameter of bytes2Int and the locals in
     * int2Bytes and hexStr2Str shadow this name.
     */
    private static byte[] bytes = {(byte) 0xAE, (byte) 0xBE, (byte) 0xBC, (byte) 0xDE};

    public static void isSupportBlueTooth(Context mContext) {
        //初始化blueToothAdapter
        if (mBluetoothAdapter == null) {
            // Runs only while the adapter field is null. When the device has no adapter the field
            // stays null, so a later call repeats the lookup and shows the toast again.
            mBluetoothManager =
                    (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                //不支持蓝牙
                ToastUtil.showMyToast(mContext, "This device do not support Bluetooth", 1000);
            } else {
                // Bonded devices are only logged, not kept.
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                if (devices.size() > 0) {
                    for (BluetoothDevice bd : devices) {
                        Log.d("TAG", "name:" + bd.getName() + "," + "address:" + bd.getAddress());
                    }
                }
                // The proxy arrives later through mProfileListener, so mBluetoothHeadset is still
                // null when this call returns.
                mBluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET);
            }
        }

    }

    /**
     * Static initializers run before any static method, so this listener is already set when
     * isSupportBlueTooth passes it, even though it is declared below. Each callback reacts only to
     * the headset profile, and clearing the field on disconnect makes changeVoices do nothing.
     */
    private static BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = null;
            }
        }
    };

    /**
     * Uses the default adapter directly rather than the cached field, so it works without
     * isSupportBlueTooth. It returns false both when there is no adapter (with a toast) and when
     * Bluetooth is switched off.
     */
    public static boolean isBlueEnable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.showMyToast(Apps.getInstance(), "This device do not support Bluetooth", 1000);
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Draws each of length characters uniformly from the 62 letters and digits with
     * java.util.Random; a length of 0 or less yields an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 加密方法
     */
    public static byte[] encryptByTea(byte[] data, int[] k) {
        // Pad count: a 13-byte input gives (8 - 5) % 8 = 3, so 16 bytes are encrypted. A length
        // that is already a multiple of 8 gives 0 and no copy, and an empty input returns an empty
        // array.
        int nr = (8-data.length%8)%8;
        // 补齐到8字节的整数倍
        if (nr > 0) {
            byte[] data_r = new byte[data.length + nr];
            System.arraycopy(data, 0, data_r, 0, data.length);
            for (int i = data.length; i < data_r.length; i++) {
                data_r[i] = 0x00;
            }
            data = data_r;
        }

        // 创建加密后的数据存储对象
        byte[] encryptData = new byte[data.length];
        byte[] tempData;
        // Each 8-byte block is enciphered on its own with the same key, so equal plaintext blocks
        // give equal output; k needs at least four ints.
        for (int i = 0; i < data.length; i += 8) {
            // encrypt returns an array as long as the whole data, hence only 8 bytes are copied
            // back at offset i.
            tempData = encrypt(data, i, k);
            System.arraycopy(tempData, 0, encryptData, i, 8);
        }
        return encryptData;
    }

    /**
     * 对从i开始的8字节数据块（2个int）进行加密，前8字节为加密结果
     */
    private static byte[] encrypt(byte[] data, int i, int[] k) {
        int[] va = bytes2Int(data, i); // 将byte[]数据从i开始转为int
        int v0 = va[0];
        int v1 = va[1];
        int n = TEA_ROUND;
        int sum = 0;
        int delta = 0x9e3779b9;
        int a = k[0];
        int b = k[1];
        int c = k[2];
        int d = k[3];
        // Runs TEA_ROUND rounds. sum grows by delta before each round, and v1's update uses the v0
        // just computed, so the two steps cannot be swapped. Java int addition wraps modulo 2^32
        // and >>> shifts in zeros, which matches unsigned 32-bit arithmetic.
        while (n-- > 0) {
            sum += delta;
            v0 += ((v1 << 4) + a) ^ (v1 + sum) ^ ((v1 >>> 5) + b);
            v1 += ((v0 << 4) + c) ^ (v0 + sum) ^ ((v0 >>> 5) + d);
        }
        va[0] = v0;
        va[1] = v1;
        return int2Bytes(va, 0);
    }

    /**
     * Packs little-endian: bytes 04 03 02 01 become 0x01020304. The array is sized from the whole
     * input, but filling starts at index 0 from byte offset len, so ints[0] and ints[1] are the
     * block at that offset, as encrypt needs.
     */
    public static int[] bytes2Int(byte[] bytes, int len) {
        int[] ints = new int[bytes.length >> 2];

        for (int i = 0, j = len; j < bytes.length; i++, j += 4) {
            ints[i] =
                    ((bytes[j + 3] & 0xff) << 24) | ((bytes[j + 2] & 0xff) << 16) | ((bytes[j + 1] & 0xff)
                            << 8) | (bytes[j] & 0xff);
        }
        return ints;
    }

    /**
     * Accepts either case because the string is upper-cased first: "0aff" gives {0x0A, (byte)
     * 0xFF}. Odd length or any non-hex character returns null, and an empty string returns an
     * empty array.
     */
    public static byte[] hexStr2Bytes(String src) {
        int m = 0, n = 0;
        int l = src.length() / 2; //计算长度
        byte[] ret = new byte[l]; //分配存储空间
        String str = src.toUpperCase();
        char[] chars = str.toCharArray(); //下面主要是判断字符的合法性 0 - 9 A - F

        if (str.length() % 2 == 1) {
            return null;//如果长度是奇数，返回null
        }

        for (int i = 0; i < str.length(); i++) {
            char a = chars[i];
            if (!((a >= '0' && a <= '9') || (a >= 'A' && a <= 'F'))) {
                return null;//不合法字符返回null
            }
        }

        String hex; /*把字符串转化为byte数组*/
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            hex = str.substring(i * 2, m) + str.substring(m, n);
            ret[i] = (byte) Integer.parseInt(hex, 16); //返回的是byte类型数组
        }

        return ret;
    }

    /**
     * Two upper-case digits per byte, space-separated: {0x0A, (byte) 0xFF} gives "0A FF". The &
     * 0xFF keeps a negative byte from becoming eight hex digits.
     */
    public static String byte2HexStr(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Same digits without separators: {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String byte2HexStrWithOut(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Inverse of bytes2Int: 0x01020304 becomes 04 03 02 01. Writing starts at byte offset i, into
     * an array sized for all of data.
     */
    public static byte[] int2Bytes(int[] data, int i) {
        byte[] bytes = new byte[data.length << 2];
        int temp;
        for (int j = 0, n = i; n < bytes.length; j++, n += 4) {
            temp = data[j];
            bytes[n + 3] = (byte) (temp >>> 0x18);
            bytes[n + 2] = (byte) (temp >> 0x10);
            bytes[n + 1] = (byte) (temp >> 0x8);
            bytes[n] = (byte) temp;
        }
        return bytes;
    }

    /**
     * Colon-separated upper-case hex such as "0A:FF". Null or empty input returns null, and the
     * colon after the last byte is removed.
     */
    private static String bytesToString(byte[] b) {

        if (b == null || b.length == 0) {

            return null;

        }

        StringBuilder sb = new StringBuilder();

        for (byte v : b) {

            sb.append(String.format("%02X:", v));

        }

        if (sb.length() > 0) {

            sb.deleteCharAt(sb.length() - 1);

        }


        return sb.toString();

    }

    /**
     * Casts each byte to one char, so ASCII bytes give the same text; Byte2String has the same
     * body.
     */
    public static String ByteToString(byte[] b) {
        String value = "";

        for (byte temp : b) {

            value += (char) temp;

        }

        return value;
    }

    /**
     * Throws IllegalArgumentException for null. The array allocated first is returned only if the
     * US-ASCII lookup throws; Str2Bytes has the same body.
     */
    public static byte[] StrToBytes(String data) {

        if (data == null) {
            throw new IllegalArgumentException("Argument str ( String ) is null! ");
        }

        //String类型转化为byte[]类型数组
        byte[] bresult = new byte[data.length() / 2];

        try {
            bresult = data.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bresult;
    }

    /**
     * Encodes with the platform default charset, high nibble first: "abc" gives "61 62 63".
     */
    public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {

            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }

        return sb.toString().trim();
    }

    /**
     * Decodes hex pairs, then builds text with the default charset: "616263" gives "abc". Odd
     * length or a non-hex character returns an empty string. Each digit's value is its position in
     * the digit string.
     */
    public static String hexStr2Str(String hexStr) {
        hexStr = hexStr.toUpperCase();
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        if (hexStr.length() % 2 == 1) {
            return new String();
        }

        for (int i = 0; i < hexStr.length(); i++) {
            char a = hexs[i];
            if (!((a >= '0' && a <= '9') || (a >= 'A' && a <= 'F'))) {
                return new String();//不合法字符返回空字符串
            }
        }

        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }

        return new String(bytes);
    }

    public static byte[] Str2Bytes(String data) {

        if (data == null) {
            throw new IllegalArgumentException("Argument str ( String ) is null! ");
        }

        //String类型转化为byte[]类型数组
        byte[] bresult = new byte[data.length() / 2];

        try {
            bresult = data.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bresult;
    }

    public static String Byte2String(byte[] bytes) {
        String value = "";

        for (byte temp : bytes) {

            value += (char) temp;

        }

        return value;
    }


    /**
     * Logs and returns the bytes field in Arrays.toString form, a bracketed list of signed decimal
     * values.
     */
    public static String getVerifyBack() {
        Log.d("TAG", "verify back:" + Arrays.toString(bytes));
        return Arrays.toString(bytes);
    }

    /**
     * Does nothing until the headset proxy requested by isSupportBlueTooth has connected.
     */
    public static void changeVoices(BluetoothDevice device) {
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.startVoiceRecognition(device);
        }
    }

}
