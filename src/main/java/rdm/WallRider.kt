/*
 * An AdvancedRobot drives around four rectangle corners in shuffled order and feeds each scan
 * through the shared state collector to a gunner. It fires in two phases. A scan with a cool gun
 * and a firing precept turns the gun and stores that state and precept as pending. Later scans
 * fire once the gun turn is near zero, then hand the bullet to the gunner. Bullet events report
 * the outcome to the same gunner, which run builds first and disposes on exit, as onBattleEnded
 * also does.
 */
package rdm

import java.awt.Color
import java.io.IOException

import rdm.gunners.Gunner
import rdm.gunners.SamplerGunner
import rdm.gunners.dnn.DnnGunner
import rdm.precepts.GunPrecept
import rdm.robots.instantStateOf
import rdm.robots.lockGunOnTarget
import rdm.robots.lockRadarOnTarget
import rdm.robots.setMoveTo
import rdm.state.StateCollectorImpl
import rdm.state.entities.State

import robocode.AdvancedRobot
import robocode.BattleEndedEvent
import robocode.BulletHitBulletEvent
import robocode.BulletHitEvent
import robocode.BulletMissedEvent
import robocode.HitRobotEvent
import robocode.RoundEndedEvent
import robocode.ScannedRobotEvent
import robocode.util.Utils

class WallRider : AdvancedRobot() {
    private val collector = StateCollectorImpl
    private lateinit var gunner: Gunner
    /**
     * The state and precept behind a gun turn still waiting to fire; null when no shot is pending.
     */
    private var lastPrecept: Pair<State, GunPrecept>? = null
    /**
     * Order in which the corners are visited; it is reshuffled after a robot collision and every
     * ALTERNATIVE_ORDER_PERIOD ticks.
     */
    private var points: List<Pair<Double, Double>> = POINTS.shuffled()

    override fun run() {
        gunner = buildGunner()
        collector.onRoundStart()

        try {
            setBodyColor(Color.ORANGE)
            setGunColor(Color.RED)
            setRadarColor(Color.BLACK)
            setBulletColor(Color.WHITE)
            setAdjustGunForRobotTurn(true)
            setAdjustRadarForGunTurn(true)
            // Each run starts with no pending shot.
            lastPrecept = null
            setTurnRadarRightRadians(Double.POSITIVE_INFINITY)

            while (true) {
                // time % 320 is in 0..319, and dividing by 80 gives an index in 0..3, so each
                // corner is the target for 80 ticks; time 250 selects index 3.
                val point = points[(time % COUNTERCLOCKWISE_PERIOD).toInt() / COUNTERCLOCKWISE_SIZE]
                setMoveTo(point)
                if ((time % ALTERNATIVE_ORDER_PERIOD).toInt() == 0) {
                    points = POINTS.shuffled()
                }

                execute()
            }
        } catch (error: Error) {
            throw error
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            // Runs however run exits, so dispose can be called both here and in onBattleEnded.
            gunner.dispose()
        }
    }

    override fun onHitRobot(event: HitRobotEvent?) {
        points = POINTS.shuffled()
    }

    override fun onRoundEnded(event: RoundEndedEvent?) {
        collector.onRoundStop()
    }

    override fun onBattleEnded(event: BattleEndedEvent?) {
        try {
            gunner.dispose()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onScannedRobot(event: ScannedRobotEvent?) = try {
        event!!
        lockRadarOnTarget(event)
        val state = collector.collect(instantStateOf(event))
        val precept = gunner.handle(state)

        // A new shot is considered only when none is pending; otherwise this scan just tries to
        // complete the pending one, and the fresh precept is ignored.
        when (val pendingPrecept = lastPrecept) {
            null -> {
                val shouldFire = canFire() && precept.shouldFire
                if (shouldFire) {
                    lockGunOnTarget(event, precept.rotation)
                    lastPrecept = state to precept
                } else {
                    // With no shot to aim, the gun follows the target with a zero rotation offset.
                    lockGunOnTarget(event, 0.0)
                }
            }
            else -> {
                // A pending shot stays pending until a bullet is actually created, so a null from
                // setFireBullet retries on the next scan.
                if (fireIfGunRotationDone(pendingPrecept)) {
                    lastPrecept = null
                }
            }
        }
        // Makes the try branch evaluate to Unit, like the catch branch, for the expression body.
        Unit
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onBulletHit(event: BulletHitEvent?) {
        gunner.saveShotResult(event!!.bullet, true)
    }

    override fun onBulletHitBullet(event: BulletHitBulletEvent?) {
        gunner.saveShotResult(event!!.bullet, null)
    }

    override fun onBulletMissed(event: BulletMissedEvent?) {
        gunner.saveShotResult(event!!.bullet, false)
    }

    /**
     * Returns true only when the gun has finished turning and a bullet was created.
     */
    private fun fireIfGunRotationDone(precept: Pair<State, GunPrecept>): Boolean {
        return if (Utils.isNear(gunTurnRemaining, 0.0)) {
            val bullet = setFireBullet(precept.second.bulletPower)
            if (bullet != null) {
                gunner.saveShot(bullet, precept.first, precept.second)
            }
            bullet != null
        } else {
            false
        }
    }

    private fun canFire() = gunHeat <= 0.0

    /**
     * The IOException from SamplerGunner is logged and rethrown; run calls this before its try
     * block, so the exception leaves run.
     */
    private fun buildGunner(): Gunner {
        return if (SAMPLING) {
            try {
                val file = getDataFile(SamplerGunner.FILE_NAME)
                SamplerGunner(file)
            } catch (exception: IOException) {
                System.err.println(exception.message)
                throw exception
            }
        } else {
            DnnGunner()
        }
    }

    companion object Constants {
        /**
         * Corners of the rectangle from (60, 60) to (740, 540); there must be four to match 320 /
         * 80 indices.
         */
        private val POINTS = listOf(
                60.0 to 60.0,
                60.0 to 540.0,
                740.0 to 540.0,
                740.0 to 60.0
        )
        /**
         * Chooses SamplerGunner when true and DnnGunner when false.
         */
        private var SAMPLING = false
        private const val COUNTERCLOCKWISE_PERIOD = 320
        private const val COUNTERCLOCKWISE_SIZE = 80
        private const val ALTERNATIVE_ORDER_PERIOD = 5000
    }
}
