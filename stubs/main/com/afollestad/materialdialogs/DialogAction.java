/*
 * Stand-in for the material-dialogs library (served only built on the old support library, which
 * does not run here): which button of a dialog was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
