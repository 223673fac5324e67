/*
 * Abstract ContentProvider base that holds a private per-thread Boolean flag.
 */
package com.ixlerel.dev1277512.app1481600;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> batchFlag = new ThreadLocal<Boolean>();
}
