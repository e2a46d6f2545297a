/*
 * Five categories, each used to tag exactly one learn article per language.
 */
package com.calsavik.networktoolkit.feature.learn

enum class LearnTopic {
    SUBNETTING,
    VLSM,
    CIDR,
    IPV6,
    PLANNING
}
