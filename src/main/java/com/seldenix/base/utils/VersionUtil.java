/*
 * Compares dotted numeric version strings segment by segment, padding the shorter one with zeros,
 * and returns 1, -1 or 0.
 */
package com.seldenix.base.utils;

public class VersionUtil {
    public static int compare(String version1, String version2) {
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        for (int i = 0; i < arr1.length || i < arr2.length; i++) {
            // Missing segments count as 0, so "1.0" equals "1", while "1.2" against "1.10" gives
            // -1 because 2 < 10; a non-numeric segment makes parseInt throw NumberFormatException.
            int n1 = i < arr1.length ? Integer.parseInt(arr1[i]) : 0;
            int n2 = i < arr2.length ? Integer.parseInt(arr2[i]) : 0;
            if (n1 > n2) {
                return 1;
            }
            if (n1 < n2) {
                return -1;
            }
        }
        return 0;
    }

}
