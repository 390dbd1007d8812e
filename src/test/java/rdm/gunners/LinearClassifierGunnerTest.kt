package rdm.gunners

import kotlin.test.assertEquals
import kotlin.test.assertFalse
import org.junit.Test
import rdm.StandingRobot
import rdm.robots.instantStateOf
import rdm.scan
import rdm.state.StateCollectorImpl

class LinearClassifierGunnerTest {

    /**
     * Bearing 10, distance 350, enemy heading 90 from the gun at speed 1: the sum is
     * -0.0336388 - 0.208292 - 0.00169745 - 0.21801968 + 0.01398674 = -0.44766119, whose sigmoid is
     * 0.39, above the 0.3 threshold, so the gunner holds fire.
     */
    @Test
    fun shouldReturnZero0_39() {
        val gunner = LinearClassifierGunner()
        val state = StateCollectorImpl.collect(StandingRobot().instantStateOf(scan(10.0, 350.0, 100.0, 1.0)))
        assertEquals(0.38991, gunner.calculateProbability(state), 1e-5)
        assertFalse(gunner.handle(state).shouldFire)
    }
}
