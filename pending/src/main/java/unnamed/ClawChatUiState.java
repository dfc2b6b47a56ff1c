/*
 * Holds one immutable snapshot of a chat screen's state: loaded messages and their display list,
 * the current session and selected claw ids, error text, a paging token, pending attachments,
 * three progress flags and a nested ShareUiState. Changes are made by building a new instance
 * through copy or copy$default, since every field is final. The full constructor rejects null for
 * the three lists and shareUiState, while the ids, error and nextPageToken may be null. equals,
 * hashCode and toString each visit the same eleven fields, so two snapshots with equal contents
 * compare equal and hash alike.
 */
package unnamed;

import java.util.List;

public final class ClawChatUiState {
    public static final int defaultValue = 0;
    public final ShareUiState shareUiState;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    public final boolean isUploadingAttachments;
    public final List messages;
    public final List chatUiMessages;
    public final Long currentSessionId;
    public final Long selectedClawId;
    public final String error;
    public final String nextPageToken;
    public final List attachments;

    /**
     * The getClass() calls throw NullPointerException when messages, chatUiMessages, attachments
     * or shareUiState is null, before any field is assigned. The lists are stored as given.
     */
    public ClawChatUiState(boolean isLoading, List messages, List chatUiMessages, Long currentSessionId, Long selectedClawId, String error, String nextPageToken, List attachments, boolean isLoadingMore, boolean isUploadingAttachments, ShareUiState shareUiState) {
        messages.getClass();
        chatUiMessages.getClass();
        attachments.getClass();
        shareUiState.getClass();
        this.isLoading = isLoading;
        this.messages = messages;
        this.chatUiMessages = chatUiMessages;
        this.currentSessionId = currentSessionId;
        this.selectedClawId = selectedClawId;
        this.error = error;
        this.nextPageToken = nextPageToken;
        this.attachments = attachments;
        this.isLoadingMore = isLoadingMore;
        this.isUploadingAttachments = isUploadingAttachments;
        this.shareUiState = shareUiState;
    }

