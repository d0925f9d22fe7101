package coroutines;

import kotlinx.coroutines.ThreadContextElement;

public final class SegmentArrays
{
	public final Object[] values;
	public final ThreadContextElement[] parents;

	/**
	 * Both arrays get maxLevel slots, so one index addresses a value and its parent.
	 */
	public SegmentArrays(int maxLevel, kotlin.coroutines.CoroutineContext parent)
	{
		values = new Object[maxLevel];
		parents = new ThreadContextElement[maxLevel];
	}
}
