/*
 * Holds the navigation graph's resource id; the private constructor prevents instances.
 */
package keum.daniel25.compass;

public final class R$navigation
{

	public static int nav_graph = 2131755008;

	private R$navigation()
	{
	}

}
