package rdm.robots

import kotlin.math.hypot
import kotlin.test.assertEquals
import org.junit.Test
import rdm.StandingRobot

class AdvancedRobotExtensionsTest {
    private var moved = 0.0

    private val robot = object : StandingRobot() {
        // Turning is ignored; only the signed drive is kept, positive ahead and negative back.
        override fun setTurnRightRadians(radians: Double) = Unit
        override fun setAhead(distance: Double) { moved = distance }
        override fun setBack(distance: Double) { moved = -distance }
    }

    @Test
    fun testMoveToDrivesAheadOnlyToTargetsInFront() {
        // From (400, 300) facing north, (15, 598) lies ahead at an angle that atan(tan(a)) does
        // not give back exactly.
        robot.setMoveTo(15.0, 598.0)
        assertEquals(hypot(385.0, 298.0), moved, 1e-9)
        robot.setMoveTo(400.0, 100.0)
        // Straight behind, so it backs 200 instead of turning round.
        assertEquals(-200.0, moved, 1e-9)
    }
}
