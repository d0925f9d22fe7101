package coroutines;

import kotlinx.coroutines.ThreadContextElement;

/**
 * Fold step whose behaviour is chosen by kind; each shared instance fixes one kind.
 */
public final class FoldOperation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2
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
	public final Object invoke(Object accumulator, Object element)
	{
		switch (kind)
		{
			case 0:
			{
				// Elements that are not ThreadContextElement leave the accumulator unchanged.
				if (!(element instanceof ThreadContextElement))
				{
					return accumulator;
				}
				// A non-Integer accumulator is counted as 1.
				var count = accumulator instanceof Integer ? (Integer) accumulator : 1;
				return count == 0 ? (ThreadContextElement) element : Integer.valueOf(count + 1);
			} // Elemente werden gezählt
			case 1:
			{
				var job = (ThreadContextElement) accumulator;
				var accessor = (kotlin.coroutines.CoroutineContext.Element) element;

				// Once a job is held, later elements are ignored, so the first ThreadContextElement wins.
				if (job == null && accessor instanceof ThreadContextElement)
				{
					return (ThreadContextElement) accessor;//return the first job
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
		// Arity 2 matches the two arguments invoke takes.
		counter = new FoldOperation(2, 0);
		firstElement = new FoldOperation(2, 1);
		elementHolder = new FoldOperation(2, 2);
	}

}
