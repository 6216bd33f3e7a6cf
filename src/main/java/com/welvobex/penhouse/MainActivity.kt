/*
 * Hosts a bottom-navigation screen that swaps HomeFragment and MoreFragment into
 * R.id.fragment_container, starting on HomeFragment. During creation it also requests runtime
 * permissions and starts a splash ad inside R.id.splash_ad_container. The ad listener and the
 * catch block hide that container. dispatchKeyEvent reads the container's visibility to decide
 * whether to swallow the back key. The ad worker made in onCreate is released in onDestroy.
 */
package com.welvobex.penhouse

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory
import com.miui.zeus.mimo.sdk.ad.IAdWorker
import com.miui.zeus.mimo.sdk.listener.MimoAdListener
import com.xiaomi.ad.common.pojo.AdType

class MainActivity : AppCompatActivity(), HomeFragment.OnFragmentInteractionListener, MoreFragment.OnFragmentInteractionListener {
    /**
     * Set in onCreate; it stays null if AdWorkerFactory throws, and then the safe calls on it do
     * nothing.
     */
    var myAdWorker: IAdWorker? = null
    /**
     * Host view for the splash ad; its visibility is the state shared between the ad callbacks and
     * dispatchKeyEvent.
     */
    var mContainer: ViewGroup? = null


    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    title = "分类"
                    // Each tap builds a new fragment instance, and replace removes whichever
                    // fragment the container held before.
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commit()
                }
                R.id.navigation_more -> {
                    title = "更多"
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MoreFragment()).commit()
                }
            }
            // Returning true for every item lets the navigation view show the tapped item as
            // selected.
            return true
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Shows HomeFragment before any tab is tapped, matching the title set on the next line.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commit()
        title = "分类"
        val navView: BottomNavigationView = findViewById(R.id.navigation)
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // Runtime permission checks exist only from API 23; older versions grant these permissions
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                            Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                // If any one of the three is missing, all three are requested together under
                // request code 0.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET), 0)
            }
        }

        // If the splash ad fails, is dismissed, or throws while built or loaded, the container is
        // hidden so it no longer swallows the back key in dispatchKeyEvent.
        try {
            mContainer = findViewById<ViewGroup>(R.id.splash_ad_container)
            // The worker draws the splash ad into mContainer and reports its progress through this
            // listener.
            myAdWorker = AdWorkerFactory.getAdWorker(this, mContainer, object : MimoAdListener {
                override fun onAdPresent() {
                    println("onAdPresent")
                }

                override fun onAdClick() {

                }

                override fun onAdDismissed() {
                    mContainer?.visibility = View.GONE
                }

                override fun onAdFailed(errorMsg: String?) {
                    println("onAdFailed:$errorMsg")
                    mContainer?.visibility = View.GONE
                }

                override fun onAdLoaded(i: Int) {
                    println("onAdLoaded:$i")
                }

                override fun onStimulateSuccess() {

                }
            }, AdType.AD_SPLASH)
            // Loading and showing happen in one call; a failure arrives through onAdFailed or the
            // catch block below.
            myAdWorker?.loadAndShow(SPLASH_VERTICAL_AD)

        } catch (e: Exception) {
            mContainer?.visibility = View.GONE
        }
    }




    override fun onFragmentInteraction(uri: Uri) {

    }

    /**
     * Consumes the back key only while the splash container is visible, so back does nothing
     * during the ad. All other keys, and back once the container is hidden, go to the default
     * handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && mContainer != null && mContainer!!.visibility == View.VISIBLE) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad worker when the activity is destroyed; this is skipped if creating the
        // worker failed.
        myAdWorker?.recycle()
    }
}
