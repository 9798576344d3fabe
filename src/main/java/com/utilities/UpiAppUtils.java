package com.utilities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.app.model.UpiAppModel;

import java.util.ArrayList;
import java.util.List;

public class UpiAppUtils {

    /** The installed apps that can pay a upi://pay link. */
    public static List<UpiAppModel> getInstalledUPIApps(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<UpiAppModel> list = new ArrayList<>();
        // There is one entry per matching activity, so an app with two such activities appears
        // twice under the same package. No match gives an empty list.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            UpiAppModel upiAppModel = new UpiAppModel();
            upiAppModel.setPackageName(resolveInfo.activityInfo.packageName);
            upiAppModel.setName(String.valueOf(resolveInfo.loadLabel(packageManager)));
            upiAppModel.setIcon(resolveInfo.loadIcon(packageManager));
            list.add(upiAppModel);
        }
        return list;
    }
}
