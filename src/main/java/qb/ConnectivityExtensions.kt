package qb

import android.content.Context
import network.NetworkUtils

fun Context.isInternetConnected(): Boolean = NetworkUtils.isConnectedToInternet(this)
