/*
 * Immutable value holder for the twenty-four settings of an UltraSwipeRefresh component. It has
 * paired header and footer options for scroll mode, enabling, trigger and offset rates and
 * secondary behavior, plus drag, timing, vibration and three Function3 slots. Callers either pass
 * every value to the full constructor, or use the mask constructor, which swaps in a default for
 * each flagged argument and then delegates to the full one. The fields never change after
 * construction, and equals and hashCode cover all of them in the same order, so two configs built
 * from equal values match and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.king.ultraswiperefresh.NestedScrollMode;
import com.king.ultraswiperefresh.SecondaryBehavior;
import com.king.ultraswiperefresh.theme.ComposableSingletons$UltraSwipeRefreshThemeKt;

import kotlin.jvm.functions.Function3;

/**
 * UltraSwipeRefresh のすべてのパラメーターを保持する DataClass。
 */
public final class UltraSwipeRefreshConfig {
    /**
     * Header and footer settings come in pairs, and each pair shares one default in the mask
     * constructor; both scroll modes, for example, fall back to NestedScrollMode.Translate.
     */
    public final NestedScrollMode headerScrollMode;
    public final NestedScrollMode footerScrollMode;
    /**
     * Both enable flags default to true in the mask constructor, while the secondary, preview,
     * vibration and alwaysScrollable flags default to false.
     */
    public final boolean refreshEnabled;
    public final boolean loadMoreEnabled;
    /**
     * Rates are plain floats with no range check here; the mask defaults are 1.0F for the two
     * trigger rates, 2.0F for the secondary trigger rates and 3.0F for the max offset rates.
     */
    public final float refreshTriggerRate;
    public final float loadMoreTriggerRate;
    public final boolean headerSecondaryEnabled;
    public final boolean footerSecondaryEnabled;
    public final SecondaryBehavior headerSecondaryBehavior;
    public final SecondaryBehavior footerSecondaryBehavior;
    public final boolean headerSecondaryPreview;
    public final boolean footerSecondaryPreview;
    public final float headerSecondaryTriggerRate;
    public final float footerSecondaryTriggerRate;
    public final float headerMaxOffsetRate;
    public final float footerMaxOffsetRate;
    public final float dragMultiplier;
    /**
     * Durations are milliseconds held as long; the mask constructor defaults finishDelayMillis to
     * 500 and vibrationMillis to 25.
     */
    public final long finishDelayMillis;
    public final boolean vibrationEnabled;
    public final long vibrationMillis;
    public final boolean alwaysScrollable;
    /**
     * Raw Function3 values that this class never invokes: it only stores, compares, hashes and
     * prints them, and the mask constructor fills them from
     * ComposableSingletons$UltraSwipeRefreshThemeKt.
     */
    public final Function3 headerIndicator;
    public final Function3 footerIndicator;
    public final Function3 contentContainer;

