package result

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData

internal sealed class TemplateJsonFetchResult {
    data class TemplateJsonFetchSuccess(val data: HomePageJsonData) : TemplateJsonFetchResult()
    data class TemplateJsonFetchError(val exception: Throwable) : TemplateJsonFetchResult()
}
