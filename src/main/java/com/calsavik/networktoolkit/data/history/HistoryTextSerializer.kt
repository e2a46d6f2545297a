/*
 * Turns a title and label/value pairs into a text block with one "label: value" line per pair, and
 * shortens such text for display.
 */
package com.calsavik.networktoolkit.data.history

/**
 * Compact text serializers to persist calculator snapshots as plain-text.
 */
object HistoryTextSerializer {

    fun serializeInput(title: String, values: List<Pair<String, String>>): String = buildTextBlock(title, values)

    fun serializeOutput(title: String, values: List<Pair<String, String>>): String = buildTextBlock(title, values)

    /**
     * Blank lines are dropped before counting, so up to maxLines non-blank lines are kept.
     */
    fun preview(text: String, maxLines: Int = 3): String {
        return text.lineSequence()
            .filter(String::isNotBlank)
            .take(maxLines)
            .joinToString(separator = "\n")
    }

    private fun buildTextBlock(title: String, fields: List<Pair<String, String>>): String {
        val builder = StringBuilder()
        builder.appendLine(title)
        fields.forEach { (label, value) ->
            builder.appendLine("$label: $value")
        }
        // trim removes the trailing newline left by appendLine, so a title "T" with no fields
        // yields just "T".
        return builder.toString().trim()
    }
}
