/*
 * Runs a five-round Robocode battle between rdm.WallRider 1.0 and sample.SpinBot, using the
 * installation named by the robocode.home system property. A listener keeps the sorted results
 * when the battle completes and, after every turn, appends the console output of robots whose
 * names start with rdm.WallRider. After the engine closes, the test checks that WallRider's
 * bullets did damage and that its output never mentions an Exception.
 */
package rdm

import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.Test
import robocode.BattleResults
import robocode.control.BattleSpecification
import robocode.control.BattlefieldSpecification
import robocode.control.RobocodeEngine
import robocode.control.events.BattleAdaptor
import robocode.control.events.BattleCompletedEvent
import robocode.control.events.TurnEndedEvent

/**
 * A real battle in Robocode on the packaged robot jar: WallRider aims through instantStateOf,
 * StateCollectorImpl and DnnGunner and must hit sample.SpinBot, with nothing thrown on its console.
 */
class WallRiderIT {
    @Test
    fun testFight() {
        val engine = RobocodeEngine(File(System.getProperty("robocode.home")))
        val console = StringBuilder()
        var results = emptyArray<BattleResults>()
        // The listener writes into these locals, which the assertions read after the battle.
        engine.addBattleListener(object : BattleAdaptor() {
            override fun onBattleCompleted(event: BattleCompletedEvent) {
                results = event.sortedResults
            }

            override fun onTurnEnded(event: TurnEndedEvent) {
                // A turn without an output snapshot appends nothing.
                event.turnSnapshot.robots.filter { it.name.startsWith("rdm.WallRider") }
                        .forEach { console.append(it.outputStreamSnapshot ?: "") }
            }
        })
        val robots = engine.getLocalRepository("rdm.WallRider 1.0,sample.SpinBot")
        // Both names must resolve in the local repository, or the battle would not have both
        // robots.
        assertEquals(2, robots.size)
        // Passing true makes runBattle wait for the battle to end, so results is filled before it
        // is read.
        engine.runBattle(BattleSpecification(5, BattlefieldSpecification(800, 600), robots), true)
        engine.close()

        // single throws unless exactly one result belongs to WallRider.
        val wallRider = results.single { it.teamLeaderName.startsWith("rdm.WallRider") }
        assertTrue(wallRider.bulletDamage > 0, "bullet damage ${wallRider.bulletDamage}")
        assertFalse(console.contains("Exception"), console.toString())
    }
}
