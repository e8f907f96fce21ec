package com.pellador.app

import backend.Backend

/** One backend stand-in per Robolectric sandbox; the app is pointed at it by a system property. */
object TestBackend {
    val server: Backend by lazy {
        Backend().also { System.setProperty("pellador.api.base", it.baseUrl()) }
    }
}
