/*
 * Shares an image or text with another app through an ACTION_SEND intent. Each share is aimed
 * first at a fixed activity in the package held in WECHAT_PACKAGE, and falls back to the system
 * chooser when that start throws. The image paths write the bitmap to one JPEG on the IO
 * dispatcher. They then turn the file into a URI, a content URI through FileProvider on API 24 and
 * up or a file URI below, and start the activity from the Main dispatcher. The URL variants first
 * load the bitmap through JkImageLoader and run the same steps in its ready callback. All four
 * image paths launch in GlobalScope with their own exception handler, which logs the error and
 * posts a toast to the main looper.
 */
package app.share2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import app.helper.StoragePaths
import com.zenreren.libcommon.AppGlobals
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.utils.JkLogUtils
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 *des: 利用FileProvider分享
 */
object ShareUtils {
    /**
     * Only shareText checks this constant, before it picks the explicit target. The image methods
     * repeat the package literal in their ComponentName and depend on the caught start exception
     * to reach the chooser.
     */
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    /**
     * 保存bitmap，为了得到本地的路径
     */
    private fun saveBitmap(bitmap: Bitmap): File? {
        // Stays null only until the File object is built. Every later failure is rethrown, so a
        // normal return always carries the file.
        var file: File? = null
        try {
            // This directory must be covered by the paths configured for the FileProvider, or
            // getUriForFile later throws IllegalArgumentException and the coroutine handler
            // reports it.
            val filePath: String = StoragePaths.storageDir.toString()
            Log.i("TAG", "filePath = $filePath")
            val filedir = File(filePath)
            // The result of mkdirs is not checked. If the directory still does not exist, the
            // FileOutputStream constructor throws and the exception is rethrown below.
            if (!filedir.exists()) {
                filedir.mkdirs()
            }
            // A fixed name means each share overwrites the image written by the previous share,
            // and the URI handed out always points at the latest write.
            val shareImgFile = "shareImg.jpg"
            file = File(filedir, shareImgFile)
            val fos = BufferedOutputStream(FileOutputStream(file))
            // JPEG has no alpha channel, so any transparency in the bitmap is lost. Quality 100
            // keeps the most detail at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            // Flushing and closing before returning means the bytes are in the file before its URI
            // is passed to another app.
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            // the caller's exception handler shows the failure; no old or partial file is shared
            throw e
        }
        return file
    }


