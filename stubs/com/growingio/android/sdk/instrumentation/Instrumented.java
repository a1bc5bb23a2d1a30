// Stand-in for GrowingIO's marker of methods its build plugin instrumented (closed SDK).
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
