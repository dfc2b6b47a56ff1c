/*
 * OkHttp interceptor that re-sends the same request after an IOException, waiting longer before
 * each retry, for at most maxRetries attempts in all.
 */
package com.tencent.tddiag.proguard;

import com.tencent.tddiag.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求重试拦截器
 *
 */
public final class RetryInterceptor implements Interceptor {
    public final int maxRetries;
    /**
     * Not used by intercept; each call keeps its own count of attempts.
     */
    public int retryCount;

    public RetryInterceptor(int retries) {
        maxRetries = retries;
    }

    @Override
    public Response intercept(Chain chain) {
        try {
            Request request = chain.request();
            int retryCount = 0;
            while (true) {
                // Wait grows linearly. With maxRetries 3, attempt one runs at once, then the call
                // waits 5000 ms, tries again, waits 10000 ms and makes a third attempt, whose
                // failure is thrown. A maxRetries of 0 or 1 allows a single attempt.
                if (retryCount > 0) {
                    long waitTime = 5000L * retryCount;
                    LogUtil.INSTANCE.i("tddiag.retry", "retry " + retryCount + " for " + request.url() + " in " + waitTime + "ms");
                    Thread.sleep(waitTime);
                }
                try {
                    Response response = chain.proceed(request);
                    return response;
                } catch (IOException e) {
                    if (++retryCount >= maxRetries) {
                        throw e;
                    }
                }
            }
        } catch (Throwable th) {
            // Rethrows the original checked exception, including an IOException or an
            // InterruptedException from the sleep, without wrapping it, even though the method
            // declares none.
            throw sneakyThrow(th);
        }
    }

    /** 不声明受检异常，原样抛出 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
