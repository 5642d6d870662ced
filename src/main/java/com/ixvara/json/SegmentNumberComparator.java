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
     * Labels are parsed as int. Labels that fail to parse, including a null label, sort after
     * numeric labels and compare as 0, which counts as equal, with each other.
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
            return (RailApiHelper.isNumeric(segmentMap.getLabel()) ? 0 : 1) - (RailApiHelper.isNumeric(segmentMap1.getLabel()) ? 0 : 1);
        }
        return 0;
    }

}
