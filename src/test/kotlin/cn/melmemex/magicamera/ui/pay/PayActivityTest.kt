/*
 * Checks the VIP purchase screen: its goods grid and single selection, the pay flow, the payment
 * query on return, and logout after a failed query. In the pay flow, a WAP page is loaded into a
 * WebView and its link is handed to an outside app. The test class subscribes to the default
 * EventBus to record string events, and it registers before the activity is built so that events
 * posted during setup are caught. A successful payment is produced by marking the last stored
 * order paid before the query runs.
 */
package cn.melmemex.magicamera.ui.pay

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import cn.melmemex.magicamera.TestProcess
import cn.melmemex.magicamera.databinding.VipGoodsItemBinding
import cn.melmemex.magicamera.databinding.VipGoodsItemBindingImpl
import cn.melmemex.magicamera.ui.login.LoginActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private lateinit var controller: ActivityController<PayActivity>
    private val pay get() = controller.get()
    private val api get() = MKMP.getInstance().api()
    /**
     * Holds the String events received through onEvent, in the order they arrive.
     */
    private val heard = mutableListOf<String>()

    @Subscribe
    fun onEvent(action: String) {
        heard.add(action)
    }

    @Before
    fun signInAndOpen() {
        TestProcess.reset()
        api.loginByPassword("13800000011", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        idle()
        // Registered before setup so that the event the pay screen posts on opening is already
        // heard. It is unregistered in close so that later tests' posts don't reach this instance.
        EventBus.getDefault().register(this)
        controller = Robolectric.buildActivity(PayActivity::class.java).setup()
        idle()
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        controller.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the item view at an adapter position of the goods RecyclerView. The !! fails if that
     * position has no laid-out holder.
     */
    private fun tile(position: Int) =
        pay.findViewById<androidx.recyclerview.widget.RecyclerView>(cn.melmemex.magicamera.R.id.recyclerView)
            .findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun goodsShowInThreeColumnsAndATapChecksOnlyThatOne() {
        assertEquals(listOf("cn.melmemex.magicamera.ACTION_ON_PAY_PAGE_OPENED"), heard)
        val grid = tile(0).parent as androidx.recyclerview.widget.RecyclerView
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, grid.adapter!!.itemCount)
        // bind wraps the already inflated item view, and its fields are read through the generated
        // Impl class.
        val first = VipGoodsItemBinding.bind(tile(0)) as VipGoodsItemBindingImpl
        assertEquals("月度会员", first.titleView.text.toString())
        assertEquals("30.00", first.priceView.text.toString())
        // The strike-through bit is checked with a mask because paintFlags also carries other
        // flags.
        assertTrue(first.priceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        tile(2).performClick()
        idle()
        // After tapping position 2, the check icons for positions 0..2 must read GONE, GONE,
        // VISIBLE, so only one item is ever checked.
        val checked = (0..2).map { (VipGoodsItemBinding.bind(tile(it)) as VipGoodsItemBindingImpl).checkIcon.visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), checked)
    }

    @Test
    fun payOpensTheWapPageHandsOverToWeChatAndOnlyAPaidOrderMakesVip() {
        pay.findViewById<View>(cn.melmemex.magicamera.R.id.tvPay).performClick()
        idle()
        val web = shadowOf(pay.findViewById<android.webkit.WebView>(cn.melmemex.magicamera.R.id.webView))
        // The pay page is loaded as an inline data:text/html URL, so the link is taken from the
        // decoded HTML: the text after the first href=" up to the next quote.
        assertTrue(web.lastLoadedUrl.startsWith("data:text/html"))
        val link = Uri.decode(web.lastLoadedUrl).substringAfter("href=\"").substringBefore("\"")
        // Calling the client's override directly makes the activity answer with an ACTION_VIEW
        // intent that carries the link unchanged.
        web.webViewClient.shouldOverrideUrlLoading(null, link)
        val weChat = shadowOf(pay).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, weChat.action)
        assertEquals(link, weChat.dataString)

        // Pausing and then resuming is how returning from the payment app is simulated. The screen
        // then shows a dialog whose positive button queries the order.
        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val failed = ShadowDialog.getLatestDialog() as AlertDialog
        // With the order still unpaid, the query fails. Here the negative button only dismisses
        // that dialog, while the logout test shows that its positive button logs out.
        assertTrue(failed.findViewById<TextView>(android.R.id.message)!!.text.startsWith("支付结果查询失败"))
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        web.webViewClient.shouldOverrideUrlLoading(null, link)
        controller.pause().resume()
        val state = api.loadState()
        // The paid flag is written after resume but before the query is confirmed, so the query
        // reads it at click time.
        state.orders.last().paid = true
        api.saveState(state)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A paid order sets RESULT_OK, finishes the screen and makes the stored user a VIP.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
        assertTrue(AppUtils.isVip())
    }

    @Test
    fun logoutAfterAFailedQueryClearsTheLoginAndOpensTheLoginScreen() {
        pay.findViewById<View>(cn.melmemex.magicamera.R.id.tvPay).performClick()
        idle()
        val web = shadowOf(pay.findViewById<android.webkit.WebView>(cn.melmemex.magicamera.R.id.webView))
        web.webViewClient.shouldOverrideUrlLoading(null, Uri.decode(web.lastLoadedUrl).substringAfter("href=\"").substringBefore("\""))
        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(AppUtils.loginRespData)
        assertEquals(LoginActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
    }
}
