/*
 * Outcome of a permission request: success, or failure carrying a permissions array.
 */
package org.beldenia.support;

public interface PermissionCallback {

    void onSuccess();

    void onFailure(String[] permissions);
}
