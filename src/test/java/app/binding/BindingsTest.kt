/*
 * Checks under Robolectric that each generated view binding inflates its layout under the app
 * theme and finds its views by id. It also checks that binding a view tree that lacks a required
 * view fails with an error naming that view's full resource id.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.briletix.obvera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Wraps the application in the app theme so that every layout in this class is inflated under
     * it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Obvera)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun layoutsInflatedByNumberHoldTheViewsTheirBindingsLookUp() {
        val parent = FrameLayout(context)
        // With attachToParent true, the inflated root is added to parent, so it must be the
        // parent's first child.
        val home = SettingsBinding.inflate(inflater, parent, true)
        assertSame(home.root, parent.getChildAt(0))
        assertEquals(R.id.btnBack, home.btnBack.id)
        assertEquals(R.id.leftIcon, ControlsBinding.inflate(inflater).leftIcon.id)
        // These bindings are only inflated; each passes as long as none of them throws for a view
        // its layout lacks.
        HeaderBinding.inflate(inflater)
        StatusBinding.inflate(inflater)
        SettingsPanelBinding.inflate(inflater)
        KeypadBinding.inflate(inflater)
        RecyclerListBinding.inflate(inflater)
        WebViewBinding.inflate(inflater)
    }

    @Test
    fun aMissingViewIsReportedByItsIdName() {
        val wrongLayout = inflater.inflate(R.layout.layout_header, null)
        // The header layout has no leftIcon, so binding it as controls must throw; runCatching
        // turns the throw into a value whose message can be compared.
        val error = runCatching { ControlsBinding.bind(wrongLayout) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.briletix.obvera:id/leftIcon", error?.message)
    }
}
