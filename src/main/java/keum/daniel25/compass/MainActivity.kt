/*
 * Runs the compass app's single activity: it hosts the navigation graph and ties ads, the paid
 * removal of ads, consent and location updates to the activity lifecycle. At creation a stored
 * flag decides whether the banner and interstitial loader are set up or the ad area is collapsed.
 * Fused location results are written into the shared CompassViewModel, which fragments observe;
 * updates start in onResume and stop in onStop. A BillingClient is built and connected in onStart
 * and ended in onStop. Its product lookup and purchase updates feed setAdsRemoved, which persists
 * the flag and posts it to the view model.
 */
package keum.daniel25.compass

import android.Manifest
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import consent.GdprMessagingHelper
import app.databinding.layouts.ActivityMainBinding
import app.billing.ActivityCallbacks
import app.billing.CompassClickListener
import keum.daniel25.compass.utils.AppPreference
import keum.daniel25.compass.utils.InterstitialAdLoader
import app.billing.FunctionObserver
import app.billing.MainActivityCallback

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate by DataBindingUtil; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val viewModel : CompassViewModel by viewModels()
    private lateinit var toolbarTextView: TextView
    /**
     * Its bounds are set to the intrinsic size in onCreate, because setCompoundDrawables draws
     * nothing for a drawable without bounds.
     */
    lateinit var toolbarTextViewDrawable: Drawable

    /**
     * Stays null when ads were removed at creation, so the pause, resume and destroy calls on it
     * are skipped.
     */
    private   var bannerAd: AdView? = null
    private lateinit var appPreference: AppPreference
    private lateinit var gdprMessagingHelper: GdprMessagingHelper
    /**
     * Null whenever ads were removed at creation; the back-press counter checks this before
     * counting.
     */
    @JvmField var adManager: InterstitialAdLoader? = null
    private lateinit var  fusedLocationProviderClient : FusedLocationProviderClient
    /**
     * Cached remove_ads details. Once they are set, showPremiumDialog shows the price without a
     * new query.
     */
    @JvmField var productDetails: ProductDetails? = null
    /**
     * Exists only between onStart and onStop; outside that window every ?. billing call here is
     * skipped.
     */
    @JvmField var billingClient: BillingClient? = null


    /**
     * Asks for high-accuracy fixes every 10 s, accepting them as often as every 5 s. API 31 and up
     * use the Builder; older versions use the deprecated create() with the same values.
     */
    private val locationRequest: LocationRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L)
            .setMinUpdateIntervalMillis(5_000L)
            .build()
    } else {
        LocationRequest.create().apply {
            interval = 10_000L
            fastestInterval = 5_000L
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }
    }

    private val locationListener = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // The callback runs on the main looper passed in requestLocationUpdates, so setting
            // value directly rather than posting is allowed.
            getMainViewModel().location.value = locationResult.lastLocation
        }
    }

    /**
     * The result is ignored; the launcher exists to be handed to launchPremiumFlow. It is created
     * as a field because registerForActivityResult must be called before the activity reaches
     * STARTED.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
    }

    /**
     * A failed setup leaves productDetails null, so showPremiumDialog then runs its own query. A
     * disconnect does nothing, so the client stays unconnected until the next onStart builds a new
     * one.
     */
    private val billingResultListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Once connected, the remove_ads product is looked up: ActivityCallbacks (mode 1)
            // stores it and queries the owned purchases, which restore or clear the flag.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The product id and type must match the query in showPremiumDialog, or the two
                // lookups would cache different products.
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("remove_ads")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                billingClient?.queryProductDetailsAsync(params, ActivityCallbacks(this@MainActivity, 1))
            }
        }

        override fun onBillingServiceDisconnected() {
        }
    }


    /**
     * An OK result with purchases removes the ads, any other gets a message. Pending purchases are not
     * PURCHASED, so they neither remove ads nor get acknowledged.
     */
    @JvmField val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Example: an update carrying one PURCHASED and one PENDING purchase leaves one
            // completed purchase, so ads are removed.
            val completedPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (completedPurchases.isNotEmpty()) {
                // The static flag is set at once, because onRestart reads it instead of the view
                // model.
                MyApplication.adsRemoved = true
                setAdsRemoved(true)
            }
            // Purchases that are already acknowledged are skipped, so a repeated update does not
            // acknowledge twice.
            // ActivityCallbacks shows each completed purchase's status dialog and acknowledges it.
            ActivityCallbacks(this, 0).onPurchasesUpdated(billingResult, completedPurchases)
        } else {
            // A canceled or failed purchase is reported with a message.
            ActivityCallbacks(this, 0).onPurchasesUpdated(billingResult, purchases)
        }
    }

    /**
     * Shared by every instance of the activity, so a recreated activity sees the same consent
     * state and loaded ad.
     */
    companion object {
        /**
         * Null means consent is not yet known, true that it was gathered.
         */
        val consentGathered = MutableLiveData<Boolean?>(null)

        /**
         * The loaded interstitial ad, or null while none is loaded. InterstitialAdLoader fills it
         * and the ad's callbacks clear it once it has been shown.
         */
        @JvmField
        val interstitialAd = MutableLiveData<InterstitialAd?>(null)
    }

    /**
     * The toolbar's up arrow is handled here, before navigation, so every up press reaches the
     * BACK_PRESSED observer in onCreate.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = (supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment_content_main
        ) as NavHostFragment).navController
        // The toolbar's back arrow is counted towards the next interstitial ad.
        viewModel.notificationMessage.value = BACK_PRESSED

        // When the controller cannot go up, NavigationUI calls the fallback listener from
        // onCreate. That listener sets isFirstRun and returns true, so super is then not reached.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


    fun getMainViewModel(): CompassViewModel {
        return viewModel
    }

    fun getToolbarTextView(): TextView {
        return toolbarTextView
    }


    /**
     * On success, the loading spinner and price are hidden, the confirmation text and OK button
     * are shown, and the flag is stored. On failure, the dialog closes and a centered snackbar
     * reports it.
     */
    fun handlePurchaseResult(
        isSuccess: Boolean,
        dialog: AlertDialog,
        pb_dialog_loading: ProgressBar,
        tv_dialog_price: TextView,
        tv_dialog_content: TextView,
        btn_dialog_ok: MaterialButton
    ) {
        if (isSuccess) {
            pb_dialog_loading.visibility = View.GONE
            tv_dialog_price.visibility = View.GONE
            tv_dialog_content.visibility = View.VISIBLE
            btn_dialog_ok.visibility = View.VISIBLE
            MyApplication.adsRemoved = true
            setAdsRemoved(true)

            btn_dialog_ok.setOnClickListener {
                dialog.dismiss()
                // recreate() runs onCreate again, which now reads the stored flag as true, skips
                // ad setup and collapses the ad container.
                recreate()
            }
        } else {
            dialog.dismiss()
            CompassUtils.showMessage(
                binding.root,
                getString(R.string.purchase_acknowledge_failed),
                Snackbar.LENGTH_SHORT,
                Gravity.CENTER
            )
        }
    }

    /**
     * The dialog opens at once with a loading text, and the price is filled in afterwards, either
     * from productDetails or from an asynchronous query. The outcome of a purchase arrives through
     * purchasesUpdatedListener, not here.
     */
    fun showPremiumDialog() {
        val inflater: LayoutInflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_premium_subscription, null)
        val dialogBuilder = MaterialAlertDialogBuilder(this, R.style.PremiumDialogTheme)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvDialogPrice = dialogView.findViewById<TextView>(R.id.dialog_price)
        tvDialogPrice.text = getString(R.string.loading_price)
        val btnOk = dialogView.findViewById<Button>(R.id.positiveButton)
        val btnCancel = dialogView.findViewById<Button>(R.id.negativeButton)
        btnOk.setOnClickListener {
            // Until productDetails is known, tapping OK does nothing.
            productDetails?.let { details ->
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .build()
                        )
                    )
                    .build()
                billingClient?.launchBillingFlow(this, billingFlowParams)
            }
        }
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()

        // Cached path: the price is shown, or an empty text when the product has no one-time
        // offer.
        if (productDetails != null) {
            val tvDialogPrice = dialogView.findViewById<TextView>(R.id.dialog_price)
            tvDialogPrice.text = productDetails!!.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            return
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("remove_ads")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()
        // If billingClient is null because the activity is stopped, no query runs and the dialog
        // keeps the loading text.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                productDetails = productDetailsList[0]
                // The billing callback may arrive off the main thread, so the view is touched
                // through runOnUiThread.
                runOnUiThread {
                    dialogView.findViewById<TextView>(R.id.dialog_price).text =
                        productDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                }
            } else {
                // A failed or empty lookup closes the dialog.
                runOnUiThread { alertDialog.dismiss() }
            }
        }
    }

    /** Rate saves is_rated, opens the store page and closes the prompt; Later only closes it. */
    private fun showRatingDialog() {
        val dialogView = layoutInflater.inflate(R.layout.show_rating_dialog_layout, null)
        val alertDialog = MaterialAlertDialogBuilder(this, R.style.MyDialogTheme).setView(dialogView).create()
        // The editor writes to the default preferences, the same file onCreate reads is_rated
        // from.
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        dialogView.findViewById<Button>(R.id.positiveButton).setOnClickListener(CompassClickListener(editor, this, alertDialog, 2))
        dialogView.findViewById<Button>(R.id.negativeButton).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Returns early only when both coarse and fine permission are denied; either one alone is
     * enough. The permission check sits in a nested if, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(){
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationListener, Looper.getMainLooper())
        // Marks updates as running, so onResume does not register the listener a second time.
        getMainViewModel().locationUpdatesStarted.value = true
    }
    /**
     * Stores the flag under is_ads_removed in my_preferences, the value onCreate reads at startup.
     * apply writes asynchronously, and postValue can be called from billing callbacks on other
     * threads.
     */
    fun setAdsRemoved(isRemoved: Boolean) {
        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences(
                getString(R.string.my_preferences),
                MODE_PRIVATE
            )
        val editor = sharedPreferences.edit()
        editor.putBoolean(getString(R.string.is_ads_removed), isRemoved)
        editor.apply()
        getMainViewModel().adsRemoved.postValue(isRemoved)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before the content is set, so the layout is placed inside the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, true)
       super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences(getString(R.string.my_preferences), MODE_PRIVATE)
        val isFirstRun = MyApplication.isFirstRun;
        // Read on every creation. It decides below whether any ad component is created at all.
        MyApplication.adsRemoved = sharedPreferences.getBoolean(getString(R.string.is_ads_removed), false)

        if (!MyApplication.adsRemoved) {
            // The completion callback is empty, so ad loading does not wait for initialization.
            MobileAds.initialize(this)  {}

            adManager = InterstitialAdLoader(this)
            // A single AdRequest kept in MyApplication is reused across activity instances.
            MyApplication.adRequest = MyApplication.adRequest ?: AdRequest.Builder().build()
            bannerAd = adManager?.loadAdaptiveBanner(binding.adViewContainer)!!
            adManager?.loadInterstitialAd()
            // Ads may be requested once consent is gathered; the initial null leaves
            // canRequestAds false.
            consentGathered.observe(this, Observer { gathered ->
                MyApplication.canRequestAds = gathered == true && adManager != null
            })

        } else{
            // Moving the bottom guideline to 98% of the height gives the space the banner would
            // use to the content, and the empty container is hidden.
            val guidBottom = binding.horizontalGuidelineBottom
            val params = guidBottom.layoutParams as ConstraintLayout.LayoutParams
            params.guidePercent = 0.98f // 98% // range: 0 <-> 1

            guidBottom.layoutParams = params
            binding.adViewContainer.visibility = View.GONE

        }
        // The toolbar must be the support action bar for setupActionBarWithNavController, but it
        // is hidden right away.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.hide()

        // Create the TextView
        toolbarTextView = TextView(this)
        // A custom title view with the compass icon on its left is added to the toolbar.
        getToolbarTextView().setTextAppearance(R.style.MyToolbarTextView)

        // Add the TextView to the Toolbar
        binding.toolbar.addView(getToolbarTextView())

        toolbarTextViewDrawable = getDrawable(R.drawable.my_compass_24px)!!
        toolbarTextViewDrawable.setBounds(0, 0, toolbarTextViewDrawable.intrinsicWidth, toolbarTextViewDrawable.intrinsicHeight)
        getToolbarTextView().setCompoundDrawables(toolbarTextViewDrawable, null, null, null)
        getToolbarTextView().compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.drawable_padding)

        gdprMessagingHelper = GdprMessagingHelper(this)
        appPreference = AppPreference(this, lifecycle)
        appPreference.trueNorth.observe(this, FunctionObserver(3, MainActivityCallback(this, 3)))
        appPreference.nightMode.observe(this, FunctionObserver(2, MainActivityCallback(this, 2)))
        interstitialAd.observe(this, FunctionObserver(0, MainActivityCallback(this, 0)))
        getMainViewModel().locationPermissionGranted.observe(this, FunctionObserver(1, MainActivityCallback(this, 1)))
        // Mirrors the stored counter into the loader's static field, so the loader works with the
        // persisted value.
        appPreference.preferenceNumberFlow.observe(this, Observer { adCounter ->
            InterstitialAdLoader.interstitialAdCounter = adCounter;
        }) // observer

        // Treats the app as newly installed within 24 hours of the stored timestamp, that is
        // 86,400,000 ms. Example: a timestamp 10 hours old gives 36,000,000, which is less, so
        // isFirstAppLaunch is true.
        appPreference.firstLaunchTimestamp.observe(this, Observer { it ->

            MyApplication.isFirstAppLaunch = (System.currentTimeMillis() - (it.toString().toLong())) < 24 * 60 * 60 * 1000
        }) // observer
        // savedInstanceState is non-null after recreate() or a configuration change, so those
        // neither count a launch nor show the prompts again.
        if (savedInstanceState == null) {
            // Each fresh start is one launch towards the interstitial shown on Home.
            adManager?.incrementLaunchCount()
            gdprMessagingHelper.gatherConsent()
            // The premium offer is shown only when hasUserConsent returns false and adsRemoved is
            // exactly false; a null value does not count.
            if (!hasUserConsent(this) && getMainViewModel().adsRemoved.value == false) {
                launchPremiumFlow(
                    this, getMainViewModel(), purchaseLauncher)
            }
            // From the second counted launch on, the rating prompt shows once per start until the
            // user rates the app.
            if (sharedPreferences.getLong("launch_count_ad", 0L) > 1
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_rated", false)) {
                showRatingDialog()
            }
        }

        // Created here in onCreate, which runs before onResume calls requestLocationUpdates and
        // before onStop removes the updates.
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController
        // No drawer is attached. The top-level destinations are those of the graph, for which no
        // up arrow is shown.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {

                MyApplication.isFirstRun=true

                true
            }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Back presses are counted only while adManager exists. The interstitial is requested only
        // when canRequestResponse agrees; otherwise the count just grows.
        getMainViewModel().notificationMessage.observe(
            this,
            Observer { text ->
                if (text == BACK_PRESSED && adManager != null) {

                    MyApplication.adCounter = adManager?.incrementAdCounter()!!
                    if(adManager?.canRequestResponse() == true)
                        adManager?.requestInterstitialResponse(
                            BACK_PRESSED,
                            findNavController(R.id.nav_host_fragment_content_main)
                        )
                }
            },
        )

        // Keeps the display on while this window is visible, so the compass stays readable.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy() runs. The static flags are then reset,
        // so the next activity instance starts as a first run.
        bannerAd?.destroy()
        super.onDestroy()

        MyApplication.isAppInBackground = false;
        MyApplication.isFirstRun = true;
    }

    override fun onPause() {
        bannerAd?.pause()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()

        // Coming back from the stopped state, consent is gathered again and an interstitial is
        // reloaded unless ads are removed. The premium offer can then appear again, on the same
        // terms as in onCreate.
        gdprMessagingHelper.gatherConsent()
        if (!MyApplication.adsRemoved) {
            adManager?.loadInterstitialAd()
        }
        CompassUtils.refreshScreen(this)
        if (!hasUserConsent(this)) {
            if(getMainViewModel().adsRemoved.value == false)
                launchPremiumFlow(this, getMainViewModel(), purchaseLauncher)
        }
    }

    override fun onResume() {
        super.onResume()
        bannerAd?.resume()
        // For fine location
        var permissionResponseFine: Int = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // For coarse location
        var permissionResponseCoarse: Int =  ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Only whether this list is empty is used. Updates start here only when both fine and
        // coarse permission are granted.
        val listPermissionsNeeded = ArrayList<String>()

        if (permissionResponseFine !=  PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionResponseCoarse !=  PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)

        // A value other than true, including null, counts as not started, so the first resume
        // after onStop registers again.
        if(listPermissionsNeeded.isEmpty() && getMainViewModel().locationUpdatesStarted.value != true)
            requestLocationUpdates()


    }
    override fun onStart() {
        super.onStart()

        // A new client is built on every start, because onStop ends the previous one and drops it.
        // Pending purchases must be enabled for one-time products before build().
        val builder = BillingClient.newBuilder(this)
        builder.setListener(purchasesUpdatedListener)
        builder.enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        billingClient = builder.build()

        // PlayBilling Lib
        // Start the connection after initializing the billing client.
        billingClient?.startConnection(billingResultListener)
    }

    override fun onStop() {
        super.onStop()

        // Removing the listener and clearing the flag lets the next onResume register a fresh
        // request.
        fusedLocationProviderClient.removeLocationUpdates(locationListener)
        getMainViewModel().locationUpdatesStarted.value = false

        // PlayBilling Lib
        billingClient?.endConnection()
        // Dropping the client turns any later billing call from a dialog into a no-op until
        // onStart builds a new one.
        billingClient = null
    }
}
