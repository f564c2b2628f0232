// Stand-in for Anko's generated Properties.kt (org.jetbrains.anko): only the write-only view properties this app sets.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

private const val NO_GETTER = "Property does not have a getter"

/** Sets the view's background from a drawable or colour resource. */
var View.backgroundResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setBackgroundResource(v)

/** Sets the text from a string resource. */
var TextView.textResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setText(v)
