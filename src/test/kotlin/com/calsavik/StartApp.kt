/*
 * Starts MainActivity under Robolectric on a fixed phone-sized screen, prints every text on the
 * first screen and saves a PNG of the drawn window. It does not extend AppTest, so nothing is
 * reset first and the screen shows whatever the stores already hold.
 */
package com.calsavik

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.activities.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): launches App and MainActivity under
 * Robolectric, prints the texts of the first screen and writes target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        // Matches any node carrying a Text property; with the unmerged tree each text child is
        // listed on its own rather than folded into its parent.
        val hasText = SemanticsMatcher("has text") { SemanticsProperties.Text in it.config }
        compose.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            .forEach { println("  $it") }
        val file = File("target/start-screen.png")
        val view = compose.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which comes from the qualifiers: 411 x
        // 891 dp at xxhdpi (3x) gives 1233 x 2673 px.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing inside runOnIdle happens on the main thread once composition and layout have
        // settled.
        compose.runOnIdle { view.draw(Canvas(bitmap)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
