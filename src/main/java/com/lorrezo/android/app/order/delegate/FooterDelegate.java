/*
 * Supplies the list row used for FooterData items: it inflates a fixed footer layout into a plain
 * view holder and binds nothing, so the row looks the same wherever it appears.
 */
package com.lorrezo.android.app.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.FooterData;
import com.lorrezo.android.block.DynamicDelegate;
import com.lorrezo.android.block.IDelegateData;
import com.lorrezo.android.mist.api.TemplateModel;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class FooterDelegate extends DynamicDelegate {

    public FooterDelegate(TemplateModel model, int viewType) {
        super(model, viewType);
    }

    /**
     * The footer reads no item data, so binding leaves the view as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDelegateData> list, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself and rejects views
        // that already have a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_vew, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public Class<? extends IDelegateData> getVerifiedClass() {
        return FooterData.class;
    }

    /**
     * An inner class, so each holder keeps a reference to its FooterDelegate.
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        public CommonViewHolder(View view) {
            super(view);
        }
    }
}
