/*
 * Shows a user's avatar full-screen from the URL passed in the "userHeadUrl" extra. handleView
 * sets up a toolbar with a back arrow and fades in a view, and business reads the extra and calls
 * loadHeadPic. loadHeadPic either shows a bundled default image or loads the network image with a
 * progress bar, falling back to the plain completed URL if that load fails. When an image is set,
 * loadSuccsess resizes the PhotoDraweeView to the image and adds a long-press that opens a dialog
 * to save the cached file to external storage.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.graphics.drawable.Animatable
import android.os.Environment
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.utils.FileUtils
import com.evdanix.duiba.duiabang_core.view.MessageDialog
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoDraweeView
import com.evdanix.duiba.luntan.R
import com.evdanix.library.utils.FrescoUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ShowPersonHeadActivity : BaseActivity() {
    private var activity_mine_personhead_head_view: View? = null
    private var toolbarTitle: TextView? = null

    override fun click(view: View) {

    }



    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_show_person_head
    }

    override fun handleView() {
        setToolBar()
        startAnimation()
    }

    override fun business() {

        userHeadUrl = intent.getStringExtra("userHeadUrl")
        loadHeadPic()
    }

    /**
     * The view fades from transparent to opaque over 200 ms. Because fillAfter is false, the view
     * returns to its own alpha once the animation ends.
     */
    private fun startAnimation() {
        activity_mine_personhead_head_view = findViewById(R.id.view)
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 200
        animation.fillAfter = false
        activity_mine_personhead_head_view?.startAnimation(animation)

    }



    /**
     * setTitle("") clears the default action-bar title, so only the custom title TextView shows
     * text.
     */
    private fun setToolBar() {

        setTitle("")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)

        toolbarTitle = findViewById(R.id.activity_mine_personhead_title_tv)
        toolbarTitle?.let { it.text = "头像" }

        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setImageDrawable(createUpDrawable())
        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setOnClickListener {
            finish()
        }

    }

    /**
     * A progress of 1f makes the DrawerArrowDrawable draw its arrow shape rather than the
     * three-bar shape.
     */
    private fun createUpDrawable(): DrawerArrowDrawable {
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = -0x1
        drawerArrowDrawable.progress = 1f
        return drawerArrowDrawable
    }

    private var userHeadUrl: String? = null
    private val TAG="ShowPersonHeadActivity"


    private fun loadHeadPic() {
        // Without a URL the bundled default drawable is shown, and no long-press save is attached
        // because loadSuccsess is never called.
        if (userHeadUrl == null) {
            val findViewById = findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv)
            FrescoApi.setImageURI(findViewById, FrescoApi.getUriByRes(R.drawable.lt_mine_head_default))
            XlogApi.d(TAG, "加载默认本地头像图片")
        } else {
            val linkTranslationUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)
            val vectorDrawableCompat = ProgressBarDrawable()
            vectorDrawableCompat.setColor(-0x3400)
            // The first URI strips "_sl." or "_sl2." before the extension, so ".../a_sl2.png"
            // becomes ".../a.png". The second URI is the completed URL unchanged.
            FrescoUtils.loadImage(this, findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv),
                    FrescoUtils.parseUri(linkTranslationUrl.replace("_sl.", ".").replace("_sl2.", ".")),
                    FrescoUtils.parseUri(linkTranslationUrl),
                    -1,
                    -1,
                    null,
                    null,
                    false, 0, 0,
                    0,
                    ScalingUtils.ScaleType.FIT_CENTER,
                    vectorDrawableCompat,
                    object : com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                         // info is passed on as is; loadSuccsess ignores a null info.
                         override fun onFinalImageSet(s: String?, info: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(s, info, animatable)
                             val finalBitmap = info
                            loadSuccsess(finalBitmap, findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv), linkTranslationUrl)
                             XlogApi.d(this@ShowPersonHeadActivity.TAG, "加载网络头像图片")

                        }

                         // On failure, a new controller loads the completed URL without the suffix
                         // stripping and reuses the current controller. Only its success is
                         // handled, so a second failure leaves the view without any further retry.
                         override fun onFailure(s: String?, throwable: Throwable?) {
                            super.onFailure(s, throwable)
                            val draweeController = Fresco.newDraweeControllerBuilder()
                            val aSet = FrescoUtils.parseUri(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl))
                            draweeController.setUri(aSet)
                             draweeController.setOldController(findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).getController())
                             draweeController.setControllerListener(object : com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                                 override fun onFinalImageSet(s: String?, info: ImageInfo?, animatable: Animatable?) {
                                    super.onFinalImageSet(s, info, animatable)
                                    val finalBitmap = info
                                    loadSuccsess(finalBitmap, findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv), linkTranslationUrl)
                                     XlogApi.d(TAG, "加载头像图片失败")
                                }

                            })

                             findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).setController(draweeController.build() as DraweeController?)

                        }
                    })

        }
    }

    /**
     * Built fresh on each long-press. Saving copies the image Fresco has cached for the completed
     * URL.
     */
    fun initDialog() {
      MessageDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addItem("保存", MessageDialog.ButtonStyle.Blue, object : MessageDialog.OnButtonClickListener {
            override fun onClick(index: Int) {
                // The file name is the current local time as 14 digits plus ".jpg", so two saves
                // in the same second target the same path.
                val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                val date = sdf.format(Date())
                val fileByUri = FrescoUtils.getCachedFile(FrescoUtils.parseUri(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)))
                // If Fresco has no cached file for that URI, nothing is copied and no toast is
                // shown.
                if (fileByUri != null) {
                    var sdCard: File?
                    var dest: String
                    sdCard = Environment.getExternalStorageDirectory()
                    dest = sdCard.getAbsolutePath() + File.separator + date + ".jpg"
                    val bool = FileUtils.copyFile(fileByUri.getAbsolutePath(), dest, true)
                    if (!bool) {
                        Toast.makeText(this@ShowPersonHeadActivity, getString(R.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@ShowPersonHeadActivity, getString(R.string.kjb_lib_already_save_to) + dest, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }).show()
    }


    /**
     * A null info leaves the view size unchanged and attaches no long-press. Each call replaces
     * the previous long-press listener.
     */
    private fun loadSuccsess(finalBitmap: ImageInfo?, photoView1: PhotoDraweeView, linkTranslationUrl: String?) {

        Log.e("loadNetImageByWH", "onFinalImageSet")
        if (finalBitmap != null) {

            photoView1.update(finalBitmap.width, finalBitmap.height)
            photoView1.setOnLongClickListener { v ->
                this@ShowPersonHeadActivity.initDialog()
                // Returning false leaves the long click unconsumed.
                false
            }
        }

    }
    /**
     * super.onBackPressed() already finishes the activity by default, and the explicit finish()
     * follows it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this@ShowPersonHeadActivity.finish()
    }

}
