package sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import java.io.File

/**
 * Sends a saved file to another app with ACTION_SEND, through the app's FileProvider.
 */
object ShareHelper {

    fun share(activity: Activity, filePath: String, mimeType: MimeType, shareItem: ShareItem): ShareResult {
        return try {
            // The authority is the package name plus ".provider", matching the manifest's
            // FileProvider; a file outside its paths throws and gives ERROR.
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.provider",
                File(filePath)
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType.typeName
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without this grant the receiving app cannot read the content Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            when (shareItem) {
                ShareItem.GENERAL -> activity.startActivity(Intent.createChooser(intent, null))
            }
            ShareResult(ShareStatus.SHARED)
        } catch (exception: ActivityNotFoundException) {
            // Raised when no app takes the MIME type; a null message becomes empty.
            ShareResult(ShareStatus.NO_APP_FOUND, exception.message.orEmpty())
        } catch (exception: Exception) {
            ShareResult(ShareStatus.ERROR, exception.message.orEmpty())
        }
    }
}
