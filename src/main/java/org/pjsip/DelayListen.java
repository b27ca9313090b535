/*
 * Callback that RxUtils.delayDo runs once after the requested delay.
 */
package org.pjsip;

public interface  DelayListen {
    void dosomthing();
}
