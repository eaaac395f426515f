/*
 * Turns parsed home page JSON data into a HomePageTemplate. A theme is resolved from the JSON's
 * theme name, and that one theme is then handed with each JSON section to its own mapper, so every
 * section is styled from the same theme. The mapper results are gathered into the template.
 */
package com.elvalia.homepagelib.template.internal.mapper

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarMapper
import thememapper.ThemeMapper
import containermapper.ContainerMapper
import carouselmapper.CarouselMapper
import gallerymapper.GalleryMapper
import toolsmapper.ToolsMapper
import featuresmapper.FeaturesMapper
import horizontalsmapper.HorizontalsMapper
import floatingactionmapper.FloatingActionMapper

/**
 * Creates template data from json data.
 */
internal class JsonDataToTemplateDataMapper(
    private val themeMapper: ThemeMapper,
    private val containerMapper: ContainerMapper,
    private val topBarMapper: TopBarMapper,
    private val carouselMapper: CarouselMapper,
    private val galleryMapper: GalleryMapper,
    private val toolsMapper: ToolsMapper,
    private val featuresMapper: FeaturesMapper,
    private val horizontalsMapper: HorizontalsMapper,
    private val floatingActionMapper: FloatingActionMapper
) {
    /**
     * Prepares template data from json data.
     */
    suspend fun convert(homePageJsonData: HomePageJsonData) : HomePageTemplate {
        // The theme is resolved first because every later mapper takes it as input.
        val theme = themeMapper.getTheme(homePageJsonData.themeName)
        // The container depends only on the theme and takes no JSON section.
        val container = containerMapper.map(theme)
        val topBar = topBarMapper.createTopBar(homePageJsonData.topBar,theme)
        // The mappers run one after another, so an exception from any of them ends the conversion
        // and no template is returned.
        val carousels = carouselMapper.map(homePageJsonData.carousels, theme)
        val gallery = galleryMapper.map(homePageJsonData.gallery, theme)
        val tools = toolsMapper.map(homePageJsonData.tools, theme)
        val features = featuresMapper.map(homePageJsonData.features, theme)
        val horizontals = horizontalsMapper.map(homePageJsonData.horizontals, theme)
        val floatingAction = floatingActionMapper.map(homePageJsonData.floatingAction, theme)

        // The plural results fill the singular-named fields tool, feature and horizontal.
        return HomePageTemplate(
            container = container,
            topBar = topBar,
            carousels = carousels,
            gallery = gallery,
            tool = tools,
            feature = features,
            horizontal = horizontals,
            floatingAction = floatingAction
        )
    }
}
