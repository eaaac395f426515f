/*
 * Holds the page container's background colour as a nullable colour resource.
 */
package containerstate

import androidx.annotation.ColorRes

data class ContainerState(@ColorRes val backgroundColor: Int?)
