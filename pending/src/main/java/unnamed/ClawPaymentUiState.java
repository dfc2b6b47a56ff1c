/*
 * Immutable snapshot of a payment screen: the selected bundle type and quantity, the user and plan
 * details, minute usage, pass status, a lite and a pro subscription product with their price
 * texts, a loading flag and an error message. Members kept in lite/pro pairs are resolved through
 * getCurrentProduct and getDisplayPriceText, which pick by whether bundleType is LITE, and
 * getDiscountPercent builds on the product picked. Changes are made by building new instances
 * through copy or copy$default rather than by mutation. equals, hashCode and toString each cover
 * all sixteen fields, in declaration order.
 */
package unnamed;

import com.brivetia.agent.feature.model.ClawPassStatus;
import com.brivetia.agent.feature.model.PlanType;
import com.brivetia.agent.feature.model.SubscriptionProduct;
import com.brivetia.agent.feature.products.claw.ClawBundleType;

public final class ClawPaymentUiState {
    public static final int MAX_QUANTITY = 8;

    /**
     * Decides which member of each lite/pro pair is current: LITE picks the lite member, and any
     * other value picks the pro member.
     */
    public final ClawBundleType bundleType;
    public final int quantity;

    public final String userName;

    public final String userAvatar;

    public final PlanType planType;

    public final String planLabel;
    public final int usedMinutes;
    public final int totalMinutes;

    /**
     * May be null; a null status adds 0 to hashCode, and the defaults constructor uses null.
     */
    public final ClawPassStatus clawPassStatus;

    /**
     * Stored separately from bundleType; no code here derives one from the other.
     */
    public final boolean isBundle;

    /**
     * Both products may be null, so getCurrentProduct and getDiscountPercent must handle a missing
     * product.
     */
    public final SubscriptionProduct liteProduct;

    public final SubscriptionProduct proProduct;

    /**
     * Must not be null; the constructor and copy reject null through getClass.
     */
    public final String liteDisplayPriceText;

    public final String proDisplayPriceText;
    public final boolean isLoading;

    /**
     * May be null; the defaults constructor uses null.
     */
    public final String errorMsg;

    /**
     * Constructor for omitted arguments: each set bit of i4 replaces the matching parameter with a
     * default, taking bits in parameter order from 1 (bundle type) to 32768 (errorMsg). For
     * example, i4 = 3 gives LITE and quantity 1 and keeps every other argument as passed, while
     * bit 16384 makes isLoading true. The other defaults are "" for name, avatar and lite price
     * text, FREE with label "Free", 0 for both minute counts, false for isBundle, and null for
     * pass status, both products and errorMsg.
     */
    public ClawPaymentUiState(ClawBundleType clawBundleType, int i, String str, String str2, PlanType planType, String str3, int i2, int i3, ClawPassStatus clawPassStatus, boolean z, SubscriptionProduct subscriptionProduct, SubscriptionProduct subscriptionProduct2, String str4, String str5, boolean z2, String str6, int i4, DefaultArgsMarker marker) {
        this((i4 & 1) != 0 ? ClawBundleType.LITE : clawBundleType, (i4 & 2) != 0 ? 1 : i, (i4 & 4) != 0 ? "" : str, (i4 & 8) != 0 ? "" : str2, (i4 & 16) != 0 ? PlanType.FREE : planType, (i4 & 32) != 0 ? "Free" : str3, (i4 & 64) != 0 ? 0 : i2, (i4 & 128) != 0 ? 0 : i3, (i4 & 256) != 0 ? null : clawPassStatus, (i4 & 512) != 0 ? false : z, (i4 & 1024) != 0 ? null : subscriptionProduct, (i4 & 2048) != 0 ? null : subscriptionProduct2, (i4 & 4096) != 0 ? "" : str4, (i4 & 8192) == 0 ? str5 : "", (i4 & 16384) != 0 ? true : z2, (i4 & 32768) != 0 ? null : str6);
    }

