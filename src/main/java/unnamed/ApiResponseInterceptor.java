/*
 * Intercepts OkHttp responses and reacts by status code: 200 bodies go through
 * normalizeEventStreamResponse, a 400 with JSON reason "UserBlocked" schedules
 * blockedReasonCallback, and a 401 while logged in logs out and schedules userBlockedCallback. The
 * callbacks are static fields shared by every instance; they are queued through Throttler and run
 * on AppExecutor, and are skipped when unset. Bodies read for inspection are rebuilt from their
 * text.
 */
package unnamed;

import com.brivetia.agent.feature.model.ErrorEntity;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiResponseInterceptor implements Interceptor {

    /**
     * Static, so one value serves all instances; set through
     * Companion.configureUserBlockedCallback and run after a 401 for a logged-in user.
     */
    public static Function0 userBlockedCallback;
    public static final Companion Companion = new Companion(null);

    /**
     * Run when a 400 carries reason "UserBlocked"; while it is null, the hook does nothing.
     */
    public static Function0 blockedReasonCallback;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void configureUserBlockedCallback(Function0 callback) {
            ApiResponseInterceptor.setUserBlockedCallback(callback);
        }
    }

    public static final void setUserBlockedCallback(Function0 function0) {
        userBlockedCallback = function0;
    }

    public static final void invokeUserBlockedHandler() {
        Function0 function0 = userBlockedCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public static final void invokeBlockedReasonHandler() {
        Function0 function0 = blockedReasonCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Returns Unit so the method reference fits the Function0 that Throttler takes; the callback
     * itself runs later as a task on AppExecutor.
     */
    public static Unit scheduleUserBlockedHandler() {
        AppExecutor.INSTANCE.execute(() -> invokeUserBlockedHandler());
        return Unit.INSTANCE;
    }

    public static Unit scheduleBlockedReasonHandler() {
        AppExecutor.INSTANCE.execute(() -> invokeBlockedReasonHandler());
        return Unit.INSTANCE;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        int code = proceed.code();
        if (code == 200) {
            return normalizeEventStreamResponse(proceed);
        }
        if (code == 400) {
            String string = null;
            try {
                ResponseBody body = proceed.body();
                // body.string() consumes the stream, so from here on only string holds the body.
                string = body != null ? body.string() : null;
                if (string != null && string.length() != 0) {
                    // Text that fails to decode, such as non-JSON, throws into the catch below,
                    // and the response falls through to the rebuild.
                    if (ObjectEquality.areEqual(((ErrorEntity) JsonConfig.getDefaultConfig().decodeFromString(ErrorEntity.Companion.serializer(), string)).getReason(), "UserBlocked")) {
                        Throttler.throttle$default(Throttler.INSTANCE, 0L, ApiResponseInterceptor::scheduleBlockedReasonHandler, 1, null);
                        // The body was read above: hand on a copy so the caller can still read the reason.
                        return proceed.newBuilder().body(ResponseBody.Companion.create(proceed.body().contentType(), string)).build();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body was consumed above, so it is rebuilt from the read text.
            if (string != null) {
                Response.Builder newBuilder = proceed.newBuilder();
                ResponseBody.Companion companion = ResponseBody.Companion;
                ResponseBody body2 = proceed.body();
                proceed = newBuilder.body(companion.create(body2 != null ? body2.contentType() : null, string)).build();
            }
            return proceed;
        }
        if (code == 401) {
            // A 401 that arrives when the user is already logged out passes through with no second
            // logout or callback.
            if (UserSessionManager.INSTANCE.isLoggedIn()) {
                UserSessionManager.INSTANCE.onLogout();
                Throttler.throttle$default(Throttler.INSTANCE, 0L, ApiResponseInterceptor::scheduleUserBlockedHandler, 1, null);
            }
            return proceed;
        }
        // Any other status, such as 500, is returned untouched.
        return proceed;
    }

    /** Wraps an error entity sent as an event-stream body into an SSE data frame. */
    public final Response normalizeEventStreamResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                String mediaType = contentType.toString();
                // contentLength() is -1 when the length is unknown, so event-stream bodies of
                // unknown length are returned as they are and are never read fully here.
                if (StringUtils.contains(mediaType, "text/event-stream", false) && body.contentLength() >= 0L) {
                    String string = body.string();
                    ErrorEntity errorEntity = null;
                    ErrorEntity errorEntity2;
                    try {
                        errorEntity2 = (ErrorEntity) JsonConfig.getDefaultConfig().decodeFromString(ErrorEntity.Companion.serializer(), string);
                    } catch (Throwable th) {
                        errorEntity2 = null;
                    }
                    // A decoded entity with a blank reason counts as no error, so the text stays
                    // unwrapped.
                    if (errorEntity2 != null && !StringUtils.isBlank(errorEntity2.getReason())) {
                        errorEntity = errorEntity2;
                    }
                    String str = string;
                    if (errorEntity != null) {
                        // For example, the body {"reason":"X"} becomes data: {"reason":"X"}
                        // followed by two newlines, which is 8 characters longer.
                        str = "data: " + string + "\n\n";
                    }
                    // string() consumed the body, so a new body is always built, even when it is
                    // unwrapped; Content-Length is removed because wrapping changes the length.
                    return response.newBuilder().removeHeader("Content-Length").body(ResponseBody.Companion.create(str, body.contentType())).build();
                }
            }
            return response;
        }
        return response;
    }
}
