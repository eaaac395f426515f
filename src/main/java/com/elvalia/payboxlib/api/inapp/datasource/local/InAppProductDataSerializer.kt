/*
 * Turns InAppProductData into UTF-8 JSON bytes for a DataStore file and back. If the stored text
 * cannot be parsed, it falls back to a record with no product.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class InAppProductDataSerializer : Serializer<InAppProductData> {

    /**
     * DataStore returns this when the file does not exist yet, and readFrom returns it when the
     * JSON is bad.
     */
    override val defaultValue: InAppProductData = InAppProductData(null)

    override suspend fun readFrom(stream: InputStream): InAppProductData {
        return try {
            // Reads the whole stream into memory as UTF-8. Only SerializationException is caught,
            // so I/O errors still reach DataStore.
            Json.decodeFromString(
                InAppProductData.serializer(),
                stream.readBytes().decodeToString()
            )
        } catch (serialization: SerializationException) {
            defaultValue
        }
    }

    override suspend fun writeTo(value: InAppProductData, stream: OutputStream) {
        // Encoding and writing both run on Dispatchers.IO.
        withContext(Dispatchers.IO) {
            // Writes the full encoded string in one call, as UTF-8 bytes, which matches the
            // decoding in readFrom.
            stream.write(
                Json.encodeToString(
                    InAppProductData.serializer(),
                    value
                ).encodeToByteArray()
            )
        }
    }
}
