/*
 * Fills order and plan views from model values: an avatar through Glide, a date in the device's
 * locale and time zone, enums mapped to string or background resources, and amounts in cents shown
 * with two decimals. Each adapter takes the view and one value and handles null on its own. Null
 * falls to a default resource, an empty text or a hidden view, so a recycled row does not keep
 * stale content.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetia.agent.feature.model.BillingPeriod;
import com.brivetia.agent.feature.model.Currency;
import com.brivetia.agent.feature.model.MyOrder;
import com.brivetia.agent.feature.model.PayChannel;
import com.brivetia.agent.feature.model.PlanType;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.time.Instant;

/**
 * Binding adapters of the products layouts (called by the generated *BindingImpl classes). Prices
 * are in hundredths of the currency unit.
 */
public abstract class BindingAdapters {
    /**
     * circleCrop makes the avatar round. The same default-head drawable shows while the image
     * loads and if it fails.
     */
    public static void loadAvatar(ImageView view, String url) {
        Glide.with(view).load(url).placeholder(DrawableIds.ic_default_head).error(DrawableIds.ic_default_head).circleCrop().into(view);
    }

    /**
     * Alias of loadAvatar, so layouts can use either name.
     */
    public static void setAvatar(ImageView view, String url) {
        loadAvatar(view, url);
    }

    /** The next renewal day, yyyy.MM.dd; hidden without a date. */
    public static void setEndDate(TextView view, Instant endDate) {
        if (endDate == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // The day uses the device's default time zone, so an instant near midnight UTC can show as
        // the previous or next day depending on where the device is.
        String day = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endDate.toEpochMilliseconds()));
        view.setText(view.getContext().getString(StringIds.next_pay_date, day));
        // Made visible again here because an earlier null call may have hidden a recycled view.
        view.setVisibility(View.VISIBLE);
    }

    public static void setPlanBackground(View view, PlanType planType) {
        // Standard is the default, so null and any type other than PREMIUM or ULTIMATE, FREE
        // included, get the standard background.
        int background = CreditStrings.shape_standard_bg;
        if (planType == PlanType.PREMIUM) {
            background = CreditStrings.shape_premuim_bg;
        } else if (planType == PlanType.ULTIMATE) {
            background = CreditStrings.shape_ultimate_bg;
        }
        view.setBackgroundResource(background);
    }

    /** The plan's name, or the credit count of a credit pack. */
    public static void setOrderName(TextView view, MyOrder order) {
        if (order == null) {
            view.setText(null);
        } else if (order.getCredits() != null) {
            view.setText(view.getContext().getString(StringIds.order_credits_pack, String.valueOf(order.getCredits())));
        } else {
            view.setText(planName(order.getPlanType()));
        }
    }

    public static void setPayment(TextView view, PayChannel payChannel) {
        // Null and any channel not listed below show the "other" name.
        int name = StringIds.pay_channel_other;
        if (payChannel == PayChannel.ALIPAY) {
            name = StringIds.pay_channel_alipay;
        } else if (payChannel == PayChannel.STRIPE) {
            name = StringIds.pay_channel_card;
        } else if (payChannel == PayChannel.GOOGLE) {
            name = StringIds.pay_channel_google;
        } else if (payChannel == PayChannel.APPLE) {
            name = StringIds.pay_channel_apple;
        }
        view.setText(name);
    }

    public static void setPrice(TextView view, int amount) {
        // Float division by 100 turns 1999 into "19.99" and 5 into "0.05". With the default
        // locale, a comma-decimal locale shows "19,99".
        view.setText(String.format(Locale.getDefault(), "%.2f", amount / 100f));
    }

    public static void setPriceCurrency(TextView view, Currency currency) {
        // Only USD gets "$"; every other currency, and null, shows "¥".
        view.setText(currency == Currency.USD ? "$" : "¥");
    }

    public static void setCurrencySymbol(TextView view, Currency currency) {
        setPriceCurrency(view, currency);
    }

    public static void setBillingPeriod(TextView view, BillingPeriod billingPeriod) {
        // ONE_TIME clears the text; null, monthly and any other period show the per-month text.
        if (billingPeriod == BillingPeriod.YEARLY) {
            view.setText(StringIds.billing_per_year);
        } else if (billingPeriod == BillingPeriod.ONE_TIME) {
            view.setText(null);
        } else {
            view.setText(StringIds.p_claw_per_month);
        }
    }

    public static void setExtraCredits(TextView view, Integer credits) {
        // For example, 200 shows the extra-credits text with "200".
        view.setText(credits == null ? null : view.getContext().getString(StringIds.extra_credits, String.valueOf(credits)));
    }

    /**
     * Null and any type not checked here are named as standard, which matches the background
     * chosen in setPlanBackground.
     */
    private static int planName(PlanType planType) {
        if (planType == PlanType.PREMIUM) {
            return StringIds.p_plan_premium;
        }
        if (planType == PlanType.ULTIMATE) {
            return StringIds.p_plan_ultimate;
        }
        if (planType == PlanType.FREE) {
            return StringIds.p_plan_free;
        }
        return StringIds.p_plan_standard;
    }
}
