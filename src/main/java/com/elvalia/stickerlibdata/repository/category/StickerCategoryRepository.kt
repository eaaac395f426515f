/*
 * Serves the sticker category list as a stream of Resource values: one loading state, then a
 * success state for each combined result. When the handler asks for a fetch, remote categories are
 * filtered by app type and country, mapped to entities and saved locally in the background.
 * Separately, asset categories and the local database stream are merged by
 * StickerCategoryCombiner. Categories that remote config marks as hidden are then removed, and the
 * category it selects is moved to the front.
 */
package com.elvalia.stickerlibdata.repository.category

import android.content.Context
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import resource.Resource
import handler.RepositoryHandler
import remoteconfig.RemoteConfigController
import country.CountryCodeProvider
import apptype.AppTypeFilter

class StickerCategoryRepository(
    private val context: Context,
    private val assetCategoryDataSource: AssetCategoryDataSource,
    private val remoteCategoryDataSource: RemoteCategoryDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val remoteConfigController: RemoteConfigController
) {

    fun getStickerCategories(
        repositoryHandler: RepositoryHandler
    ): Observable<Resource<List<StickerCategory>>> {

        // Loading is emitted before any work starts. The combined subscription is set as the
        // emitter's disposable, so disposing the returned stream also disposes it. The fetch
        // subscription runs on its own on the io scheduler.
        return Observable.create { emitter ->

            emitter.onNext(Resource.loading(null))

            if (repositoryHandler.shouldFetch(null)) {
                remoteCategoryDataSource.fetchStickerCategories()
                    .map { applyAppTypeFilter(it) }
                    .map { applyCountryFilter(it) }
                    .map { StickerCategoryMapper.toEntityList(it) }
                    .flatMapCompletable { localCategoryDataSource.saveStickerCategories(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // The update time is recorded only after the save completes. Because the
                        // error handler is empty, a failed fetch or save emits nothing and leaves
                        // the time unchanged.
                        stickerKeyboardPreferences.setServiceUpdateTime(System.currentTimeMillis())
                    }, {})
            }

            val assetCategories = assetCategoryDataSource.assetCategories
            val localCategories = localCategoryDataSource.stickerCategories.toObservable()

            emitter.setDisposable(StickerCategoryCombiner
                .combine(assetCategories, localCategories)
                .flatMap { categoryList ->
                    val hiddenCategoryConfig = remoteConfigController.hiddenCategoryConfig()
                    // Remote config is read again on each combined emission, and a null config
                    // hides nothing.
                    if (hiddenCategoryConfig == null) {
                        Observable.just(categoryList)
                    } else {
                        val filteredCategories = categoryList.filter {
                            !hiddenCategoryConfig.hiddenCategoryIds().contains(it.categoryId)
                        }
                        Observable.just(filteredCategories)
                    }
                }
                .map { applySelectedFirst(it) }
                .subscribe { emitter.onNext(Resource.success(it)) })
        }

    }

    // Moves the category chosen by remote config to the front of the list
    private fun applySelectedFirst(categories: List<StickerCategory>): List<StickerCategory> {
        // Example: with [a, b, c] and c selected, the result is [c, a, b]. If no id matches, the
        // input list is returned unchanged.
        val selected = categories.firstOrNull { it.categoryId == remoteConfigController.selectedCategoryId() }
        return if (selected != null) {
            val list = ArrayList(categories)
            list.remove(selected)
            list.add(0, selected)
            list
        } else {
            categories
        }
    }

    private fun applyAppTypeFilter(categories: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        // AppTypeFilter decides which app types count as available.
        return categories.filter { AppTypeFilter.isAvailable(it.availableAppTypes) }
    }

    // Keeps categories without country restrictions or exclusive to the current country
    private fun applyCountryFilter(categories: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        val countryCode = CountryCodeProvider.getCountryCode(context)

        val filteredCategories = mutableListOf<RemoteStickerCategory>()
        categories.forEach { remoteCategory ->
            var addToFilteredCategories = remoteCategory.collectionMetadataList.isNullOrEmpty()
            remoteCategory.collectionMetadataList.forEach { metaData ->
                if (metaData.exclusiveCountryCodes.isNullOrEmpty()) {
                    addToFilteredCategories = true
                }
                metaData.exclusiveCountryCodes?.forEach {
                    if (it == countryCode) {
                        addToFilteredCategories = true
                    }
                }
            }
            if (addToFilteredCategories) {
                filteredCategories.add(remoteCategory)
            }
        }
        return filteredCategories
    }
}
