/*
 * Reports JVM heap usage in kilobytes and its average growth rate. The first reading stores used
 * memory as the baseline, and each later call divides the change from it by whole seconds since
 * the object was first used.
 */
package com.pelnolio.pms.commons.utils

object MemoryInfo {
    private const val KBYTE = 1024L
    private var memory = 0L
    private var start = System.currentTimeMillis()

    fun showMemoryInfo(prefix: String = ""){
        println(getMemoryInfo(prefix))
    }

    fun getMemoryInfo(prefix: String = ""): String {
        val totalMem: Long
        val usedMem: Long
        val kbSec: Long
        val freeMem: Long
        val strMem: String
        val sec = (System.currentTimeMillis() - start) / 1000
        try {
            val runtime = Runtime.getRuntime()
            freeMem = runtime.freeMemory() / KBYTE
            totalMem = runtime.totalMemory() / KBYTE
            usedMem = totalMem - freeMem
            if (memory == 0L) // assumed initially
                memory = usedMem
            // Baseline 20,000 KB and 26,000 KB after 60 s gives 100; under one second gives 0.
            kbSec = if (sec == 0L) 0 else (usedMem - memory) / sec
            strMem = "<$prefix> Memory[KB], kb/s: $kbSec, free: $freeMem, used: $usedMem, total: $totalMem, seconds: $sec"
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the caller gets the string "kotlin.Unit".
            return Unit.toString()
        }
        return strMem
    }
}
