/*
 * Tracks per thread which call is running. The call method installs a call info for as long as a
 * Callable runs. getCurrentCallInfoStatistics gives code running inside that Callable the
 * statistic of the innermost call.
 */
package resto.rpc;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

/**
 * Вызывает методы сервисов и помнит вызов, выполняемый в текущем потоке.
 */
public final class ServiceMethodCaller {

    private static final ThreadLocal<ServiceMethodCallInfo> currentCall = new ThreadLocal<>();

    /**
     * Runs method with callInfo as this thread's current call; the previous one is put back
     * afterwards, also when method throws, so calls nest.
     */
    public static <T> T call(ServiceMethodCallInfo callInfo, Callable<T> method) throws Exception {
        ServiceMethodCallInfo previous = currentCall.get();
        currentCall.set(callInfo);
        try {
            return method.call();
        } finally {
            currentCall.set(previous);
        }
    }

    @Nullable
    public static ServiceMethodCallStatistic getCurrentCallInfoStatistics() {
        ServiceMethodCallInfo current = currentCall.get();
        // Outside any call no info is set, so null is returned instead of an exception.
        return current == null ? null : current.callStatistic;
    }
}
