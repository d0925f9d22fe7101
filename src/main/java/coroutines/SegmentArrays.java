package coroutines;

import e4.f0_2;

public final class SegmentArrays
{
	public final Object[] values;
	public final f0_2[] parents;

	/**
	 * Both arrays get maxLevel slots, so one index addresses a value and its parent.
	 */
	public SegmentArrays(int maxLevel, N3.i_2 parent)
	{
		values = new Object[maxLevel];
		parents = new f0_2[maxLevel];
	}
}
