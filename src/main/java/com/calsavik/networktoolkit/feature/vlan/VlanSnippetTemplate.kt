/*
 * Snippet template choices, each with the string id that selectedSnippetId stores.
 */
package com.calsavik.networktoolkit.feature.vlan

enum class VlanSnippetTemplate(val id: String) {
    CISCO_BASIC("cisco_basic"),
    PLAIN_SUMMARY("plain_summary"),
}
