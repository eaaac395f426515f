/*
 * Gives japperlib's Status type a name in this package.
 */
package com.elvalia.android_core.data

typealias Status = com.elvalia.japperlib.data.Status
