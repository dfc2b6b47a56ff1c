package unnamed;

import java.util.List;

public final class LiveChatUiState {
    public final boolean isLoading;
    public final List avatars;
    public final int currentPage;
    public final boolean isClaiming;
    public final String error;

    public LiveChatUiState(boolean isLoading, List avatars, int currentPage, boolean isClaiming, String error) {
        this.isLoading = isLoading;
        this.avatars = avatars;
        this.currentPage = currentPage;
        this.isClaiming = isClaiming;
        this.error = error;
    }

    public LiveChatUiState(boolean z, List list, int i, boolean z2, String str, int i2, BaseMarkerB baseMarkerB) {
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? EmptyLists.emptyList() : list, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0 ? false : z2, (i2 & 16) != 0 ? null : str);
    }

    public static LiveChatUiState copy$default(LiveChatUiState liveChatUiState, boolean z, List list, int i, boolean z2, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            z = liveChatUiState.isLoading;
        }
        if ((i2 & 2) != 0) {
            list = liveChatUiState.avatars;
        }
        if ((i2 & 4) != 0) {
            i = liveChatUiState.currentPage;
        }
        if ((i2 & 8) != 0) {
            z2 = liveChatUiState.isClaiming;
        }
        if ((i2 & 16) != 0) {
            str = liveChatUiState.error;
        }
        String str2 = str;
        int i3 = i;
        return liveChatUiState.copy(z, list, i3, z2, str2);
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final LiveChatUiState copy(boolean z, List avatars, int i, boolean z2, String str) {
        return new LiveChatUiState(z, avatars, i, z2, str);
    }

    public final List getAvatars() {
        return this.avatars;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveChatUiState)) {
            return false;
        }
        LiveChatUiState liveChatUiState = (LiveChatUiState) obj;
        if (this.isLoading != liveChatUiState.isLoading) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.avatars, liveChatUiState.avatars)) {
            return false;
        }
        if (this.currentPage != liveChatUiState.currentPage) {
            return false;
        }
        if (this.isClaiming != liveChatUiState.isClaiming) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.error, liveChatUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int iHashCode3 = (((Boolean.hashCode(this.isLoading) * 31 + this.avatars.hashCode()) * 31
                + Integer.hashCode(this.currentPage)) * 31 + Boolean.hashCode(this.isClaiming)) * 31;
        String str = this.error;
        return iHashCode3 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        boolean z = this.isLoading;
        List list = this.avatars;
        int i = this.currentPage;
        boolean z2 = this.isClaiming;
        String str = this.error;
        return "LiveChatUiState(isLoading=" + z + ", avatars=" + list + ", currentPage=" + i + ", isClaiming=" + z2 + ", error=" + str + ")";
    }

    public final boolean isClaiming() {
        return this.isClaiming;
    }

    public final String getError() {
        return this.error;
    }
}
