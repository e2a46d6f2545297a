package com.calsavik.networktoolkit.domain.snippets

import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import javax.inject.Inject

/**
 * Generates assignment summaries copied from the active input.
 */
class InstallationBlockSnippetGenerator @Inject constructor() : SnippetGenerator<IpRangeGeneratorResponse> {
    override fun generate(input: IpRangeGeneratorResponse): String = buildString {
        // Only the first assignment's label sets the prefix; an empty list or a blank label falls
        // back to "Device".
        val prefix = input.assignments.firstOrNull()?.label.extractPrefix()
        appendLine("Project device assignments")
        appendLine("Base network: ${input.baseNetwork}")
        appendLine("Prefix: $prefix")
        appendLine("Assigned devices:")
        input.assignments.forEach { assignment ->
            appendLine("${assignment.label} -> ${assignment.ipAddress}")
        }
    }.trim()

    private fun String?.extractPrefix(): String {
        val value = this?.trim().orEmpty()
        if (value.isBlank()) {
            return "Device"
        }

        val match = PREFIX_SUFFIX_REGEX.find(value)
        // "Camera-12" gives "Camera", and "A-B-3" gives "A-B"; a label with no trailing
        // dash-number, or one like "-5", is returned whole.
        return match?.groupValues?.get(1)?.takeIf(String::isNotBlank) ?: value
    }

    private companion object {
        val PREFIX_SUFFIX_REGEX = Regex("""^(.*?)-\d+$""")
    }
}
