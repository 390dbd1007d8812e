/*
 * Groups the robot's radar, gun and body states, which State.of reads.
 */
package rdm.state

data class SelfState(
        val radarState: RadarState,
        val gunState: GunState,
        val bodyState: BodyState
)
