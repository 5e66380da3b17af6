package org.beldenia.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static state tied to the Activity in front. BeldeniaActivity sets it in onCreate and onResume and
 * clears it with null in onDestroy, unless another activity has come to the front.
 */
public class ActivityManager {
    private static Activity activity;

    // 请求码生成器
    private static AtomicInteger requestCodeGenerator;
    // 请求码 和 回调 的映射
    private static ConcurrentMap<Integer, ActivityCallback> callbackMap;

    // interface
    static void init(Activity activity) {
        // init
        ActivityManager.activity = activity;
        // setting
        // Request codes and pending callbacks are made once and kept when another activity inits,
        // so a result still reaches the activity that asked for it.
        if ( callbackMap == null ) {
            requestCodeGenerator = new AtomicInteger( 0 );
            callbackMap = new ConcurrentHashMap<>();
        }
    }

    // interface
    public static Activity getActivity() {
        if ( activity == null ) {
            throw new NullPointerException( "activity in ActivityManager is null" );
        }
        return activity;
    }

    // interface
    public static void start(Intent intent, Bundle requestParams, ActivityCallback callback) {
        if ( activity == null ) {
            throw new NullPointerException( "activity in ActivityManager is null" );
        }

        if ( requestParams != null ) {
            intent.putExtras( requestParams );
        }

        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back. Otherwise codes count up from 0 and each maps to its own callback.
        if ( callback == null ) {
            // 如果调用方不感兴趣返回结果的话
            activity.startActivityForResult( intent, -1 );
        } else {
            // 生成请求码
            int requestCode = requestCodeGenerator.getAndIncrement();
            // 建立映射
            callbackMap.put( requestCode, callback );
            // 用生成的requestCode作为请求码
            activity.startActivityForResult( intent, requestCode );
        }
    }

    // interface
    public static void start(Class< ? extends Activity > activityClass, Bundle requestParams, ActivityCallback callback) {
        Intent intent = new Intent( activity, activityClass );
        start( intent, requestParams, callback );
    }

    // interface
    public static void start(Class< ? extends Activity > activityClass, Bundle requestParams) {
        start( activityClass, requestParams, null );
    }

    // interface
    public static void start(Class< ? extends Activity > activityClass) {
        start( activityClass, null, null );
    }

    // subscribe to BeldeniaActivity
    static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Codes with no entry are ignored, including any result for another caller's request. The
        // mapping is removed only after the callback returns.
        ActivityCallback callback = callbackMap.get( requestCode );
        // requestCode没有对应callback的话直接返回
        if ( callback == null ) {
            return;
        }
        // requestCode有对应callback的话，执行完回调后删除映射关系
        if ( resultCode == Activity.RESULT_OK ) {
            callback.onSuccess( data );
        } else {
            callback.onFailure( data );
        }
        callbackMap.remove( requestCode );
    }

}
