/*
 * Holds one shared set of executors for the app: a single background thread, a pool of three
 * threads, a scheduled pool with five core threads, and an executor that posts work to the Android
 * main thread. getInstance builds the shared instance lazily under a lock. The constructor creates
 * all four executors at once, so every caller of getInstance shares the same threads. Worker
 * threads come from NamedThreadFactory, which labels each one with a prefix and a running count.
 */
package veltatia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 全局线程池管理器
 * 提供不同场景下的线程池
 */
public class AppExecutors {

    /**
     * Shared instance; it stays null until the first getInstance call creates it.
     */
    public static AppExecutors instance;
    public static Object lock = new Object();
    /**
     * 单例模式获取实例
     */
    public static AppExecutors getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getFixedThreadPool() {
        return fixedThreadPool;
    }



    // 单线程执行器
    public final Executor singleThreadExecutor;
    // 固定大小线程池（3个线程）
    public final Executor fixedThreadPool;
    // 主线程执行器：用于执行UI更新
    public final Executor mainExecutor;

    // 定时任务执行器
    public final ScheduledThreadPoolExecutor scheduledExecutor;

    public AppExecutors() {
        singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
        fixedThreadPool = Executors.newFixedThreadPool(3, new NamedThreadFactory("fixed"));
        mainExecutor = new MainThreadExecutor();
        // Five core threads; AbortPolicy makes a rejected task throw RejectedExecutionException
        // rather than run on the caller or be dropped silently.
        scheduledExecutor = new ScheduledThreadPoolExecutor(5,
                new NamedThreadFactory("sc"),new ThreadPoolExecutor.AbortPolicy());
    }



    /**
     * 带命名的线程工厂
     */
    public class NamedThreadFactory implements ThreadFactory {
        public final String name;
        /**
         * Each factory has its own counter, so names restart at 1 per pool; for example, the first
         * thread of the fixed pool is named fixed-1-Thread.
         */
        public int threadCount = 0;

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            threadCount++;
            return new Thread(r, name + "-" + threadCount + "-Thread");
        }
    }

    /**
     * 主线程执行器
     */
    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so posted tasks run on the UI thread in the order they were
         * posted, whichever thread calls execute.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }


}
