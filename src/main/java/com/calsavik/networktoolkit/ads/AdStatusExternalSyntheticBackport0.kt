/*
 * Declares an empty class with no members, state or behavior of its own.
 */
package com.calsavik.networktoolkit.ads

class AdStatusExternalSyntheticBackport0: Any()
