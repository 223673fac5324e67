/*
 * Reads an image stream twice through one buffer. A bounds-only pass gives the size, the loop
 * picks a power-of-two sample size that fits the limits, and a second pass decodes at that size.
 * The static limits are separate from the decode parameters.
 */
package com.ixlerel.dev1277512.app1481600;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images no larger than the given limits, sampled down by powers of two, never cropped.
 */
final class BitmapDecoder {
    static int maxWidth = 0;
    static int maxHeight = 0;

    /**
     * True only when both limits are positive; one unset side means no stored limit.
     */
    static boolean hasMaxSize() {
        return maxWidth > 0 && maxHeight > 0;
    }

    static int getMaxWidth() {
        return maxWidth;
    }

    static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * A limit of 0 or less leaves that side unbounded. Returns null when the data is no image.
     */
    static Bitmap decode(InputStream stream, int maxWidth, int maxHeight) throws IOException {
        InputStream in = new BufferedInputStream(stream);
        // The mark keeps everything the bounds pass reads, so reset can rewind to the start for
        // the real decode.
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.reset();

        // A sampled side is rounded up, so the rounded size is what must fit.
        int sample = 1;
        // For example, 4000x3000 with limits 1080x1080 goes 1, 2, 4: at 4 the sides are 1000 and
        // 750, which fit. A width of 2161 at sample 2 rounds to 1081 and still needs 4.
        while ((maxWidth > 0 && (options.outWidth + sample - 1) / sample > maxWidth)
                || (maxHeight > 0 && (options.outHeight + sample - 1) / sample > maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
