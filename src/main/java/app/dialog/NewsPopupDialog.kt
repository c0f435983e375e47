/*
 * A dialog that can't be cancelled: back and outside taps don't close it, and the button only
 * calls onClose, which must dismiss it. setTitle may run before onCreate; the title is kept and
 * applied once the view exists.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.briletix.obvera.R

/** The startup news popup: the item's title and a button that closes it. */
class NewsPopupDialog(context: Context, private val onClose: () -> Unit) : Dialog(context) {
    private var title: CharSequence? = null
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_news_popup)
        setCancelable(false)
        titleView = findViewById<TextView>(R.id.news_popup_title).also { it.text = title }
        findViewById<Button>(R.id.news_popup_close).setOnClickListener { onClose() }
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
        titleView?.text = title
    }
}
