/*
 * Stand-in for the material-dialogs library (served only built on the old support library, which
 * does not run here): a plain dialog with a title, content, an optional input field or custom
 * view, and positive and negative buttons, set up through its Builder.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final LinearLayout view;
    private View customView;
    private EditText input;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        addText(builder.title, builder.titleColor, 20);
        addText(builder.content, builder.contentColor, 16);
        if (builder.inputHint != null) {
            input = new EditText(context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            input.setInputType(builder.inputType);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.inputMax)});
            view.addView(input);
        }
        if (builder.customView != null) {
            customView = builder.customView;
            view.addView(customView);
        }
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.onPositive, DialogAction.POSITIVE);
        view.addView(buttons);
        setContentView(view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private void addText(CharSequence text, int color, int size) {
        if (text != null) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(color);
            textView.setTextSize(size);
            view.addView(textView);
        }
    }

    private void addButton(LinearLayout buttons, CharSequence text, SingleButtonCallback callback, DialogAction action) {
        if (text != null) {
            TextView button = new TextView(getContext());
            button.setText(text);
            button.setPadding(24, 24, 24, 24);
            // Unlike the library, which by default also dismisses the dialog after a button's
            // callback runs, a button with a callback here leaves the dialog open; only a button
            // without one dismisses it.
            button.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(this, action);
                } else {
                    dismiss();
                }
            });
            buttons.addView(button);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public View getView() {
        return view;
    }

    public EditText getInputEditText() {
        return input;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private int backgroundColor = 0xFFFFFFFF;
        private int titleColor = 0xFF000000;
        private int contentColor = 0xFF616161;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View customView;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private int inputType;
        private int inputMax = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }

        /**
         * wrapInScrollView is ignored: the view is added as it is, while the library wraps it in a
         * ScrollView when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        /**
         * The callback is dropped: the library hands it the typed text when the positive button is
         * pressed, but nothing here ever calls it.
         */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            return this;
        }

        /**
         * min is ignored and max only caps typing through a length filter, while the library lets
         * typing go on and disables the positive button while the length is out of range.
         */
        public Builder inputRange(int min, int max) {
            inputMax = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
