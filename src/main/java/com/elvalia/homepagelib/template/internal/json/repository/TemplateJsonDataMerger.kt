package com.elvalia.homepagelib.template.internal.json.repository

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData

/**
 * Lays the remote template over the local one: each part the remote one holds replaces the local
 * part, and each part it leaves out keeps the local one.
 */
internal class TemplateJsonDataMerger {

    /**
     * topBar is required in both templates, so the remote one always wins. A null remote section
     * keeps the local one, but an empty remote list replaces it.
     */
    fun merge(local: HomePageJsonData, remote: HomePageJsonData): HomePageJsonData =
        HomePageJsonData(
            themeName = remote.themeName ?: local.themeName,
            topBar = remote.topBar,
            carousels = remote.carousels ?: local.carousels,
            gallery = remote.gallery ?: local.gallery,
            tools = remote.tools ?: local.tools,
            features = remote.features ?: local.features,
            horizontals = remote.horizontals ?: local.horizontals,
            floatingAction = remote.floatingAction ?: local.floatingAction
        )
}
