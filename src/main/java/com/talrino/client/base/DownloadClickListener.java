/*
 * Handles the update dialog's download button. It closes the dialog and, for a non-empty URL,
 * clears the stored has-update flag and starts UpdateService with the notification id, a file
 * title and the URL; an empty or null URL only shows an error toast.
 */
package com.talrino.client.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrino.client.R;
import com.talrino.client.UpdateService;
import com.talrino.client.common.CommonConstants;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.ToastUtils;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final String downloadUrl;
    private final PreferenceStore prefs;
    private final int notifyId;
    private final String appName;
    private final String versionName;

    DownloadClickListener(BaseActivity activity, String downloadUrl,
            PreferenceStore prefs, int notifyId, String appName,
            String versionName) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.prefs = prefs;
        this.notifyId = notifyId;
        this.appName = appName;
        this.versionName = versionName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (downloadUrl != null && !"".equals(downloadUrl)) {
            prefs.putBoolean(CommonConstants.HAS_UPDATE_KEY, false);
            Intent updateIntent = new Intent(this.activity.context,
                    UpdateService.class);
            updateIntent.putExtra("notifyId", this.notifyId);
            // The title takes the form appName_versionName.apk; String.valueOf turns a null
            // appName into the text null, and concatenation does the same for a null versionName.
            updateIntent
                    .putExtra("notifyTitle", String.valueOf(appName) + "_"
                            + versionName + ".apk");
            updateIntent.putExtra("notifyUrl", downloadUrl);
            this.activity.startService(updateIntent);
        } else {
            ToastUtils.showShortToastRes(R.string.s_url_err);
        }
    }
}
