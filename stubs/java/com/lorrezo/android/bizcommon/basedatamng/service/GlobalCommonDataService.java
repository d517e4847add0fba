/* Stand-in for the merchant host's GlobalCommonDataService (not available here): the logged-in
   account's identify id, admin flag and granted permissions, set by the start example / tests. */
package com.lorrezo.android.bizcommon.basedatamng.service;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlobalCommonDataService {
    private String identifyId;
    private boolean adminAccount;
    private final Set<String> permissions = new HashSet<String>();

    public GlobalCommonDataService() {
    }

    public synchronized String getCurrentUserIdentifyId() {
        return identifyId;
    }

    public synchronized void setCurrentUserIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public synchronized boolean isAdminAccount() {
        return adminAccount;
    }

    public synchronized void setAdminAccount(boolean adminAccount) {
        this.adminAccount = adminAccount;
    }

    /** true only when every permission of the list was granted */
    public synchronized boolean checkPermission(List<String> permissionList) {
        return permissions.containsAll(permissionList);
    }

    public synchronized void grantPermission(String permission) {
        permissions.add(permission);
    }

    public synchronized void revokePermission(String permission) {
        permissions.remove(permission);
    }
}