    /**
     * Defaulting constructor. Each set bit in mask replaces the matching argument in parameter
     * order, from bit 1 for isLoading up to bit 1024 for shareUiState. The defaults are isLoading
     * true, empty lists, null ids, error and token, both other flags false, and a fresh
     * ShareUiState. For example, mask 3 gives a loading state with no messages and keeps the other
     * nine arguments. The last parameter is not read.
     */
    public ClawChatUiState(boolean z, List list, List list2, Long l, Long l2, String str, String str2, List list3, boolean z2, boolean z3, ShareUiState shareUiState, int mask, Oo88u30070OoO defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : z, (mask & 2) != 0 ? CollectionUtils.emptyList() : list, (mask & 4) != 0 ? CollectionUtils.emptyList() : list2, (mask & 8) != 0 ? null : l, (mask & 16) != 0 ? null : l2, (mask & 32) != 0 ? null : str, (mask & 64) != 0 ? null : str2, (mask & 128) != 0 ? CollectionUtils.emptyList() : list3, (mask & 256) != 0 ? false : z2, (mask & 512) != 0 ? false : z3, (mask & 1024) != 0 ? new ShareUiState(false, null, false, 7, null) : shareUiState);
    }

    /**
     * Here a set bit keeps this instance's field instead of the passed argument, the reverse of
     * the constructor's mask. For example, mask 2046 sets every bit from 2 to 1024, so only the
     * new z for isLoading is applied. obj is not read. The result is built by copy, so the same
     * null checks apply.
     */
    public static ClawChatUiState copy$default(ClawChatUiState clawChatUiState, boolean z, List list, List list2, Long l, Long l2, String str, String str2, List list3, boolean z2, boolean z3, ShareUiState shareUiState, int mask, Object obj) {
        if ((mask & 1) != 0) {
            z = clawChatUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            list = clawChatUiState.messages;
        }
        if ((mask & 4) != 0) {
            list2 = clawChatUiState.chatUiMessages;
        }
        if ((mask & 8) != 0) {
            l = clawChatUiState.currentSessionId;
        }
        if ((mask & 16) != 0) {
            l2 = clawChatUiState.selectedClawId;
        }
        if ((mask & 32) != 0) {
            str = clawChatUiState.error;
        }
        if ((mask & 64) != 0) {
            str2 = clawChatUiState.nextPageToken;
        }
        if ((mask & 128) != 0) {
            list3 = clawChatUiState.attachments;
        }
        if ((mask & 256) != 0) {
            z2 = clawChatUiState.isLoadingMore;
        }
        if ((mask & 512) != 0) {
            z3 = clawChatUiState.isUploadingAttachments;
        }
        if ((mask & 1024) != 0) {
            shareUiState = clawChatUiState.shareUiState;
        }
        return clawChatUiState.copy(z, list, list2, l, l2, str, str2, list3, z2, z3, shareUiState);
    }

    /**
     * Builds a new snapshot and leaves this one unchanged. The getClass() calls reject null lists
     * or a null shareUiState before construction.
     */
    public final ClawChatUiState copy(boolean isLoading, List messages, List chatUiMessages, Long currentSessionId, Long selectedClawId, String error, String nextPageToken, List attachments, boolean isLoadingMore, boolean isUploadingAttachments, ShareUiState shareUiState) {
        messages.getClass();
        chatUiMessages.getClass();
        attachments.getClass();
        shareUiState.getClass();
        return new ClawChatUiState(isLoading, messages, chatUiMessages, currentSessionId, selectedClawId, error, nextPageToken, attachments, isLoadingMore, isUploadingAttachments, shareUiState);
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final String getError() {
        return this.error;
    }

    /**
     * Compares booleans with != and the other fields through HorizontalAlignmentHelper.areEqual,
     * returning false at the first mismatch. An object of any other class is never equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClawChatUiState)) {
            return false;
        }
        ClawChatUiState that = (ClawChatUiState) other;
        if (this.isLoading != that.isLoading) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.messages, that.messages)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.chatUiMessages, that.chatUiMessages)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.currentSessionId, that.currentSessionId)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.selectedClawId, that.selectedClawId)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.error, that.error)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.nextPageToken, that.nextPageToken)) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.attachments, that.attachments)) {
            return false;
        }
        if (this.isLoadingMore != that.isLoadingMore) {
            return false;
        }
        if (this.isUploadingAttachments != that.isUploadingAttachments) {
            return false;
        }
        if (!HorizontalAlignmentHelper.areEqual(this.shareUiState, that.shareUiState)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields with multiply-by-31, in the same order as equals, so equal snapshots
     * give equal hashes. The nullable Long and String fields add 0 when null. The lists and
     * shareUiState are hashed directly because the constructor forbids null for them.
     */
    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isLoading);
        int result2 = ((((result * 31) + this.messages.hashCode()) * 31) + this.chatUiMessages.hashCode()) * 31;
        Long l = this.currentSessionId;
        int result3 = (result2 + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.selectedClawId;
        int result4 = (result3 + (l2 == null ? 0 : l2.hashCode())) * 31;
        String str = this.error;
        int result5 = (result4 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.nextPageToken;
        return ((((((((result5 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.attachments.hashCode()) * 31) + Boolean.hashCode(this.isLoadingMore)) * 31) + Boolean.hashCode(this.isUploadingAttachments)) * 31) + this.shareUiState.hashCode();
    }

    public final boolean getIsUploadingAttachments() {
        return this.isUploadingAttachments;
    }

    /**
     * Prints every field with its value. The lists and shareUiState appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "ClawChatUiState(isLoading=" + this.isLoading + ", messages=" + this.messages + ", chatUIMessage=" + this.chatUiMessages + ", currentSessionId=" + this.currentSessionId + ", selectedClawId=" + this.selectedClawId + ", error=" + this.error + ", nextPageToken=" + this.nextPageToken + ", attachments=" + this.attachments + ", isLoadingMore=" + this.isLoadingMore + ", isUploadingAttachments=" + this.isUploadingAttachments + ", shareUiState=" + this.shareUiState + ")";
    }

    public final ShareUiState getShareUiState() {
        return this.shareUiState;
    }

    public final List getMessages() {
        return this.messages;
    }

    public final List getAttachments() {
        return this.attachments;
    }

    public final List getChatUiMessages() {
        return this.chatUiMessages;
    }

    public final Long getCurrentSessionId() {
        return this.currentSessionId;
    }

    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    public final Long getSelectedClawId() {
        return this.selectedClawId;
    }
}
