/*
 * Inflates vk_consent_view and connects the title, the scope text and the links list to a
 * VkConsentPresenter built with AuthLib's auth model. Attaching starts presenter.load, and the
 * presenter answers through showConsentInfo or showLoadError. Detaching disposes the load before
 * super runs. The adapter reads items straight from the presenter, so showConsentInfo only has to
 * notify it.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MenuClickListener
import com.vk.auth.main.AuthLib
import games.my.cloud.R

/**
 * The consent screen as a view: the app's name, the rights it asks and the documents, loaded while
 * the view is attached; the terms button opens the selected document, or the first.
 */
class VkConsentView(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), VkConsentScreenContract.View {

    constructor(ctx: Context) : this(ctx, null)

    /**
     * Declared before adapter, which needs it. Both are created before the init block inflates the
     * layout.
     */
    val presenter = VkConsentPresenter(context, this, VkConsentScreenContract.Data.create(AuthLib.authModel()))
    private val title: TextView
    private val scopes: TextView
    private val adapter = ConsentItemsAdapter(presenter)

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_consent_view, this, true)
        title = findViewById(R.id.consent_title)
        scopes = findViewById(R.id.consent_scopes)
        findViewById<RecyclerView>(R.id.consent_links).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // The terms button's behaviour is delegated to MenuClickListener, which is given this
        // view.
        findViewById<View>(R.id.consent_terms).setOnClickListener(MenuClickListener(this, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.load()
    }

    override fun onDetachedFromWindow() {
        // Disposed first, so a load still pending is cancelled while the view is leaving the
        // window.
        presenter.dispose()
        super.onDetachedFromWindow()
    }

    override fun showConsentInfo(info: ConsentScreenInfo) {
        title.text = context.getString(R.string.vk_consent_title, info.clientName)
        // Each scope becomes one "title: description" line, and a null scope list gives empty
        // text.
        scopes.text = info.scopeList.orEmpty().joinToString("\n") { "${it.title}: ${it.description}" }
        // A full refresh is used because load replaces the whole items list.
        adapter.notifyDataSetChanged()
    }

    /**
     * The error message replaces the title text; the scopes and links keep whatever they already
     * showed.
     */
    override fun showLoadError() = title.setText(R.string.vk_consent_load_error)
}
