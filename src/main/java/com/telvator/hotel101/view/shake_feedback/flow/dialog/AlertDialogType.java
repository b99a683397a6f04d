package com.telvator.hotel101.view.shake_feedback.flow.dialog;

/**
 * Which alert BugShaker uses to offer a bug report: the platform android.app.AlertDialog (NATIVE).
 */
public enum AlertDialogType {
    NATIVE
}
