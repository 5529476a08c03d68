/*
 * Container changes that BannerView.handleAction is given to react to.
 */
package com.cyratro.sdk.core.event

enum class ContainerEvent {
    ORIENTATION_CHANGE,
    CONTAINER_UPDATE
}
