/*
 * Turns the repository's flow of JSON results into a flow of HomePageTemplate. Each success is
 * converted by the mapper, and a failure rethrows its stored exception. flowOn(Dispatchers.IO)
 * moves the repository work and the mapping onto the IO dispatcher, while the collector keeps its
 * own context.
 */
package com.elvalia.homepagelib.template.internal.template

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonResult
import com.elvalia.homepagelib.template.internal.mapper.JsonDataToTemplateDataMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class TemplateCreator(
    private val jsonRepository: TemplateJsonRepository,
    private val mapper: JsonDataToTemplateDataMapper
) {
    suspend fun createTemplate(): Flow<HomePageTemplate> {
        // Throwing inside map ends the flow and delivers the exception to the collector, so no
        // later results arrive and callers must catch around collection.
        return jsonRepository.getJsonDataModel()
            .map { value ->
                when (value) {
                    is TemplateJsonResult.TemplateJsonResultFailure -> throw value.exception
                    is TemplateJsonResult.TemplateJsonResultSuccess -> mapper.convert(value.data)
                }
            }
                .flowOn(Dispatchers.IO)
    }
}
