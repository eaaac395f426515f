/*
 * Wraps a font id string in a type of its own.
 */
package valnelia

class FontId(val fontId: String)
