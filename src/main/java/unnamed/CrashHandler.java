/*
 * Acts as the default uncaught-exception handler. For the first crashing thread, it reports the
 * thread and stack trace through AlivcJavaCrash.nativeOnCrashCallback, then passes the crash to
 * the handler it replaced or kills the process. install pushes the replaced default onto
 * handlerStack, and install and reset set installState, which is copied into crashState when a
 * crash is claimed.
 */
package unnamed;

import android.os.Process;

import com.aliyun.common.crash.AlivcJavaCrash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicLong;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Stack<Thread.UncaughtExceptionHandler> handlerStack = new Stack<>();

    public volatile int installState = -1;

    public volatile int crashState = -1;

    public AtomicLong crashThreadId = new AtomicLong(0);

    public final String stackTraceToString(Throwable throwable){
        StringWriter traceStringWriter = new StringWriter();
        PrintWriter traceWriter = new PrintWriter(traceStringWriter);
        do {
            throwable.printStackTrace(traceWriter);
            throwable = throwable.getCause();
        } while (throwable != null);

        traceWriter.close();
        return traceStringWriter.toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable throwable){
        final long curThreadId = t.getId();
        // The first thread to crash claims crashThreadId. Crashes on other threads return at once,
        // while a re-entrant call on the same thread carries on.
        if (crashThreadId.compareAndSet(0, curThreadId)){
            crashState = installState;
        } else if (crashThreadId.get() != curThreadId){
            return;
        }

        // Reports when installed, or after reset only while at most one earlier handler is stored.
        // crashState then drops to -1, so the same thread never reports twice.
        if (crashState > 0 || crashState == 0 && handlerStack.size() <= 1){
            try {
                AlivcJavaCrash.nativeOnCrashCallback(Process.myPid(), t.getId(), t.getName(),
                        stackTraceToString(throwable));
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
            crashState = -1;
        }

        // An empty stack, or a stored null pushed when no default handler existed, falls through
        // to killing the process.
        if (!handlerStack.isEmpty()){
            Thread.UncaughtExceptionHandler handler = handlerStack.pop();
            if (handler != null) {
                handler.uncaughtException(t, throwable);
                return;
            }
        }

        Process.killProcess(Process.myPid());
    }



    public void reset() {
        installState = 0;
    }

    public void install() {
         if (crashThreadId.get() <= 0) {
            installState = 1;
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler != this) {
                Thread.setDefaultUncaughtExceptionHandler(this);
                handlerStack.push(handler);
            }
        }
    }

}
