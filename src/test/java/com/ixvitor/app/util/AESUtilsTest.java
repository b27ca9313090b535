package com.ixvitor.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AESUtilsTest {

    @Test
    public void isAes128EcbWithoutPadding() {
        // FIPS-197 appendix C.1
        byte[] key = BtUtil.hexStr2Bytes("000102030405060708090A0B0C0D0E0F");
        byte[] plain = BtUtil.hexStr2Bytes("00112233445566778899AABBCCDDEEFF");
        byte[] cipher = AESUtils.AesEcbEncode(plain, key);
        assertArrayEquals(BtUtil.hexStr2Bytes("69C4E0D86A7B0430D8CDB78070B4C55A"), cipher);
        assertArrayEquals(plain, AESUtils.AesEcbDecode(cipher, key));

        byte[] session = BtUtil.Str2Bytes("accuABCDEFabcdef");
        byte[] zeros = new byte[16];
        assertArrayEquals(zeros, AESUtils.AesEcbDecode(AESUtils.AesEcbEncode(zeros, session), session));
        byte[] stream = new byte[160];
        for (int i = 0; i < stream.length; i++) {
            stream[i] = (byte) i;
        }
        byte[] sent = AESUtils.bytejm(stream, session);
        assertEquals(160, sent.length);
        assertArrayEquals(stream, AESUtils.bytejiem(sent, session));
    }
}
