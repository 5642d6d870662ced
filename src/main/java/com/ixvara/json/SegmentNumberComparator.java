package com.ixvara.json;

import com.ixvara.model.ShareItem;

import java.util.Comparator;

// Sorts items by the numeric value of their label: 1 2 3 10 11
final class SegmentNumberComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSegments((ShareItem) lhs, (ShareItem) rhs);
    }

    /**
     * Labels are parsed as int. When either fails to parse, including a null label, the pair
     * compares as 0, which counts as equal.
     */
    public int compareSegments(ShareItem segmentMap, ShareItem segmentMap1) {
        try {
            int value1 = Integer.parseInt(segmentMap.getLabel());
            int value2 = Integer.parseInt(segmentMap1.getLabel());

            if (value1 > value2)
                return 1;
            else if (value1 < value2)
                return -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
