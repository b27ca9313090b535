/*
 * Builds explicit intents for a screen class, optionally with one extra or a request code, plus
 * one implicit view intent for a web address. Each method starts its intent at once and returns
 * nothing.
 */
package com.ixvitor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

/**
 * Starts screens: a Parcelable travels under SERIALIZABLE, a string under KEY_WORDS, an int under KEY_ID.
 */
public class IntentUtils {
    /**
     * Receiving screens must read extras under these same keys; despite its name, SERIALIZABLE
     * carries a Parcelable here.
     */
    public static final String SERIALIZABLE = "serializable";
    public static final String KEY_WORDS = "key_words";
    public static final String KEY_ID = "key_id";

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String words) {
        context.startActivity(new Intent(context, cls).putExtra(KEY_WORDS, words));
    }

    public static void startActivityWithBean(Activity activity, Class<?> cls, Parcelable bean) {
        activity.startActivity(new Intent(activity, cls).putExtra(SERIALIZABLE, bean));
    }

    /**
     * The result comes back to the calling activity's onActivityResult with this requestCode.
     */
    public static void startActivityWithBeanForResult(Activity activity, Class<?> cls, Parcelable bean, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtra(SERIALIZABLE, bean), requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * The url goes to Uri.parse as it is; if no app can handle the view intent, startActivity
     * throws ActivityNotFoundException.
     */
    public static void startOutBrower(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
