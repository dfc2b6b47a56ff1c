/*
 * Builds a StackTraceElement for a coroutine continuation from its DebugMetadata annotation. It
 * uses the continuation's label index to pick a line number and prefixes a module name when one
 * resolves. A missing annotation or a metadata version below 1 yields null.
 */
package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

internal fun BaseContinuationImpl.getDebugMetadata(): DebugMetadata? =
    javaClass.getAnnotation(DebugMetadata::class.java)

internal fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val metadata = getDebugMetadata() ?: return null
    if (metadata.version < 1) {
        return null
    }
    // A negative index, such as -1 from an unreadable label field, gives line -1; otherwise label
    // 3 gives index 2, which selects lineNumbers[2].
    val lineNumber = getLabelIndex().let { index ->
        if (index < 0) -1 else metadata.lineNumbers[index]
    }
    val moduleName = ModuleNameResolver.getModuleName(this)
    // The class name becomes "module/className" only when the resolver returns a non-null module
    // name.
    return StackTraceElement(
        if (moduleName == null) metadata.className else "$moduleName/${metadata.className}",
        metadata.methodName,
        metadata.sourceFile,
        lineNumber
    )
}

// Reads the continuation's "label" field; returns label - 1, or -1 when the field cannot be read.
internal fun BaseContinuationImpl.getLabelIndex(): Int {
    val label = try {
        val declaredField = javaClass.getDeclaredField("label")
        declaredField.isAccessible = true
        (declaredField.get(this) as? Int) ?: 0
    } catch (e: Exception) {
        return -1
    }
    return label - 1
}
