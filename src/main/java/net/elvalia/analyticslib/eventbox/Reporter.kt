/*
 * Pairs reporter data, either empty or a MixPanel token, with setup and event condition lists that
 * default to empty.
 */
package net.elvalia.analyticslib.eventbox

class Reporter(
    val reporterData: ReporterData,
    val setupConditions: List<SetupCondition> = ArrayList(),
    val eventConditions: List<EventCondition> = ArrayList(),
) {
    sealed class ReporterData {

        class EmptyReporterData : ReporterData()

        data class MixPanel(
            var token: String
        ) : ReporterData()

    }
}
