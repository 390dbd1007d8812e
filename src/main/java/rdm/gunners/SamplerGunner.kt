/*
 * Samples training data: the gun aims with a random rotation, each fired bullet is stored with the
 * state and precept that produced it, and once the bullet's result is reported one CSV row is
 * appended to the file. saveShot must run before saveShotResult for the same bullet, or no row can
 * be written. Every result call clears that bullet's entry, and dispose closes the writer.
 */
package rdm.gunners

import java.io.File
import java.io.PrintWriter
import java.util.Locale
import robocode.Bullet
import robocode.RobocodeFileOutputStream
import rdm.precepts.GunPrecept
import rdm.state.entities.State

/**
 * When true, only hits produce rows.
 */
private const val SKIP_MISSES = true

class SamplerGunner(file: File) : Gunner {
    private data class Sample(val state: State, val precept: GunPrecept)

    private val bulletsMap = HashMap<Bullet, Sample>()
    /**
     * The file is opened in append mode, and println flushes each row at once.
     */
    private val writer = PrintWriter(RobocodeFileOutputStream(file.path, true), true)

    companion object {
        const val FILE_NAME = "dataset.csv"
    }

    override fun handle(state: State): GunPrecept = GunPrecept.buildRandomRotation()

    override fun saveShot(bullet: Bullet, state: State, precept: GunPrecept) {
        bulletsMap[bullet] = Sample(state, precept)
    }

    /**
     * A null hit means the outcome is unknown, so the entry is dropped without writing a row.
     */
    override fun saveShotResult(bullet: Bullet, hit: Boolean?) {
        if (hit != null) {
            val sample = bulletsMap[bullet]
            if (sample != null) {
                // With SKIP_MISSES true, a miss (hit false) is skipped and a hit is written.
                if (!SKIP_MISSES || hit) {
                    writeSampleToFile(sample, hit)
                }
            }
        }
        bulletsMap.remove(bullet)
    }

    override fun dispose() {
        writer.close()
    }

    private fun writeSampleToFile(sample: Sample, hit: Boolean) {
        val (state) = sample

        val (_, aggregate) = state
        // Row layout: label, power and rotation, then each boolean feature, then each float
        // feature.
        val values = formatMainFeatures(sample, hit) + formatBooleans(aggregate.booleans) + formatFloats(aggregate.floats)
        writer.println(values)
    }

    private fun formatMainFeatures(sample: Sample, hit: Boolean): String {
        val (_, precept) = sample
        // For example, a hit with power 1.5 and rotation 0.25 gives "1.0,1.50000000,0.25000000".
        return String.format(Locale.US, "%.1f,%.8f,%.8f", if (hit) 1.0 else 0.0, precept.bulletPower, precept.rotation)
    }

    /**
     * Each value carries its own leading comma, so the row continues after the main features, and
     * an empty list adds nothing.
     */
    private fun formatBooleans(booleans: List<Boolean>) = booleans.joinToString("") { String.format(Locale.US, ",%.1f", if (it) 1.0 else 0.0) }

    private fun formatFloats(floats: List<Double>) = floats.joinToString("") { String.format(Locale.US, ",%.8f", it) }
}
