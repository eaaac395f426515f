package sketchevents

import net.elvalia.analyticslib.eventbox.EventRequest

/** The sketch screen's analytics events. */
fun SketchEditSaveEvent(sketchMode: String): EventRequest =
    EventRequest.Builder("sketch_edit_save").addData("sketch_mode" to sketchMode).build()

/**
 * Event names and data keys are the analytics schema; renaming one splits its reports.
 */
fun SketchEditSaveBackgroundEvent(sketchMode: String, backgroundUrl: String): EventRequest =
    EventRequest.Builder("sketch_edit_save_background")
        .addDataItems("sketch_mode" to sketchMode, "background" to backgroundUrl).build()

fun SketchEditSaveColorEvent(sketchMode: String, color: String): EventRequest =
    EventRequest.Builder("sketch_edit_save_color").addDataItems("sketch_mode" to sketchMode, "color" to color).build()

/**
 * Unlike the others, this carries no sketch mode, only the background.
 */
fun SketchEditUseBackgroundEvent(backgroundUrl: String): EventRequest =
    EventRequest.Builder("sketch_edit_use_background").addData("background" to backgroundUrl).build()

/**
 * Same keys as the save-colour event, under a different event name.
 */
fun SketchEditUseColorEvent(sketchMode: String, color: String): EventRequest =
    EventRequest.Builder("sketch_edit_use_color").addDataItems("sketch_mode" to sketchMode, "color" to color).build()

fun SketchOptionShowListEvent(sketchMode: String): EventRequest =
    EventRequest.Builder("sketch_option_show_list").addData("sketch_mode" to sketchMode).build()
