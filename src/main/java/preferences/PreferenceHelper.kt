package preferences

import android.content.Context
import subscription.isAppPro

object PreferenceHelper {
    fun previouslyIsAppPro(context: Context): Boolean = isAppPro(context)
}
