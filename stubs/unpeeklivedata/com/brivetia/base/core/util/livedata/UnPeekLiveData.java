// Stands in for KunMinX UnPeek-LiveData's UnPeekLiveData (the code names it in its own package): a
// MutableLiveData that doesn't replay to a new observer the value set before it observed.
package com.brivetia.base.core.util.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private final AtomicInteger version = new AtomicInteger(0);

    @Override
    public void setValue(T value) {
        version.incrementAndGet();
        super.setValue(value);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Values set up to now are skipped; LiveData delivers each later one once.
        final int seen = version.get();
        super.observe(owner, value -> {
            if (version.get() > seen) {
                observer.onChanged(value);
            }
        });
    }
}
