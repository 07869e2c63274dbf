/*
 * Returns a new empty ArrayList of VipOrder each time it is invoked, used as the lazy initializer
 * for RefundH5Activity's order list.
 */
package com.brilaria.lazyprofit.activity;

import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VipOrderListSupplier extends Lambda<List<VipOrder>> implements Function0<List<VipOrder>> {
    public static final VipOrderListSupplier INSTANCE = new VipOrderListSupplier();

    public VipOrderListSupplier() {
        super(0);
    }

    @Override
    public final List<VipOrder> invoke() {
        // Each call makes a new list, but the Lazy keeps only the first one.
        return new ArrayList<>();
    }
}
