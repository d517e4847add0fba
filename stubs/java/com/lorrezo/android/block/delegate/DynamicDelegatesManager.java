/* Stand-in for the host block system's DynamicDelegatesManager (not available here): the delegates of a
   list by view type. Delegates are added from a worker thread while the list asks on the main thread. */
package com.lorrezo.android.block.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrezo.android.block.DynamicDelegate;
import com.lorrezo.android.block.IDelegateData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicDelegatesManager<T extends List<IDelegateData>> {
    private final Map<Integer, DynamicDelegate> delegates = new LinkedHashMap<>();

    public synchronized void addDelegate(DynamicDelegate delegate) {
        delegates.put(delegate.getViewType(), delegate);
    }

    public synchronized int getItemViewType(T items, int position) {
        for (DynamicDelegate delegate : delegates.values()) {
            if (delegate.isForViewType(items, position)) {
                return delegate.getViewType();
            }
        }
        throw new IllegalStateException("No delegate for item at position " + position);
    }

    public synchronized RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public synchronized void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        delegates.get(getItemViewType(items, position)).onBindViewHolder(items, position, holder);
    }

    public synchronized void truncateDelegate() {
        delegates.clear();
    }
}
