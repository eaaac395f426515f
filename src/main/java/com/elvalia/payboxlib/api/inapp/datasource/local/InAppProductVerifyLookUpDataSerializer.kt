/*
 * Turns the verified-product lookup record into UTF-8 JSON for its DataStore file and back.
 * Unreadable content is treated as nothing verified.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class InAppProductVerifyLookUpDataSerializer : Serializer<InAppProductVerifyLookUpData> {

    /**
     * A null id means no product is verified. DataStore also supplies this value when the file
     * does not exist yet.
     */
    override val defaultValue: InAppProductVerifyLookUpData = InAppProductVerifyLookUpData(null)

    override suspend fun readFrom(stream: InputStream): InAppProductVerifyLookUpData {
        return try {
            // Any SerializationException, such as truncated text or an unknown key under the
            // default Json settings, returns the default, so a damaged file reads as unverified.
            Json.decodeFromString(
                InAppProductVerifyLookUpData.serializer(),
                stream.readBytes().decodeToString()
            )
        } catch (serialization: SerializationException) {
            defaultValue
        }
    }

    override suspend fun writeTo(value: InAppProductVerifyLookUpData, stream: OutputStream) {
        // Encoding and writing both run on Dispatchers.IO.
        withContext(Dispatchers.IO) {
            stream.write(
                Json.encodeToString(
                    InAppProductVerifyLookUpData.serializer(),
                    value
                ).encodeToByteArray()
            )
        }
    }
}
