/*
 * Immutable UI state holding a CreationDetailResponse, a loading flag and an error string, with
 * value equality over all three. The mask constructor and copyWithDefaults let callers supply only
 * some fields: bits 1, 2 and 4 select detail, isLoading and error. The constructor replaces the
 * selected fields with null or false, while copyWithDefaults takes them from the given state.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.brivetia.agent.feature.model.CreationDetailResponse;

/**
 * UI 状态
 */
public final class WorksDetailUiState {

    public final CreationDetailResponse detail;
    public final boolean isLoading;
    public final String error;

    // mask 中置位的参数取默认值
    public WorksDetailUiState(CreationDetailResponse detail, boolean isLoading, String error, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 keeps the detail argument but sets isLoading to false and error to null.
        this((mask & 1) != 0 ? null : detail, (mask & 2) != 0 ? false : isLoading, (mask & 4) != 0 ? null : error);
    }

    public WorksDetailUiState(CreationDetailResponse detail, boolean isLoading, String error) {
        this.detail = detail;
        this.isLoading = isLoading;
        this.error = error;
    }

    public CreationDetailResponse getDetail() {
        return detail;
    }

    // mask 中置位的参数沿用 state 中的原值
    public static WorksDetailUiState copyWithDefaults(WorksDetailUiState state, CreationDetailResponse detail, boolean isLoading, String error, int mask, Object marker) {
        // Example: mask 5 takes isLoading from the argument, and detail and error from state.
        return state.copy((mask & 1) != 0 ? state.detail : detail, (mask & 2) != 0 ? state.isLoading : isLoading,
                (mask & 4) != 0 ? state.error : error);
    }

    public WorksDetailUiState copy(CreationDetailResponse detail, boolean isLoading, String error) {
        return new WorksDetailUiState(detail, isLoading, error);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorksDetailUiState)) return false;
        WorksDetailUiState that = (WorksDetailUiState) o;
        return java.util.Objects.equals(detail, that.detail) &&
               isLoading == that.isLoading &&
               java.util.Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        // Computes ((detail*31)+isLoading)*31+error, where null fields count as 0, so equal states
        // hash equally.
        int result = ((detail == null ? 0 : detail.hashCode()) * 31 + Boolean.hashCode(isLoading)) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WorksDetailUiState(detail=" + detail + ", isLoading=" + isLoading + ", error=" + error + ")";
    }
}
