package com.garrilix.common.app

import android.content.pm.ApplicationInfo

/**
 * The Application base of the app module: keeps the foreground/background times that the
 * subclass measures and starts the SDKs once on create.
 */
open class AppKT : App() {
    @JvmField
    protected val TAG: String = "App"

    @JvmField
    protected var isDebug: Boolean = false

    @JvmField
    protected var currentOnFrontTime: Long = 0

    @JvmField
    protected var lastOnBackgroundTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        initSDK()
    }

    open fun initSDK() {
    }

    open fun initMSdkModule() {
    }
}
