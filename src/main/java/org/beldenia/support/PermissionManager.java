/*
 * Checks and requests runtime permissions for the activity given to init, and routes each answer
 * back to the callback that asked. requestPermissions takes a fresh code from the shared counter,
 * stores the callback under it and asks the activity; onRequestPermissionsResult removes the
 * callback for the answered code and calls onSuccess when every permission was granted, or
 * onFailure with the denied ones. init must run before any other call, since the statics start
 * null.
 */
package org.beldenia.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static state tied to one Activity, set and cleared by BeldeniaActivity like ActivityManager's.
 * Each request gets its own request code, mapped to its callback until the answer comes back.
 */
public class PermissionManager {
    private static Activity activity;

    // 请求码生成器
    private static AtomicInteger requestCodeGenerator;
    // 请求码 和 回调 的映射
    private static ConcurrentMap< Integer, PermissionCallback > callbackMap;

    // interface
    static void init(Activity activity) {
        PermissionManager.activity = activity;
        // Only the first init creates the counter and map; later ones swap the activity but keep
        // pending callbacks and keep counting, so codes stay unique.
        if ( callbackMap == null ) {
            requestCodeGenerator = new AtomicInteger( 0 );
            callbackMap = new ConcurrentHashMap<>();
        }
    }

    // interface
    public static boolean hasPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for ( String permission : permissions ) {
            if ( ContextCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
        }
        return true;
    }

    // interface
    public static void requestPermissions(String[] permissions, PermissionCallback callback) {
        int requestCode = requestCodeGenerator.getAndIncrement();
        callbackMap.put( requestCode, callback );
        ActivityCompat.requestPermissions( activity, permissions, requestCode );
    }

    // subscribe to BeldeniaActivity
    static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes with no entry are ignored; each callback is answered once.
        PermissionCallback callback = callbackMap.remove( requestCode );
        if ( callback == null ) {
            return;
        }
        List< String > deniedPermissions = new ArrayList<>();
        // Assumes grantResults is at least as long as permissions. With CAMERA granted and
        // RECORD_AUDIO denied, the list is just RECORD_AUDIO, so onFailure gets that one.
        for ( int i = 0; i < permissions.length; i++ ) {
            if ( grantResults[i] != PackageManager.PERMISSION_GRANTED ) {
                deniedPermissions.add( permissions[i] );
            }
        }
        if ( deniedPermissions.isEmpty() ) {
            callback.onSuccess();
        } else {
            callback.onFailure( deniedPermissions.toArray( new String[0] ) );
        }
    }
}
