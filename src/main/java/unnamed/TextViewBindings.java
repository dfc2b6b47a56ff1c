/*
 * Static helpers that fill TextViews. The date setters parse input with ISO8601Utils and reformat
 * it with kotlinx-datetime formats built by the three builder methods. If parsing throws, they
 * show the raw input instead. If the input is null, they set null text. Another helper joins a
 * subscribe label from plan price and billing period, and the last sets a top margin on constraint
 * layout params.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brivetia.agent.feature.model.BillingPeriod;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.Padding;

public abstract class TextViewBindings {
    public static final void setFormattedDate(TextView textView, String str) {
        // Fails fast with NullPointerException when the view is null.
        textView.getClass();
        String string = null;
        if (str != null) {
            try {
                LocalDateTime localDateTime = ISO8601Utils.parse(str);
                // A null result from the parser leaves the text null, unlike a thrown exception,
                // which keeps the raw input.
                if (localDateTime != null) {
                    // Each field is zero-padded, so month 3 prints as 03 and 7 seconds as 07.
                    string = LocalDateTime.Companion.Format(TextViewBindings::buildDateTimeFormat).format(localDateTime);
                }
            } catch (Exception unused) {
                // Input that cannot be parsed is shown unchanged
                string = str;
            }
        }
        textView.setText(string);
    }

    public static final void setTopMargin(TextView textView, float f) {
        textView.getClass();
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Throws NullPointerException when the view has no layout params yet; the cast below also
        // requires ConstraintLayout params, or it throws ClassCastException.
        layoutParams.getClass();
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
        // The cast truncates toward zero, so 12.9 becomes a margin of 12.
        constraintParams.topMargin = (int) f;
        // Setting the params again makes the view request a new layout, so the margin takes
        // effect.
        textView.setLayoutParams(constraintParams);
    }

    public static final void setExpiredRange(TextView textView, String str, String str2) {
        textView.getClass();
        String string = null;
        String strFormat = null;
        if (str != null) {
            try {
                LocalDateTime localDateTime = ISO8601Utils.parse(str);
                // The start date prints as date only, without a time.
                strFormat = localDateTime != null ? LocalDateTime.Companion.Format(TextViewBindings::buildFromDateFormat).format(localDateTime) : null;
            } catch (Exception unused) {
                strFormat = str;
            }
        }
        if (str2 != null) {
            try {
                LocalDateTime localDateTime2 = ISO8601Utils.parse(str2);
                if (localDateTime2 != null) {
                    string = LocalDateTime.Companion.Format(TextViewBindings::buildToDateFormat).format(localDateTime2);
                }
            } catch (Exception unused2) {
                string = str2;
            }
        }
        // Sets 8 (View.GONE) when either end is missing and 0 (View.VISIBLE) otherwise; raw text
        // kept after a failed parse counts as present.
        textView.setVisibility(((strFormat == null || string == null) ? 1 : 0) != 0 ? 8 : 0);
        // The text is set even while the view is hidden, with start and end passed to the string
        // resource in that order.
        textView.setText(textView.getContext().getString(StringIds.expired_date, strFormat, string));
    }

    public static final void setSubscribeButtonText(TextView textView, PlanInfoBean planInfoBean) {
        String string;
        textView.getClass();
        if (planInfoBean != null) {
            String string2 = ContextCompat.getString(textView.getContext(), StringIds.subscribe_now);
            String localPrice = planInfoBean.getLocalPrice();
            Context context = textView.getContext();
            BillingPeriod billingPeriod = planInfoBean.getBillingPeriod();
            // A plan with no billing period is labelled as MONTHLY.
            if (billingPeriod == null) {
                billingPeriod = BillingPeriod.MONTHLY;
            }
            // The three parts are joined with no separators: the subscribe text, then the local
            // price, then the period suffix.
            string = string2 + localPrice + ContextCompat.getString(context, MembershipNavigator.INSTANCE.stringIdFor(billingPeriod));
        } else {
            // A null plan clears the text.
            string = null;
        }
        textView.setText(string);
    }

    // Start date of the expiry range: yyyy.MM.dd
    public static Unit buildFromDateFormat(DateTimeFormatBuilder.WithDateTime format) {
        format.getClass();
        // Padding.ZERO pads each field with leading zeros so every date has the same shape.
        format.year(Padding.ZERO);
        format.chars(".");
        Padding padding = Padding.ZERO;
        format.monthNumber(padding);
        format.chars(".");
        format.dayOfMonth(padding);
        // Returns Unit so the method fits the Kotlin builder block that Format expects.
        return Unit.INSTANCE;
    }

    // Full timestamp: yyyy.MM.dd HH:mm:ss
    public static Unit buildDateTimeFormat(DateTimeFormatBuilder.WithDateTime format) {
        format.getClass();
        format.year(Padding.ZERO);
        format.chars(".");
        format.monthNumber(Padding.ZERO);
        format.chars(".");
        format.dayOfMonth(Padding.ZERO);
        format.chars(" ");
        format.hour(Padding.ZERO);
        format.chars(":");
        format.minute(Padding.ZERO);
        format.chars(":");
        // Seconds always print, and no fractional seconds are added.
        format.second(Padding.ZERO);
        return Unit.INSTANCE;
    }

    // End date of the expiry range: yyyy.MM.dd
    public static Unit buildToDateFormat(DateTimeFormatBuilder.WithDateTime format) {
        format.getClass();
        format.year(Padding.ZERO);
        format.chars(".");
        Padding padding = Padding.ZERO;
        format.monthNumber(padding);
        format.chars(".");
        format.dayOfMonth(padding);
        // The output matches buildFromDateFormat, so both ends of the range print in the same
        // form.
        return Unit.INSTANCE;
    }
}
