/*
 * Holds one snapshot of a feedback form in final fields: its text, chosen tags, two submit flags
 * and an optional error message. New states come from copying: copy builds a fresh instance from
 * all five values, and copy$default first fills any value whose mask bit is set from an existing
 * state. equals, hashCode and toString all cover the same five fields in the same order.
 */
package unnamed;

import java.util.Set;

public final class FeedbackUiState {
   public final String content;
   /**
    * The set passed in is stored by reference, not copied.
    */
   public final Set selectedTags;
   public final boolean isSubmitting;
   public final boolean submitSuccess;
   /**
    * Null means no error; it is the only field that hashCode checks for null.
    */
   public final String error;

   public FeedbackUiState(String content, Set selectedTags, boolean isSubmitting, boolean submitSuccess, String error) {
      super();
      this.content = content;
      this.selectedTags = selectedTags;
      this.isSubmitting = isSubmitting;
      this.submitSuccess = submitSuccess;
      this.error = error;
   }

   // Each set bit of mask replaces the matching argument with its default value.
   public FeedbackUiState(String content, Set selectedTags, boolean isSubmitting, boolean submitSuccess, String error, int mask, DefaultArgumentMarker marker) {
      // Example: mask 3 gives content "" and the set from SetIterator.emptySet() while keeping the
      // other three arguments; mask 0 passes all five through.
      this((mask & 1) != 0 ? "" : content,
            (mask & 2) != 0 ? SetIterator.emptySet() : selectedTags,
            (mask & 4) != 0 ? false : isSubmitting,
            (mask & 8) != 0 ? false : submitSuccess,
            (mask & 16) != 0 ? null : error);
   }

   public final String getContent() {
      return this.content;
   }

   public final Set getSelectedTags() {
      return this.selectedTags;
   }

   public final boolean isSubmitting() {
      return this.isSubmitting;
   }

   public final boolean getSubmitSuccess() {
      return this.submitSuccess;
   }

   public final String getError() {
      return this.error;
   }

   public final FeedbackUiState copy(String content, Set selectedTags, boolean isSubmitting, boolean submitSuccess, String error) {
      return new FeedbackUiState(content, selectedTags, isSubmitting, submitSuccess, error);
   }

   /**
    * A set bit keeps the current value from state instead of the argument, the reverse of the
    * constructor's mask, which picks defaults. Example: mask 27 (1+2+8+16) takes only isSubmitting
    * from the arguments, so the copy can differ from state only in that flag.
    */
   public static FeedbackUiState copy$default(FeedbackUiState state, String content, Set selectedTags, boolean isSubmitting, boolean submitSuccess, String error, int mask, Object unused) {
      if ((mask & 1) != 0) {
         content = state.content;
      }

      if ((mask & 2) != 0) {
         selectedTags = state.selectedTags;
      }

      if ((mask & 4) != 0) {
         isSubmitting = state.isSubmitting;
      }

      if ((mask & 8) != 0) {
         submitSuccess = state.submitSuccess;
      }

      if ((mask & 16) != 0) {
         error = state.error;
      }

      return state.copy(content, selectedTags, isSubmitting, submitSuccess, error);
   }

   public String toString() {
      String content = this.content;
      Set selectedTags = this.selectedTags;
      boolean isSubmitting = this.isSubmitting;
      boolean submitSuccess = this.submitSuccess;
      String error = this.error;
      return "FeedbackUiState(content=" + content + ", selectedTags=" + selectedTags + ", isSubmitting=" + isSubmitting + ", submitSuccess=" + submitSuccess + ", error=" + error + ")";
   }

   public int hashCode() {
      // Folds the fields in declaration order with multiplier 31; content and selectedTags are
      // hashed with no null check, so both must be non-null when hashCode is called.
      int result = (((this.content.hashCode() * 31 + this.selectedTags.hashCode()) * 31 + Boolean.hashCode(this.isSubmitting)) * 31 + Boolean.hashCode(this.submitSuccess)) * 31;
      return result + (this.error == null ? 0 : this.error.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeedbackUiState)) {
         return false;
      } else {
         FeedbackUiState state = (FeedbackUiState)other;
         // Fields are checked in declaration order and the first mismatch returns false; the two
         // booleans are compared directly.
         if (!Equality.areEqual(this.content, state.content)) {
            return false;
         } else if (!Equality.areEqual(this.selectedTags, state.selectedTags)) {
            return false;
         } else if (this.isSubmitting != state.isSubmitting) {
            return false;
         } else if (this.submitSuccess != state.submitSuccess) {
            return false;
         } else {
            return Equality.areEqual(this.error, state.error);
         }
      }
   }
}
