/*
 * Turns instant snapshots into States, with hooks marking each round's start and stop.
 */
package rdm.state

import rdm.state.entities.InstantState
import rdm.state.entities.State

interface StateCollector {
    fun onRoundStart()
    fun onRoundStop()

    fun collect(instant: InstantState): State
}
