/* Stand-in for the host block system's BlockSystemAdapter (not available here): a RecyclerView adapter
   over mItems whose view types, views and bindings come from the delegates in mDelegatesManager. */
package com.lorrezo.android.block;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrezo.android.block.delegate.DynamicDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class BlockSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<IDelegateData> mItems = new ArrayList<>();
    protected DynamicDelegatesManager<List<IDelegateData>> mDelegatesManager = new DynamicDelegatesManager<>();

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegatesManager.getItemViewType(mItems, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegatesManager.onBindViewHolder(mItems, position, holder);
    }
}
