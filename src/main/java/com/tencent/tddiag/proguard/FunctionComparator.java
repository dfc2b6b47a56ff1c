/*
 * Adapts a Kotlin two-argument function to Comparator by casting its result to Number and taking
 * intValue, so a null result throws NullPointerException.
 */
package com.tencent.tddiag.proguard;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * 基于 Function2 的比较器
 */
public final class FunctionComparator<T> implements Comparator<T> {
    public final Function2<T, T, Integer> comparison;

    public FunctionComparator(Function2<T, T, Integer> function2) {
        comparison = function2;
    }

    @Override
    public final int compare(T t1, T t2) {
        Object invoke = this.comparison.invoke(t1, t2);
        return ((Number) invoke).intValue();
    }
}
