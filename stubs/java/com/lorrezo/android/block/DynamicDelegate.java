/* Stand-in for the host block system's DynamicDelegate (not available here): creates and binds the views
   of one view type; serves the items of its template, or (without template) the items of its verified class. */
package com.lorrezo.android.block;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrezo.android.mist.api.TemplateModel;

import java.util.List;

public abstract class DynamicDelegate {
    protected TemplateModel mTemplateModel;
    protected int mViewType;

    public DynamicDelegate(TemplateModel model, int viewType) {
        mTemplateModel = model;
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public boolean isForViewType(List<IDelegateData> items, int position) {
        IDelegateData item = items.get(position);
        if (mTemplateModel != null) {
            return item instanceof DynamicModel && ((DynamicModel) item).templateModel != null
                    && mTemplateModel.getName().equals(((DynamicModel) item).templateModel.getName());
        }
        return getVerifiedClass().isInstance(item);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(List<IDelegateData> items, int position, RecyclerView.ViewHolder holder);

    public abstract Class<? extends IDelegateData> getVerifiedClass();
}
