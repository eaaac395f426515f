/*
 * Builds one kotlinx.serialization Json instance that decodes four polymorphic item families,
 * choosing each item's concrete class by its "type" field. Every family has a default deserializer
 * that returns its Unknown case, so a type value with no registered subclass decodes as Unknown
 * instead of throwing. Callers get the configured decoder through the json property.
 */
package com.elvalia.homepagelib.template.internal.json

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.CarouselItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.FeaturesItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HorizontalItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.ToolsItemJsonData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

class JsonModule {

    private val serializersModule = SerializersModule {
        // Carousel items have five registered subclasses, and any other type value falls through
        // to the default below.
        polymorphic(CarouselItemJsonData::class) {
            subclass(CarouselItemJsonData.StaticImage::class, CarouselItemJsonData.StaticImage.serializer())
            subclass(CarouselItemJsonData.AnimatedImage::class, CarouselItemJsonData.AnimatedImage.serializer())
            subclass(CarouselItemJsonData.Video::class, CarouselItemJsonData.Video.serializer())
            subclass(CarouselItemJsonData.BeforeAfterImage::class, CarouselItemJsonData.BeforeAfterImage.serializer())
            subclass(CarouselItemJsonData.Lottie::class, CarouselItemJsonData.Lottie.serializer())
            // The lambda gets the unmatched discriminator value, which may be null, and returns
            // the same Unknown serializer for every value.
            defaultDeserializer {
                CarouselItemJsonData.Unknown.serializer()
            }
        }

        // Tools items register only Icon, so every other type value decodes as Unknown.
        polymorphic(ToolsItemJsonData::class) {
            subclass(ToolsItemJsonData.Icon::class, ToolsItemJsonData.Icon.serializer())
            defaultDeserializer { ToolsItemJsonData.Unknown.serializer() }
        }

        // Features and horizontal items register the same three image kinds, without the
        // carousel's Video and Lottie kinds.
        polymorphic(FeaturesItemJsonData::class) {
            subclass(FeaturesItemJsonData.StaticImage::class, FeaturesItemJsonData.StaticImage.serializer())
            subclass(FeaturesItemJsonData.AnimatedImage::class, FeaturesItemJsonData.AnimatedImage.serializer())
            subclass(FeaturesItemJsonData.BeforeAfterImage::class, FeaturesItemJsonData.BeforeAfterImage.serializer())
            defaultDeserializer { FeaturesItemJsonData.Unknown.serializer() }
        }

        polymorphic(HorizontalItemJsonData::class) {
            subclass(HorizontalItemJsonData.StaticImage::class, HorizontalItemJsonData.StaticImage.serializer())
            subclass(HorizontalItemJsonData.AnimatedImage::class, HorizontalItemJsonData.AnimatedImage.serializer())
            subclass(HorizontalItemJsonData.BeforeAfterImage::class, HorizontalItemJsonData.BeforeAfterImage.serializer())
            defaultDeserializer { HorizontalItemJsonData.Unknown.serializer() }
        }
    }

    val json = Json {
        // Lenient mode also accepts relaxed JSON such as unquoted keys and string values.
        isLenient = true
        // An item of an unknown type still carries that type's fields; they are dropped so the
        // item can decode as Unknown.
        ignoreUnknownKeys = true
        serializersModule = this@JsonModule.serializersModule
        // The input must name this key "type", and an item's value under it selects its subclass
        // serializer.
        classDiscriminator = "type"
    }
}
