/*
 * Runs tasks either on the main thread, through a Handler on the main looper, or on a cached
 * thread pool. init, called from BeldeniaActivity.onCreate, must run first, and each call replaces
 * both the handler and the pool.
 */
package org.beldenia.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static Handler handler;
    private static ExecutorService executorService;

    static void init() {
        // init
        handler = new Handler( Looper.getMainLooper() );
        executorService = Executors.newCachedThreadPool();
    }

    public static void runOnUiThread(Runnable runnable) {
        handler.post( runnable );
    }

    public static void runOnSubThread(Runnable runnable) {
        executorService.execute( runnable );
    }

}
