package unnamed

import com.brivetia.agent.feature.model.ErrorEntity
import com.brivetia.agent.feature.model.ResponseException
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns any failure of an API call into a ResponseException: an HTTP error carries the code,
 * message and reason of its error body (ErrorEntity), an I/O failure is a network error.
 */
object ErrorMapper {
    fun map(throwable: Throwable): ResponseException = when (throwable) {
        is ResponseException -> throwable
        is HttpException -> {
            val body = runCatching { throwable.response()?.errorBody()?.string() }.getOrNull()
            val entity = body?.let {
                runCatching { JsonConfig.getDefaultConfig().decodeFromString(ErrorEntity.serializer(), it) }.getOrNull()
            }
            ResponseException(
                code = entity?.code?.takeIf { it != -1 } ?: throwable.code(),
                msg = entity?.message?.ifEmpty { null } ?: throwable.message(),
                reason = entity?.reason.orEmpty(),
                throwable = throwable,
            )
        }
        is IOException -> ResponseException(msg = throwable.message, isNetworkError = true, throwable = throwable)
        else -> ResponseException(msg = throwable.message, throwable = throwable)
    }

    fun toResponseException(throwable: Throwable): ResponseException = map(throwable)
}
