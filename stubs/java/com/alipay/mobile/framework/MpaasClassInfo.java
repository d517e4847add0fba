/*
 * Stand-in for the mPaaS framework's MpaasClassInfo annotation (host app, not available here):
 * marks the classes of a bundle; carries no behaviour.
 */
package com.alipay.mobile.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface MpaasClassInfo {
    String ExportJarName();

    String Level();

    String Product();
}
