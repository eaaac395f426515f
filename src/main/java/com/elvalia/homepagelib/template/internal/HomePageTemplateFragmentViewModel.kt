/*
 * Builds the home page screen state from a template and hands it to the UI as flows. The companion
 * factory wires JSON sources, a repository, a set of section mappers and per-section state loaders
 * into one object graph, sharing a single downloader, resolver and id generator among them.
 * `setup()` collects templates from `TemplateCreator` and, for each template, runs the container,
 * top bar, widgets and floating action loaders side by side; a newer template cancels unfinished
 * loading for the older one. The UI reads results only through the exposed flows, which are each
 * loader's own output, and sends widget events back through `onWidgetAction`.
 */
package com.elvalia.homepagelib.template.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.homepagelib.settings.SettingsDataSource
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigPreferences
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonDataMerger
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagelib.template.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarDefaults
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarMapper
import com.elvalia.homepagelib.template.internal.template.TemplateCreator
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionState
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateBadgeContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsItemLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateCrossPromoItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateStaticMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleStateContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import thememapper.ThemeMapper
import containermapper.ContainerMapper
import carouselmapper.CarouselMapper
import carouselmapper.CarouselStyleMapper
import gallerymapper.GalleryMapper
import gallerymapper.GalleryStyleMapper
import toolsmapper.ToolsMapper
import toolsmapper.ToolsStyleMapper
import featuresmapper.FeaturesMapper
import featuresmapper.FeaturesStyleMapper
import horizontalsmapper.HorizontalsMapper
import horizontalsmapper.HorizontalsStyleMapper
import floatingactionmapper.FloatingActionMapper
import floatingactionmapper.FloatingActionStyleMapper
import permission.PermissionStateDataSource
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator
import containerstate.ContainerState
import containerstate.ContainerStateLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Holds no screen state of its own: every value the UI observes lives in one of the four injected
 * loaders, and this class only decides when they load and which template part each receives.
 */
