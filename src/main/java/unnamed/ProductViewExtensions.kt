package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivetia.agent.feature.model.Currency

/** Throttled click (500 ms), as setThrottledClick(view, listener). */
fun View.setThrottledClick(onClick: (View) -> Unit) = setThrottledClick(this, onClick)

/** Runs block once, after the next layout pass of this view (its new text measured). */
fun TextView.attachRelayoutCallback(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

/** Sets text, colour and a leading icon. */
fun TextView.applyStyle(context: Context, drawableRes: Int, colorRes: Int, text: CharSequence) {
    this.text = text
    setTextColor(ContextCompat.getColor(context, colorRes))
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/** A price in minor units with its currency symbol: (CNY, 1999) gives "¥19.99". */
fun formatPrice(context: Context, currency: Currency?, price: Int): String =
    context.getString(MembershipNavigator.currencyLabelId(currency)) + String.format("%.2f", price / 100.0)

/** Starts activity T with the pairs as extras. */
inline fun <reified T : Activity> Activity.startActivity(vararg args: Pair<String, Any?>) =
    IntentLauncher.startActivity(this, T::class.java, *args)
