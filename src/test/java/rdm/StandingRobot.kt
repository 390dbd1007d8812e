package rdm

import robocode.AdvancedRobot
import robocode.ScannedRobotEvent

/**
 * An AdvancedRobot outside any battle, standing at (x, y) on an 800x600 field, so that tests can
 * turn a scan into a State as WallRider does: StateCollectorImpl.collect(instantStateOf(event)).
 */
open class StandingRobot(
        private val positionX: Double = 400.0,
        private val positionY: Double = 300.0,
        private val bodyHeading: Double = 0.0,
        private val gunHeading: Double = 0.0
) : AdvancedRobot() {
    override fun getX() = positionX
    override fun getY() = positionY
    override fun getHeading() = bodyHeading
    override fun getHeadingRadians() = Math.toRadians(bodyHeading)
    override fun getGunHeading() = gunHeading
    override fun getGunHeadingRadians() = Math.toRadians(gunHeading)
    override fun getEnergy() = 100.0
    /**
     * 800x600 matches the field WallRiderIT battles on, so normalized positions come out as in a
     * battle.
     */
    override fun getBattleFieldWidth() = 800.0
    override fun getBattleFieldHeight() = 600.0
}

/**
 * ScannedRobotEvent takes bearing and heading in radians, so tests pass degrees and these are
 * converted.
 */
fun scan(bearing: Double, distance: Double, heading: Double = 0.0, velocity: Double = 0.0, energy: Double = 100.0) =
        ScannedRobotEvent("sample.Target", energy, Math.toRadians(bearing), distance, Math.toRadians(heading), velocity)
