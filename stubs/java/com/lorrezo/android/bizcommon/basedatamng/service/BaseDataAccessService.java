/* Stand-in for the merchant host's BaseDataAccessService (not available here): answers the base
   data lists the host holds per biz type and key; the start example / tests set them with
   setDataByBizType. */
package com.lorrezo.android.bizcommon.basedatamng.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDataAccessService {
    private final Map<String, List<?>> data = new ConcurrentHashMap<String, List<?>>();

    public BaseDataAccessService() {
    }

    /** The list held for bizType/key; an empty list when the host holds none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDataByBizType(String bizType, String key) {
        List<?> list = data.get(bizType + "/" + key);
        return list == null ? new ArrayList<T>() : (List<T>) list;
    }

    public void setDataByBizType(String bizType, String key, List<?> list) {
        if (list == null) {
            data.remove(bizType + "/" + key);
        } else {
            data.put(bizType + "/" + key, list);
        }
    }
}
