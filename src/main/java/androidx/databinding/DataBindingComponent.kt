package androidx.databinding

/**
 * The app's binding-adapter holder, which the data-binding compiler writes in a Gradle build. The
 * app's bindings use static adapters only, so it has no members.
 */
interface DataBindingComponent
