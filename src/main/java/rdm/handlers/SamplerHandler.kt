/*
 * Records training rows for shots. handle always returns a fresh RandomPrescription, saveShot
 * keeps the state and prescription under its bullet, and saveShotResult appends that pair as a CSV
 * line only when success is true. saveShotResult must follow saveShot for the same bullet to write
 * anything. dispose closes the shared writer.
 */
package rdm.handlers

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.util.HashMap
import java.util.Locale

import rdm.prescriptions.Prescription
import rdm.prescriptions.RandomPrescription
import rdm.state.State

import robocode.Bullet

class SamplerHandler @Throws(IOException::class) constructor() : Handler {

    /**
     * Holds each shot from saveShot until saveShotResult removes it.
     */
    private val samples = HashMap<Bullet, Sample>()

    private val writer: PrintWriter

    init {
        // Append mode keeps rows from earlier runs. A missing datasets directory makes this throw.
        val fileWriter = FileWriter(FILE_PATH, true)
        // Autoflush sends each println through to the file at once.
        writer = PrintWriter(fileWriter, true)
    }

    override fun handle(state: State): RandomPrescription {
        return RandomPrescription()
    }

    override fun saveShot(bullet: Bullet, state: State, prescription: Prescription) {
        samples[bullet] = Sample(state, prescription)
    }

    override fun saveShotResult(bullet: Bullet, success: Boolean?) {
        if (success == true) {
            samples[bullet]?.let(::writeSampleToFile)
        }
        // This runs for false and null too, so unsuccessful shots never accumulate.
        samples.remove(bullet)
    }

    override fun dispose() {
        writer.close()
    }

    private fun writeSampleToFile(sample: Sample) {
        val (
            state: State,
            prescription: Prescription
        ) = sample

        // Six comma-separated columns, four state inputs then fire flag as 1.0 or 0.0 and gun
        // rotation; Locale.US keeps the decimal point whatever the default locale.
        val line = String.format(
            Locale.US,
            "%f,%f,%f,%f,%f,%f",
            state.enemyBearingFromGun,
            state.enemyHeadingFromGun,
            state.enemyDistance,
            state.enemyVelocity,
            if (prescription.shouldFire) 1.0 else 0.0,
            prescription.gunRotation
        )

        writer.println(line)
    }

    private data class Sample(
        val state: State,
        val prescription: Prescription
    )

    companion object Constants {
        private const val DIR_PATH = "datasets"
        val FILE_PATH = "$DIR_PATH${File.separator}dataset.cvs"
    }
}
