/*
 * Result of a started activity: onSuccess for RESULT_OK, onFailure for any other code.
 */
package org.beldenia.support;

import android.content.Intent;

public interface ActivityCallback {
    void onSuccess(Intent result);

    void onFailure(Intent result);
}
