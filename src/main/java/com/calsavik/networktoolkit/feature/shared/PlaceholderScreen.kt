/*
 * Shows a titled placeholder: a section header with the caller's title and subtitle, then a fixed
 * empty-state message below it.
 */
package com.calsavik.networktoolkit.feature.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsavik.networktoolkit.core.designsystem.EmptyState
import com.calsavik.networktoolkit.core.designsystem.SectionHeader

/**
 * Stateless, so the output depends only on the two strings passed in and any route can reuse it.
 */
@Composable
fun PlaceholderScreen(
    title: String,
    subtitle: String,
) {
    // Modifier order matters: the system bar insets apply first, then the 20dp padding inside that
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(title, subtitle)
        // The text is hard-coded here, so every use shows the same message.
        EmptyState(
            "Wire up the domain next",
            "This screen is scaffolded and ready for the calculator state, validation and history flow.",
        )
    }
}
