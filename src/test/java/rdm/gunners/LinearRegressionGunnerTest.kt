/*
 * Checks the regression gunner's fixed 0.1 power, its computed rotation and its distance cutoff at
 * 800. Each state comes from a StandingRobot scan passed through the shared collector.
 */
package rdm.gunners

import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.Test
import rdm.StandingRobot
import rdm.robots.instantStateOf
import rdm.scan
import rdm.state.StateCollectorImpl

class LinearRegressionGunnerTest {

    /**
     * Bearing 10 from the gun, enemy heading 90 from it at speed 8: direction 1.0, projection 8.0,
     * so 0.00605206 * 10 - 0.03251340 - 0.00082069 * 8 - 0.00010710 = 0.02133458.
     */
    @Test
    fun testHandle() {
        val robot = StandingRobot()
        val precept = LinearRegressionGunner().handle(StateCollectorImpl.collect(robot.instantStateOf(scan(10.0, 300.0, 100.0, 8.0))))
        // A distance of 300 is under the 800 cutoff, so it fires.
        assertTrue(precept.shouldFire)
        assertEquals(0.1, precept.bulletPower)
        // The tolerance of 1e-8 is tighter than the eight decimals of the weights.
        assertEquals(0.02133458, precept.rotation, 1e-8)
        // Farther than 800 it holds fire.
        assertFalse(LinearRegressionGunner().handle(StateCollectorImpl.collect(robot.instantStateOf(scan(10.0, 850.0)))).shouldFire)
    }
}
