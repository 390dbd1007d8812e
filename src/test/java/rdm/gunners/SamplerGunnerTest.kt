/*
 * Feeds SamplerGunner one collected State and three shots, then reports a miss, a null result and
 * a hit. The test checks that the file holds exactly one row of 92 numbers. The first two columns
 * must be 1.0 and 3.0, matching the power of 3.0 given to every bullet. Column 2 must be the
 * precept's rotation, and column 9 the first aggregate float.
 */
package rdm.gunners

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.test.assertEquals
import net.sf.robocode.core.ContainerBase
import net.sf.robocode.security.IThreadManagerBase
import org.junit.After
import org.junit.Test
import rdm.StandingRobot
import rdm.robots.instantStateOf
import rdm.scan
import rdm.state.StateCollectorImpl
import robocode.Bullet

class SamplerGunnerTest {
    private val file = File.createTempFile("dataset", ".csv")
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        // These steps undo the fake container, the locale and the temp file, so later tests in the
        // same JVM start clean.
        ContainerBase.instance = null
        Locale.setDefault(locale)
        file.delete()
    }

    @Test
    fun testOneRowPerHit() {
        // A default locale with decimal commas must not split the numbers into more columns.
        Locale.setDefault(Locale.GERMANY)
        // Outside a battle RobocodeFileOutputStream finds no thread manager; this one opens the
        // file as Robocode's would.
        ContainerBase.instance = object : ContainerBase() {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getBaseComponent(type: Class<T>) = object : IThreadManagerBase {
                override fun isSafeThread() = true
                override fun createRobotFileStream(name: String, append: Boolean) = FileOutputStream(name, append)
            } as T
        }
        val gunner = SamplerGunner(file)
        val state = StateCollectorImpl.collect(StandingRobot().instantStateOf(scan(20.0, 300.0, 45.0, 8.0)))
        val precept = gunner.handle(state)
        // Ids 1 to 3 keep the shots apart when their results are reported.
        val bullets = (1..3).map { Bullet(0.0, 0.0, 0.0, 3.0, "rdm.WallRider", null, true, it) }
        bullets.forEach { gunner.saveShot(it, state, precept) }
        gunner.saveShotResult(bullets[0], false)
        gunner.saveShotResult(bullets[1], null)
        gunner.saveShotResult(bullets[2], true)
        // Disposing before the read lets any buffered row reach the file.
        gunner.dispose()

        val rows = file.readLines()
        assertEquals(1, rows.size)
        val columns = rows[0].split(",").map { it.toDouble() }
        assertEquals(92, columns.size)
        assertEquals(listOf(1.0, 3.0), columns.take(2))
        assertEquals(precept.rotation, columns[2], 1e-8)
        assertEquals(state.aggregate.floats[0], columns[9], 1e-8)
    }
}