    /**
     * 分享bitmap
     */
    fun shareBitmap(activity: Activity, bitmap: Bitmap?) {
        // A null bitmap does nothing at all: there is no toast and no log.
        if (bitmap != null) {
            // launch returns at once, so this catch sees only failures while the handler is built
            // or the job is launched. Exceptions thrown inside the coroutine go to
            // safeExceptionHandler.
            try {
                // 创建异常处理器
                val safeExceptionHandler = object : CoroutineExceptionHandler,
                    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                    // May run on whatever thread the coroutine failed on, so the toast is posted
                    // to the main looper instead of being shown directly.
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        Log.e("TAG", "分享失败 " + exception.message);
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                JkToastUtils.showCenterToast("分享失败! " +exception.message)
                            }
                        })
                    }
                }

                // Failures of the file write, the URI lookup or the fallback chooser start all end
                // up in the handler passed here.
                GlobalScope.launch(safeExceptionHandler) {
                    // 在主线程中启动一个协程,耗时操作在IO上跑
                    withContext(Dispatchers.Main) {
                        // withContext suspends the Main block until the write finishes on an IO
                        // thread, so the file is complete before its URI is built.
                        val data = withContext(Dispatchers.IO) {
                            saveBitmap(bitmap!!)
                        }

                        Log.i("TAG", "data = ${data?.path}")

                        if (data != null) {
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }


                        // Logs the main thread's name, because this block runs under
                        // Dispatchers.Main.
                        val currentThread = Thread.currentThread()
                        Log.d("AA", "协程测试 开始执行，线程：${currentThread.name}")
                        try {
                            // This uri shadows the outer one and is scoped to the try. The catch
                            // below cannot see it, so it uses the outer value, which is built the
                            // same way.
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }

                            JkLogUtils.i("TAG", "uri = $uri")
                            val intent = Intent()
                            intent.type = "image/*"
                            // An explicit component skips intent resolution. If that activity is
                            // missing or not exported, startActivity throws
                            // ActivityNotFoundException or SecurityException, and the catch opens
                            // the chooser instead.
                            intent.component =
                                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            JkLogUtils.i("TAG", "error : ${e.message}")
                            // The fallback sends the same stream URI. FLAG_ACTIVITY_NEW_TASK is
                            // set on the inner intent, not on the chooser intent that is actually
                            // started.
                            val share_intent = Intent(Intent.ACTION_SEND)
                            share_intent.type = "image/*"
                            share_intent.putExtra(Intent.EXTRA_STREAM, uri)
                            share_intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(share_intent, "分享"))
                        }

                        }
                    }
                }
            } catch (e: Exception) {
                // Only failures that happen before the coroutine starts reach this toast.
                JkToastUtils.showCenterToast("分享失败!" + e.message)
            }

        }
    }

    /**
     * 分享url图片
     * @param shareImageUrl 分享的url
     */
    fun shareImageFromUrl(activity: Activity,shareImageUrl: String) {
        // The coroutine is launched from inside onResourceReady, so no file is written and no
        // intent is sent until the loader delivers the bitmap.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, object : JkImageLoader.IImageLoaderCallback {
            override fun onResourceReady(resource: Bitmap) {
                // 创建异常处理器
                val safeExceptionHandler = object : CoroutineExceptionHandler,
                    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                    override fun handleException(
                        context: CoroutineContext,
                        exception: Throwable
                    ) {
                        Log.e("TAG", "分享失败 " + exception.message);
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                JkToastUtils.showCenterToast("分享失败! " + exception.message)
                            }
                        })
                    }
                }


                GlobalScope.launch(safeExceptionHandler) {
                    // 在主线程中启动一个协程,耗时操作在IO上跑
                    withContext(Dispatchers.Main) {
                        // Writes to the same shareImg.jpg as the other methods, so shares that run
                        // close together overwrite each other's file.
                        val data = withContext(Dispatchers.IO) {
                            saveBitmap(resource!!)
                        }

                        Log.i("TAG", "data = ${data?.path}")

                        if (data != null) {
                            // Built once here, so the explicit intent and the chooser fallback
                            // below both use the same URI.
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }


                            val currentThread = Thread.currentThread()
                            Log.d("AA", "协程测试 开始执行，线程：${currentThread.name}")
                            try {
                                val intent = Intent()
                                intent.type = "image/*"
                                // Same explicit target as shareBitmap. A failed start falls to the
                                // catch, which sends the same uri through the chooser.
                                intent.component =
                                    ComponentName(
                                        "com.tencent.mm",
                                        "com.tencent.mm.ui.tools.ShareImgUI"
                                    )
                                intent.action = Intent.ACTION_SEND
                                intent.putExtra(Intent.EXTRA_STREAM, uri)
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val share_intent = Intent(Intent.ACTION_SEND)
                                share_intent.type = "image/*"
                                share_intent.putExtra(Intent.EXTRA_STREAM, uri)
                                share_intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(
                                    Intent.createChooser(
                                        share_intent,
                                        "分享"
                                    )
                                )
                            }

                        }
                    }
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        })
    }

    /**
     * 分享朋友圈
     * @param bitmap 分享的图片
     */
    fun sharePyqBitmap(activity: Activity, bitmap: Bitmap?) {
        // Same flow as shareBitmap except for the explicit activity, which is ShareToTimeLineUI
        // here. It also adds the flags set below.
        if (bitmap != null) {
            try {
                // 创建异常处理器
                val safeExceptionHandler = object : CoroutineExceptionHandler,
                    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        Log.e("TAG", "分享失败 " + exception.message);
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                JkToastUtils.showCenterToast("分享失败! " +exception.message)
                            }
                        })
                    }
                }


                // As in shareBitmap, exceptions inside this block reach only safeExceptionHandler,
                // not the surrounding catch.
                GlobalScope.launch(safeExceptionHandler) {
                    // 在主线程中启动一个协程,耗时操作在IO上跑
                    withContext(Dispatchers.Main) {
                        val data = withContext(Dispatchers.IO) {
                            saveBitmap(bitmap)
                        }

                        Log.i("TAG", "data = ${data?.path}")

                        if (data != null) {
                            // The catch below uses this outer value, because the uri built inside
                            // the try is not in scope there.
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }


                        val currentThread = Thread.currentThread()
                        Log.d("AA", "协程测试 开始执行，线程：${currentThread.name}")
                        try {
                            // Shadows the outer uri for the explicit start only. Both values come
                            // from the same file and the same authority.
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }

                            JkLogUtils.i("TAG", "uri = $uri")
                            val intent = Intent()
                            intent.component =
                                ComponentName(
                                    "com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                                );
                            intent.action = Intent.ACTION_SEND;
                            intent.type = "image/*"
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            intent.putExtra(Intent.EXTRA_STREAM, uri)

                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            JkLogUtils.i("TAG", "error : ${e.message}")
                            // The fallback carries only NEW_TASK, set on the inner intent handed
                            // to createChooser.
                            val share_intent = Intent(Intent.ACTION_SEND)
                            share_intent.type = "image/*"
                            share_intent.putExtra(Intent.EXTRA_STREAM, uri)
                            share_intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(share_intent, "分享"))
                        }

                        }
                    }

                }
            } catch (e: Exception) {
                // Reached only by failures thrown before the coroutine is launched.
                JkToastUtils.showCenterToast("分享失败!" + e.message)
            }

        }
    }

    /**
     * 链接分享朋友圈
     * @param shareImageUrl 图片url
     */
    fun sharePyqFromUrl(activity: Activity, shareImageUrl: String) {
        // URL variant of sharePyqBitmap. It loads the image, then runs the same timeline flow
        // inside the ready callback.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, object : JkImageLoader.IImageLoaderCallback {
            override fun onResourceReady(resource: Bitmap) {
                // 创建异常处理器
                val safeExceptionHandler = object : CoroutineExceptionHandler,
                    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                    override fun handleException(
                        context: CoroutineContext,
                        exception: Throwable
                    ) {
                        Log.e("TAG", "分享失败 " + exception.message);
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                JkToastUtils.showCenterToast("分享失败! " + exception.message)
                            }
                        })
                    }
                }


                GlobalScope.launch(safeExceptionHandler) {
                    // 在主线程中启动一个协程,耗时操作在IO上跑
                    withContext(Dispatchers.Main) {
                        val data = withContext(Dispatchers.IO) {
                            saveBitmap(resource!!)
                        }

                        Log.i("TAG", "data = ${data?.path}")

                        if (data != null) {
                            // Shared by the explicit timeline intent and the chooser fallback
                            // below.
                            val uri = if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "com.selmeno.core.ykkd_file_provider",
                                    data
                                )

                            } else {
                                Uri.fromFile(data)
                            }


                            val currentThread = Thread.currentThread()
                            Log.d("AA", "协程测试 开始执行，线程：${currentThread.name}")
                            try {
                                val intent = Intent()
                                // Targets the same timeline activity as sharePyqBitmap. A failed
                                // start drops to the chooser with the same uri.
                                intent.component =
                                    ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.action = Intent.ACTION_SEND;
                                intent.type = "image/*"
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                intent.putExtra(Intent.EXTRA_STREAM, uri)

                                // Runs on the main thread under Dispatchers.Main. The activity
                                // reference is captured from the call that started the image load.
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                val share_intent = Intent(Intent.ACTION_SEND)
                                share_intent.type = "image/*"
                                share_intent.putExtra(Intent.EXTRA_STREAM, uri)
                                share_intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(
                                    Intent.createChooser(
                                        share_intent,
                                        "分享"
                                    )
                                )
                            }

                        }
                    }
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        })
    }

    /**
     * 分享文字
     */
    fun shareText(activity: Activity, shareContent: String) {
        try {
            // The install check picks between the explicit target and the chooser. If the explicit
            // start throws, the same text goes to the system chooser instead.
            if (JkPackageUtils.checkApkExists(WECHAT_PACKAGE)) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                // Plain text is sent to the ShareImgUI activity, the same explicit target that the
                // image shares use.
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                try {
                    activity.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    // Clearing the component turns the intent back into an implicit one, so the
                    // chooser lists every app that accepts text/plain, not only the target that
                    // failed.
                    intent.component = null
                    activity.startActivity(Intent.createChooser(intent, "分享"))
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                    // Set on the inner intent. The chooser itself is started from the activity, so
                    // it opens in the activity's task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(Intent.createChooser(intent, "分享"))
                } catch (e: java.lang.Exception) {
                    // A failure here is only printed, and the user sees no message.
                    e.printStackTrace()
                }
            }
        } catch (e: java.lang.Exception) {
            // Catches anything thrown by the install check or by the chooser start in the first
            // branch. It only prints the stack trace.
            e.printStackTrace()
        }
    }
}
