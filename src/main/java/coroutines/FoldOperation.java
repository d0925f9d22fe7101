package coroutines;

import e4.f0_2;

/**
 * Fold step whose behaviour is chosen by kind; each shared instance fixes one kind.
 */
public final class FoldOperation extends V3.j_2 implements U3.p_2
{
	public static final FoldOperation counter;
	public static final FoldOperation firstElement;
	public static final FoldOperation elementHolder;

	public final int kind;

	public FoldOperation(int arity, int kind)
	{
		super(arity);
		this.kind = kind;
	}

	@Override
	public final Object d(Object accumulator, Object element)
	{
		switch (kind)
		{
			case 0:
			{
				// Elements that are not f0_2 leave the accumulator unchanged.
				if (!(element instanceof f0_2))
				{
					return accumulator;
				}
				// A non-Integer accumulator is counted as 1.
				var count = accumulator instanceof Integer ? (Integer) accumulator : 1;
				return count == 0 ? (f0_2) element : Integer.valueOf(count + 1);
			} // Elemente werden gezählt
			case 1:
			{
				var job = (f0_2) accumulator;
				var accessor = (N3.g_2) element;

				// Once a job is held, later elements are ignored, so the first f0_2 wins.
				if (job == null && accessor instanceof f0_2)
				{
					return (f0_2) accessor;//return the first job
				} else
				{
					return job;
				}
			} // Finden des ersten Elements
			default:
			{
				var holder = (SegmentArrays) accumulator;
				return holder;
			}
		}
	}


	static
	{
		// Arity 2 matches the two arguments d takes.
		counter = new FoldOperation(2, 0);
		firstElement = new FoldOperation(2, 1);
		elementHolder = new FoldOperation(2, 2);
	}

}
