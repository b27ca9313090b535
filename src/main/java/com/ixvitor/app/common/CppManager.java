/*
 * Loads native-lib at class load and exposes one native double-array method.
 */
package com.ixvitor.app.common;

public class CppManager {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * C++ 算法，40->80
     */
    public native static double[] cpp40To80(double[] d);
}
