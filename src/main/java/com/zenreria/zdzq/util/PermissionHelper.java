/*
 * Runs an action behind runtime permissions. requestPermissions checks each permission; if any is
 * missing it shows a dialog with the reason, and the dialog's confirm action launches the system
 * request through the activity's result registry.
 */
package com.zenreria.zdzq.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /** onGranted at once when all are granted; else shows the reason, asks the system, and calls onGranted once all are granted. */
    public static void requestPermissions(Context context, String reason, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only ungranted permissions are kept, so the system is asked for just those.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The first action only dismisses the dialog, so cancelling never calls the callback.
        new QMUIDialog.MessageDialogBuilder(context).setMessage(reason)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // The cast needs context to be a ComponentActivity.
                    dialog.dismiss();
                    ((ComponentActivity) context).getActivityResultRegistry().register("PermissionHelper", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        // Any denied permission, or an empty result, leaves the callback uncalled.
                        if (!result.isEmpty() && !result.containsValue(false)) {
                            callback.onGranted();
                        }
                    }).launch(missing.toArray(new String[0]));
                })
                .show();
    }
}
