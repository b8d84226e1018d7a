package app.internal;

/**
 * Arrays are parallel, one entry per sample; the constructor checks their lengths against
 * offsetsUs.
 */
public final class SampleTable {
    public final Track track;
    public final long[] timesUs;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] offsetsUs;
    public final int[] flags;
    public final long durationUs;
    public final int sampleCount;

    public SampleTable(Track track, long[] timesUs, int[] sizes, int maximumSize, long[] offsetsUs, int[] flags, long durationUs) {
        boolean z = true;
        com.google.android.gms.internal.ads.hh.e(sizes.length == offsetsUs.length);
        com.google.android.gms.internal.ads.hh.e(timesUs.length == offsetsUs.length);
        int length = flags.length;
        com.google.android.gms.internal.ads.hh.e(length != offsetsUs.length ? false : z);
        this.track = track;
        this.timesUs = timesUs;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.offsetsUs = offsetsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = timesUs.length;
        // An empty table leaves flags alone; otherwise the caller's flags array is changed in
        // place.
        if (length > 0) {
            // Marks the last sample.
            int i2 = length - 1;
            flags[i2] = flags[i2] | 536870912;
        }
    }

    /**
     * Walks back from the floor search to the nearest sample with bit 1 set; returns -1 if there
     * is none.
     */
    public final int findSyncSampleBefore(long j) {
        for (int j2 = SearchUtil.binarySearchFloor(this.offsetsUs, j, true, false); j2 >= 0; j2--) {
            if ((this.flags[j2] & 1) != 0) {
                return j2;
            }
        }
        return -1;
    }

    /**
     * Walks forward from the ceiling search to the nearest sample with bit 1 set; returns -1 if
     * there is none.
     */
    public final int findSyncSampleAfter(long j) {
        for (int h = SearchUtil.binarySearchCeil(this.offsetsUs, j, true, false); h < this.offsetsUs.length; h++) {
            if ((this.flags[h] & 1) != 0) {
                return h;
            }
        }
        return -1;
    }
}
