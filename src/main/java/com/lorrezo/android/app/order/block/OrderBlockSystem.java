package com.lorrezo.android.app.order.block;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.mist.MerchantEnv;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.delegate.FooterDelegate;
import com.lorrezo.android.app.order.delegate.HeaderDelegate;
import com.lorrezo.android.app.order.rpc.model.Block;
import com.lorrezo.android.app.order.rpc.model.OrderDynamicModel;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.block.BlockSystem;
import com.lorrezo.android.block.IDelegateData;
import com.lorrezo.android.block.delegate.DynamicDelegatesManager;
import com.lorrezo.android.mist.api.TemplateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理积木逻辑
 */
@MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
public class OrderBlockSystem {
    private BlockSystem blockSystem;

    public OrderBlockSystem(Activity activity, DynamicDelegatesManager<List<IDelegateData>> delegatesManager) {
        MerchantEnv env = new MerchantEnv(Constants.Info.PACKAGE_NAME,
                Constants.Info.BUNDLE_NAME, Constants.Info.BIZ_CODE);
        blockSystem = new BlockSystem(activity, env, delegatesManager);
    }

    /**
     * Synchronized so that overlapping worker-thread calls do not interleave their work on the
     * shared BlockSystem.
     */
    public synchronized void doProcessInWorker(OrderListResponse responseData, Map<String, Object> shareData, int startPosition) {
        List<TemplateModel> templates = new ArrayList<>();
        List<OrderDynamicModel> models = new ArrayList<>();
        collectTemplates(responseData, templates, models, shareData, startPosition);
        blockSystem.processInWorker(templates, models, false, new BlockSystem.BlockSystemCallback() {
            @Override
            public void afterDownloadTemplate(boolean success) {
            }
        });
    }

    /**
     * Adds one template per distinct blockId to templates, keeping the first one seen. Adds one
     * model per valid block to models, in response order. A null or empty response leaves both
     * lists empty.
     */
    private void collectTemplates(OrderListResponse responseData,
                                  List<TemplateModel> templates, List<OrderDynamicModel> models, Map<String, Object> shareData, int startPosition) {
        if (responseData == null || responseData.blocks == null) {
            return;
        }
        if (responseData.blocks.size() == 0) {
            return;
        }
        List<Block> blockList = responseData.blocks;
        Map<String, TemplateModel> templatesMap = new HashMap<>();
        for (int i = 0; i < blockList.size(); i++) {
            Block block = blockList.get(i);
            if (!isValidBlock(block)) {
                continue;
            }
            OrderDynamicModel orderModel = new OrderDynamicModel();
            orderModel.templateModel = new TemplateModel(block.blockId, block.templateJson, null);
            orderModel.bizData = (JSONObject) block.data;
            if (orderModel.bizData != null) {
                // The position uses the raw index, including skipped invalid blocks, so numbering
                // can have gaps. With startPosition 10 and block index 3, the position is "13".
                orderModel.bizData.put("position", String.valueOf(startPosition + i));
            }
            // Every model receives the same shared entries.
            orderModel.mShareData.putAll(shareData);
            // Blocks that share a blockId share the first block's TemplateModel in the templates
            // list, but each model keeps its own instance.
            if (!templatesMap.containsKey(block.blockId)) {
                templates.add(orderModel.templateModel);
                templatesMap.put(block.blockId, orderModel.templateModel);
            }
            models.add(orderModel);
        }
    }

    /**
     * A block is kept only if it has a non-empty blockId, JSONObject data, and a non-empty
     * templateJson. That templateJson must parse to an object with a non-empty tplId. Malformed
     * JSON is not caught here.
     */
    private boolean isValidBlock(Block block) {
        if (block == null || TextUtils.isEmpty(block.blockId)
                || block.data == null || !(block.data instanceof JSONObject)
                || block.templateJson == null || TextUtils.isEmpty(block.templateJson)) {
            return false;
        }
        JSONObject templateJson = JSONObject.parseObject(block.templateJson);
        if (templateJson == null || TextUtils.isEmpty(templateJson.getString(Constants.Params.MIST_TEMPLATE_ID))) {
            return false;
        }
        return true;
    }

    /**
     * Returns null once onDestroy has run.
     */
    public List<IDelegateData> getItems() {
        return blockSystem == null ? null : blockSystem.parseInUI();
    }

    public void addHeader() {
        List items = new ArrayList<>();
        // The delegate takes the current start view type, and startViewType + 1 is passed on as
        // the next value so later delegates get distinct types.
        int startViewType = blockSystem.getStartViewType();
        items.add(new HeaderDelegate(null, startViewType));
        blockSystem.doAppend(items, startViewType + 1);
    }

    public void addFooter() {
        List items = new ArrayList<>();
        int startViewType = blockSystem.getStartViewType();
        items.add(new FooterDelegate(null, startViewType));
        blockSystem.doAppend(items, startViewType + 1);
    }

    public void onDestroy() {
        if (blockSystem != null) {
            blockSystem = null;
        }
    }
}
