/*
 * Stand-in for the RxPermissions library (not served): the listening pages create one for their
 * screen; nothing more of it is used.
 */
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

public class RxPermissions {

    public RxPermissions(Fragment fragment) {
    }
}
