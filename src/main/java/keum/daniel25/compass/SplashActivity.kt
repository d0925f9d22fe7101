/*
 * Moves from the launcher screen to MainActivity exactly once. Either appOpenAdDone turning true
 * triggers the move, or, with ads removed, onResume does, and openMain keeps the two paths from
 * both firing.
 */
package keum.daniel25.compass

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

/**
 * The launcher screen. MyApplication shows the app-open ad when this activity resumes; once the
 * ad is over or skipped ([AccuracyMapper] kind 4 sets [appOpenAdDone]), or at once when ads are
 * removed, it opens MainActivity and finishes.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /** Set to true when the app-open ad on this screen is over or was skipped. */
        @JvmField
        val appOpenAdDone = MutableLiveData(false)
    }

    private var mainStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The companion value lives as long as the process and may still hold true from an earlier
        // splash. Resetting it before observing keeps that stale value from opening MainActivity
        // at once.
        appOpenAdDone.value = false
        appOpenAdDone.observe(this) { done ->
            if (done) {
                openMain()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With ads removed MyApplication shows no app-open ad, so nothing else moves on.
        if (MyApplication.adsRemoved) {
            openMain()
        }
    }

    private fun openMain() {
        // Both the observer and onResume can call this, so the flag keeps MainActivity from being
        // started twice.
        if (mainStarted) {
            return
        }
        mainStarted = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
