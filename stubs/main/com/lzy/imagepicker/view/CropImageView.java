/*
 * Stand-in for the image-picker library's crop view: only the crop frame shapes the app names.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
