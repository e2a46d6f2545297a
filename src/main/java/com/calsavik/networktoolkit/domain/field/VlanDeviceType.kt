/*
 * Fixed set of device-category presets that a VLAN request may name.
 */
package com.calsavik.networktoolkit.domain.field

enum class VlanDeviceType {
    DATA,
    VOICE,
    CCTV,
    WIFI,
    GUEST,
    MANAGEMENT,
}
