/*
 * A second name for RemoteConfigManager; both refer to the same singleton.
 */
package com.elvalia.remoteconfiglib

typealias RemoteConfigUtils = RemoteConfigManager
