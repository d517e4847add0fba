/*
 * Gives the order module one entry point for its data: stage lists come from a base-data service,
 * while tab defaults, order counts and inserts are passed to the LocalDataRepository singleton.
 * Most reads are wrapped in RxJava Observables, so no work runs until something subscribes, and
 * every subscription runs the query again. insertAutoOrder and getDefaultTabItem instead run at
 * once on the caller's thread. The two stage queries share one service reference, which is looked
 * up the first time either of them runs.
 */
package com.lorrezo.android.app.order.data;

import com.alipay.m.framework.interceptor.InterceptorObservable;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.PrintData;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.bizcommon.basedatamng.service.BaseDataAccessService;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;
import com.lorrezo.android.bizcommon.basedatamng.service.utils.MicroServiceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class DataRepository {
    /**
     * Null until the first stage query is subscribed; both stage queries fill it on first use and
     * reuse it afterwards.
     */
    private BaseDataAccessService dataAccessService;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    private static DataRepository instance = new DataRepository();

    public static DataRepository getInstance() {
        return instance;
    }

    public Observable<List<BaseStageAppVO>> queryMenuStage() {
        return Observable.create(new InterceptorObservable<List<BaseStageAppVO>>() {
            @Override
            protected void call(ObservableEmitter<List<BaseStageAppVO>> emitter) {
                if (dataAccessService == null) {
                    dataAccessService = MicroServiceUtil.getExtServiceByInterface(BaseDataAccessService.class);
                }
                // Uses the same biz type as queryTabStage; only the second key differs between the
                // two queries.
                emitter.onNext(dataAccessService.getDataByBizType("biztype_of_stage", "stage_order_menu"));
                // One value followed by completion, so each subscriber receives exactly one list
                // per subscription.
                emitter.onComplete();
            }
        });
    }
    /**
     * Mirrors queryMenuStage step for step, including the lazy service lookup, and differs only in
     * the stage key it passes.
     */
    public Observable<List<BaseStageAppVO>> queryTabStage() {
        return Observable.create(new InterceptorObservable<List<BaseStageAppVO>>() {
            @Override
            protected void call(ObservableEmitter<List<BaseStageAppVO>> emitter) {
                if (dataAccessService == null) {
                    dataAccessService = MicroServiceUtil.getExtServiceByInterface(BaseDataAccessService.class);
                }
                emitter.onNext(dataAccessService.getDataByBizType("biztype_of_stage", "stage_order_v2"));
                emitter.onComplete();
            }
        });
    }

    /**
     * Returns synchronously, without an Observable, straight from the local repository.
     */
    public ArrayList<TabItem> getDefaultTabItem() {
        return LocalDataRepository.getInstance().getDefaultTabStage();
    }


    public Observable<Integer> loadAutoOrderNum(final String shopId, final String date){
        return Observable.create(new InterceptorObservable<Integer>() {
            @Override
            protected void call(ObservableEmitter<Integer> emitter) {
                // The count comes from the local store; nothing is read until subscription, and
                // each new subscription reads again.
                emitter.onNext(LocalDataRepository.getInstance().loadAutoOrderNum(shopId, date));
                emitter.onComplete();
            }
        });
    }
    public Observable<Map<String, Integer>> loadOrderNum(final String shopId, final String date, final List<String> orderStatus){
        return Observable.create(new InterceptorObservable<Map<String, Integer>>() {
            @Override
            protected void call(ObservableEmitter<Map<String, Integer>> emitter) {
                emitter.onNext(LocalDataRepository.getInstance().loadOrderNum(shopId, date, orderStatus));
                emitter.onComplete();
            }
        });
    }

    /**
     * Unlike the other local operations, this runs synchronously on the calling thread and hands
     * back the local repository's result unchanged.
     */
    public int insertAutoOrder(OrderData data){
        return LocalDataRepository.getInstance().insertAutoOrder( data);
    }

    public Observable<Integer> insertPrintData(final PrintData printData){
        // Built on a plain ObservableOnSubscribe rather than InterceptorObservable, so it skips
        // that wrapper's call path. The insert happens only on subscription, and a second
        // subscription inserts again.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                emitter.onNext(LocalDataRepository.getInstance().insertPrintData(printData));
                emitter.onComplete();
            }
        });
    }
}
