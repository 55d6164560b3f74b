/*
 * Groups app-wide helpers around a cached remote app configuration, plus clipboard, watermark and
 * phone-masking utilities. storeConfig, reached through updateAppConfig, writes a fetched config
 * and a timestamp into MMKV. loadAppConfig reuses that cache for one hour when the channel
 * matches, and otherwise requests a fresh config. Both paths set the shared configLoaded flag and
 * post the same EventBus action string. hasPremiumAccess reads that flag to decide whether charge
 * status counts.
 */
package cn.torvevan.animcamera.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import cn.torvevan.animcamera.MyApplication
import com.github.commons.util.j0_2
import com.github.commons.util.m_2
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

object Utils {
    /**
     * Set true after a successful store or a cache restore, and never reset in this object.
     */
    private var configLoaded: Boolean = false

    @JvmStatic
    fun updateAppConfig(isSuccess: Boolean, handle: () -> Unit) {
        storeConfig(isSuccess, handle)

    }

    /**
     * handle runs whether or not the fetch succeeded. The cache and the flag change only when
     * isSuccess is true and AppUtils returns a config.
     */
    private fun storeConfig(isSuccess: Boolean, handle: () -> Unit) {
        val appConfig = AppUtils.getAppConfig()
        if (isSuccess && appConfig != null) {
            configLoaded = true
            // This timestamp is what loadAppConfig measures the one-hour reuse window from.
            MMKV.defaultMMKV()
                .encode("no_need_get_config_time", System.currentTimeMillis())
            MMKV.defaultMMKV().encode(
                "app_config",
                MyApplication.gson.toJson(appConfig)
            )

            EventBus.getDefault().post("tech.mkcx.location.ACTION_ON_AVAILABLE_CONFIG_GOT")

        }
        handle()

    }

    fun copyToClipboard(
        context: Context,
        label: String,
        text: String?,
        tips: String
    ) {
        // A null text returns without touching the clipboard and without showing tips.
        if (text == null) {
            return
        }
        val clipboard: ClipboardManager? = context.applicationContext
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        // If the clipboard service is unavailable nothing is copied, but the tips call below still
        // runs.
        clipboard?.setPrimaryClip(clip)
        j0_2.L(tips)
    }

    fun loadAppConfig(handle: () -> Unit = {}) {
        val noNeedForTime = MMKV.defaultMMKV().decodeLong("no_need_get_config_time")
        //默认一小时内再次获取配置是不需要的
        val noNeedGetConfig = (System.currentTimeMillis() - noNeedForTime) < 1000 * 3600

        var needToGetConfig = true
        if (noNeedGetConfig) {
            val appConfigText = MMKV.defaultMMKV().decodeString("app_config")
            try {
                val appConfig = MyApplication.gson.fromJson<AppConfig>(
                    appConfigText,
                    AppConfig::class.java
                )
                if (appConfig != null) {
                    //旧数据，需要重新加载
                    if (appConfig.channel != AppUtils.getChannel()) {
                        needToGetConfig = true
                        MMKV.defaultMMKV().removeValueForKey("app_config")
                    } else {
                        configLoaded = true
                        AppUtils.saveAppConfig(appConfig)
                        m_2.d("Util", "使用缓存配置：" + appConfigText)
                        needToGetConfig = false
                    }
                } else {
                    needToGetConfig = true
                    MMKV.defaultMMKV().removeValueForKey("app_config")

                }
            } catch (e: Throwable) {
                // Malformed cached JSON forces a refetch. The stale entry stays until the next
                // successful store overwrites it.
                needToGetConfig = true
            }
        }
        // Only the cache-hit path reaches here with both conditions met. handle runs before the
        // event is posted.
        if (configLoaded && !needToGetConfig) {
            handle()
            EventBus.getDefault().post("tech.mkcx.location.ACTION_ON_AVAILABLE_CONFIG_GOT")
            return
        }
        // Tells the config request whether a geo or IP city is already known.
        val isHaveBestAddressInfo =
            !AppUtils.getCurrentGeoCity().isNullOrEmpty()
                    || !AppUtils.getCurrentIpCity().isNullOrEmpty()

        MKMP.getInstance()
            .api()
            .getAppConfig(
                true,
                AppConfigCallback(
                isHaveBestAddressInfo,
                handle
            ))
    }

