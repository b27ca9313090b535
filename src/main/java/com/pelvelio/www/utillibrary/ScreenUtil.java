package com.pelvelio.www.utillibrary;

import com.ixvitor.app.util.ScreenUtils;

/**
 * Screen metrics, as in com.ixvitor.app.util.ScreenUtils.
 */
public class ScreenUtil extends ScreenUtils {
}
