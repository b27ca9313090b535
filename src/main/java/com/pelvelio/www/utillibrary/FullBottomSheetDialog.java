package com.pelvelio.www.utillibrary;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that DialogUtil sizes to its content.
 */
public class FullBottomSheetDialog extends BottomSheetDialog {

    public FullBottomSheetDialog(Context context) {
        super(context);
    }
}
