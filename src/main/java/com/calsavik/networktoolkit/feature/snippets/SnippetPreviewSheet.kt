/*
 * Shows a dialog where the user picks a snippet template from a row of chips and reads the
 * resulting text in a selectable monospace block, with copy, share and close buttons. It keeps no
 * state of its own. The selected id, the option list and the snippet text all come in as
 * parameters, and every tap goes back out through a callback. So the chips and text change only
 * when the caller composes the sheet again with new values.
 */
package com.calsavik.networktoolkit.feature.snippets

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * Built on AlertDialog, so its content is shown as soon as it is composed, with no opening
 * animation to wait for. The caller decides when it is shown and what each button does.
 */
@Composable
fun SnippetPreviewSheet(
    title: String,
    subtitle: String,
    selectedTemplateId: String,
    options: List<SnippetTemplateOption>,
    snippetText: String,
    copyLabel: String,
    shareLabel: String,
    closeLabel: String,
    onSelectTemplate: (String) -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Back presses and taps outside the dialog call onDismiss, the same callback as the close
    // button, so both paths end the same way.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The chip row scrolls sideways on its own scroll state, so many templates do not
                // widen the dialog; the outer column scrolls vertically for long snippets.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip shows as selected only when its id equals selectedTemplateId; if no
                    // option matches, no chip is selected.
                    options.forEach { option ->
                        FilterChip(
                            selected = option.id == selectedTemplateId,
                            onClick = { onSelectTemplate(option.id) },
                            label = { Text(option.label) },
                        )
                    }
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    shape = MaterialTheme.shapes.small,
                ) {
                    // SelectionContainer lets the user select and copy part of the snippet by
                    // hand, separately from the copy button, whose effect is whatever onCopy does.
                    SelectionContainer {
                        Text(
                            text = snippetText,
                            modifier = Modifier.padding(12.dp),
                            style = MaterialTheme.typography.bodySmall,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                }
            }
        },
        confirmButton = {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Copy and share share the confirm slot in one row; neither closes the dialog
                // here, which is left to the callbacks.
                TextButton(onClick = onCopy) { Text(copyLabel) }
                TextButton(onClick = onShare) { Text(shareLabel) }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(closeLabel) }
        },
    )
}
