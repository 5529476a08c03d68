package com.cyratro.sdk.core.presenter.bridge

/**
 * an object that the banner pages reach from javascript under [name]
 */
interface JsBridge {
    val name: String
}