    /**
     * Returns a new bitmap the same size as mBitmap, with the text tiled diagonally at half
     * opacity. Returns null if drawing runs out of memory.
     */
    fun addWatermark(
        context: Context, mBitmap: Bitmap, waterText: String, shadowColor: Int,
        is4Showing: Boolean,
    ): Bitmap? {
        var minSize: Int
        var textSize: Float
        var padding: Float

        // On-screen sizes are 18sp text and 25dp padding. Output sizes are three times larger, at
        // 54sp and 75dp.
        if (is4Showing) {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f, context.resources.displayMetrics
            )
            padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                25f, context.resources.displayMetrics
            )
        } else {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                54f, context.resources.displayMetrics
            )
            padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                75f, context.resources.displayMetrics
            )
        }
        var mBitmapWidth: Int
        var mBitmapHeight: Int
        mBitmapWidth = mBitmap.width
        mBitmapHeight = mBitmap.height
        // Despite its name, minSize ends up as the longer side times √2. Example for 300×200: 300²
        // = 90000, doubled to 180000, and its square root gives 424. This square covers the image
        // after the 45° rotation.
        minSize = if (mBitmapWidth > mBitmapHeight) {
            mBitmapWidth * mBitmapWidth
        } else {
            mBitmapHeight * mBitmapHeight
        }
        val diagonal = (2 * minSize).toDouble()
        minSize = Math.sqrt(diagonal).toInt()
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val textRect = Rect()

        textPaint.textSize = textSize
        textPaint.getTextBounds(waterText, 0, waterText.length, textRect)
        // 文字的宽，高
        val textWidth: Int = textRect.width()
        val textHeight: Int = textRect.height()
        val mNewBitmap = Bitmap.createBitmap(
            mBitmapWidth, mBitmapHeight,
            Bitmap.Config.ARGB_8888
        )
        try {
            val mCanvas = Canvas(mNewBitmap)
            val src = Rect(0, 0, mBitmap.width, mBitmap.height)
            val dst = Rect(0, 0, mBitmapWidth, mBitmapHeight)
            val bitmapPaint = Paint()
            bitmapPaint.isDither = true
            bitmapPaint.isFilterBitmap = true
            mCanvas.drawBitmap(mBitmap, src, dst, bitmapPaint)
            mCanvas.drawColor(Color.TRANSPARENT)
            // 水印填充
            textPaint.color = shadowColor
            textPaint.alpha = 127
            textPaint.isDither = true
            textPaint.isFilterBitmap = true

            // The translation offsets the rotated grid so its tiles cover the image. Example for
            // 300×200 with padding p: dx = 300−424−p and dy = 424−300+p.
            if (mBitmapWidth > mBitmapHeight) {
                mCanvas.translate(
                    (mBitmapWidth - minSize - padding),
                    (minSize - mBitmapWidth + padding)
                )
            } else {
                mCanvas.translate(
                    (mBitmapHeight - minSize - padding),
                    (minSize - mBitmapHeight + padding)
                )
            }

            // 逆时针旋转45度
            mCanvas.rotate(-45f)
            var positionX: Int = 0
            while (positionX <= minSize) {
                var positionY: Int = 0
                var line: Int = 0
                while (positionY <= minSize) {
                    // Odd rows shift right by half the text width, giving a staggered pattern.
                    if (line % 2 == 0) {
                        mCanvas.drawText(waterText, positionX.toFloat(), positionY.toFloat(), textPaint)
                    } else {
                        mCanvas.drawText(
                            waterText,
                            (positionX + textWidth / 2).toFloat(),
                            positionY.toFloat(),
                            textPaint
                        )
                    }
                    // Rows step by text height plus padding and columns by text width plus
                    // padding. Example: a 200px-wide text with 75px padding puts columns 275px
                    // apart.
                    positionY += (textHeight + padding).toInt()
                    line++
                }
                positionX += (textWidth + padding).toInt()
            }

            mCanvas.save()
        } catch (e: OutOfMemoryError) {
            // On OOM the new bitmap is recycled and null is returned, so callers must handle null.
            if (!mNewBitmap.isRecycled) {
                mNewBitmap.recycle()
                return null
            }
        }
        return mNewBitmap
    }

    fun isConfigLoaded(): Boolean {
        return configLoaded
    }

    fun maskPhone(phone: String?): String {
        // A null phone or one shorter than 11 characters yields an empty string.
        if((phone?.length?:0) < 11){
            return ""
        }
        // Keeps the first three characters and everything from index 7. Example: "12345678901"
        // becomes "123****8901".
        return phone!!.substring(0,3) +"****"+ phone.substring(7)
    }

    /**
     * Before any config is loaded only VIP status counts. Afterwards, charge status also grants
     * access.
     */
    fun hasPremiumAccess():Boolean{
        if(!configLoaded){
            return AppUtils.isVip()
        }else{
            return AppUtils.isCharge() || AppUtils.isVip()
        }
    }
}
