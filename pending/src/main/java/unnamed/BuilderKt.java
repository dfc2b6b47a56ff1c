/*
 * Creates a JsonCodec by letting a caller-supplied action configure a BuilderImpl seeded from a
 * base codec.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class BuilderKt {
   public static JsonCodec build$default(JsonCodec codec, Function1 builderAction, int mask, Object marker) {
      // Bit 0 of mask marks the codec argument as omitted, so JsonCodec.DEFAULT replaces it.
      return build((mask & 1) != 0 ? JsonCodec.DEFAULT : codec, builderAction);
   }

   public static final JsonCodec build(JsonCodec codec, Function1 builderAction) {
      BuilderImpl builder = new BuilderImpl(codec);
      builderAction.invoke(builder);
      BuilderState state = builder.buildState();
      return new BuildResult(state, builder.getElements());
   }
}
