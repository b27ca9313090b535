/*
 * Holds one shared constant, an array length of 8300.
 */
package com.ixvitor.app.util;

public class TestUtils {
    public static final int HEART_NUM = 8300;//数组长度
}
