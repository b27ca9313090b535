package com.ixvitor.app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stethoscope protocol's cipher: AES-128 in ECB mode without padding, so data is whole
 * 16-byte blocks. bytejm/bytejiem are the same cipher for the non-STEMO family.
 */
public class AESUtils {

    public static byte[] AesEcbEncode(byte[] data, byte[] key) {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] AesEcbDecode(byte[] data, byte[] key) {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    public static byte[] bytejm(byte[] data, byte[] key) {
        return AesEcbEncode(data, key);
    }

    public static byte[] bytejiem(byte[] data, byte[] key) {
        return AesEcbDecode(data, key);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.e("AES " + e);
            return null;
        }
    }
}
