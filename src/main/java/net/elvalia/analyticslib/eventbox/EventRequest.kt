/*
 * Describes one event as a name, event data and a payload, and builds it only through Builder.
 * Builder copies its starting maps into its own mutable maps and lets callers add data entries.
 * build passes those maps to the request. toBuilder starts a new Builder from an existing request,
 * so the new one can be extended without touching the original's maps.
 */
package net.elvalia.analyticslib.eventbox

import android.os.Bundle

class EventRequest private constructor(
    val eventName: String,
    val eventData: Map<String, Any?>,
    val payload: Map<String, Any?>
) {

    fun toBuilder(): Builder = Builder(eventName, this.eventData, this.payload)

    class Builder(
        private val eventName: String,
        private val eventData: Map<String, Any?> = emptyMap(),
        private val payload: Map<String, Any?> = emptyMap()
    ) {

        private val mergedData = mutableMapOf<String, Any?>()

        private val mergedPayload = mutableMapOf<String, Any?>()

        // The copies mean later additions never write into the maps passed to the constructor.
        init {
            mergedData.putAll(eventData)
            mergedPayload.putAll(payload)
        }

        // Bundle.get can return null, so entries may hold null values, and keys that are already
        // present are overwritten.
        fun addBundle(bundle: Bundle): Builder {
            bundle.keySet().forEach {
                mergedData[it] = bundle.get(it)
            }
            return this
        }

        // On a duplicate key the later addition wins. For example, addData("a" to 1) followed by
        // addDataMap(mapOf("a" to 2)) leaves a=2.
        fun addDataMap(dataItems: Map<String, Any>): Builder {
            mergedData.putAll(dataItems)
            return this
        }

        fun addData(dataItem: Pair<String, Any>): Builder {
            mergedData[dataItem.first] = dataItem.second
            return this
        }

        fun addDataItems(vararg dataItems: Pair<String, Any>): Builder {
            dataItems.forEach {
                mergedData[it.first] = it.second
            }
            return this
        }

        fun build(): EventRequest =
            EventRequest(
                eventName = eventName,
                eventData = mergedData,
                payload = mergedPayload
            )
    }
}
