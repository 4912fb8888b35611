/*
 * Builds the 44-byte header of a WAV file: the RIFF, fmt and data markers interleaved with size
 * and format fields that the caller sets. toBytes writes everything in a fixed order, ints as four
 * little-endian bytes and shorts as two, and computes none of the values itself. Every numeric
 * field must therefore be set before the call.
 */
package com.garrilix.walk.sleep.record

import java.io.ByteArrayOutputStream

class WavHeader {
    private val riffId = charArrayOf('R', 'I', 'F', 'F')
    var chunkSize = 0
    private val waveId = charArrayOf('W', 'A', 'V', 'E')
    private val fmtId = charArrayOf('f', 'm', 't', ' ')
    var subchunk1Size = 0
    var audioFormat: Short = 0
    var numChannels: Short = 0
    var sampleRate = 0
    /**
     * The caller keeps these consistent. For 16 kHz mono 16-bit audio, byteRate is 16000 × 1 × 16
     * / 8 = 32000 and blockAlign is 2.
     */
    var byteRate = 0
    var blockAlign: Short = 0
    var bitsPerSample: Short = 0
    private val dataId = charArrayOf('d', 'a', 't', 'a')
    var dataSize = 0

    private fun writeChars(os: ByteArrayOutputStream, chars: CharArray) {
        for (c in chars) {
            // Each char is written as its low 8 bits, which is exact for the ASCII chunk ids.
            os.write(c.code)
        }
    }

    /**
     * Little-endian: 0x12345678 is written as 0x78, 0x56, 0x34, 0x12. Shifting left and then right
     * isolates each byte, and toByte drops the sign-extended upper bits.
     */
    private fun writeInt(os: ByteArrayOutputStream, number: Int) {
        val bytes = ByteArray(4)
        bytes[3] = (number shr 24).toByte()
        bytes[2] = (number shl 8 shr 24).toByte() // shl 向左移
        bytes[1] = (number shl 16 shr 24).toByte()
        bytes[0] = (number shl 24 shr 24).toByte()
        os.write(bytes)
    }

    /**
     * Only the low 16 bits are written, low byte first, so 1 becomes 0x01, 0x00.
     */
    private fun writeShort(os: ByteArrayOutputStream, number: Int) {
        val bytes = ByteArray(2)
        bytes[1] = (number shl 16 shr 24).toByte()
        bytes[0] = (number shl 24 shr 24).toByte()
        os.write(bytes)
    }

    fun toBytes(): ByteArray {
        val os = ByteArrayOutputStream()
        writeChars(os, riffId)
        writeInt(os, chunkSize)
        writeChars(os, waveId)
        writeChars(os, fmtId)
        writeInt(os, subchunk1Size)
        writeShort(os, audioFormat.toInt())
        writeShort(os, numChannels.toInt())
        writeInt(os, sampleRate)
        writeInt(os, byteRate)
        writeShort(os, blockAlign.toInt())
        writeShort(os, bitsPerSample.toInt())
        writeChars(os, dataId)
        writeInt(os, dataSize)
        os.flush()
        val bs: ByteArray = os.toByteArray()
        os.close()
        return bs
    }
}
