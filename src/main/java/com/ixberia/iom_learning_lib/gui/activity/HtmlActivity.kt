/*
 * Displays a caller-supplied title and HTML body: startActivity packs both strings as intent
 * extras under the companion keys, and onCreate reads them back, rendering the title as styled
 * text and the body in a web view.
 */
package com.ixberia.iom_learning_lib.gui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import com.ixberia.iom_learning_lib.databinding.ActivityHtmlBinding

class HtmlActivity: ActionBarActivity() {

    private lateinit var binding:ActivityHtmlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate because getRootView and getToolbar read this lateinit
        // binding, which throws if read unset.
        binding = ActivityHtmlBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Without extras or without this key the activity keeps its default title.
        intent.extras?.let { bundle ->
            bundle.getString(EXTRA_HTML_ACTIVITY_TITLE)?.let {
                title = HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
        }

        intent.extras?.let { bundle ->
            bundle.getString(EXTRA_HTML_ACTIVITY_BODY)?.let {
                // With a null base URL, relative links in the body are not resolved against the
                // app's assets, unlike on the about screen.
                binding.imprintWebView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbarLayout.toolbar
    }

    companion object {
        /**
         * The same key strings are used to write the extras in startActivity and to read them in
         * onCreate; renaming one side alone makes onCreate find nothing.
         */
        const val EXTRA_HTML_ACTIVITY_TITLE = "EXTRA_HTML_ACTIVITY_TITLE"
        const val EXTRA_HTML_ACTIVITY_BODY = "EXTRA_HTML_ACTIVITY_BODY"

        @JvmStatic
        fun startActivity(context: Context, title: String, body: String) {
            val intent = Intent(context, HtmlActivity::class.java)
            intent.putExtra(EXTRA_HTML_ACTIVITY_TITLE, title)
            intent.putExtra(EXTRA_HTML_ACTIVITY_BODY, body)
            context.startActivity(intent)
        }
    }
}
