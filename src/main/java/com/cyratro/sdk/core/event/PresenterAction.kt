package com.cyratro.sdk.core.event

/**
 * what a presenter reports; its name is sent as the "event" extra of a banner broadcast
 */
enum class PresenterAction {
    OnPresenterReady,
    OnPresenterClick,
    OnPresenterClose
}
