/*
 * Builds a settings screen from R.xml.more_reference and attaches click handlers to three of its
 * entries. One entry opens PrivacyActivity, one deletes the app's cache directory, and one opens a
 * chooser to write a feedback email. Preferences are looked up by key only after super.onCreate,
 * because PreferenceFragmentCompat inflates them there through onCreatePreferences.
 */
package com.welvobex.penhouse

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class MoreFragment :PreferenceFragmentCompat() {


    /**
     * MainActivity implements this interface with an empty body.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onCreatePreferences(p0: Bundle?, p1: String?) {
        addPreferencesFromResource(R.xml.more_reference)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐私条约
        val privacyPref = findPreference<Preference>("privacy");
        // A key missing from the XML makes findPreference return null, and the safe call then
        // leaves that entry without a handler.
        privacyPref?.onPreferenceClickListener = object:Preference.OnPreferenceClickListener  {
            override fun onPreferenceClick(p0: Preference?): Boolean {
                val intent = Intent(activity, PrivacyActivity::class.java)
                startActivity(intent)
                return true
            }
        }
        // 清除缓存
        val cacheClearPref = findPreference<Preference>("clearcache")
        cacheClearPref?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(p0: Preference?): Boolean {
                // deleteRecursively removes cacheDir together with its contents; when the fragment
                // is detached, context is null and nothing is deleted.
                context?.cacheDir?.deleteRecursively()
                Toast.makeText(context,"缓存清除完成",Toast.LENGTH_SHORT).show()
                return true;
            }

        }
        //意见反馈
        val feedbackPref = findPreference<Preference>("feedback")
        feedbackPref?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(p0: Preference?): Boolean {
                // The subject includes the app name taken from resources; the message body is
                // empty.
                sendEmail(email,"【${getString(R.string.app_name)}】V1.0.2问题反馈","")
                return true
            }

        }


    }

    /**
     * Only the recipient argument reaches EXTRA_EMAIL; the mailto URI is built from the email
     * property instead.
     */
    private fun sendEmail(recipient: String, subject: String, message: String) {
        /* ACTION_SEND action to launch an email client installed on your Android device. */
        val uri = Uri.parse("mailto:$email")
        val mIntent = Intent(Intent.ACTION_SEND, uri)
        mIntent.data = uri
        mIntent.type = "text/plain"

        /* Recipient list */
        mIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))

        /* Subject and Text */mIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        mIntent.putExtra(Intent.EXTRA_TEXT, message)

        /* Send it off to the Activity-Chooser */
        try {
            startActivity(Intent.createChooser(mIntent, "请选择邮件类应用"))

        } catch (e: Exception) {
            // Below API 23, a failure to start the chooser is dropped without showing any message.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            }
        }

    }


}
