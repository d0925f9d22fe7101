/*
 * Maps Android data-binding layout resource ids to binding objects for seven layouts. LAYOUT_IDS
 * turns a resource id into a local index from 1 to 7, and getDataBinder switches on that index,
 * checks that the root view's tag is "layout/<name>_0" and builds the matching binding.
 * getLayoutId runs the reverse lookup from a tag back to a resource id through LAYOUT_NAMES.
 * Layouts not in the table give null or 0.
 */
package keum.daniel25.compass;

import app.billing.LayoutResources;

import app.databinding.layouts.AppDialogBindingImpl;
import app.databinding.layouts.ClassicCompassFragmentBindingImpl;
import app.databinding.layouts.DigitalCompassFragmentBindingImpl;
import app.databinding.layouts.ActivityMainBindingImpl;
import app.databinding.layouts.FragmentHomeBindingImpl;
import app.databinding.layouts.SensorAlertDialogBindingImpl;
import app.databinding.layouts.StepCounterFragmentBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.BindingViews;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import keum.daniel25.compass.view.DigitalCompassView;

public class DataBinderMapperImpl extends DataBinderMapper
{

	/**
	 * Keys are layout resource ids and values are local indexes 1 to 7; SparseIntArray.get returns
	 * 0 for an absent key, and the code treats 0 as "not handled here".
	 */
	public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(7);

	static
	{
		// Each local index minus one selects the layout's name in LAYOUT_NAMES, so these values
		// must stay in step with that array's order.
		LAYOUT_IDS.put(LayoutResources.activity_main, 1);
		LAYOUT_IDS.put(LayoutResources.fragment_app_promotion, 2);
		LAYOUT_IDS.put(LayoutResources.fragment_classic_compass, 3);
		LAYOUT_IDS.put(LayoutResources.fragment_compass, 4);
		LAYOUT_IDS.put(LayoutResources.fragment_home, 5);
		LAYOUT_IDS.put(LayoutResources.fragment_step_counter, 6);
		LAYOUT_IDS.put(LayoutResources.sensor_alert_dialog_view, 7);
	}

