/*
 * Names the ad placements that loadAd accepts; CONTENT is the only one.
 */
package com.ixlerel.dev1277512.app1481600;

final class AdConfig {
    enum Placement {
        CONTENT
    }
}
