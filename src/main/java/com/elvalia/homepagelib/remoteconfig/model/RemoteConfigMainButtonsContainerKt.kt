/*
 * Turns the up-to-five remote main-button entries into one home page layout config. Each entry's
 * type name is resolved to a HomePageButtonType, and the resolved types are compacted into a list
 * whose size picks a two-, four- or five-button layout. Each item's background comes from its
 * slot's own parsed background. Items without one get a fallback drawn from the backgrounds that
 * no slot claimed, so every explicit background is removed from the pool before any item is built.
 * Any exception during the build yields null.
 */
@file:JvmName("RemoteConfigMainButtonsContainerKt")

package com.elvalia.homepagelib.remoteconfig.model

import com.elvalia.homepagelib.ButtonBackground
import errorreporter.ErrorReporter
import fivebutton.FiveButtonHomePageConfig
import fourbutton.FourButtonHomePageConfig
import buttonconfig.ButtonConfig
import homepageconfig.HomePageButtonItem
import twobutton.TwoButtonHomePageConfig

/**
 * The result is the value of the try expression. Example: only main and one resolving gives a list
 * of size 2 and a TwoButtonHomePageConfig, while zero or one resolved type gives null.
 */
fun RemoteConfigMainButtonsContainer.getButtonConfig(): ButtonConfig? {
    return try {
        // This is a mutable copy of every background. The removals below shrink it to the
        // unclaimed ones that pickColor draws from.
        val availableBackgroundColors = ButtonBackground.values().toMutableList()

        // Reports the unknown color and falls back to the first unused background, or a random one
        fun pickColor(background: String?): ButtonBackground {
            ErrorReporter.reportError(IllegalStateException("Unknown background color for main buttons: $background"))
            // The picked value stays in the pool, so several fallbacks in one call all get the
            // same first unused background.
            return availableBackgroundColors.firstOrNull() ?: ButtonBackground.values().random()
        }

        // A missing slot or a null type string leaves this null, and so does a null result from
        // getTypeWithModuleName. A null here later drops the slot from the compacted list.
        val mainButtonType: HomePageButtonType? =
            main?.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
        val oneButtonType: HomePageButtonType? =
            one?.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
        val twoButtonType: HomePageButtonType? =
            two?.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
        val threeButtonType: HomePageButtonType? =
            three?.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
        val fourButtonType: HomePageButtonType? =
            four?.type?.let { HomePageButtonType.getTypeWithModuleName(it) }

        // Claimed backgrounds leave the pool before any item is built, so a fallback never reuses
        // a background some slot set explicitly. remove drops only one occurrence, so a background
        // shared by two slots is removed by the first call and the second finds nothing.
        main?.getButtonBackground()?.let { buttonBackground ->
            availableBackgroundColors.remove(buttonBackground)
        }

        one?.getButtonBackground()?.let { buttonBackground ->
            availableBackgroundColors.remove(buttonBackground)
        }

        two?.getButtonBackground()?.let { buttonBackground ->
            availableBackgroundColors.remove(buttonBackground)
        }

        three?.getButtonBackground()?.let { buttonBackground ->
            availableBackgroundColors.remove(buttonBackground)
        }

        four?.getButtonBackground()?.let { buttonBackground ->
            availableBackgroundColors.remove(buttonBackground)
        }

        val nullableHomePageButtonTypeList =
            listOf(
                mainButtonType,
                oneButtonType,
                twoButtonType,
                threeButtonType,
                fourButtonType
            )

        // Compacting shifts positions. With main and two unresolved, the list is [one, three,
        // four], so index 0 holds one's type. Titles, icons and deeplinks follow this compacted
        // order, while each backgroundColor below reads a fixed slot by name.
        val nonNullButtonTypeList = nullableHomePageButtonTypeList.filterNotNull()

        // Only the count of resolved types chooses the layout; which slots they came from does not
        // matter.
        when (nonNullButtonTypeList.size) {
            2 -> {
                val buttonItemOne = HomePageButtonItem(
                    title = nonNullButtonTypeList[0].title,
                    iconResource = nonNullButtonTypeList[0].icon,
                    backgroundColor = one?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[0].deeplink.uri
                )

                val buttonItemTwo = HomePageButtonItem(
                    title = nonNullButtonTypeList[1].title,
                    iconResource = nonNullButtonTypeList[1].icon,
                    backgroundColor = two?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[1].deeplink.uri
                )

                TwoButtonHomePageConfig(
                    buttonOne = buttonItemOne,
                    buttonTwo = buttonItemTwo
                )
            }

            // Three resolved types still build a two-button layout from the first two, and the
            // third is not shown.
            3 -> {
                val buttonItemOne = HomePageButtonItem(
                    title = nonNullButtonTypeList[0].title,
                    iconResource = nonNullButtonTypeList[0].icon,
                    backgroundColor = one?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[0].deeplink.uri
                )

                val buttonItemTwo = HomePageButtonItem(
                    title = nonNullButtonTypeList[1].title,
                    iconResource = nonNullButtonTypeList[1].icon,
                    backgroundColor = two?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[1].deeplink.uri
                )

                TwoButtonHomePageConfig(
                    buttonOne = buttonItemOne,
                    buttonTwo = buttonItemTwo
                )
            }

            // Four resolved types map in order to four items coloured from slots one to four;
            // main's own background is not read in this branch.
            4 -> {
                val buttonItemOne = HomePageButtonItem(
                    title = nonNullButtonTypeList[0].title,
                    iconResource = nonNullButtonTypeList[0].icon,
                    backgroundColor = one?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[0].deeplink.uri
                )

                val buttonItemTwo = HomePageButtonItem(
                    title = nonNullButtonTypeList[1].title,
                    iconResource = nonNullButtonTypeList[1].icon,
                    backgroundColor = two?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[1].deeplink.uri
                )

                val buttonItemThree = HomePageButtonItem(
                    title = nonNullButtonTypeList[2].title,
                    iconResource = nonNullButtonTypeList[2].icon,
                    backgroundColor = three?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[2].deeplink.uri
                )

                val buttonItemFour = HomePageButtonItem(
                    title = nonNullButtonTypeList[3].title,
                    iconResource = nonNullButtonTypeList[3].icon,
                    backgroundColor = four?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[3].deeplink.uri
                )

                FourButtonHomePageConfig(
                    buttonOne = buttonItemOne,
                    buttonTwo = buttonItemTwo,
                    buttonThree = buttonItemThree,
                    buttonFour = buttonItemFour
                )
            }

            // Only when all five resolve does main fill the main item and supply its background.
            // Each later index pairs with slots one to four in turn.
            5 -> {
                val buttonItemOne = HomePageButtonItem(
                    title = nonNullButtonTypeList[0].title,
                    iconResource = nonNullButtonTypeList[0].icon,
                    backgroundColor = main?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[0].deeplink.uri
                )

                val buttonItemTwo = HomePageButtonItem(
                    title = nonNullButtonTypeList[1].title,
                    iconResource = nonNullButtonTypeList[1].icon,
                    backgroundColor = one?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[1].deeplink.uri
                )

                val buttonItemThree = HomePageButtonItem(
                    title = nonNullButtonTypeList[2].title,
                    iconResource = nonNullButtonTypeList[2].icon,
                    backgroundColor = two?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[2].deeplink.uri
                )

                val buttonItemFour = HomePageButtonItem(
                    title = nonNullButtonTypeList[3].title,
                    iconResource = nonNullButtonTypeList[3].icon,
                    backgroundColor = three?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[3].deeplink.uri
                )

                val buttonItemFive = HomePageButtonItem(
                    title = nonNullButtonTypeList[4].title,
                    iconResource = nonNullButtonTypeList[4].icon,
                    backgroundColor = four?.getButtonBackground()
                        ?: pickColor(main?.background),
                    destination = nonNullButtonTypeList[4].deeplink.uri
                )

                // The ad flag is read from slot four only and is false when four is null.
                FiveButtonHomePageConfig(
                    buttonMain = buttonItemOne,
                    buttonOne = buttonItemTwo,
                    buttonTwo = buttonItemThree,
                    buttonThree = buttonItemFour,
                    buttonFour = buttonItemFive,
                    isAdVisible = four?.isAdVisible ?: false
                )
            }

            else -> {
                // Zero or one resolved type produces no layout.
                null
            }
        }
    } catch (throwable: Throwable) {
        // Any Throwable from type lookup, background parsing, error reporting or item construction
        // is swallowed here and becomes a null config. Callers therefore get the same null as when
        // too few types resolve.
        null
    }
}
