/*
 * Re-exports the FileBox library's provider type under the filebox package.
 */
package filebox

typealias FileBoxProvider = com.elvalia.filebox.core.FileBoxProvider
