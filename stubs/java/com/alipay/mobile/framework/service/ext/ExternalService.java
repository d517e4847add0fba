/*
 * Stand-in for the mPaaS framework's ExternalService (host app, not available here):
 * base class of the services a bundle offers to the host.
 */
package com.alipay.mobile.framework.service.ext;

public abstract class ExternalService {
}
