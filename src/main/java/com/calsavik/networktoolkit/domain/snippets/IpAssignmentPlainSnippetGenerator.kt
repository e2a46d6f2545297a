/*
 * Turns every assignment into one "label -> ip" line and joins the lines with newlines, leaving no
 * trailing newline.
 */
package com.calsavik.networktoolkit.domain.snippets

import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import javax.inject.Inject

/**
 * Generates label-to-IP assignment lines copied from the active input.
 */
class IpAssignmentPlainSnippetGenerator @Inject constructor() : SnippetGenerator<IpRangeGeneratorResponse> {
    /**
     * An empty assignment list yields an empty string.
     */
    override fun generate(input: IpRangeGeneratorResponse): String = input.assignments
        .joinToString(separator = "\n") { assignment ->
            "${assignment.label} -> ${assignment.ipAddress}"
        }
}
