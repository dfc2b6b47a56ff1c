/*
 * Holds one plan record as a value object: an id, a price string, a billing period, a numeric
 * price and currency, availability, a change type with subChangeId, and extraGrantCredit. Every
 * field is final and set once by the primary constructor. The mask constructor only supplies a
 * default for the last field. equals, hashCode and toString cover all nine fields in declaration
 * order.
 */
package unnamed;

import com.brivetia.agent.feature.model.BillingPeriod;
import com.brivetia.agent.feature.model.ChangeType;
import com.brivetia.agent.feature.model.Currency;

public final class PlanInfoBean {
   /**
    * A primitive int, so unlike every other field it can never be null.
    */
   public final int id;
   public final String localPrice;
   public final BillingPeriod billingPeriod;
   public final Integer price;
   public final Currency currency;
   /**
    * A boxed Boolean, so it has three states, true, false or null, and equals tells all three
    * apart.
    */
   public final Boolean available;
   public final ChangeType changeType;
   /**
    * Has no getter here; toString, hashCode and equals still read it.
    */
   public final String subChangeId;
   public final Integer extraGrantCredit;

   public PlanInfoBean(int id, String localPrice, BillingPeriod billingPeriod, Integer price, Currency currency, Boolean available, ChangeType changeType, String subChangeId, Integer extraGrantCredit) {
      super();
      this.id = id;
      this.localPrice = localPrice;
      this.billingPeriod = billingPeriod;
      this.price = price;
      this.currency = currency;
      this.available = available;
      this.changeType = changeType;
      this.subChangeId = subChangeId;
      this.extraGrantCredit = extraGrantCredit;
   }

   // Bit 256 of mask makes extraGrantCredit take its default of null.
   public PlanInfoBean(int id, String localPrice, BillingPeriod billingPeriod, Integer price, Currency currency, Boolean available, ChangeType changeType, String subChangeId, Integer extraGrantCredit, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Only bit 256 is tested. Mask 0 or 255 passes extraGrantCredit through unchanged, and mask
      // 256 sets it to null whatever was passed.
      this(id, localPrice, billingPeriod, price, currency, available, changeType, subChangeId, (mask & 256) != 0 ? null : extraGrantCredit);
   }

   public final int getId() {
      return this.id;
   }

   public final String getLocalPrice() {
      return this.localPrice;
   }

   public final BillingPeriod getBillingPeriod() {
      return this.billingPeriod;
   }

   public final Integer getPrice() {
      return this.price;
   }

   public final Currency getCurrency() {
      return this.currency;
   }

   public final Boolean getAvailable() {
      return this.available;
   }

   public final ChangeType getChangeType() {
      return this.changeType;
   }

   public final Integer getExtraGrantCredit() {
      return this.extraGrantCredit;
   }

   public String toString() {
      int id = this.id;
      String localPrice = this.localPrice;
      BillingPeriod billingPeriod = this.billingPeriod;
      Integer price = this.price;
      Currency currency = this.currency;
      Boolean available = this.available;
      ChangeType changeType = this.changeType;
      String subChangeId = this.subChangeId;
      Integer extraGrantCredit = this.extraGrantCredit;
      return "PlanInfoBean(id=" + id + ", localPrice=" + localPrice + ", billingPeriod=" + billingPeriod + ", price=" + price + ", currency=" + currency + ", available=" + available + ", changeType=" + changeType + ", subChangeId=" + subChangeId + ", extraGrantCredit=" + extraGrantCredit + ")";
   }

   public int hashCode() {
      // Integer.hashCode(id) is id itself. Each later field adds its hash, or 0 when null, and the
      // sum is then multiplied by 31. Example: id 0 with every other field null gives 0 at each
      // step, so the result is 0.
      int result = Integer.hashCode(this.id) * 31;
      result = (result + (this.localPrice == null ? 0 : this.localPrice.hashCode())) * 31;
      result = (result + (this.billingPeriod == null ? 0 : this.billingPeriod.hashCode())) * 31;
      result = (result + (this.price == null ? 0 : this.price.hashCode())) * 31;
      result = (result + (this.currency == null ? 0 : this.currency.hashCode())) * 31;
      result = (result + (this.available == null ? 0 : this.available.hashCode())) * 31;
      result = (result + (this.changeType == null ? 0 : this.changeType.hashCode())) * 31;
      result = (result + (this.subChangeId == null ? 0 : this.subChangeId.hashCode())) * 31;
      return result + (this.extraGrantCredit == null ? 0 : this.extraGrantCredit.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlanInfoBean)) {
         return false;
      } else {
         PlanInfoBean bean = (PlanInfoBean)other;
         if (this.id != bean.id) {
            return false;
         } else if (!java.util.Objects.equals(this.localPrice, bean.localPrice)) {
            return false;
         } else if (this.billingPeriod != bean.billingPeriod) {
            return false;
         } else if (!java.util.Objects.equals(this.price, bean.price)) {
            return false;
         } else if (this.currency != bean.currency) {
            return false;
         } else if (!java.util.Objects.equals(this.available, bean.available)) {
            return false;
         } else if (this.changeType != bean.changeType) {
            return false;
         } else if (!java.util.Objects.equals(this.subChangeId, bean.subChangeId)) {
            return false;
         } else {
            return java.util.Objects.equals(this.extraGrantCredit, bean.extraGrantCredit);
         }
      }
   }
}
