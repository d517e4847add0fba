/* Stand-in for the merchant host's local notification model (not available here): title,
   content and the scheme url the notification opens. */
package com.alipay.m.mpushservice.api.model;

public class LocalPushNotification {
    private String schemeUrl;
    private String title;
    private String content;

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
