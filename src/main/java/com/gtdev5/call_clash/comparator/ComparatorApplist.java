/*
 * Orders CommLockInfo items by getCurrent() descending: compare(5, 2) returns 2 - 5 = -3, so the
 * item with 5 comes first.
 */
package com.gtdev5.call_clash.comparator;

import com.gtdev5.call_clash.bean.CommLockInfo;

import java.util.Comparator;

public class ComparatorApplist implements Comparator<CommLockInfo> {
    @Override
    public int compare(CommLockInfo o1, CommLockInfo o2) {
        return o2.getCurrent() - o1.getCurrent();
    }
}
