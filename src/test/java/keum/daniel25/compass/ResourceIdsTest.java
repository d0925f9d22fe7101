/*
 * Checks that every static int field of a set of holder classes is an id that the
 * Robolectric-built resource table resolves to a resource of the expected type, named exactly as
 * the field. Each holder is paired with a type name. Each field value is looked up through
 * Resources, and an unknown id is recorded as "nothing". Every mismatch is collected, so a single
 * failure lists all of them instead of stopping at the first.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every id that the first commit's holder classes give names, in the built table, the resource of that name and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void holderIdsNameTheirResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Each row pairs a holder class with the type name getResourceTypeName must return for its
        // ids. For example, a StringResIds field must resolve to "string/" followed by the field's
        // own name.
        Object[][] holders = {
                {app.billing.StringResIds.class, "string"}, {app.startup.StartupResourceIds.class, "string"},
                {app.billing.IdResources.class, "id"}, {resources.ViewIds.class, "id"},
                {app.billing.LayoutResources.class, "layout"}, {app.billing.ColorIds.class, "color"},
                {app.billing.DrawableIds.class, "drawable"}, {app.billing.StyleResIds.class, "style"},
                {app.billing.XmlResIds.class, "xml"}, {app.billing.MenuResources.class, "menu"},
                {app.billing.DimenIds.class, "dimen"}, {app.billing.AnimationResources.class, "anim"},
                {R$navigation.class, "navigation"}};
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (Object[] holder : holders) {
            for (Field field : ((Class<?>) holder[0]).getDeclaredFields()) {
                // Only static int fields count as ids. Any other field is skipped and not counted
                // toward the total checked below.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                // Passing null works only because the field is static. No setAccessible call is
                // made, so the fields must be reachable from this package.
                int id = field.getInt(null);
                String found;
                try {
                    // The type and entry names are joined as "type/entry", the same shape the
                    // expected value is built in below, so a whole string comparison covers both
                    // parts.
                    found = resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    found = "nothing";
                }
                checked++;
                if (!found.equals(holder[1] + "/" + field.getName())) {
                    wrong.add(((Class<?>) holder[0]).getSimpleName() + "." + field.getName() + " -> " + found);
                }
            }
        }
        // Guards against a vacuous pass: if the holders lost their fields or were swapped for
        // classes with no static ints, the mismatch list would be empty although nothing was
        // checked.
        assertTrue(checked > 590);
        // Comparing with an empty list makes a failure print every "Holder.field -> found" entry
        // at once.
        assertEquals("ids that name another resource", new ArrayList<String>(), wrong);
    }
}
