/*
 * Screen metrics, as in com.ixvitor.app.util.ScreenUtils.
 */
package org.pjsip;

import com.ixvitor.app.util.ScreenUtils;

public class ScreenUtil extends ScreenUtils {
}
