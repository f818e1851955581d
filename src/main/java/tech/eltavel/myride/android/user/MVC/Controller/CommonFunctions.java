/*
 * Static helpers shared by the screens for short toasts, hiding the soft keyboard and
 * null-or-empty checks. It also keeps a single blocking progress dialog, which showDialog replaces
 * and dismissDialog closes.
 */
package tech.eltavel.myride.android.user.MVC.Controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers shared by the screens: toasts, the soft keyboard, empty checks and the one progress
 * dialog that a route request shows.
 */
public class CommonFunctions {

    /**
     * Only one dialog is tracked, and it is static, so dismissDialog closes whichever dialog was
     * shown last, from any activity.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNullValue(String value) {
        return value == null || value.isEmpty();
    }

    public static void showDialog(Activity activity) {
        // Closing any earlier dialog first keeps a second call from stacking dialogs and losing
        // the handle to the first.
        dismissDialog();
        // The dialog is indeterminate and not cancelable, so Back does not close it and only
        // dismissDialog does.
        progressDialog = ProgressDialog.show(activity, null, "Please wait...", true, false);
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
