/*
 * Supplies the list row for HeaderData items. onCreateViewHolder inflates the header layout, and
 * the holder finds its container and remind view by tag. onBindViewHolder then passes the item's
 * desk repertory to the remind view, or hides the container when the item is null.
 */
package com.lorrezo.android.app.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.fragment.view.OrderRemindView;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.model.HeaderData;
import com.lorrezo.android.block.DynamicDelegate;
import com.lorrezo.android.block.IDelegateData;
import com.lorrezo.android.mist.api.TemplateModel;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class HeaderDelegate extends DynamicDelegate {

    public HeaderDelegate(TemplateModel model, int viewType) {
        super(model, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDelegateData> list, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Out-of-range positions are ignored and the row is left unchanged.
        if (list.size() > position) {
            // Both casts assume the holder came from onCreateViewHolder and the item is
            // HeaderData; any other type throws ClassCastException.
            HeaderHolder headerHolder = (HeaderHolder) holder;
            HeaderData headerData = (HeaderData) list.get(position);
            if (headerData == null) {
                headerHolder.headerLayout.setVisibility(View.GONE);
            } else {
                DeskRepertory deskRepertory = headerData.getDeskRepertory();
                headerHolder.remindView.show(null, deskRepertory, true, false);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_vew, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public Class<? extends IDelegateData> getVerifiedClass() {
        return HeaderData.class;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public class HeaderHolder extends RecyclerView.ViewHolder {

        /**
         * Both fields are set once in the constructor and read only by onBindViewHolder.
         */
        private OrderRemindView remindView;
        private LinearLayout headerLayout;

        public HeaderHolder(View view) {
            super(view);
            // Views are found by tag, not id, so the layout must set these tags; findViewWithTag
            // returns null otherwise and the first bind would throw NullPointerException.
            headerLayout = (LinearLayout) view.findViewWithTag("order_header_layout");
            remindView = (OrderRemindView) view.findViewWithTag("order_remind_view");
        }
    }
}
