/*
 * One Gson-mapped entry of a category's translate list: a name with its code.
 */
package com.elvalia.imagedriplib.view.drip.japper

import com.google.gson.annotations.SerializedName

data class DripCategoryTitle(

        @SerializedName("name")
        val name: String,

        @SerializedName("code")
        val code: String

)