    /**
     * The getClass calls throw NullPointerException for a null bundle type, name, avatar, plan
     * type, plan label or price text before any field is assigned, so no half-built instance
     * escapes. The pass status, both products and errorMsg may be null.
     */
    public ClawPaymentUiState(ClawBundleType selectedBundle, int quantity, String userName, String userAvatar, PlanType planType, String planLabel, int usedMinutes, int totalMinutes, ClawPassStatus clawPassStatus, boolean isBundle, SubscriptionProduct liteProduct, SubscriptionProduct proProduct, String liteDisplayPriceText, String proDisplayPriceText, boolean isLoading, String errorMsg) {
        selectedBundle.getClass();
        userName.getClass();
        userAvatar.getClass();
        planType.getClass();
        planLabel.getClass();
        liteDisplayPriceText.getClass();
        proDisplayPriceText.getClass();
        this.bundleType = selectedBundle;
        this.quantity = quantity;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.planType = planType;
        this.planLabel = planLabel;
        this.usedMinutes = usedMinutes;
        this.totalMinutes = totalMinutes;
        this.clawPassStatus = clawPassStatus;
        this.isBundle = isBundle;
        this.liteProduct = liteProduct;
        this.proProduct = proProduct;
        this.liteDisplayPriceText = liteDisplayPriceText;
        this.proDisplayPriceText = proDisplayPriceText;
        this.isLoading = isLoading;
        this.errorMsg = errorMsg;
    }

