/*
 * Replaces the typeface of every TextView in a view tree with a font loaded from the app's assets,
 * walking ViewGroups recursively. The Activity overload starts from the layout set as the
 * activity's content view.
 */
package com.ixvitor.app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Typefaces util encapsulated
 */
public class TypefaceUtil {

    public static void replaceFont(View v, final String defaultFontNameToOverride) {
        if (v == null || TextUtils.isEmpty(defaultFontNameToOverride)) {
            return;
        }
        // Each TextView keeps its current style, such as bold, and a null typeface counts as
        // NORMAL. Views that are neither text views nor groups are left unchanged.
        if (v instanceof TextView) {
            TextView myTextView = (TextView) v;
            int defaultStyle = myTextView.getTypeface() != null ? myTextView.getTypeface().getStyle() : Typeface.NORMAL;
            myTextView.setTypeface(createTypeface(v.getContext(), defaultFontNameToOverride), defaultStyle);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                replaceFont(child, defaultFontNameToOverride);
            }
        }
    }

    public static void replaceFont(Activity activity, String defaultFontNameToOverride) {
        replaceFont(getRootView(activity), defaultFontNameToOverride);
    }

    public static Typeface createTypeface(Context context, String fileNameInAssets) {
        // Creates a new Typeface on every call, so each TextView in the tree triggers its own
        // asset read.
        return Typeface.createFromAsset(context.getAssets(), fileNameInAssets);
    }

    public static View getRootView(Activity activity) {
        // Returns the first child of the content frame, the root of the activity's own layout, or
        // null when no layout has been set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
