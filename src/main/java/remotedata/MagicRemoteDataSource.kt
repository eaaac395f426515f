package remotedata

import android.content.Context
import com.elvalia.magiclib.R
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import com.google.gson.Gson
import io.reactivex.Single
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The style list from the style service (the setting magic_base_url). A service that can't be reached or
 * fails answers an empty list, which the repository replaces with the local one.
 */
class MagicRemoteDataSource(context: Context) {

    private val baseUrl = context.getString(R.string.magic_base_url)

    private val client = OkHttpClient()

    fun fetchMagicResponse(): Single<MagicResponse> = Single.fromCallable {
        client.newCall(Request.Builder().url(baseUrl + "magic/items.json").build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("style list answered ${response.code()}")
            Gson().fromJson(response.body()!!.charStream(), MagicResponse::class.java) ?: MagicResponse()
        }
    }.onErrorReturnItem(MagicResponse())
}
