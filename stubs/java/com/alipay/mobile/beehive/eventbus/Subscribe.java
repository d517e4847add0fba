/*
 * Stand-in for the beehive event bus's @Subscribe (host app, not available here): marks an event
 * method; threadMode "ui" delivers on the main thread, anything else on the posting thread.
 */
package com.alipay.mobile.beehive.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String threadMode() default "";
}