    public final ClawBundleType getBundleType() {
        return this.bundleType;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserAvatar() {
        return this.userAvatar;
    }

    public final PlanType getPlanType() {
        return this.planType;
    }

    public final ClawPassStatus getClawPassStatus() {
        return this.clawPassStatus;
    }

    public final boolean isBundle() {
        return this.isBundle;
    }

    public final SubscriptionProduct getLiteProduct() {
        return this.liteProduct;
    }

    public final SubscriptionProduct getProProduct() {
        return this.proProduct;
    }

    /**
     * Returns liteProduct for LITE and proProduct otherwise; the result is null when the chosen
     * product is null.
     */
    public final SubscriptionProduct getCurrentProduct() {
        return this.bundleType == ClawBundleType.LITE ? this.liteProduct : this.proProduct;
    }

    /**
     * Uses the same LITE test as getCurrentProduct, so the price text always belongs to the same
     * bundle as the current product.
     */
    public final String getDisplayPriceText() {
        return this.bundleType == ClawBundleType.LITE ? this.liteDisplayPriceText : this.proDisplayPriceText;
    }

    /**
     * Does not read this; every field comes from the arguments, and the same null checks as the
     * constructor apply.
     */
    public final ClawPaymentUiState copy(ClawBundleType selectedBundle, int quantity, String userName, String userAvatar, PlanType planType, String planLabel, int usedMinutes, int totalMinutes, ClawPassStatus clawPassStatus, boolean isBundle, SubscriptionProduct liteProduct, SubscriptionProduct proProduct, String liteDisplayPriceText, String proDisplayPriceText, boolean isLoading, String errorMsg) {
        selectedBundle.getClass();
        userName.getClass();
        userAvatar.getClass();
        planType.getClass();
        planLabel.getClass();
        liteDisplayPriceText.getClass();
        proDisplayPriceText.getClass();
        return new ClawPaymentUiState(selectedBundle, quantity, userName, userAvatar, planType, planLabel, usedMinutes, totalMinutes, clawPassStatus, isBundle, liteProduct, proProduct, liteDisplayPriceText, proDisplayPriceText, isLoading, errorMsg);
    }

    /**
     * Each set bit of i4 keeps that field from the given instance instead of the argument, in the
     * same bit order as the defaults constructor. For example, i4 = 65533 (all sixteen bits except
     * 2) keeps everything but quantity. The trailing Object is not read.
     */
    public static ClawPaymentUiState copy$default(ClawPaymentUiState clawPaymentUiState, ClawBundleType clawBundleType, int i, String str, String str2, PlanType planType, String str3, int i2, int i3, ClawPassStatus clawPassStatus, boolean z, SubscriptionProduct subscriptionProduct, SubscriptionProduct subscriptionProduct2, String str4, String str5, boolean z2, String str6, int i4, Object obj) {
        return clawPaymentUiState.copy((i4 & 1) != 0 ? clawPaymentUiState.bundleType : clawBundleType, (i4 & 2) != 0 ? clawPaymentUiState.quantity : i, (i4 & 4) != 0 ? clawPaymentUiState.userName : str, (i4 & 8) != 0 ? clawPaymentUiState.userAvatar : str2, (i4 & 16) != 0 ? clawPaymentUiState.planType : planType, (i4 & 32) != 0 ? clawPaymentUiState.planLabel : str3, (i4 & 64) != 0 ? clawPaymentUiState.usedMinutes : i2, (i4 & 128) != 0 ? clawPaymentUiState.totalMinutes : i3, (i4 & 256) != 0 ? clawPaymentUiState.clawPassStatus : clawPassStatus, (i4 & 512) != 0 ? clawPaymentUiState.isBundle : z, (i4 & 1024) != 0 ? clawPaymentUiState.liteProduct : subscriptionProduct, (i4 & 2048) != 0 ? clawPaymentUiState.proProduct : subscriptionProduct2, (i4 & 4096) != 0 ? clawPaymentUiState.liteDisplayPriceText : str4, (i4 & 8192) != 0 ? clawPaymentUiState.proDisplayPriceText : str5, (i4 & 16384) != 0 ? clawPaymentUiState.isLoading : z2, (i4 & 32768) != 0 ? clawPaymentUiState.errorMsg : str6);
    }

    /**
     * Gives 0 when there is no current product, when its original price is null or 0, or when its
     * price is null. The 0 check on the original price comes before the division so that it never
     * divides by zero.
     */
    public final int getDiscountPercent() {
        SubscriptionProduct subscriptionProductCurrentProduct = getCurrentProduct();
        if (subscriptionProductCurrentProduct == null) {
            return 0;
        }
        Integer originalPrice = subscriptionProductCurrentProduct.getOriginalPrice();
        if (originalPrice != null) {
            int intValue = originalPrice.intValue();
            if (intValue == 0) {
                return 0;
            }
            Integer price = subscriptionProductCurrentProduct.getPrice();
            if (price != null) {
                // Integer division truncates and negative results are raised to 0. For example,
                // original 2000 and price 1500 give (500 * 100) / 2000 = 25, original 3000 and
                // price 2000 give 33, and a price above the original gives 0.
                return RangeUtils.coerceAtLeast(((intValue - price.intValue()) * 100) / intValue, 0);
            }
        }
        return 0;
    }

    /**
     * Labels the bundleType field as selectedBundle in the output.
     */
    @Override
    public String toString() {
        ClawBundleType clawBundleType = this.bundleType;
        int i = this.quantity;
        String str = this.userName;
        String str2 = this.userAvatar;
        PlanType planType = this.planType;
        String str3 = this.planLabel;
        int i2 = this.usedMinutes;
        int i3 = this.totalMinutes;
        ClawPassStatus clawPassStatus = this.clawPassStatus;
        boolean z = this.isBundle;
        SubscriptionProduct subscriptionProduct = this.liteProduct;
        SubscriptionProduct subscriptionProduct2 = this.proProduct;
        String str4 = this.liteDisplayPriceText;
        String str5 = this.proDisplayPriceText;
        boolean z2 = this.isLoading;
        String str6 = this.errorMsg;
        StringBuilder sb = new StringBuilder("ClawPaymentUiState(selectedBundle=");
        sb.append(clawBundleType);
        sb.append(", quantity=");
        sb.append(i);
        sb.append(", userName=");
        sb.append(str);
        sb.append(", userAvatar=");
        sb.append(str2);
        sb.append(", planType=");
        sb.append(planType);
        sb.append(", planLabel=");
        sb.append(str3);
        sb.append(", usedMinutes=");
        sb.append(i2);
        sb.append(", totalMinutes=");
        sb.append(i3);
        sb.append(", clawPassStatus=");
        sb.append(clawPassStatus);
        sb.append(", isBundle=");
        sb.append(z);
        sb.append(", liteProduct=");
        sb.append(subscriptionProduct);
        sb.append(", proProduct=");
        sb.append(subscriptionProduct2);
        sb.append(", liteDisplayPriceText=");
        sb.append(str4);
        sb.append(", proDisplayPriceText=");
        sb.append(str5);
        sb.append(", isLoading=");
        sb.append(z2);
        sb.append(", errorMsg=");
        sb.append(str6);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and each nullable field that is
     * null adds 0. It uses the same fields as equals, so equal states hash alike.
     */
    @Override
    public int hashCode() {
        int iHashCode = ((((((((((((((this.bundleType.hashCode() * 31) + Integer.hashCode(this.quantity)) * 31) + this.userName.hashCode()) * 31) + this.userAvatar.hashCode()) * 31) + this.planType.hashCode()) * 31) + this.planLabel.hashCode()) * 31) + Integer.hashCode(this.usedMinutes)) * 31) + Integer.hashCode(this.totalMinutes)) * 31;
        ClawPassStatus clawPassStatus = this.clawPassStatus;
        int iHashCode2 = (((iHashCode + (clawPassStatus == null ? 0 : clawPassStatus.hashCode())) * 31) + Boolean.hashCode(this.isBundle)) * 31;
        SubscriptionProduct subscriptionProduct = this.liteProduct;
        int iHashCode3 = (iHashCode2 + (subscriptionProduct == null ? 0 : subscriptionProduct.hashCode())) * 31;
        SubscriptionProduct subscriptionProduct2 = this.proProduct;
        int iHashCode4 = (((((((iHashCode3 + (subscriptionProduct2 == null ? 0 : subscriptionProduct2.hashCode())) * 31) + this.liteDisplayPriceText.hashCode()) * 31) + this.proDisplayPriceText.hashCode()) * 31) + Boolean.hashCode(this.isLoading)) * 31;
        String str = this.errorMsg;
        return iHashCode4 + (str != null ? str.hashCode() : 0);
    }

    /**
     * Enum fields and primitives are compared with != and the rest through ObjectEquality.equals.
     * The method returns false on the first field that differs.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClawPaymentUiState)) {
            return false;
        }
        ClawPaymentUiState clawPaymentUiState = (ClawPaymentUiState) other;
        if (this.bundleType != clawPaymentUiState.bundleType || this.quantity != clawPaymentUiState.quantity || !ObjectEquality.equals(this.userName, clawPaymentUiState.userName) || !ObjectEquality.equals(this.userAvatar, clawPaymentUiState.userAvatar) || this.planType != clawPaymentUiState.planType || !ObjectEquality.equals(this.planLabel, clawPaymentUiState.planLabel) || this.usedMinutes != clawPaymentUiState.usedMinutes || this.totalMinutes != clawPaymentUiState.totalMinutes || !ObjectEquality.equals(this.clawPassStatus, clawPaymentUiState.clawPassStatus) || this.isBundle != clawPaymentUiState.isBundle || !ObjectEquality.equals(this.liteProduct, clawPaymentUiState.liteProduct) || !ObjectEquality.equals(this.proProduct, clawPaymentUiState.proProduct) || !ObjectEquality.equals(this.liteDisplayPriceText, clawPaymentUiState.liteDisplayPriceText) || !ObjectEquality.equals(this.proDisplayPriceText, clawPaymentUiState.proDisplayPriceText) || this.isLoading != clawPaymentUiState.isLoading || !ObjectEquality.equals(this.errorMsg, clawPaymentUiState.errorMsg)) {
            return false;
        }
        return true;
    }
}
