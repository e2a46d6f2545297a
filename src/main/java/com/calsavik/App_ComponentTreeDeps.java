/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.calsavik;

public final class App_ComponentTreeDeps {
}