internal class HomePageTemplateFragmentViewModel(
    private val templateCreator: TemplateCreator,
    private val containerStateLoader: ContainerStateLoader,
    private val topBarStateLoader: TopBarStateLoader,
    private val widgetsItemLoader: WidgetsItemLoader,
    private val floatingActionStateLoader: FloatingActionStateLoader
) : ViewModel() {

    /**
     * Exposed as the loader's own flow, so the UI sees whatever `containerStateLoader.load`
     * publishes with no extra buffering or transformation here.
     */
    val containerState: Flow<ContainerState> = containerStateLoader.state
    /**
     * Same pass-through as `containerState`; it is fed by `loadTopBarState` during `setup()`.
     */
    val topBarState: Flow<TopBarState> = topBarStateLoader.state
    /**
     * Same pass-through; it is fed by `loadFloatingActionState`, which can receive a null floating
     * action part of the template.
     */
    val floatingActionState: Flow<FloatingActionState> = floatingActionStateLoader.state

    /**
     * `flowOn(Dispatchers.IO)` moves only the upstream work of `publicWidgetItemsFlow` onto the IO
     * dispatcher; collectors still receive items on their own dispatcher.
     */
    val widgetsItems: Flow<List<WidgetItem>> =
        widgetsItemLoader.publicWidgetItemsFlow
            .flowOn(Dispatchers.IO)

    /**
     * Nothing reaches the exposed flows until this is called, because it is the only place the
     * loaders' `load` methods are started. Each call launches its own collection of
     * `createTemplate()`.
     */
    fun setup() {
        // `viewModelScope` ties the template collection to this view model, so it is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            // `collectLatest` cancels the block for the previous template as soon as a new one is
            // emitted. For example, if a second template arrives while widgets for the first are
            // still loading, those widget loads are cancelled and all four loaders restart with
            // the second template.
            templateCreator.createTemplate()
                .collectLatest { template ->
                    coroutineScope {
                        // The four launches run concurrently inside `coroutineScope`, which
                        // returns only when all of them finish. Under structured concurrency, an
                        // exception in one cancels the other three and ends the template
                        // collection.
                        launch { loadContainerState(template.container) }
                        // Receives only the top bar part of the template, so top bar loading does
                        // not wait on container or widget loading.
                        launch { loadTopBarState(template.topBar) }
                        // Unlike the other three loaders, the widgets loader receives the whole
                        // template rather than one part of it.
                        launch { loadWidgetItems(template) }
                        // `floatingAction` may be null; passing null on is left to
                        // `FloatingActionStateLoader.load`.
                        launch { loadFloatingActionState(template.floatingAction) }
                    }
                }
        }
    }

    /**
     * The four private loaders are thin suspend wrappers. They keep the launch calls in `setup()`
     * readable and each hands one template part to its own loader.
     */
    private suspend fun loadContainerState(container: HomePageTemplate.HomePageTemplateContainer) {
        containerStateLoader.load(container)
    }

    private suspend fun loadTopBarState(topBar: HomePageTemplate.HomePageTemplateTopBar) {
        topBarStateLoader.load(topBar)
    }

    /**
     * Delegates to `loadHomePage`, whose output reaches the UI through `widgetsItems` rather than
     * through a return value.
     */
    private suspend fun loadWidgetItems(template: HomePageTemplate) {
        widgetsItemLoader.loadHomePage(template)
    }

    /**
     * Nullable parameter, matching the nullable `floatingAction` field read in `setup()`.
     */
    private suspend fun loadFloatingActionState(floatingAction: HomePageTemplate.HomePageTemplateFloatingAction?) {
        floatingActionStateLoader.load(floatingAction)
    }

    /**
     * Fire-and-forget: the caller gets no result, and any state change surfaces only through the
     * flows the widgets loader exposes.
     */
    fun onWidgetAction(widgetsAction: WidgetAction) {
        // Each action gets its own coroutine in `viewModelScope`, so several actions can be
        // handled at once and all are cancelled when the view model is cleared.
        viewModelScope.launch {
            widgetsItemLoader.handleEvent(widgetsAction)
        }
    }

    /**
     * The companion only builds the object graph; every dependency below is created once for each
     * view model instance the initializer produces.
     */
    companion object {
        /**
         * `ViewModelInitializer` takes the view model class and a block run with the
         * `CreationExtras`, which is why `this[...]` below reads from those extras.
         */
        val viewModelInitializer =
            ViewModelInitializer(HomePageTemplateFragmentViewModel::class.java) {

                // `checkNotNull` throws `IllegalStateException` when the creation extras carry no
                // `Application`, so this initializer needs a factory that supplies
                // `APPLICATION_KEY`. The application context is used so no dependency holds a
                // shorter-lived context.
                val applicationContext =
                    checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]).applicationContext

                // One downloader instance is shared by every carousel, tools, feature and
                // horizontal content loader created below.
                val fileDownloader = FileDownloader(applicationContext)

                // Shared by the carousel, tools, feature and horizontal state loaders.
                val mediaStateResolver = MediaStateResolver(applicationContext)
                // Shared more widely than `mediaStateResolver`: the top bar, carousel, tools,
                // title, feature, horizontal and floating action loaders all receive this same
                // instance.
                val textStateResolver = TextStateResolver(applicationContext)
                // A single instance is passed to all six widget state loaders: carousel, tools,
                // title, feature, horizontal and gallery.
                val widgetIdGenerator = WidgetIdGenerator()

                // The same `jsonModule` goes to both the asset and remote config data sources
                // below.
                val jsonModule = JsonModule()
                // Obtained through `getInstance` rather than constructed here, and used only by
                // the repository.
                val jsonSettingsDataSource = SettingsDataSource.getInstance(applicationContext)

                // Given to the repository as `jsonDataMerger`, next to the asset and remote config
                // sources it receives.
                val dataMerger = TemplateJsonDataMerger()

                // Reads template JSON from app assets, parsed with the shared `jsonModule`.
                val jsonAssetDataSource = JsonAssetDataSource(
                    appContext = applicationContext,
                    jsonModule = jsonModule
                )

                // Used only by the remote config data source below.
                val jsonRemoteConfigPreferences = JsonRemoteConfigPreferences(
                    context = applicationContext
                )

                // Unlike the asset source, this one takes no context directly; its only
                // context-backed dependency is `jsonRemoteConfigPreferences`.
                val jsonRemoteConfigDataSource = JsonRemoteConfigDataSource(
                    jsonModule = jsonModule,
                    jsonRemoteConfigPreferences = jsonRemoteConfigPreferences
                )

                // Combines both JSON sources, the merger and settings. Through `TemplateCreator`,
                // it is the only data input the template flow has.
                val templateJsonRepository = TemplateJsonRepository(
                    jsonAssetDataSource = jsonAssetDataSource,
                    jsonRemoteConfigDataSource = jsonRemoteConfigDataSource,
                    jsonDataMerger = dataMerger,
                    settingsDataSource = jsonSettingsDataSource
                )

                // Mapper
                val jsonContainerMapper = ThemeMapper()

                // `jsonCommonMapper` holds the `ContainerMapper` and is passed as
                // `containerMapper`, while `jsonContainerMapper` above holds the `ThemeMapper` and
                // is passed as `themeMapper`.
                val jsonCommonMapper = ContainerMapper()

                // Its only consumer is `TopBarMapper`.
                val topBarDefaults = TopBarDefaults()
                val jsonTopBarMapper = TopBarMapper(
                    appContext = applicationContext,
                    topBarDefaults = topBarDefaults
                )

                // Each section below follows the same pattern: a style mapper is built first and
                // injected into that section's mapper. Carousel and horizontals mappers also take
                // the application context.
                val carouselStyleMapper = CarouselStyleMapper()
                val carouselMapper = CarouselMapper(
                    styleMapper = carouselStyleMapper,
                    context = applicationContext
                )

                val jsonGalleryStyleMapper = GalleryStyleMapper()
                val jsonGalleryMapper = GalleryMapper(
                    galleryStyleMapper = jsonGalleryStyleMapper,
                )

                val jsonToolsStyleMapper = ToolsStyleMapper()
                val jsonToolsMapper = ToolsMapper(
                    toolsStyleMapper = jsonToolsStyleMapper,
                )

                val jsonFeatureStyleMapper = FeaturesStyleMapper()
                val jsonFeatureMapper = FeaturesMapper(
                    featuresStyleMapper = jsonFeatureStyleMapper,
                )

                val jsonHorizontalsStyleMapper = HorizontalsStyleMapper()
                val jsonHorizontalsMapper = HorizontalsMapper(
                    horizontalsStyleMapper = jsonHorizontalsStyleMapper,
                    context = applicationContext
                )

                val jsonFloatingActionStyleMapper = FloatingActionStyleMapper()
                val jsonFloatingActionMapper = FloatingActionMapper(
                    floatingActionStyleMapper = jsonFloatingActionStyleMapper,
                )

                // Collects all nine mappers into the one mapper `TemplateCreator` uses, so adding
                // a template section means adding its mapper here as well.
                val jsonMapper = JsonDataToTemplateDataMapper(
                    themeMapper = jsonContainerMapper,
                    containerMapper = jsonCommonMapper,
                    topBarMapper = jsonTopBarMapper,
                    carouselMapper = carouselMapper,
                    galleryMapper = jsonGalleryMapper,
                    toolsMapper = jsonToolsMapper,
                    featuresMapper = jsonFeatureMapper,
                    horizontalsMapper = jsonHorizontalsMapper,
                    floatingActionMapper = jsonFloatingActionMapper
                )

                // Pairs the repository with the combined mapper; its `createTemplate()` flow is
                // what `setup()` collects.
                val templateCreator = TemplateCreator(
                    jsonRepository = templateJsonRepository,
                    mapper = jsonMapper
                )

                // Container State Loader

                val containerStateLoader = ContainerStateLoader()

                // Top Bar State Loader

                val topBarStateLoader = TopBarStateLoader(
                    textStateResolver = textStateResolver,
                    badgeContentLoader = TopBarStateBadgeContentLoader()
                )

                // Carousel State Loader

                val carouselStaticItemContentLoader =
                    CarouselStateStaticMediaItemContentLoader(fileDownloader)

                // The carousel static, animated, before-after and cross-promo content loaders all
                // take the shared `fileDownloader`.
                val carouselAnimatedItemContentLoader =
                    CarouselStateAnimatedMediaItemContentLoader(fileDownloader)

                val carouselBeforeAfterItemContentLoader =
                    CarouselStateBeforeAfterMediaItemContentLoader(fileDownloader)

                val carouselCrossPromoContentLoader =
                    CarouselStateCrossPromoItemContentLoader(fileDownloader)

                // The one carousel content loader built with the application context instead of
                // `fileDownloader`.
                val carouselAdNativeItemContentLoader =
                    CarouselStateAdNativeItemContentLoader(applicationContext)

                // Receives all five carousel content loaders plus the shared id generator and both
                // resolvers.
                val carouselStateLoader = CarouselStateLoader(
                    widgetIDGenerator = widgetIdGenerator,
                    staticMediaItemLoader = carouselStaticItemContentLoader,
                    animatedMediaItemLoader = carouselAnimatedItemContentLoader,
                    beforeAfterMediaItemLoader = carouselBeforeAfterItemContentLoader,
                    crossPromoItemContentLoader = carouselCrossPromoContentLoader,
                    adNativeItemLoader = carouselAdNativeItemContentLoader,
                    mediaStateResolver = mediaStateResolver,
                    textStateResolver = textStateResolver
                )

                // Tools State Loader

                val toolsStateLoader = ToolsStateLoader(
                    widgetIDGenerator = widgetIdGenerator,
                    mediaStateResolver = mediaStateResolver,
                    textStateResolver = textStateResolver,
                    toolsStateIconItemContentLoader = ToolsStateIconItemContentLoader(
                        fileDownloader = fileDownloader
                    )
                )

                // Title State Loader

                val titleStateLoader = TitleStateLoader(
                    widgetIDGenerator = widgetIdGenerator,
                    contentLoader = TitleStateContentLoader(),
                    textStateResolver = textStateResolver
                )

                // Feature State Loader

                val featureStateAnimatedItemContentLoader =
                    FeatureStateAnimatedImageContentLoader(fileDownloader)

                // Feature content loaders mirror the carousel ones for static, animated and
                // before-after images; there is no cross-promo or ad variant.
                val featureStateStaticItemContentLoader =
                    FeatureStateStaticImageContentLoader(fileDownloader)

                val featureStateBeforeAfterItemContentLoader =
                    FeatureStateBeforeAfterImageContentLoader(fileDownloader)

                // Like the carousel loader, it receives the shared id generator and both
                // resolvers.
                val featureStateLoader = FeatureStateLoader(
                    widgetIdGenerator = widgetIdGenerator,
                    animatedImageLoader = featureStateAnimatedItemContentLoader,
                    staticImageLoader = featureStateStaticItemContentLoader,
                    beforeAfterImageContentLoader = featureStateBeforeAfterItemContentLoader,
                    mediaStateResolver = mediaStateResolver,
                    textStateResolver = textStateResolver
                )

                // Horizontal State Loader

                val horizontalStateAnimatedItemContentLoader =
                    HorizontalStateAnimatedMediaItemContentLoader(fileDownloader)

                // Horizontal content loaders again take the shared `fileDownloader`.
                val horizontalStateStaticItemContentLoader =
                    HorizontalStateStaticMediaItemContentLoader(fileDownloader)

                val horizontalStateBeforeAfterItemContentLoader =
                    HorizontalStateBeforeAfterMediaItemContentLoader(fileDownloader)

                // Same set of dependencies as `featureStateLoader`, with media item loaders in
                // place of image loaders.
                val horizontalStateLoader = HorizontalStateLoader(
                    widgetIdGenerator = widgetIdGenerator,
                    staticMediaItemLoader = horizontalStateStaticItemContentLoader,
                    animatedMediaItemLoader = horizontalStateAnimatedItemContentLoader,
                    beforeAfterMediaItemLoader = horizontalStateBeforeAfterItemContentLoader,
                    mediaStateResolver = mediaStateResolver,
                    textStateResolver = textStateResolver
                )

                // Gallery State Loader

                val galleryMediaTypes = emptyList<String>()

                // Configured for `GalleryMediaType.IMAGE`, with `mediaGroupType` set to null and
                // `requestedMimeTypes` set to the empty `galleryMediaTypes` list defined just
                // above.
                val galleryController = GalleryController(
                    context = applicationContext,
                    controllerConfig = GalleryControllerConfig(
                        mediaType = GalleryMediaType.IMAGE,
                        mediaGroupType = null,
                        requestedMimeTypes = galleryMediaTypes
                    )
                )

                // Used only by `galleryStateLoader`.
                val permissionStateDataSource = PermissionStateDataSource(applicationContext)

                // Unlike the other widget loaders, it takes neither resolver; its inputs are the
                // gallery controller and the permission state.
                val galleryStateLoader = GalleryStateLoader(
                    widgetIdGenerator = widgetIdGenerator,
                    galleryController = galleryController,
                    permissionStateDataSource = permissionStateDataSource
                )

                // The six widget loaders go to one loader, which the view model reaches through
                // `loadHomePage`, `handleEvent` and `publicWidgetItemsFlow`.
                val widgetsItemLoader = WidgetsItemLoader(
                    carouselLoader = carouselStateLoader,
                    toolsLoader = toolsStateLoader,
                    titleLoader = titleStateLoader,
                    featuresLoader = featureStateLoader,
                    horizontalsLoader = horizontalStateLoader,
                    galleryLoader = galleryStateLoader
                )

                // Needs only the shared `textStateResolver`.
                val floatingActionStateLoader = FloatingActionStateLoader(
                    textStateResolver = textStateResolver
                )

                // The four loaders passed here are the same instances whose flows the view model
                // exposes, so anything that feeds them must be built above this point.
                HomePageTemplateFragmentViewModel(
                    templateCreator = templateCreator,
                    containerStateLoader = containerStateLoader,
                    topBarStateLoader = topBarStateLoader,
                    widgetsItemLoader = widgetsItemLoader,
                    floatingActionStateLoader = floatingActionStateLoader
                )
            }
    }
}
