/*
 * Shows an about screen whose title, HTML body and optional logo come from the client info in
 * ClientInfoService when it reports general content, and from string resources otherwise. The
 * binding is created first, then the base activity is set up, then the content is chosen once in
 * onCreate.
 */
package com.ixberia.iom_learning_lib.gui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import com.ixberia.iom_learning_lib.R
import com.ixberia.iom_learning_lib.databinding.ActivityAboutBinding
import com.ixberia.iom_learning_lib.model.services.ClientInfoService
import com.ixberia.iom_learning_lib.util.ImageLoader

class AboutActivity: ActionBarActivity() {

    private lateinit var binding:ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // getRootView and getToolbar read this lateinit binding, which throws if read before
        // assignment, so it is set before super.onCreate.
        binding = ActivityAboutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val clientInfo = ClientInfoService.getInstance().getClientInfo()

        // A null client info fails this check and takes the resource fallback.
        if(clientInfo?.hasGeneral() == true) {
            clientInfo.generalTitle?.let {
                // fromHtml turns markup in the title into styled text; a null title leaves the
                // current title in place.
                title = HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
            clientInfo.general?.let {
                // The asset base URL lets relative paths in the HTML resolve to files under the
                // app's assets folder; a null body leaves the web view empty, with no fallback.
                binding.webView.loadDataWithBaseURL("file:///android_asset/", it, "text/html", "UTF-8", null)
            }
            clientInfo.logo?.let {
                binding.aboutImageView.visibility = View.VISIBLE
                ImageLoader.loadImage(it, binding.aboutImageView)
            } ?: run {
                binding.aboutImageView.visibility = View.GONE
            }
        } else {
            title = getString(R.string.settings_about)
            binding.webView.loadDataWithBaseURL(
                "file:///android_asset/",
                getString(R.string.settings_about_html),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow reports android.R.id.home; it is handled like the back button
            // and marked as consumed.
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

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }
}
