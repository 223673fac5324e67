package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;
import android.content.Intent;

final class Navigator {
    static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
