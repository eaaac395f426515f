/*
 * An Exception whose only content is its message.
 */
package com.elvalia.homepagelib.template.internal.json.repository

internal class TemplateJsonError(message: String) : Exception(message)
