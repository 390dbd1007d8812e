package rdm.state.entities

import kotlin.math.asin
import kotlin.test.assertEquals
import org.junit.Test
import rdm.StandingRobot
import rdm.robots.instantStateOf
import rdm.scan

class InstantStateTest {
    // Body heading 90 and enemy bearing 30 put the enemy at absolute bearing 120; the enemy heads
    // 210, square across the line of fire, at full speed.
    private val robot = StandingRobot(bodyHeading = 90.0, gunHeading = 45.0)
    /**
     * Energy 10 makes calculateBulletPower give 2.0, apart from the fixed 3.0 of prediction 1.
     */
    private val instant = robot.instantStateOf(scan(bearing = 30.0, distance = 200.0, heading = 210.0, velocity = 8.0, energy = 10.0))

    @Test
    fun testAnglesFromGun() {
        // Absolute bearing 120 minus gun heading 45 gives 75; heading 210 minus 120 gives 90.
        assertEquals(75.0, instant.enemyBearingFromGun, 1e-9)
        assertEquals(90.0, instant.enemyHeadingFromGun, 1e-9)
        // 120 - 350 = -230 turns the short way round: 130.
        val behind = StandingRobot(bodyHeading = 90.0, gunHeading = 350.0).instantStateOf(scan(bearing = 30.0, distance = 200.0))
        assertEquals(130.0, behind.enemyBearingFromGun, 1e-9)
        // Enemy heading 0 minus absolute bearing 120 gives -120.
        assertEquals(-120.0, behind.enemyHeadingFromGun, 1e-9)
    }

    @Test
    fun testLinearRotationPredictions() {
        // Power 3.0 flies at 20 - 3 * 3 = 11; 10 energy gives power 2.0, flying at 14.
        assertEquals(Math.toDegrees(asin(8.0 / 11.0)), instant.linearRotationPrediction1, 1e-9)
        assertEquals(Math.toDegrees(asin(8.0 / 14.0)), instant.linearRotationPrediction2, 1e-9)
    }
}
