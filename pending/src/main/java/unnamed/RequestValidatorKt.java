/*
 * Checks that an ImageRequest has neither a target nor a lifecycle, and passes a message for the
 * first one found set to ArgumentChecks2.fail.
 */
package unnamed;

import coil3.request.ImageRequest;

public abstract class RequestValidatorKt {
   public static final void validateRequest(ImageRequest $this$validateRequest) {
      if ($this$validateRequest.O〇8O08OOo() != null) {
         ArgumentChecks2.fail("request.target must be null.");
      } else if (coil3.request.u3007O8.〇8〇0($this$validateRequest) != null) {
         ArgumentChecks2.fail("request.lifecycle must be null.");
      }

   }
}
