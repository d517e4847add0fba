/* Stand-in for the host block system (not available here): turns a page of template blocks into list
   items. processInWorker (on the calling worker thread) makes one delegate per template that renders it
   with the template renderer stand-in (com.lorrezo.android.mist) and keeps the models of the latest processed page,
   which parseInUI hands to the list (again, when two loads of a list overlap). */
package com.lorrezo.android.block;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.mist.MerchantEnv;
import com.lorrezo.android.block.delegate.DynamicDelegatesManager;
import com.lorrezo.android.mist.api.IResolver;
import com.lorrezo.android.mist.api.TemplateContext;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.Actor;
import com.lorrezo.android.mist.core.MistLayoutInflater;
import com.lorrezo.android.mist.core.MistViewBinder;

import java.util.ArrayList;
import java.util.List;

public class BlockSystem {
    private final MerchantEnv mEnv;
    private final DynamicDelegatesManager<List<IDelegateData>> mDelegatesManager;
    private List<IDelegateData> mModels = new ArrayList<>();
    private int mStartViewType = 0;

    public BlockSystem(Activity activity, MerchantEnv env, DynamicDelegatesManager<List<IDelegateData>> delegatesManager) {
        mEnv = env;
        mDelegatesManager = delegatesManager;
    }

    public synchronized void processInWorker(List<TemplateModel> templates, List<? extends DynamicModel> models,
                                             boolean sync, BlockSystemCallback callback) {
        for (TemplateModel template : templates) {
            mDelegatesManager.addDelegate(new TemplateDelegate(template, mStartViewType++, mEnv));
        }
        mModels = new ArrayList<IDelegateData>(models);
        callback.afterDownloadTemplate(true);
    }

    public synchronized List<IDelegateData> parseInUI() {
        return new ArrayList<>(mModels);
    }

    public synchronized int getStartViewType() {
        return mStartViewType;
    }

    public synchronized void doAppend(List items, int nextStartViewType) {
        for (Object item : items) {
            mDelegatesManager.addDelegate((DynamicDelegate) item);
        }
        mStartViewType = nextStartViewType;
    }

    public interface BlockSystemCallback {
        void afterDownloadTemplate(boolean success);
    }

    /* Renders one template: templateJson {"tplId": layout name, "resolver": IResolver class name (optional)}. */
    private static class TemplateDelegate extends DynamicDelegate {
        private final MerchantEnv env;
        private final String layoutName;
        private final IResolver resolver;

        TemplateDelegate(TemplateModel model, int viewType, MerchantEnv env) {
            super(model, viewType);
            this.env = env;
            JSONObject templateJson = JSONObject.parseObject(model.getTemplateJson());
            layoutName = templateJson.getString("tplId");
            String resolverName = templateJson.getString("resolver");
            if (resolverName == null) {
                resolver = null;
            } else {
                try {
                    resolver = (IResolver) Class.forName(resolverName).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create resolver " + resolverName, e);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = MistLayoutInflater.from(parent.getContext()).inflate(layoutName, parent, false);
            TemplateViewHolder holder = new TemplateViewHolder(view);
            if (resolver != null) {
                holder.resolverHolder = resolver.prepare(view, resolver.getConfig());
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(List<IDelegateData> items, int position, RecyclerView.ViewHolder holder) {
            DynamicModel model = (DynamicModel) items.get(position);
            JSONObject data = model.bizData;
            data.putAll(model.mShareData);
            TemplateContext tc = new TemplateContext();
            tc.data = data;
            tc.rootView = holder.itemView;
            tc.env = env;
            tc.model = mTemplateModel;
            if (resolver == null) {
                clearBoundTexts(holder.itemView);
            }
            if (resolver == null || resolver.resolve(tc, ((TemplateViewHolder) holder).resolverHolder)) {
                MistViewBinder.from().bind(env, mTemplateModel, data, holder.itemView, new Actor());
            }
        }

        /* A reused card of a template without resolver shows only the new data's values (e.g. no stale groupTitle). */
        private static void clearBoundTexts(View view) {
            if (view instanceof TextView && view.getTag() instanceof String) {
                ((TextView) view).setText("");
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    clearBoundTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        @Override
        public Class<? extends IDelegateData> getVerifiedClass() {
            return DynamicModel.class;
        }
    }

    private static class TemplateViewHolder extends RecyclerView.ViewHolder {
        IResolver.ResolverHolder resolverHolder;

        TemplateViewHolder(View view) {
            super(view);
        }
    }
}
