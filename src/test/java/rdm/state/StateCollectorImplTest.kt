package rdm.state

import kotlin.test.assertEquals
import org.junit.Test
import rdm.StandingRobot
import rdm.robots.instantStateOf
import rdm.scan

// Among the 83 floats, the enemy's x range within the round and its average over rounds.
private const val RANGE_X = 77
private const val RANGE_X_AVERAGE = 79

class StateCollectorImplTest {
    /**
     * StateCollectorImpl is a single shared object, so its history carries over between tests.
     */
    private val robot = StandingRobot()

    // From (400, 300) facing north, bearing 90 or -90 puts the enemy at x = 400 ± distance.
    private fun collectAtX(x: Double) =
            StateCollectorImpl.collect(robot.instantStateOf(scan(if (x > 400.0) 90.0 else -90.0, Math.abs(x - 400.0)))).aggregate.floats

    @Test
    fun testRangeRestartsEachRoundAndAveragesAcrossRounds() {
        // A round without a scan adds no range; each other round adds its range once, so 35 rounds
        // fill the 35-round window whatever earlier tests collected.
        StateCollectorImpl.onRoundStart()
        StateCollectorImpl.onRoundStop()
        repeat(35) {
            StateCollectorImpl.onRoundStart()
            // Range is max minus min of x seen this round: 300 alone gives 0, 500 widens it to
            // 200, 550 to 250.
            assertEquals(0.0, collectAtX(300.0)[RANGE_X], 1e-9)
            assertEquals(200.0, collectAtX(500.0)[RANGE_X], 1e-9)
            assertEquals(250.0, collectAtX(550.0)[RANGE_X], 1e-9)
            StateCollectorImpl.onRoundStop()
        }
        StateCollectorImpl.onRoundStart()
        val floats = collectAtX(450.0)
        // A new round starts again from its first x, so range is 0 while the average still holds
        // 35 rounds of 250.
        assertEquals(0.0, floats[RANGE_X], 1e-9)
        assertEquals(250.0, floats[RANGE_X_AVERAGE], 1e-9)
        StateCollectorImpl.onRoundStop()
        StateCollectorImpl.onRoundStart()
        // That one-scan round's range 0 took the place of one round of 250.
        assertEquals(250.0 * 34 / 35, collectAtX(450.0)[RANGE_X_AVERAGE], 1e-9)
    }
}
