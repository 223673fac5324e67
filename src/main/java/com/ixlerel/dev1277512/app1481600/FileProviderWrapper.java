package com.ixlerel.dev1277512.app1481600;

import android.support.v4.content.FileProvider;

/**
 * The support library's FileProvider under the app's "<package>.provider" authority; it serves the
 * files dir (xml/provider_paths).
 */
public class FileProviderWrapper extends FileProvider {
}
