/*
 * Defines four nested states, Idle, Loading, Failure and Success, each a final subclass with a
 * shared INSTANCE created when its class loads.
 */
package unnamed;

public abstract class SealedState extends SealedBase {
   public SealedState() {
      super(null);
   }

   public SealedState(BaseMarkerB marker) {
      // Delegates to the no-argument constructor, so SealedBase receives null whatever marker is
      // passed; every subclass calls this overload with a null marker.
      this();
   }

   public static final class Idle extends SealedState {
      public static final SealedState.Idle INSTANCE = new SealedState.Idle();

      public Idle() {
         super((BaseMarkerB) null);
      }
   }

   public static final class Loading extends SealedState {
      public static final SealedState.Loading INSTANCE = new SealedState.Loading();

      public Loading() {
         super((BaseMarkerB) null);
      }
   }

   public static final class Failure extends SealedState {
      public static final SealedState.Failure INSTANCE = new SealedState.Failure();

      public Failure() {
         super((BaseMarkerB) null);
      }
   }

   public static final class Success extends SealedState {
      public static final SealedState.Success INSTANCE = new SealedState.Success();

      public Success() {
         super((BaseMarkerB) null);
      }
   }
}
