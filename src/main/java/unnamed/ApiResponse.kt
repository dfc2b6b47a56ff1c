package unnamed

import com.brivetia.agent.feature.model.ErrorEntity
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The outcome of one API call, returned instead of thrown: the HTTP response (the decoded body on
 * success, the error body, an ErrorEntity, on failure) or the I/O failure (code -1). Services
 * return it through [CallAdapterFactory], which RetrofitClient registers.
 */
class ApiResponse<T> private constructor(
    private val response: Response<T>?,
    private val failure: IOException?,
) {
    /** The error body, read once: an OkHttp body can be read only once. */
    private val errorText: String? = response?.takeUnless { it.isSuccessful }?.errorBody()?.string()

    val code: Int get() = response?.code() ?: -1
    val data: T? get() = response?.body()
    val isSuccess: Boolean get() = response?.isSuccessful == true
    val success: Boolean get() = isSuccess
    val message: String?
        get() = failure?.message ?: getError()?.message?.ifEmpty { null } ?: response?.message()

    @JvmName("isSuccessCall") fun isSuccess(): Boolean = isSuccess

    /** The error body as an ErrorEntity, or null on success or when it isn't one. */
    fun getError(): ErrorEntity? = errorText?.let {
        runCatching { JsonConfig.getDefaultConfig().decodeFromString(ErrorEntity.serializer(), it) }.getOrNull()
    }

    /** The HTTP response again (error body included), or the I/O failure thrown. */
    fun toResponse(): Response<T> {
        val r = response ?: throw failure!!
        return if (r.isSuccessful) r else Response.error(errorText.orEmpty().toResponseBody(r.errorBody()?.contentType()), r.raw())
    }

    override fun toString(): String = "ApiResponse(code=$code, message=$message, data=$data)"

    /** Lets Retrofit services declare `ApiResponse<T>` as their return type (suspend or not). */
    object CallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val wrapped = getParameterUpperBound(0, returnType)
            if (getRawType(wrapped) != ApiResponse::class.java || wrapped !is ParameterizedType) return null
            val bodyType = getParameterUpperBound(0, wrapped)
            return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
                override fun responseType(): Type = bodyType
                override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
            }
        }
    }

    private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse(response, null)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    if (t !is IOException) return callback.onFailure(this@ApiResponseCall, t)
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse<T>(null, t)))
                }
            })
        }

        override fun execute(): Response<ApiResponse<T>> = try {
            Response.success(ApiResponse(delegate.execute(), null))
        } catch (e: IOException) {
            Response.success(ApiResponse<T>(null, e))
        }

        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
