package com.telvator.hotel101.view.shake_feedback.flow.dialog;

/**
 * Which alert BugShaker uses to offer a bug report: the platform android.app.AlertDialog
 * (NATIVE) or the support library's android.support.v7.app.AlertDialog (APP_COMPAT).
 */
public enum AlertDialogType {
    NATIVE,
    APP_COMPAT
}
