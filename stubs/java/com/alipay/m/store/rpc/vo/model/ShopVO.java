/* Stand-in for the merchant host's shop value object (com.alipay.m.store, not available here):
   the shop id, name and root category the order app reads. */
package com.alipay.m.store.rpc.vo.model;

import java.io.Serializable;

public class ShopVO implements Serializable {
    private String entityId;
    private String entityName;
    private String rootCategoryId;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getRootCategoryId() {
        return rootCategoryId;
    }

    public void setRootCategoryId(String rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }
}
