// Stand-in for the device's window-extensions type of a rear-display presentation (provided by the device at
// run time, not served). The app reaches its window by reflection only, so it declares no members.
package androidx.window.extensions.area

interface ExtensionWindowAreaPresentation
