/* Stand-in for the host UI library commonui's PopMenuItem (not available here): one entry of a pop-up menu,
 * its name and its extra parameters (e.g. url, spmId). */
package com.alipay.mobile.commonui.widget.item;

import java.util.HashMap;

public class PopMenuItem {

    private String name;
    private HashMap<String, Object> externParam;

    public PopMenuItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getExternParam() {
        return externParam;
    }

    public void setExternParam(HashMap<String, Object> externParam) {
        this.externParam = externParam;
    }
}
