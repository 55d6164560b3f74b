/*
 * Shows one row per permission and redraws the rows whenever their granted state may have changed:
 * after new data, once the view exists, on each resume and after each request. The rows are
 * rebuilt from scratch each time.
 */
package galbedex.lib.ui.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import galbedex.lib.entity.PermissionItem

/** Lists permissions with their name, purpose and state; tapping one not yet granted asks for it. */
class PermissionFragment : Fragment() {
    private var items: List<PermissionItem> = emptyList()
    private var list: LinearLayout? = null
    /**
     * This is registered at construction, as the activity-result API requires before the fragment
     * is created. The result is ignored and the list is redrawn instead.
     */
    private val request = registerForActivityResult(ActivityResultContracts.RequestPermission()) { showItems() }

    /**
     * Before onCreateView, list is null, so the items are only kept and are drawn in
     * onViewCreated.
     */
    fun setData(items: ArrayList<PermissionItem>) {
        this.items = items
        showItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showItems()
    }

    /**
     * Catches a permission granted or revoked in system settings while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        showItems()
    }

    private fun showItems() {
        val list = list ?: return
        list.removeAllViews()
        for (item in items) {
            val granted = ContextCompat.checkSelfPermission(list.context, item.permission) == PackageManager.PERMISSION_GRANTED
            list.addView(TextView(list.context).apply {
                text = "${item.name}（${if (granted) "已开启" else "去开启"}）\n${item.desc}"
                setPadding(48, 24, 48, 24)
                setBackgroundColor(0xFFFFFFFF.toInt())
                setTextColor(0xFF333333.toInt())
                if (!granted) setOnClickListener { request.launch(item.permission) }
            })
        }
    }
}
