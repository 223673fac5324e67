/*
 * Holds the ad constant DEFAULT_PRIORITY, whose value is zero.
 */
package com.ixlerel.dev1277512.app1481600;

final class AdConstants {
    static final int DEFAULT_PRIORITY = 0;
}
