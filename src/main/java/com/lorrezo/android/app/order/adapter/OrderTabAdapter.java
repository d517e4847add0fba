/*
 * Holds the rows of one order list and gets them from an OrderBlockSystem, which shares this
 * adapter's delegate manager. processInWorker first gives the block system the server response and
 * the current row count; bindData then reads the blocks it built. bindData adds a header row for
 * the WAIT_ORDER status and a footer row when there are no more pages, and it either replaces or
 * extends the inherited mItems depending on the page state. Orders are found and removed by
 * matching orderNo in each TemplateData row's bizData. onDestroy releases the block system and
 * delegates.
 */
package com.lorrezo.android.app.order.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.block.OrderBlockSystem;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.constants.Constants.ORDER;
import com.lorrezo.android.app.order.model.FooterData;
import com.lorrezo.android.app.order.model.HeaderData;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.block.BlockSystemAdapter;
import com.lorrezo.android.block.IDelegateData;
import com.lorrezo.android.block.TemplateData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单个订单列表页面的适配器
 */
@MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
public class OrderTabAdapter extends BlockSystemAdapter {
    private OrderBlockSystem blockSystem;

    public OrderTabAdapter(Activity activity) {
        super();
        // The inherited mDelegatesManager is passed in so that the delegates the block system
        // registers are the ones this adapter renders rows with.
        blockSystem = new OrderBlockSystem(activity, mDelegatesManager);
    }

    public void processInWorker(OrderListResponse responseData, Map<String, Object> shareData, int pageState) {
        // The count is the total row count, including any header and footer rows. bindData reads
        // the items this call builds, so this must run first.
        blockSystem.doProcessInWorker(responseData, shareData, getOrderCount());
    }

    /**
     * Example: a refresh on WAIT_ORDER with hasMore false leaves mItems as [headerData, blocks...,
     * FooterData]. PAGE_STATE_LOAD_MORE keeps the existing rows and appends the new ones.
     * addHeader and addFooter on the block system run whatever the page state is.
     */
    public void bindData(HeaderData headerData, String status, int pageState, boolean hasBlocks, boolean hasMore) {
        if (TextUtils.equals(status, ORDER.WAIT_ORDER)) {
            blockSystem.addHeader();
        }
        if (!hasMore) {
            blockSystem.addFooter();
        }
        // With hasBlocks false the list stays empty, so at most a footer gets appended.
        List<IDelegateData> items = new ArrayList<>();
        if (hasBlocks) {
            items = blockSystem.getItems();
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        if (pageState == Constants.Value.PAGE_STATE_REFRESH
                || pageState == Constants.Value.PAGE_STATE_INIT) {
            // The old rows are dropped before the header is re-added, so a refresh never shows two
            // headers.
            mItems.clear();
            if (TextUtils.equals(status, ORDER.WAIT_ORDER)) {
                mItems.add(headerData);
            }
        }
        if (!hasMore) {
            items.add(new FooterData());
        }
        mItems.addAll(items);
    }

    /**
     * Does a linear scan and returns the first matching index, or -1 if none. Header and footer
     * rows are not TemplateData, so they are skipped and never match.
     */
    public int getOrderPosition(String orderNo) {
        int position = -1;
        if (mItems == null || mItems.size() == 0) {
            return position;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Object object = mItems.get(i);
            if (object == null || !(object instanceof TemplateData)) {
                continue;
            }
            TemplateData itemData = (TemplateData) object;
            JSONObject jsonObject = itemData.bizData;
            if (jsonObject == null) {
                continue;
            }
            if (TextUtils.equals(orderNo, jsonObject.getString("orderNo"))) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Only removeItem calls this, and it has already rejected negative positions.
     */
    private void removeItemAt(int position) {
        if (mItems != null && position < mItems.size()) {
            mItems.remove(position);
        }
    }

    public boolean hasOrder() {
        if (mItems == null || mItems.size() == 0) {
            return false;
        }
        // With more than two rows, at least one is assumed to be an order. With two or fewer, for
        // example [HeaderData, FooterData], it returns true only if one of them is a TemplateData.
        if (mItems.size() <= 2) {
            for (int i = 0; i < mItems.size(); i++) {
                Object object = mItems.get(i);
                if (object == null || !(object instanceof TemplateData)) {
                    continue;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int getOrderCount() {
        // Counts every row, header and footer included, not only orders.
        return mItems == null ? 0 : mItems.size();
    }

    public void removeItem(String orderNo) {
        int position = getOrderPosition(orderNo);
        if (position >= 0 && position < getItemCount()) {
            removeItemAt(position);
            // Rows after the removed one shift down, so they are marked changed as well. Example:
            // with 10 rows, removing row 3 leaves 9 rows and notifies the range (3, 6).
            notifyItemRemoved(position);
            int itemCount = getItemCount();
            notifyItemRangeChanged(position, itemCount - position);
        }
    }

    public void clearItem() {
        if (mItems != null) {
            mItems.clear();
        }
    }

    /**
     * After this, blockSystem is null, so processInWorker and bindData must not be called again.
     */
    public void onDestroy() {
        if (blockSystem != null) {
            blockSystem.onDestroy();
            blockSystem = null;
        }
        if (mDelegatesManager != null) {
            mDelegatesManager.truncateDelegate();
        }
        clearItem();
    }
}