	@Override
	public final List<DataBinderMapper> collectDependencies()
	{
		// The one dependency is the base-adapters mapper from the data-binding library.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
	{
		// For example, a layout id that is not in the table gives 0, skips the whole block and
		// reaches the final return null.
		var localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if (localizedLayoutId > 0)
		{
			// The tag is checked before the switch, so a handled layout whose root has no tag
			// fails with a RuntimeException instead of returning null.
			var tag = view.getTag();
			if (tag == null)
			{
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId)
			{
				case 1:
				{
					// Layouts 1 to 3 pass only the root view to their binding constructor; a tag
					// other than the expected "_0" form throws IllegalArgumentException.
					if ("layout/activity_main_0".equals(tag))
					{
						return new ActivityMainBindingImpl(view);
					}
					throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
				}
				case 2:
				{
					if ("layout/fragment_app_promotion_0".equals(tag))
					{
						return new AppDialogBindingImpl(view);
					}
					throw new IllegalArgumentException("The tag for fragment_app_promotion is invalid. Received: " + tag);
				}
				case 3:
				{
					if ("layout/fragment_classic_compass_0".equals(tag))
					{
						return new ClassicCompassFragmentBindingImpl(view);
					}
					throw new IllegalArgumentException("The tag for fragment_classic_compass is invalid. Received: " + tag);
				}
				case 4:
				{
					if ("layout/fragment_compass_0".equals(tag))
					{
						// mapBindings fills a 17-slot array from the view tree, with
						// DIGITAL_VIEW_IDS naming the views to look up by id; each cast below
						// assumes its slot holds the type the layout declares.
						Object[] mappedViews = BindingViews.mapBindings(view, 17, DigitalCompassFragmentBindingImpl.DIGITAL_VIEW_IDS);
						var textView3 = (MaterialTextView) mappedViews[3];
						var textView6 = (MaterialTextView) mappedViews[6];
						var compassView = (DigitalCompassView) mappedViews[1];
						var textView2 = (MaterialTextView) mappedViews[2];
						var layout10 = (ConstraintLayout) mappedViews[10];
						var button9 = (ImageButton) mappedViews[9];
						var textView7 = (MaterialTextView) mappedViews[7];
						var imageView12 = (ImageView) mappedViews[12];
						var linearLayout11 = (LinearLayout) mappedViews[11];
						var textView13 = (TextView) mappedViews[13];
						var imageView15 = (ImageView) mappedViews[15];
						var linearLayout14 = (LinearLayout) mappedViews[14];
						var textView16 = (TextView) mappedViews[16];
						var textView5 = (MaterialTextView) mappedViews[5];
						var button8 = (ImageButton) mappedViews[8];
						var layout4 = (ConstraintLayout) mappedViews[4];
						// The constructor takes only part of the mapped views, in its own
						// parameter order rather than slot order.
						var binding = new DigitalCompassFragmentBindingImpl(view, textView3, textView6, compassView, textView2, button9, textView7, linearLayout11, linearLayout14, textView5, button8, layout4);
						// The flags are set to -1, so every bit is set while the views are
						// prepared.
						binding.mDirtyFlags = -1L;
						// Tags are cleared only after mapBindings has run, since the mapping reads
						// them; the root's tag was already checked above.
						binding.addressText.setTag(null);
						binding.compassView.setTag(null);
						binding.coordinatesText.setTag(null);
						((ConstraintLayout) mappedViews[0]).setTag(null);
						// The binding is stored on the root view under R.id.dataBinding.
						view.setTag(R.id.dataBinding, binding);
						// The flag write happens under the binding's monitor. Each layout uses its
						// own start value (32 here, 1 for fragment_home and fragment_step_counter,
						// 4 for sensor_alert_dialog_view), and invalidateAll follows.
						synchronized (binding)
						{
							binding.mDirtyFlags = 32L;
						}
						binding.invalidateAll();
						return binding;
					}
					throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
				}
				case 5:
				{
					if ("layout/fragment_home_0".equals(tag))
					{
						// fragment_home maps 9 slots through NAV_VIEW_IDS; slot 0, the root, is
						// also passed to the constructor.
						Object[] mappedViews = BindingViews.mapBindings(view, 9, FragmentHomeBindingImpl.NAV_VIEW_IDS);
						var textView3 = (TextView) mappedViews[3];
						var textView6 = (TextView) mappedViews[6];
						var rootLayout = (ConstraintLayout) mappedViews[0];
						var linearLayout4 = (LinearLayout) mappedViews[4];
						var linearLayout7 = (LinearLayout) mappedViews[7];
						var linearLayout2 = (LinearLayout) mappedViews[2];
						var cardView = (CardView) mappedViews[1];
						var linearLayout8 = (LinearLayout) mappedViews[8];
						var textView5 = (TextView) mappedViews[5];
						var binding = new FragmentHomeBindingImpl(view, textView6, rootLayout, linearLayout2, linearLayout4, linearLayout7, linearLayout8);
						binding.mDirtyFlags = -1L;
						binding.menuHeaderCard.setTag(null);
						// As in the other layouts, the binding is stored on the root view
						// under the R.id.dataBinding key.
						view.setTag(R.id.dataBinding, binding);
						synchronized (binding)
						{
							binding.mDirtyFlags = 1L;
						}
						binding.invalidateAll();
						return binding;
					}
					throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
				}
				case 6:
				{
					if ("layout/fragment_step_counter_0".equals(tag))
					{
						// fragment_step_counter maps 15 slots through STEP_VIEW_IDS.
						Object[] mappedViews = BindingViews.mapBindings(view, 15, StepCounterFragmentBindingImpl.STEP_VIEW_IDS);
						var linearLayout4 = (LinearLayout) mappedViews[4];
						var textView6 = (TextView) mappedViews[6];
						var imageView5 = (ImageView) mappedViews[5];
						var textView7 = (TextView) mappedViews[7];
						var textView9 = (TextView) mappedViews[9];
						var imageView8 = (ImageView) mappedViews[8];
						var textView10 = (TextView) mappedViews[10];
						var imageButton13 = (ImageButton) mappedViews[13];
						var button11 = (Button) mappedViews[11];
						var textView2 = (TextView) mappedViews[2];
						var textView14 = (TextView) mappedViews[14];
						var textView3 = (TextView) mappedViews[3];
						var imageButton12 = (ImageButton) mappedViews[12];
						var imageView1 = (ImageView) mappedViews[1];
						var binding = new StepCounterFragmentBindingImpl(view, textView6, textView9, textView10, imageButton13, button11, textView2, imageButton12);
						binding.mDirtyFlags = -1L;
						((ConstraintLayout) mappedViews[0]).setTag(null);
						view.setTag(R.id.dataBinding, binding);
						synchronized (binding)
						{
							binding.mDirtyFlags = 1L;
						}
						binding.invalidateAll();
						return binding;
					}
					throw new IllegalArgumentException("The tag for fragment_step_counter is invalid. Received: " + tag);
				}
				case 7:
				{
					if ("layout/sensor_alert_dialog_view_0".equals(tag))
					{
						// sensor_alert_dialog_view maps 4 slots, and its root in slot 0 is a
						// ScrollView.
						Object[] mappedViews = BindingViews.mapBindings(view, 4, SensorAlertDialogBindingImpl.viewsWithIds);
						var imageView3 = (AppCompatImageView) mappedViews[3];
						var textView2 = (MaterialTextView) mappedViews[2];
						var textView1 = (MaterialTextView) mappedViews[1];
						var binding = new SensorAlertDialogBindingImpl(view, textView1);
						binding.mDirtyFlags = -1L;
						((ScrollView) mappedViews[0]).setTag(null);
						binding.titleText.setTag(null);
						view.setTag(R.id.dataBinding, binding);
						synchronized (binding)
						{
							binding.mDirtyFlags = 4L;
						}
						binding.invalidateAll();
						return binding;
					}
					throw new IllegalArgumentException("The tag for sensor_alert_dialog_view is invalid. Received: " + tag);
				}
			}
		}
		// Only reached for layouts this mapper does not handle.
		return null;
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
	{
		// This multi-view variant returns a binding for no input: it throws when the first view of
		// a known layout has no tag and otherwise returns null, including for an empty array.
		if (views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null)
		{
			throw new RuntimeException("view must have a tag");
		}
		return null;
	}


	@Override
	public final int getLayoutId(String tag)
	{
		// Only the "layout/<name>_0" tags of the layouts above are known.
		if (tag != null && tag.startsWith("layout/") && tag.endsWith("_0"))
		{
			// Strips the "layout/" prefix and the "_0" suffix. For example,
			// "layout/fragment_home_0" gives "fragment_home", which sits at position 4 of
			// LAYOUT_NAMES and so matches the entry whose value is 5.
			String name = tag.substring("layout/".length(), tag.length() - 2);
			// Linear scan over the seven entries, where the first match returns its resource id; a
			// null, malformed or unknown tag returns 0.
			for (int index = 0; index < LAYOUT_IDS.size(); index++)
			{
				int layoutId = LAYOUT_IDS.keyAt(index);
				if (LAYOUT_NAMES[LAYOUT_IDS.valueAt(index) - 1].equals(name))
				{
					return layoutId;
				}
			}
		}
		return 0;
	}

	/** Layout names by local index (1 to 7). */
	private static final String[] LAYOUT_NAMES = {"activity_main", "fragment_app_promotion", "fragment_classic_compass", "fragment_compass", "fragment_home", "fragment_step_counter", "sensor_alert_dialog_view"};

	@Override
	public final String convertBrIdToString(int localId)
	{
		// Only the _all and viewModel binding ids have names; any other id gives null.
		switch (localId)
		{
			case BR._all:
				return "_all";
			case BR.viewModel:
				return "viewModel";
			default:
				return null;
		}
	}

}
