/*
 * Checks e-mail syntax with one regular expression, and adds, multiplies and divides through
 * BigDecimal built from decimal strings, so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
 */
package com.ixvitor.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Input checks and exact decimal arithmetic.
 */
public class ValidatorUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static BigDecimal mul(int v1, float v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(Float.toString(v2)));
    }

    public static float div(float v1, float v2) {
        // The quotient is rounded half-up to three decimals: 1 / 3 gives 0.333; a zero divisor
        // throws ArithmeticException.
        return new BigDecimal(Float.toString(v1)).divide(new BigDecimal(Float.toString(v2)), 3, RoundingMode.HALF_UP).floatValue();
    }
}
