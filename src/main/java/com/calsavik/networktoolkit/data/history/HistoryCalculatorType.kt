package com.calsavik.networktoolkit.data.history

/**
 * The calculator a history record belongs to. Records store the constant's name, so renaming a
 * constant orphans the rows saved under the old name.
 */
enum class HistoryCalculatorType {
    SUBNET,
    CIDR,
    VLSM,
    BINARY,
    IPV6,
    PLANNER,
    IP_RANGE,
    VLAN,
}
