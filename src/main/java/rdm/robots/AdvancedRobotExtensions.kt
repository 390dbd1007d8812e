/*
 * Extension helpers for an AdvancedRobot that queue movement, radar and gun turns toward a scanned
 * enemy, work out the enemy's position from a scan, and pack robot, field and enemy readings into
 * an InstantState. Enemy positions come from the robot's own coordinates plus an offset built from
 * the scan's bearing and distance. The set calls only queue actions, which take effect when the
 * robot executes them.
 */
package rdm.robots

import rdm.state.entities.BodyState
import rdm.state.entities.EnemyState
import rdm.state.entities.GunState
import rdm.state.entities.InstantState
import rdm.state.entities.RadarState
import rdm.state.entities.SelfState
import rdm.state.entities.WorldState
import robocode.AdvancedRobot
import robocode.ScannedRobotEvent
import robocode.util.Utils
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

private const val RADAR_LOCK_FACTOR = 2.0

fun AdvancedRobot.setMoveTo(targetX: Double,
                            targetY: Double) {
    val vectorX = targetX - x
    val vectorY = targetY - y
    // Arguments are passed as (x, y) so the angle is a compass heading: 0 points up the y axis and
    // grows clockwise, like headingRadians.
    val angleToTarget: Double = Math.atan2(vectorX, vectorY)
    val targetAngle = Utils.normalRelativeAngle(angleToTarget - headingRadians)
    val distance = Math.hypot(vectorX, vectorY)
    // Turn by at most a quarter circle; if the target lies behind, drive backwards instead
    val turnAngle = atan(tan(targetAngle))

    setTurnRightRadians(turnAngle)

    // Ahead only when the target was already within a quarter turn; otherwise the folded turn
    // points the rear at it.
    if (abs(targetAngle) <= Math.PI / 2) {
        setAhead(distance)
    } else {
        setBack(distance)
    }
}

fun AdvancedRobot.setMoveTo(target: Pair<Double, Double>) {
    setMoveTo(target.first, target.second)
}

fun AdvancedRobot.lockRadarOnTarget(event: ScannedRobotEvent) {
    val radarTurn = headingRadians + event.bearingRadians - radarHeadingRadians

    // Twice the normalized gap swings the radar past the enemy's bearing rather than stopping on
    // it.
    setTurnRadarRightRadians(RADAR_LOCK_FACTOR * Utils.normalRelativeAngle(radarTurn))
}

fun AdvancedRobot.lockGunOnTarget(event: ScannedRobotEvent, anticipation: Double) {
    // Degrees throughout; anticipation is an extra offset added to the gun's relative bearing.
    setTurnGunRight(getBearingFromGun(event) + anticipation)
}

fun AdvancedRobot.getBearingFromGun(event: ScannedRobotEvent): Double {
    val absoluteBearing = heading + event.bearing

    // Result lies in [-180, 180).
    return Utils.normalRelativeAngleDegrees(absoluteBearing - gunHeading)
}

fun AdvancedRobot.instantStateOf(event: ScannedRobotEvent): InstantState {
    val enemyAbsolutePosition = getEnemyAbsolutePosition(event)
    // Maps [0, width] onto [-1, 1]: with width 800, x 200 gives -0.5.
    val enemyNormalizedAbsPositionX = enemyAbsolutePosition.first / battleFieldWidth * 2.0 - 1.0
    val enemyNormalizedAbsPositionY = enemyAbsolutePosition.second / battleFieldHeight * 2.0 - 1.0

    // Zero at the field centre and about 1.414 at a corner.
    val enemyNormalizedDistanceFromCenter =
            sqrt(enemyNormalizedAbsPositionX.pow(2) + enemyNormalizedAbsPositionY.pow(2))

    return InstantState(
            WorldState(
                    battleFieldWidth,
                    battleFieldHeight
            ),
            SelfState(
                    radar = RadarState(),
                    gun = GunState(
                            heading = gunHeading,
                            headingRadians = gunHeadingRadians
                    ),
                    body = BodyState(
                            x = x,
                            y = y,
                            heading = heading,
                            headingRadians = headingRadians,
                            energy = energy
                    )
            ),
            EnemyState(
                    energy = event.energy,
                    heading = event.heading,
                    headingRadians = event.headingRadians,
                    bearing = event.bearing,
                    bearingRadians = event.bearingRadians,
                    distance = event.distance,
                    velocity = event.velocity,

                    absoluteX = enemyAbsolutePosition.first,
                    absoluteY = enemyAbsolutePosition.second,

                    normalizedAbsPositionX = enemyNormalizedAbsPositionX,
                    normalizedAbsPositionY = enemyNormalizedAbsPositionY,

                    normalizedDistanceFromCenter = enemyNormalizedDistanceFromCenter
            )
    )
}

fun AdvancedRobot.getEnemyRelativePosition(event: ScannedRobotEvent): Pair<Double, Double> {
    val absoluteBearing = Math.toRadians(heading + event.bearing)

    // Robocode measures angles clockwise from north, so sine gives x and cosine gives y: heading
    // 90, bearing 0 and distance 100 yield (100, 0).
    val relativeX = event.distance * sin(absoluteBearing)
    val relativeY = event.distance * cos(absoluteBearing)

    return Pair(relativeX, relativeY)
}

fun AdvancedRobot.getEnemyAbsolutePosition(event: ScannedRobotEvent): Pair<Double, Double> {
    val relativePosition = getEnemyRelativePosition(event)

    // Relative offset plus own position; the result is not clamped to the battlefield.
    return Pair(
            x + relativePosition.first,
            y + relativePosition.second
    )
}