    // Parameters whose bit is set in defaultsMask are replaced by their default values.
    public UltraSwipeRefreshConfig(NestedScrollMode headerScrollMode, NestedScrollMode footerScrollMode, boolean refreshEnabled, boolean loadMoreEnabled, float refreshTriggerRate, float loadMoreTriggerRate, boolean headerSecondaryEnabled, boolean footerSecondaryEnabled, SecondaryBehavior headerSecondaryBehavior, SecondaryBehavior footerSecondaryBehavior, boolean headerSecondaryPreview, boolean footerSecondaryPreview, float headerSecondaryTriggerRate, float footerSecondaryTriggerRate, float headerMaxOffsetRate, float footerMaxOffsetRate, float dragMultiplier, long finishDelayMillis, boolean vibrationEnabled, long vibrationMillis, boolean alwaysScrollable, Function3 headerIndicator, Function3 footerIndicator, Function3 contentContainer, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n of defaultsMask matches the nth parameter in order, from 0x1 for headerScrollMode
        // to 0x800000 for contentContainer. For example, defaultsMask = 0x20010 sets bits 0x10 and
        // 0x20000, so refreshTriggerRate becomes 1.0F and finishDelayMillis 500L while the other
        // twenty-two arguments pass through unchanged. Arguments under a set bit are ignored, a
        // mask of 0xFFFFFF yields a config made entirely of defaults, and marker is never read.
        this((defaultsMask & 1) != 0 ? NestedScrollMode.Translate : headerScrollMode,
                (defaultsMask & 2) != 0 ? NestedScrollMode.Translate : footerScrollMode,
                (defaultsMask & 4) != 0 ? true : refreshEnabled,
                (defaultsMask & 8) != 0 ? true : loadMoreEnabled,
                (defaultsMask & 0x10) != 0 ? 1.0F : refreshTriggerRate,
                (defaultsMask & 0x20) != 0 ? 1.0F : loadMoreTriggerRate,
                (defaultsMask & 0x40) != 0 ? false : headerSecondaryEnabled,
                (defaultsMask & 0x80) != 0 ? false : footerSecondaryEnabled,
                (defaultsMask & 0x100) != 0 ? SecondaryBehavior.Slide : headerSecondaryBehavior,
                (defaultsMask & 0x200) != 0 ? SecondaryBehavior.Slide : footerSecondaryBehavior,
                (defaultsMask & 0x400) != 0 ? false : headerSecondaryPreview,
                (defaultsMask & 0x800) != 0 ? false : footerSecondaryPreview,
                (defaultsMask & 0x1000) != 0 ? 2.0F : headerSecondaryTriggerRate,
                (defaultsMask & 0x2000) != 0 ? 2.0F : footerSecondaryTriggerRate,
                (defaultsMask & 0x4000) != 0 ? 3.0F : headerMaxOffsetRate,
                (defaultsMask & 0x8000) != 0 ? 3.0F : footerMaxOffsetRate,
                (defaultsMask & 0x10000) != 0 ? 0.5F : dragMultiplier,
                (defaultsMask & 0x20000) != 0 ? 500L : finishDelayMillis,
                (defaultsMask & 0x40000) != 0 ? false : vibrationEnabled,
                (defaultsMask & 0x80000) != 0 ? 25L : vibrationMillis,
                (defaultsMask & 0x100000) != 0 ? false : alwaysScrollable,
                (defaultsMask & 0x200000) != 0 ? ComposableSingletons$UltraSwipeRefreshThemeKt.O8〇oO8〇88.O8〇oO8〇88() : headerIndicator,
                (defaultsMask & 0x400000) != 0 ? ComposableSingletons$UltraSwipeRefreshThemeKt.O8〇oO8〇88.〇Ooo() : footerIndicator,
                (defaultsMask & 0x800000) != 0 ? ComposableSingletons$UltraSwipeRefreshThemeKt.O8〇oO8〇88.〇O8() : contentContainer);
    }

