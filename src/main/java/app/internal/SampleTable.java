/*
 * A per-sample index of offsets, sizes, timestamps and flags for a track, with search methods for
 * samples whose flags have bit 1 set.
 */
package app.internal;

/**
 * Arrays are parallel, one entry per sample; the constructor checks their lengths against
 * timestampsUs.
 */
public final class SampleTable {
    public final Track track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timestampsUs;
    public final int[] flags;
    public final long durationUs;
    public final int sampleCount;

    public SampleTable(Track track, long[] offsets, int[] sizes, int maximumSize, long[] timestampsUs, int[] flags, long durationUs) {
        // hh.e checks each parallel array's length against timestampsUs before any field is set.
        com.google.android.gms.internal.ads.hh.e(sizes.length == timestampsUs.length);
        com.google.android.gms.internal.ads.hh.e(offsets.length == timestampsUs.length);
        int length = flags.length;
        com.google.android.gms.internal.ads.hh.e(length == timestampsUs.length);
        this.track = track;
        // The arrays are stored as given, not copied, so the caller's flags array itself gets the
        // last-sample bit.
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestampsUs = timestampsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        // sampleCount equals the common array length, since all lengths were checked equal.
        this.sampleCount = offsets.length;
        // An empty table has no last sample, so it is left unmarked.
        if (length > 0) {
            // Marks the last sample.
            int i2 = length - 1;
            flags[i2] = flags[i2] | 536870912;
        }
    }

    public final int findSyncSampleBefore(long timeUs) {
        // Starts at the index from binarySearchFloor and walks back to the nearest entry with bit
        // 1 set, or returns -1. For example, if the search lands on 2 and only index 0 has bit 1,
        // the result is 0.
        for (int j2 = SearchUtil.binarySearchFloor(this.timestampsUs, timeUs, true, false); j2 >= 0; j2--) {
            if ((this.flags[j2] & 1) != 0) {
                return j2;
            }
        }
        return -1;
    }

    public final int findSyncSampleAfter(long timeUs) {
        // Walks forward from the binarySearchCeil index to the first entry with bit 1 set; running
        // past the last entry gives -1.
        for (int h = SearchUtil.binarySearchCeil(this.timestampsUs, timeUs, true, false); h < this.timestampsUs.length; h++) {
            if ((this.flags[h] & 1) != 0) {
                return h;
            }
        }
        return -1;
    }
}
