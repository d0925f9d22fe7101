package keum.daniel25.compass.utils

import app.billing.BackPressCallback
import app.billing.ClickActionListener
import app.billing.LayoutResources
import app.databinding.layouts.AppDialogBinding
import androidx.core.view.WindowInsetsControllerCompat
import android.view.WindowInsetsController
import keum.daniel25.compass.utils.AppPromotionFragmentArgs as PromotionArgsParser

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import androidx.core.view.WindowCompat

/**
 * Full-screen promotion: the action bar and status bar are hidden while its view exists and shown
 * again in onDestroyView.
 */
class AppPromotionFragment : Fragment() {

    private var binding: AppDialogBinding? = null
    /**
     * Throws if read before onCreateView has assigned binding.
     */
    private val getBinding get() = binding ?: throw UninitializedPropertyAccessException("_binding")

    // When false, the fragment leaves the back stack as soon as it is paused.
    @JvmField var navigateUpOnPause = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, LayoutResources.fragment_app_promotion, container, false)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and not added twice
        // after recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this, 1))

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as AppCompatActivity).apply {
            supportActionBar?.show()
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val windowInsetsCompat = window.decorView
            // The controller is picked by API level (35+, 30+, older) and then undoes the hiding
            // done in onViewCreated.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                    WindowInsetsControllerCompat(window, windowInsetsCompat)
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    WindowInsetsControllerCompat(window, windowInsetsCompat)
                }

                else -> {
                    WindowInsetsControllerCompat(window, windowInsetsCompat)
                }
            }.apply {
                show(519)
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!navigateUpOnPause) findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            val rootView = getBinding.root
            supportActionBar?.hide()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // With no controller available the status bar is left visible.
                rootView.windowInsetsController?.let {
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsets.Type.statusBars())
                }
            } else {
                // Before API 30 the status bar is hidden with view flags; stable fullscreen layout
                // keeps content from shifting.
                @Suppress("DEPRECATION")
                rootView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            }

            // requireArguments throws if the fragment was created without arguments.
            val args = PromotionArgsParser.fromBundle(requireArguments())
            getBinding.iconImageView.setImageResource(args.icon)
            getBinding.titleTextView.text = this@AppPromotionFragment.getString(args.title)
            getBinding.descriptionTextView.text = this@AppPromotionFragment.getString(args.description)
            getBinding.appImageView.setImageResource(args.image)
            // The button and the image open the same appUrl and differ only in the last argument.
            getBinding.positiveButton.setOnClickListener(AppPromotionClickListener(args.appUrl, this@AppPromotionFragment, 0))
            getBinding.appImageView.setOnClickListener(AppPromotionClickListener(args.appUrl, this@AppPromotionFragment, 1))
            getBinding.negativeButton.setOnClickListener(ClickActionListener(this@AppPromotionFragment, 6))
        }
    }
}
