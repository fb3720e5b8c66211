/*
 * Raw Comparator that casts both arguments to Gds, so any other type throws ClassCastException;
 * prices are compared o2 against o1 as Double.
 */
package com.gtdev5.call_clash.comparator;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.Comparator;

public class ComparatorGdslist implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Gds gdss1 = (Gds) o1;
        Gds gdss2 = (Gds) o2;
        // 按价格从高到低排序
        return new Double(gdss2.getPrice()).compareTo(new Double(gdss1.getPrice()));
    }
}
