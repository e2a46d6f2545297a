/*
 * Starts the app through launch() and checks that Home shows its title, the Subnet entry and all
 * 50 starter quiet opens.
 */
package com.calsavik

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest : AppTest() {
    @Test
    fun startsThroughHiltOnHome() {
        launch()
        node("Network Toolkit").assertExists()
        node("Subnet").assertExists()
        node("50 quiet opens").assertExists()
    }
}
