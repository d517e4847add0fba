/*
 * Stand-in for the merchant host's scheme service (host app, not available here): the host would
 * open the URI (H5 page, other app, phone call); here it records the URIs it is asked to open.
 */
package com.alipay.m.infrastructure.service;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MSchemeService {
    private final List<Uri> processedUris = new ArrayList<>();

    public synchronized void process(Uri uri) {
        processedUris.add(uri);
    }

    public synchronized List<Uri> getProcessedUris() {
        return new ArrayList<>(processedUris);
    }
}
