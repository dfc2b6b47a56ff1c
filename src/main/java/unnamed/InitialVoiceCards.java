/*
 * Immutable pair of optional voice items, one selected and one cloned, compared by value over both
 * fields. Either field may be null, and hasVoice reports whether at least one is set.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * 语音卡片数据 ，包括已选择音色卡片 以及克隆的音色卡片
 * @param selectedVoice 选中的音色
 * @param clonedVoice 克隆的音色
 */
public final class InitialVoiceCards {
    public final VoiceItem selectedVoice;
    public final VoiceItem clonedVoice;

    public InitialVoiceCards(VoiceItem selectedVoice, VoiceItem clonedVoice) {
        this.selectedVoice = selectedVoice;
        this.clonedVoice = clonedVoice;
    }

    // Bit 1 of mask drops selectedVoice, bit 2 drops clonedVoice
    public InitialVoiceCards(VoiceItem selectedVoice, VoiceItem clonedVoice, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 sets both bits, so both fields end up null whatever was passed; mask 0
        // keeps both arguments.
        this((mask & 1) != 0 ? null : selectedVoice, (mask & 2) != 0 ? null : clonedVoice);
    }

    public final VoiceItem getSelectedVoice() {
        return selectedVoice;
    }

    public final VoiceItem getClonedVoice() {
        return clonedVoice;
    }

    public final boolean hasVoice() {
        return selectedVoice != null || clonedVoice != null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitialVoiceCards)) {
            return false;
        }
        InitialVoiceCards cards = (InitialVoiceCards) other;
        // Objects.equals treats two nulls as equal, so instances with the same empty slots compare
        // equal.
        if (!Objects.equals(selectedVoice, cards.selectedVoice)) {
            return false;
        }
        if (!Objects.equals(clonedVoice, cards.clonedVoice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so two instances with both fields null hash to 0*31+0 = 0,
        // which agrees with equals.
        int result = (selectedVoice == null ? 0 : selectedVoice.hashCode()) * 31;
        return result + (clonedVoice != null ? clonedVoice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InitialVoiceCards(selectedVoice=" + selectedVoice + ", clonedVoice=" + clonedVoice + ")";
    }

    public static final int DEFAULT_VOICE_ID = VoiceItem.DEFAULT_VOICE_ID;

}
