/*
 * Wraps the outcome of loading the template: either the decoded HomePageJsonData or the Throwable
 * that stopped it.
 */
package com.elvalia.homepagelib.template.internal.json.repository

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData

internal sealed class TemplateJsonResult {
    data class TemplateJsonResultSuccess(val data: HomePageJsonData) : TemplateJsonResult()
    data class TemplateJsonResultFailure(val exception: Throwable) : TemplateJsonResult()
}
