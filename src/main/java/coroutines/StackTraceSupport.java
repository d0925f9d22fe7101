/*
 * Static initialization builds a boundary stack frame named after the nested _BOUNDARY class and
 * resolves two class names, each with a fixed fallback name. The class declares no methods, so all
 * of its work runs once, when the class is first initialized.
 */
package coroutines;

import kotlin.ResultKt;

public abstract class StackTraceSupport
{

	public static final int DEFAULT_VALUE;

	static
	{
		DEFAULT_VALUE = 0;
		final String boundaryName = _BOUNDARY.class.getSimpleName();
		// Element 0 of a fresh exception's trace is the frame running this initializer, so the
		// boundary frame reuses its file name and line number.
		final StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
		// The frame's class is "_COROUTINE." plus the simple name, and its method name is "_".
		var boundaryFrame = new StackTraceElement("_COROUTINE." + boundaryName, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());

		Object continuationName;
		// A failed name lookup is caught and wrapped, not rethrown; when kotlin.Result.exceptionOrNull returns non-null
		// the fixed name is used instead.
		try
		{
			continuationName = kotlin.coroutines.jvm.internal.BaseContinuationImpl.class.getCanonicalName();
		} catch (Throwable e)
		{
			continuationName = ResultKt.createFailure(e);
		}
		var baseContinuationImplClassName = (String) (Results.exceptionOrNull(continuationName) != null ? "kotlinx.coroutines.jvm.internal.BaseContinuationImpl" : continuationName);

		Object recoveryName;
		try
		{
			recoveryName = StackTraceSupport.class.getCanonicalName();
		} catch (Throwable e)
		{
			recoveryName = ResultKt.createFailure(e);
		}
		var stackTraceRecoveryClassName = (String) (Results.exceptionOrNull(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
	}

}
