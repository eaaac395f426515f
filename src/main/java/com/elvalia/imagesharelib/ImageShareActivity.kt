/*
 * Shows the share screen for one saved file. createIntent puts the file path and the config in the
 * intent. onCreate reads the path from it and adds the share fragment only on first creation. The
 * back listener closes the activity. The home listener starts the app's launch activity and then
 * closes this one.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the share screen of a saved file. Back closes it; home returns to the app's start screen.
 */
class ImageShareActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"
        private const val KEY_SHARE_FRAGMENT_CONFIG = "KEY_SHARE_FRAGMENT_CONFIG"

        fun createIntent(
            context: Context,
            filePath: String,
            shareFragmentConfig: ShareFragmentConfig = ShareFragmentConfig()
        ): Intent {
            return Intent(context, ImageShareActivity::class.java).apply {
                putExtra(KEY_FILE_PATH, filePath)
                putExtra(KEY_SHARE_FRAGMENT_CONFIG, shareFragmentConfig)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_share)

        // After recreation the fragment manager has restored the fragment; only its listeners
        // are set again.
        val fragment = supportFragmentManager.findFragmentById(R.id.containerImageShare) as? ImageShareFragment
            ?: ImageShareFragment.newInstance(intent.getStringExtra(KEY_FILE_PATH) ?: "").also {
                // The fragment is added only when none was restored. A missing path reaches it as
                // an empty string.
                supportFragmentManager.beginTransaction()
                    .add(R.id.containerImageShare, it)
                    .commit()
            }

        // The listeners are set on every creation, whether the fragment is new or restored.
        fragment.setBackClickedListener { finish() }
        fragment.setHomeClickedListener {
            // The launch intent can be null; the activity then only closes. CLEAR_TOP with
            // NEW_TASK brings back the start screen and closes what lies above it.
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // finish runs whether or not the start screen could be launched.
            finish()
        }
    }
}
