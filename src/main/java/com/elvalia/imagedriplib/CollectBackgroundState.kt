/*
 * Collects background states and applies each one to both the edit preview and the background
 * view, choosing how to apply it by background type.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun ImageDripEditFragment.collectBackgroundState() {
    imageBackgroundViewModel.getBackgroundStateFlow().collectLatest {
        // Every state posts its sticker interaction value and pattern first, whatever its type.
        binding.backgroundView.postStickerInteractionValue(it.stickerInteractionValue)
        binding.editPreview.addBackgroundAsPattern(it)

        when (it.backgroundType) {
            BackgroundType.COLOR -> {
                binding.editPreview.setViewBackgroundColor(it.color)
                binding.backgroundView.changeBackgroundColor(it.color)
            }

            BackgroundType.PATTERN -> {
                val patternItem = it.patternItem
                // A pattern or image is applied only when its item exists and its data suits that
                // type; otherwise only the common steps above take effect.
                if (patternItem != null && DataUtils.isDataSuitableForType(patternItem.itemData, BackgroundType.PATTERN)) {
                    binding.backgroundView.postStickerInteractionValue(it.stickerInteractionValue)
                    binding.backgroundView.changeBackgroundResource(patternItem)
                }
            }

            BackgroundType.IMAGE -> {
                val imageItem = it.imageItem
                if (imageItem != null && DataUtils.isDataSuitableForType(imageItem.itemData, BackgroundType.IMAGE)) {
                    binding.backgroundView.postStickerInteractionValue(it.stickerInteractionValue)
                    binding.backgroundView.changeBackgroundResource(imageItem)
                }
            }

            // Blur states get only the common steps above.
            BackgroundType.BLUR -> {
            }
        }
    }
}
