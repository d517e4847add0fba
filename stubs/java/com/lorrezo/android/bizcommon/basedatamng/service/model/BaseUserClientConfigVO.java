/* Stand-in for the merchant host's client user config (base data "client_user_config", not
   available here): config name -> config text, set by the start example / tests. */
package com.lorrezo.android.bizcommon.basedatamng.service.model;

import java.io.Serializable;
import java.util.Map;

public class BaseUserClientConfigVO implements Serializable {
    public Map<String, String> configs;
}
