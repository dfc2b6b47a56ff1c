package unnamed

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding that a screen class names as its type argument (for example
 * `BaseFrameActivity<ActivityLoginBinding>`), through the binding's static `inflate(LayoutInflater)`.
 */
object ViewBindingInflater {
    fun inflate(clazz: Class<*>, inflater: LayoutInflater): ViewBinding {
        var type: Class<*>? = clazz
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments
                ?.filterIsInstance<Class<*>>()
                ?.firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding }
            type = type.superclass
        }
        error("${clazz.name} names no ViewBinding type")
    }

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateBinding(clazz: Class<*>, inflater: LayoutInflater): VB = inflate(clazz, inflater) as VB
}
