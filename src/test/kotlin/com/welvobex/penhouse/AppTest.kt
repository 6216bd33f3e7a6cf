package com.welvobex.penhouse

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Clicks a bottom navigation item, then idles the main looper so the posted fragment
     * transaction commits. It returns whatever fragment now fills fragment_container, or null.
     */
    private fun tab(main: MainActivity, id: Int): Any? {
        main.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /**
     * The cast throws ClassCastException if the More item shows any other fragment.
     */
    private fun moreTab(): MoreFragment = tab(launchMain(), R.id.navigation_more) as MoreFragment

    @Test
    fun startsOnHomeTabWithTheBrands() {
        val main = launchMain()
        assertEquals("分类", main.title)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        // The ad stubs serve no ad, and the splash container is expected to be gone once launch
        // finishes.
        assertEquals(View.GONE, main.findViewById<View>(R.id.splash_ad_container).visibility)
        // Four matches the four pairs in HomeFragment.brands.
        assertEquals(4, main.findViewById<GridView>(R.id.grid).adapter.count)
        // A full back press on the home tab, key down then key up, is expected to finish the
        // activity.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertTrue(main.isFinishing)
    }

    @Test
    fun bottomNavigationSwapsTabsAndTitle() {
        val main = launchMain()
        assertTrue(tab(main, R.id.navigation_more) is MoreFragment)
        assertEquals("更多", main.title)
        assertTrue(tab(main, R.id.navigation_home) is HomeFragment)
        assertEquals("分类", main.title)
    }

    @Test
    fun brandOpensItsPens() {
        val type = openBrand(1)
        assertEquals(2, Gson().fromJson(type.intent.getStringExtra("cat"), CategoryBean::class.java).id)
        assertEquals(listOf("派克 Sonnet"), type.dataList.map { it.title })
    }

    @Test
    fun brandMenuOpensBrandPage() {
        val type = openBrand(0)
        shadowOf(type).clickMenuItem(R.id.action_brand)
        val brand = started<BrandActivity>(type)
        assertEquals("百利金", brand.findViewById<TextView>(R.id.name).text)
        assertEquals("德国", brand.findViewById<TextView>(R.id.country).text)
        waitFor { listOf(R.id.thumb, R.id.countryIcon).all { brand.findViewById<ImageView>(it).drawable != null } }
    }

    @Test
    fun moreTabPrivacyCacheAndFeedback() {
        val more = moreTab()
        val activity = more.requireActivity()
        more.findPreference<Preference>("privacy")!!.performClick()
        assertTrue(started<PrivacyActivity>(activity).findViewById<TextView>(R.id.textView).text.contains(email))

        // The file is written first so the test can see the clearcache preference delete it.
        val cached = File(activity.cacheDir, "page").apply { writeText("x") }
        more.findPreference<Preference>("clearcache")!!.performClick()
        assertFalse(cached.exists())
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast())

        more.findPreference<Preference>("feedback")!!.performClick()
        // Feedback starts a chooser that wraps the mail intent. The inner intent is read from
        // EXTRA_INTENT to check that its recipient is the email constant.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertArrayEquals(arrayOf(email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun fontSizeOfMoreTabSizesPenContent() {
        // ListPreference stores its value in shared preferences. The pen page opened afterwards is
        // expected to take its text size from that value.
        moreTab().findPreference<ListPreference>("font_size")!!.value = "24"
        assertEquals(24f, brandPen().findViewById<TextView>(R.id.pen_content).textSize)
    }
}
