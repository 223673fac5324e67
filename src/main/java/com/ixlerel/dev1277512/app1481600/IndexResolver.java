/*
 * Reads the starting photo position from the launching intent, so that all screens share one extra
 * key and one default.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;

/**
 * The photo a screen was opened on: its "index_position" extra, or -1 when it has none.
 */
final class IndexResolver {
    static int resolve(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", -1);
    }
}
