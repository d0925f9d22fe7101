/*
 * Shows a full-screen promotion screen whose icon, texts, image and target link come from
 * navigation arguments. onCreateView inflates the binding and registers a back-press handler;
 * onViewCreated hides the action bar and status bar, fills the views and wires the click
 * listeners; onDestroyView brings the action bar and system bars back. onPause pops the screen off
 * the navigation stack unless navigateUpOnPause is true.
 */
package keum.daniel25.compass.utils

import app.billing.BackPressCallback
import app.billing.ClickActionListener
import app.billing.LayoutResources
import app.databinding.layouts.AppDialogBinding
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.view.WindowInsetsController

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

class AppPromotionFragment : Fragment() {

    private var _binding: AppDialogBinding? = null
    /**
     * Reading binding before onCreateView assigns _binding throws
     * UninitializedPropertyAccessException rather than a null-pointer error.
     */
    private val binding get() = _binding ?: throw UninitializedPropertyAccessException("_binding")

    // When false, the fragment leaves the back stack as soon as it is paused.
    @JvmField var navigateUpOnPause = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding =
            DataBindingUtil.inflate(inflater, LayoutResources.fragment_app_promotion, container, false)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // recreated views do not stack extra handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this, 1))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as AppCompatActivity).apply {
            supportActionBar?.show()
            // Passing true lets the content be laid out inside the system bars again.
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val decorView = window.decorView
            // The controller undoes the hiding done in onViewCreated.
            WindowInsetsControllerCompat(window, decorView).apply {
                show(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // With the flag left at false, leaving the app or covering this screen closes the
        // promotion.
        if (!navigateUpOnPause) findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            val rootView = binding.root
            supportActionBar?.hide()

            // API 30 and newer hide only the status bar, and a swipe shows it briefly; older
            // versions fall back to the deprecated full-screen flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                rootView.windowInsetsController?.let {
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsets.Type.statusBars())
                }
            } else {
                @Suppress("DEPRECATION")
                rootView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            }

            // The arguments hold resource ids, so title and description must name string resources
            // for getString.
            val args = AppPromotionFragmentArgs.fromBundle(requireArguments())
            binding.iconImageView.setImageResource(args.icon)
            binding.titleTextView.text = this@AppPromotionFragment.getString(args.title)
            binding.descriptionTextView.text = this@AppPromotionFragment.getString(args.description)
            binding.appImageView.setImageResource(args.image)
            // The button and the image open the same URL; only the last argument, 0 or 1, tells
            // them apart.
            binding.positiveButton.setOnClickListener(AppPromotionClickListener(args.appUrl, this@AppPromotionFragment, 0))
            binding.appImageView.setOnClickListener(AppPromotionClickListener(args.appUrl, this@AppPromotionFragment, 1))
            binding.negativeButton.setOnClickListener(ClickActionListener(this@AppPromotionFragment, 6))
        }
    }
}
