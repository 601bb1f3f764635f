package com.zenreria.zdzq.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Calls onGranted at once when every permission is granted already; else shows the reason, asks
     * the system, and calls onGranted once all are granted.
     */
    public static void requestPermissions(final Context context, String reason, final PermissionCallback callback, String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(reason)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("PermissionHelper",
                                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                                    @Override
                                    public void onActivityResult(Map<String, Boolean> result) {
                                        launcher[0].unregister();
                                        if (!result.isEmpty() && !result.containsValue(false)) {
                                            callback.onGranted();
                                        }
                                    }
                                });
                        launcher[0].launch(missing.toArray(new String[0]));
                    }
                })
                .show();
    }
}
