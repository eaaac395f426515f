/*
 * Converts parsed top-bar JSON and a light or dark theme into a HomePageTemplateTopBar.
 * createTopBar assembles the text, an optional icon, the badge and the background, and small
 * when-based helpers pick each color resource from the theme. The title text comes from the
 * injected defaults rather than the JSON. The badge receives a lambda that produces the pro-state
 * flow, and this class never invokes that lambda itself.
 */
package com.elvalia.homepagelib.template.internal.mapper.topbar

import android.content.Context

import androidx.annotation.ColorRes

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TopBarJsonData

import purchase.PurchaseStatus

/**
 * appContext is used only inside the badge's pro-state lambda, so it has to outlive the mapping
 * call.
 */
internal class TopBarMapper(private val appContext: Context, private val topBarDefaults: TopBarDefaults) {

    suspend fun createTopBar(topBar: TopBarJsonData, theme: TemplateTheme): HomePageTemplate.HomePageTemplateTopBar {
        // The badge gets both the JSON badge text and a fixed string resource id, along with fixed
        // icon, color and background resources; only its text and deeplink vary with the JSON.
        return HomePageTemplate.HomePageTemplateTopBar(
                HomePageTemplate.HomePageTemplateTopBar.Text(
                        topBarDefaults.text,
                        getTopBarTextColor(theme),
                        textSizeResId = R.dimen.hpt_top_bar_text_size
                ),
                createIcon(topBar.icon, theme),
                HomePageTemplate.HomePageTemplateTopBar.Badge(
                        topBar.badge.text,
                        R.string.hpt_top_bar_badge_text,
                        // Flow of the app's pro state
                        { PurchaseStatus.isAppProAsFlow(appContext) },
                        R.drawable.hpt_topbar_badge_icon,
                        R.color.hpt_top_bar_badge_text_color,
                        R.drawable.hpt_top_bar_badge_background,
                        topBar.badge.deeplink
                ),
                getTopBarBackgroundColor(theme)
        )
    }

    private fun createIcon(
            icon: TopBarJsonData.IconData?, theme: TemplateTheme
    ): HomePageTemplate.HomePageTemplateTopBar.Icon? {
        // A null icon yields a null Icon, so the top bar has no icon. When present, the icon keeps
        // its JSON name and deeplink and always uses the same drawable with a theme-dependent
        // color.
        return icon?.let {
            HomePageTemplate.HomePageTemplateTopBar.Icon(
                    it.name,
                    R.drawable.hpt_top_bar_icon,
                    getTopBarIconColor(theme),
                    it.deeplink
            )
        }
    }

    @ColorRes
    private fun getTopBarIconColor(theme: TemplateTheme): Int {
        // This when has no else branch, so it must cover every TemplateTheme. A new theme needs a
        // case here and in the two helpers below. DARK maps to the resource without the light
        // suffix.
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_top_bar_icon_color_light
            TemplateTheme.DARK -> R.color.hpt_top_bar_icon_color
        }
    }

    @ColorRes
    private fun getTopBarTextColor(theme: TemplateTheme): Int {
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_top_bar_text_color_light
            TemplateTheme.DARK -> R.color.hpt_top_bar_text_color
        }
    }

    @ColorRes
    private fun getTopBarBackgroundColor(theme: TemplateTheme): Int {
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_top_bar_background_light
            TemplateTheme.DARK -> R.color.hpt_top_bar_background
        }
    }
}
