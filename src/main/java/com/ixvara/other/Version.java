/*
 * Holds a dotted numeric version string and orders versions group by group as integers, so "1.10"
 * sorts after "1.9". A missing group counts as zero, which makes "1.0" equal to "1". equals reuses
 * that comparison, and hashCode normalises the text the same way so that equal versions hash
 * alike. The constructor rejects null and anything other than digit groups joined by single dots.
 */
package com.ixvara.other;

public class Version implements Comparable {
    private String versionString;

    /**
     * Raw Comparable: an argument that is not a Version fails the cast with ClassCastException,
     * while null passes through to compareVersions and yields 1.
     */
    @Override
    public int compareTo(Object another) {
        return compareVersions((Version) another);
    }

    public final String getVersionString() {

        return this.versionString;
    }

    public Version(String VersionString) {
        if (VersionString == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        if (!VersionString.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.versionString = VersionString;
    }

    /**
     * Walks the longer group list and pads the shorter one with zeros. For example, "2.1" against
     * "2.1.3" compares 2=2, then 1=1, then 0<3, and returns -1. A null other always ranks lower,
     * giving 1.
     */
    public int compareVersions(Version other) {
        if (other != null) {
            String thisParts[] = this.getVersionString().split("\\.");
            String thatParts[] = other.getVersionString().split("\\.");
            int length = Math.max(thisParts.length, thatParts.length);
            for (int i = 0; i < length; i++) {
                int thisPart, thatPart;
                if (i < thisParts.length) {
                    thisPart = Integer.parseInt(thisParts[i]);
                } else {
                    thisPart = 0;
                }
                if (i < thatParts.length) {
                    thatPart = Integer.parseInt(thatParts[i]);
                } else {
                    thatPart = 0;
                }
                if (thisPart < thatPart) {
                    return -1;
                }
                if (thisPart > thatPart) {
                    return 1;
                }
            }
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if ((compareVersions((Version) obj)) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: leading zeros in a group and trailing zero groups are ignored.
        String parts[] = this.versionString.split("\\.");
        // Drops trailing all-zero groups and strips leading zeros inside each group, so "1.02.0"
        // hashes the same as "1.2", matching equals.
        int end = parts.length;
        while (end > 0 && parts[end - 1].matches("0+")) {
            end--;
        }
        int hash = 1;
        for (int i = 0; i < end; i++) {
            // A middle zero group becomes an empty string here, so "1.0.1" and "1.00.1" produce
            // the same hash.
            hash = 31 * hash + parts[i].replaceFirst("^0+", "").hashCode();
        }
        return hash;
    }
}
