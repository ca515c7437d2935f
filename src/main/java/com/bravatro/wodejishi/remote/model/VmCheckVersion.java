/*
 * Version-check answer that can show its own update dialog; the confirm button opens url in
 * whatever app handles ACTION_VIEW.
 */
package com.bravatro.wodejishi.remote.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本检查：有新版本时弹出更新对话框
 */
public class VmCheckVersion {
    public boolean needUpdate;
    public String version;
    public String content;
    public String url;

    public void showUpdateDialog(Activity activity) {
        // Skips the dialog unless an update is pending and the activity can still host a window.
        if (!needUpdate || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A url that no installed app can open makes startActivity throw; the catch
                    // only logs it and the dialog closes as usual.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
