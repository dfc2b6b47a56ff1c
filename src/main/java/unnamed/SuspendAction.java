/*
 * Abstract base whose subclasses implement invokeSuspend; the BaseMarkerB constructor ignores its
 * argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendAction
{
	public abstract Object invokeSuspend(Object result, Continuation continuation);

	public SuspendAction()
	{
	}

	public SuspendAction(BaseMarkerB baseMarker)
	{
		this();
	}
}
