/* Stand-in for the host block system's IDelegateData (not available here): an item of a block list. */
package com.lorrezo.android.block;

public interface IDelegateData {
    String uniqueKey();
}
