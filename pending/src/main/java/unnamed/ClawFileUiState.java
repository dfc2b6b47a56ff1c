/*
 * Holds an immutable snapshot of a file listing screen: the loading flag, the listed items, an
 * error message, a paging token, the current path and a stack of paths. Fields are final and are
 * set only by the six-argument constructor, so any change means building a new instance through
 * copy, either directly or through the static masked copy that keeps chosen fields. Equality and
 * hashing cover all six fields, so two states built from equal values compare equal.
 */
package unnamed;

import java.util.List;

public final class ClawFileUiState {
    public final List fileItems;
    public final String currentPath;
    public final String nextPageToken;
    public final List pathStack;
    public final String error;
    public final boolean isLoading;

    /**
     * Each set bit in code swaps its argument for a default: 1 forces isLoading true, 2 gives an
     * empty file list, 4 a null error, 8 a null nextPageToken, 16 an empty path and 32 an empty
     * path stack. For example, code 62 keeps only z and defaults the rest, while code 0 passes
     * every argument through.
     */
    public ClawFileUiState(boolean z, List fileItems, String str, String str2, String currentPath, List pathStack, int code,
            DefaultArgsMarker marker) {
        this((code & 1) != 0 ? true : z,
                (code & 2) != 0 ? EmptyLists.emptyList() : fileItems,
                (code & 4) != 0 ? null : str,
                (code & 8) != 0 ? null : str2,
                (code & 16) != 0 ? "" : currentPath,
                (code & 32) != 0 ? EmptyLists.emptyList() : pathStack);
    }

    public ClawFileUiState(boolean z, List fileItems, String str, String str2, String currentPath, List pathStack) {
        // These calls throw NullPointerException for a null list or path, so only error and
        // nextPageToken may be null.
        fileItems.getClass();
        currentPath.getClass();
        pathStack.getClass();
        this.isLoading = z;
        this.fileItems = fileItems;
        this.error = str;
        this.nextPageToken = str2;
        this.currentPath = currentPath;
        this.pathStack = pathStack;
    }

    /**
     * Here a set bit means the reverse of the masked constructor: keep this state's current field
     * and ignore the argument. For example, code 62 takes only z from the arguments and copies the
     * other five fields, and code 63 returns an equal copy. It ends in the instance copy, so the
     * same null checks apply.
     */
    public static ClawFileUiState copy(ClawFileUiState clawFileUiState, boolean z, List arrayList, String str, String str2, String str3, List arrayList2,
            int code, Object obj) {
        if((code & 1) != 0) {
            z = clawFileUiState.isLoading;
        }
        if((code & 2) != 0) {
            arrayList = clawFileUiState.fileItems;
        }
        List arrayList3 = arrayList;

        if((code & 4) != 0) {
            str = clawFileUiState.error;
        }
        String str4 = str;


        if((code & 8) != 0) {
            str2 = clawFileUiState.nextPageToken;
        }
        String str5 = str2;

        if((code & 16) != 0) {
            str3 = clawFileUiState.currentPath;
        }
        String str6 = str3;

        if((code & 32) != 0) {
            arrayList2 = clawFileUiState.pathStack;
        }

        return clawFileUiState.copy(z, arrayList3, str4, str5, str6, arrayList2);
    }

    public final ClawFileUiState copy(boolean isLoading, List fileItems, String error, String nextPageToken, String currentPath, List pathStack) {
        fileItems.getClass();
        currentPath.getClass();
        pathStack.getClass();
        return new ClawFileUiState(isLoading, fileItems, error, nextPageToken, currentPath, pathStack);
    }

    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    /**
     * Compares the six fields in the same order as hashCode and returns false at the first
     * mismatch; only another ClawFileUiState can be equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClawFileUiState)) {
            return false;
        }
        ClawFileUiState clawFileUiState = (ClawFileUiState) obj;
        if (this.isLoading != clawFileUiState.isLoading) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.fileItems, clawFileUiState.fileItems)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.error, clawFileUiState.error)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.nextPageToken, clawFileUiState.nextPageToken)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.currentPath, clawFileUiState.currentPath)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.pathStack, clawFileUiState.pathStack)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields with multiplier 31 in the order isLoading, fileItems, error,
     * nextPageToken, currentPath, pathStack. A null error or token adds 0, while the lists and
     * path are dereferenced directly because the constructor rejects null for them.
     */
    public int hashCode() {
        int m = Boolean.hashCode(this.isLoading);
        int hashCode = this.fileItems.hashCode();
        String str = this.error;
        String str2 = this.nextPageToken;
        return this.pathStack.hashCode() + ((this.currentPath.hashCode() + ((((((m * 31) + hashCode) * 31 + (str == null ? 0 : str.hashCode())) * 31) + (str2 == null ? 0 : str2.hashCode())) * 31)) * 31);
    }

    public String toString() {
        boolean z = this.isLoading;
        List list = this.fileItems;
        return "ClawFileUiState(isLoading="+z+", fileItems="+list+", error="+this.error+", nextPageToken="+this.nextPageToken+", currentPath="+this.currentPath+", pathStack="+this.pathStack+")";
    }

    public final List getPathStack() {
        return this.pathStack;
    }

    public final String getCurrentPath() {
        return this.currentPath;
    }

    public final String getError() {
        return this.error;
    }

    public final List getFileItems() {
        return this.fileItems;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }
}
