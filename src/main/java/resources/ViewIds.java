package resources;

/**
 * Ids are non-final, so callers read them at run time instead of inlining them.
 */
public abstract class ViewIds
{

	/**
	 * Resource id of the view tag that holds the view tree's lifecycle owner.
	 */
	public static int view_tree_lifecycle_owner = 2131296947;

}
