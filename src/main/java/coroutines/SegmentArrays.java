package coroutines;

import kotlinx.coroutines.ThreadContextElement;

public final class SegmentArrays
{
	public final Object[] values;
	public final ThreadContextElement[] elements;

	/**
	 * Both arrays get size slots, so one index addresses a value and its element.
	 */
	public SegmentArrays(int size, kotlin.coroutines.CoroutineContext context)
	{
		values = new Object[size];
		elements = new ThreadContextElement[size];
	}
}