    /**
     * Stores each argument as given, with no null or range checks; hashCode later calls hashCode
     * on the enum and Function3 fields, so those must be non-null for hashing to succeed.
     */
    public UltraSwipeRefreshConfig(NestedScrollMode headerScrollMode, NestedScrollMode footerScrollMode, boolean refreshEnabled, boolean loadMoreEnabled, float refreshTriggerRate, float loadMoreTriggerRate, boolean headerSecondaryEnabled, boolean footerSecondaryEnabled, SecondaryBehavior headerSecondaryBehavior, SecondaryBehavior footerSecondaryBehavior, boolean headerSecondaryPreview, boolean footerSecondaryPreview, float headerSecondaryTriggerRate, float footerSecondaryTriggerRate, float headerMaxOffsetRate, float footerMaxOffsetRate, float dragMultiplier, long finishDelayMillis, boolean vibrationEnabled, long vibrationMillis, boolean alwaysScrollable, Function3 headerIndicator, Function3 footerIndicator, Function3 contentContainer) {
        this.headerScrollMode = headerScrollMode;
        this.footerScrollMode = footerScrollMode;
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshTriggerRate = refreshTriggerRate;
        this.loadMoreTriggerRate = loadMoreTriggerRate;
        this.headerSecondaryEnabled = headerSecondaryEnabled;
        this.footerSecondaryEnabled = footerSecondaryEnabled;
        this.headerSecondaryBehavior = headerSecondaryBehavior;
        this.footerSecondaryBehavior = footerSecondaryBehavior;
        this.headerSecondaryPreview = headerSecondaryPreview;
        this.footerSecondaryPreview = footerSecondaryPreview;
        this.headerSecondaryTriggerRate = headerSecondaryTriggerRate;
        this.footerSecondaryTriggerRate = footerSecondaryTriggerRate;
        this.headerMaxOffsetRate = headerMaxOffsetRate;
        this.footerMaxOffsetRate = footerMaxOffsetRate;
        this.dragMultiplier = dragMultiplier;
        this.finishDelayMillis = finishDelayMillis;
        this.vibrationEnabled = vibrationEnabled;
        this.vibrationMillis = vibrationMillis;
        this.alwaysScrollable = alwaysScrollable;
        this.headerIndicator = headerIndicator;
        this.footerIndicator = footerIndicator;
        this.contentContainer = contentContainer;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; enums are
     * compared by reference, which suffices since each constant is a single instance.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof UltraSwipeRefreshConfig)) {
            // A null argument also fails instanceof, so equals(null) returns false.
            return false;
        } else {
            UltraSwipeRefreshConfig other = (UltraSwipeRefreshConfig) o;
            if (this.headerScrollMode != other.headerScrollMode) {
                return false;
            } else if (this.footerScrollMode != other.footerScrollMode) {
                return false;
            } else if (this.refreshEnabled != other.refreshEnabled) {
                return false;
            } else if (this.loadMoreEnabled != other.loadMoreEnabled) {
                return false;
            } else if (Float.compare(this.refreshTriggerRate, other.refreshTriggerRate) != 0) {
                return false;
            } else if (Float.compare(this.loadMoreTriggerRate, other.loadMoreTriggerRate) != 0) {
                return false;
            } else if (this.headerSecondaryEnabled != other.headerSecondaryEnabled) {
                return false;
            } else if (this.footerSecondaryEnabled != other.footerSecondaryEnabled) {
                return false;
            } else if (this.headerSecondaryBehavior != other.headerSecondaryBehavior) {
                return false;
            } else if (this.footerSecondaryBehavior != other.footerSecondaryBehavior) {
                return false;
            } else if (this.headerSecondaryPreview != other.headerSecondaryPreview) {
                return false;
            } else if (this.footerSecondaryPreview != other.footerSecondaryPreview) {
                return false;
            } else if (Float.compare(this.headerSecondaryTriggerRate, other.headerSecondaryTriggerRate) != 0) {
                return false;
            } else if (Float.compare(this.footerSecondaryTriggerRate, other.footerSecondaryTriggerRate) != 0) {
                return false;
            } else if (Float.compare(this.headerMaxOffsetRate, other.headerMaxOffsetRate) != 0) {
                return false;
            } else if (Float.compare(this.footerMaxOffsetRate, other.footerMaxOffsetRate) != 0) {
                return false;
            } else if (Float.compare(this.dragMultiplier, other.dragMultiplier) != 0) {
                return false;
            } else if (this.finishDelayMillis != other.finishDelayMillis) {
                return false;
            } else if (this.vibrationEnabled != other.vibrationEnabled) {
                return false;
            } else if (this.vibrationMillis != other.vibrationMillis) {
                return false;
            } else if (this.alwaysScrollable != other.alwaysScrollable) {
                return false;
            } else if (!ObjectEquality.areEqual(this.headerIndicator, other.headerIndicator)) {
                return false;
            } else if (!ObjectEquality.areEqual(this.footerIndicator, other.footerIndicator)) {
                return false;
            } else {
                return ObjectEquality.areEqual(this.contentContainer, other.contentContainer);
            }
        }
    }

    /**
     * Lists all twenty-four fields in declaration order as name=value pairs; the Function3 values
     * appear through their own toString.
     */
    public String toString() {
        return "UltraSwipeRefreshConfig(headerScrollMode=" + this.headerScrollMode + ", footerScrollMode=" + this.footerScrollMode + ", refreshEnabled=" + this.refreshEnabled + ", loadMoreEnabled=" + this.loadMoreEnabled + ", refreshTriggerRate=" + this.refreshTriggerRate + ", loadMoreTriggerRate=" + this.loadMoreTriggerRate + ", headerSecondaryEnabled=" + this.headerSecondaryEnabled + ", footerSecondaryEnabled=" + this.footerSecondaryEnabled + ", headerSecondaryBehavior=" + this.headerSecondaryBehavior + ", footerSecondaryBehavior=" + this.footerSecondaryBehavior + ", headerSecondaryPreview=" + this.headerSecondaryPreview + ", footerSecondaryPreview=" + this.footerSecondaryPreview + ", headerSecondaryTriggerRate=" + this.headerSecondaryTriggerRate + ", footerSecondaryTriggerRate=" + this.footerSecondaryTriggerRate + ", headerMaxOffsetRate=" + this.headerMaxOffsetRate + ", footerMaxOffsetRate=" + this.footerMaxOffsetRate + ", dragMultiplier=" + this.dragMultiplier + ", finishDelayMillis=" + this.finishDelayMillis + ", vibrationEnabled=" + this.vibrationEnabled + ", vibrationMillis=" + this.vibrationMillis + ", alwaysScrollable=" + this.alwaysScrollable + ", headerIndicator=" + this.headerIndicator + ", footerIndicator=" + this.footerIndicator + ", contentContainer=" + this.contentContainer + ")";
    }

    public int hashCode() {
        // Uses a 31-multiplier fold over all fields in the order equals checks them, and int
        // overflow wraps silently. Boolean.hashCode gives 1231 for true and 1237 for false, and
        // Long.hashCode XORs the high and low 32 bits. Enum hashCode is identity-based, so the
        // result can differ between process runs and should not be persisted.
        return ((((((((((((((((((((((this.headerScrollMode.hashCode() * 31 + this.footerScrollMode.hashCode()) * 31
                + Boolean.hashCode(this.refreshEnabled)) * 31 + Boolean.hashCode(this.loadMoreEnabled)) * 31
                + Float.hashCode(this.refreshTriggerRate)) * 31 + Float.hashCode(this.loadMoreTriggerRate)) * 31
                + Boolean.hashCode(this.headerSecondaryEnabled)) * 31 + Boolean.hashCode(this.footerSecondaryEnabled)) * 31
                + this.headerSecondaryBehavior.hashCode()) * 31 + this.footerSecondaryBehavior.hashCode()) * 31
                + Boolean.hashCode(this.headerSecondaryPreview)) * 31 + Boolean.hashCode(this.footerSecondaryPreview)) * 31
                + Float.hashCode(this.headerSecondaryTriggerRate)) * 31 + Float.hashCode(this.footerSecondaryTriggerRate)) * 31
                + Float.hashCode(this.headerMaxOffsetRate)) * 31 + Float.hashCode(this.footerMaxOffsetRate)) * 31
                + Float.hashCode(this.dragMultiplier)) * 31 + Long.hashCode(this.finishDelayMillis)) * 31
                + Boolean.hashCode(this.vibrationEnabled)) * 31 + Long.hashCode(this.vibrationMillis)) * 31
                + Boolean.hashCode(this.alwaysScrollable)) * 31 + this.headerIndicator.hashCode()) * 31
                + this.footerIndicator.hashCode()) * 31 + this.contentContainer.hashCode();
    }


    // These methods simply return the values passed as parameters.
    public final boolean getAlwaysScrollable() {
        return this.alwaysScrollable;
    }
    /**
     * Holds 2.0F when the mask constructor was called with bit 0x2000 set.
     */
    public final float getFooterSecondaryTriggerRate() {
        return this.footerSecondaryTriggerRate;
    }
    public final NestedScrollMode getHeaderScrollMode() {
        return this.headerScrollMode;
    }
    public final float getFooterMaxOffsetRate() {
        return this.footerMaxOffsetRate;
    }
    public final boolean getVibrationEnabled() {
        return this.vibrationEnabled;
    }
    /**
     * Holds 25 when mask bit 0x80000 was set; the value is kept independently of vibrationEnabled,
     * which this class never consults.
     */
    public final long getVibrationMillis() {
        return this.vibrationMillis;
    }
    public final float getHeaderMaxOffsetRate() {
        return this.headerMaxOffsetRate;
    }
    public final boolean getHeaderSecondaryEnabled() {
        return this.headerSecondaryEnabled;
    }
    public final boolean getHeaderSecondaryPreview() {
        return this.headerSecondaryPreview;
    }
    public final SecondaryBehavior getHeaderSecondaryBehavior() {
        return this.headerSecondaryBehavior;
    }
    public final boolean getRefreshEnabled() {
        return this.refreshEnabled;
    }
    /**
     * Returns the stored Function3; when the config was built through the mask constructor with
     * bit 0x200000 set, this is the value taken from
     * ComposableSingletons$UltraSwipeRefreshThemeKt.
     */
    public final Function3 getHeaderIndicator() {
        return this.headerIndicator;
    }
    public final float getRefreshTriggerRate() {
        return this.refreshTriggerRate;
    }
    public final boolean getFooterSecondaryPreview() {
        return this.footerSecondaryPreview;
    }
    public final float getHeaderSecondaryTriggerRate() {
        return this.headerSecondaryTriggerRate;
    }
    public final NestedScrollMode getFooterScrollMode() {
        return this.footerScrollMode;
    }
    /**
     * Holds 0.5F when mask bit 0x10000 was set.
     */
    public final float getDragMultiplier() {
        return this.dragMultiplier;
    }
    public final boolean getLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }
    public final Function3 getContentContainer() {
        return this.contentContainer;
    }
    /**
     * Holds 500 when mask bit 0x20000 was set.
     */
    public final long getFinishDelayMillis() {
        return this.finishDelayMillis;
    }

    public final Function3 getFooterIndicator() {
        return this.footerIndicator;
    }

    public final float getLoadMoreTriggerRate() {
        return this.loadMoreTriggerRate;
    }

    /**
     * Holds SecondaryBehavior.Slide when mask bit 0x200 was set.
     */
    public final SecondaryBehavior getFooterSecondaryBehavior() {
        return this.footerSecondaryBehavior;
    }

    public final boolean getFooterSecondaryEnabled() {
        return this.footerSecondaryEnabled;
    }
}
