/*
 * Orders history entries by their when timestamp, oldest first, for the sort in
 * AppSettings.parseHistory.
 */
package com.jalbemex.eigi;

import com.jalbemex.eigi.data.HistoryInfo;

import java.util.Comparator;

class HistoryDateComparator implements Comparator {

    final AppSettings owner;

    HistoryDateComparator(AppSettings s) {
        owner = s;
    }

    /** Orders history entries by time, oldest first */
    public int compareWhen(HistoryInfo n1, HistoryInfo n2) {
        // Compares instead of subtracting, because a long difference would have to be narrowed to
        // int and could change sign.
        return n1.when < n2.when ? -1 : (n1.when == n2.when ? 0 : 1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareWhen((HistoryInfo) lhs, (HistoryInfo) rhs);
    }
}
