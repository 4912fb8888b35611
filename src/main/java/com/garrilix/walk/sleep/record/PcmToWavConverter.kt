package com.garrilix.walk.sleep.record

import java.io.File

/**
 * Turns a recorded PCM clip (8 kHz, 16-bit, mono, as RecordViewModel records) into a WAV file: the
 * 44-byte header, then the samples.
 */
object PcmToWavConverter {
    private const val SAMPLE_RATE = 8000
    private const val CHANNELS = 1
    private const val BITS_PER_SAMPLE = 16

    /** Writes wavPath from pcmPath; deletePcm removes the PCM file once converted. */
    fun convert(pcmPath: String, wavPath: String, deletePcm: Boolean) {
        val pcm = File(pcmPath)
        val dataSize = pcm.length().toInt()
        val header = WavHeader().apply {
            chunkSize = 36 + dataSize
            subchunk1Size = 16
            audioFormat = 1
            numChannels = CHANNELS.toShort()
            sampleRate = SAMPLE_RATE
            byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8
            blockAlign = (CHANNELS * BITS_PER_SAMPLE / 8).toShort()
            bitsPerSample = BITS_PER_SAMPLE.toShort()
            this.dataSize = dataSize
        }
        File(wavPath).outputStream().use { out ->
            out.write(header.toBytes())
            pcm.inputStream().use { it.copyTo(out) }
        }
        if (deletePcm) pcm.delete()
    }
}
