package sharing

import com.elvalia.imagesharelib.share.ShareStatus

/**
 * The outcome of a share request, with the message shown to the user when it failed.
 */
data class ShareResult(val status: ShareStatus, val message: String = "")
