/*
 * Lets a view hand the chosen photo's index to whatever opens its detail.
 */
package com.ixlerel.dev1277512.app1481600;

public interface PhotoClickListener {
    void openPhotoDetail(int index);
}
